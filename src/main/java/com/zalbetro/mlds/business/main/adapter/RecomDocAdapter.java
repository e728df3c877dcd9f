/*
 * Binds a recommended document bean to a row. It first picks the placeholder image from the
 * document type, then loads the cover over it and fills in the title, description, rating and a
 * formatted browse count.
 */
package com.zalbetro.mlds.business.main.adapter;

import android.content.Context;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.bean.RecommendDocBean;
import com.zalbetro.mlds.common.base.adapter.SimpleListAdapter;
import com.zalbetro.mlds.common.utils.StringUtils;

import java.util.List;

public class RecomDocAdapter extends SimpleListAdapter {

	public RecomDocAdapter(Context context, List<?> list) {
		super(context, list);
	}

	@Override
	public int getLayout() {
		return R.layout.main_recommend_doc_item;
	}

	@Override
	public void initEvent(Object item) {
		RecommendDocBean bean = (RecommendDocBean) item;

		// 设置默认图片
		int id = isType(bean.getType());
		// logoImg
		ImageLoadDefault(R.id.logoImg, id, bean.getCover());
		// titleTxt
		TitleTest(bean.getName());
		// contentTxt
		ContentTest(bean.getDescription());
		// star score
		RatingBar(R.id.doc_star).setRating(bean.getComposite_avg_score());
		// visitTxt
		TextView(R.id.doc_person)
				.setText(StringUtils.displayNum(bean.getBrowse_count() + ""));
	}

	/**
	 * Matches by substring on the lower-cased type and the first match wins, so "DOCX" and "docx"
	 * both give the docx icon; a type containing none of the listed extensions falls back to the
	 * generic knowledge image.
	 */
	private int isType(String type) {
		String name = type.toLowerCase();

		// longer extensions are checked before their prefixes
		if (name.contains("txt")) {
			return R.drawable.default_txt;
		} else if (name.contains("pdf")) {
			return R.drawable.default_pdf;
		} else if (name.contains("docx")) {
			return R.drawable.default_docx;
		} else if (name.contains("doc")) {
			return R.drawable.default_doc;
		} else if (name.contains("pptx")) {
			return R.drawable.default_pptx;
		} else if (name.contains("ppt")) {
			return R.drawable.default_ppt;
		} else if (name.contains("xlsx")) {
			return R.drawable.default_xlsx;
		} else if (name.contains("xls")) {
			return R.drawable.default_xls;
		} else if (name.contains("mp4")) {
			return R.drawable.default_mp4;
		} else if (name.contains("mp3")) {
			return R.drawable.default_mp3;
		}
		return R.drawable.default_knowledge;
	}

}
