/*
 * Binds each DocBean to a document list row: the cover image with a fallback drawable chosen by
 * file type, the title, the description, a star rating and a formatted browse count. getTypeImage
 * is public and static, so it works without an adapter instance.
 */
package com.zalbetro.mlds.business.doc.adapter;

import android.content.Context;

import com.zalbetro.mlds.business.doc.bean.DocBean;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.adapter.SimpleListAdapter;
import com.zalbetro.mlds.common.utils.StringUtils;

import java.util.List;

/**
 * 文档列表适配器，默认图片按文件类型选择
 */
public class DocAdapter extends SimpleListAdapter {

	public DocAdapter(Context context, List<?> list) {
		super(context, list);
	}

	@Override
	public int getLayout() {
		return R.layout.main_recommend_doc_item;
	}

	@Override
	public void initEvent(Object item) {
		// Rows are cast to DocBean, so the list passed in must hold only DocBean items. The int
		// browse count is turned into a string for StringUtils.displayNum.
		DocBean bean = (DocBean) item;
		// logoImg
		ImageLoadDefault(R.id.logoImg, getTypeImage(bean.getType()), bean.getCover());
		// titleTxt
		TitleTest(bean.getName());
		// contentTxt
		ContentTest(bean.getDescription());
		// star score
		RatingBar(R.id.doc_star).setRating(bean.getComposite_avg_score());
		// visitTxt
		TextView(R.id.doc_person).setText(StringUtils.displayNum(bean.getBrowse_count() + ""));
	}

	/**
	 * 按文件类型取默认图片，长扩展名先于其前缀判断
	 */
	public static int getTypeImage(String type) {
		// Matching is by substring on the lowercased type, so "DOCX" gives default_docx. Checks
		// run top to bottom and the first hit wins, so a type containing both txt and pdf gets
		// default_txt. Null and unmatched types fall through to default_knowledge.
		String name = type == null ? "" : type.toLowerCase();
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
