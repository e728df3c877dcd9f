/*
 * Builds the header view that sits above a question's detail list. The constructor inflates one
 * layout, binds its widgets and attaches photo and tag adapters backed by lists this object owns.
 * displayData then fills the widgets from an AskBean, refills those lists in place, notifies their
 * adapters and rebuilds the supplementary-question block, so the constructor must run first.
 * Tapping a non-anonymous asker's avatar casts the context to AskQuestionDetailsActivity and sends
 * a profile request tagged 5, which throws ClassCastException under any other host.
 */
package com.zalbetro.mlds.business.ask.controller;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbetro.mlds.business.ask.adapter.AskTagAdapter;
import com.zalbetro.mlds.business.ask.bean.AskBean;
import com.zalbetro.mlds.business.ask.bean.AskTagBean;
import com.zalbetro.mlds.business.ask.bean.SupplyQuestionBean;
import com.zalbetro.mlds.business.ask.view.AskQuestionDetailsActivity;
import com.zalbetro.mlds.business.community.adapter.TalkPhotoAdapter;
import com.zalbetro.mlds.business.community.bean.ImageBean;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.controller.UserInfoController;
import com.zalbetro.mlds.common.myview.scrollview.NoScrollGridView;
import com.zalbetro.mlds.common.myview.textview.CollapsibleTextView;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.common.utils.ListUtils;
import com.zalbetro.mlds.common.utils.MapParamsUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.common.utils.TimeUtils;
import com.zalbetro.mlds.component.http.CommunityRequestParams;
import com.zalbetro.mlds.component.http.RequestTask;

import java.util.ArrayList;
import java.util.List;

public class AskAnswerDetailsHeader {
	private GridView tag;
	private Context context;
	private View view;
	private TextView name, score, browseNum, replyNum, time;
	private CollapsibleTextView title, content;
	private LinearLayout llyt_supply;
	private AskBean askBean;
	private NoScrollGridView gv;
	private ImageView logo;
	/**
	 * Backing list given to photoAdapter; it is cleared and refilled in place, then the adapter is
	 * notified.
	 */
	private List<ImageBean> imgList;
	private TalkPhotoAdapter photoAdapter;
	private List<AskTagBean> tagList;
	private AskTagAdapter tagAdapter;

	/**
	 * initWidget must run first, because the two init calls after it call setAdapter on gv and
	 * tag, which are null until the layout is bound.
	 */
	public AskAnswerDetailsHeader(Context context) {
		super();
		this.context = context;
		initWidget();
		initImageData();
		initTagData();
	}

	private void initWidget() {
		// Inflated without a parent, so the caller attaches the returned view, for example as a
		// list header.
		view = LayoutInflater.from(context).inflate(R.layout.ask_activity_answer_details_head, null);
		name = (TextView) view.findViewById(R.id.tv_user_info_name);
		score = (TextView) view.findViewById(R.id.tv_score);
		time = (TextView) view.findViewById(R.id.time);
		llyt_supply = (LinearLayout) view.findViewById(R.id.llyt_supply);
		content = (CollapsibleTextView) view.findViewById(R.id.ctv_content);
		title = (CollapsibleTextView) view.findViewById(R.id.ctv_title);
		browseNum = (TextView) view.findViewById(R.id.browse_num);
		replyNum = (TextView) view.findViewById(R.id.reply_num);
		logo = (ImageView) view.findViewById(R.id.iv_user_info_logo);
		gv = (NoScrollGridView) view.findViewById(R.id.sg_gridview);
		tag = (GridView) view.findViewById(R.id.gv_tag);
	}

	private void initImageData() {
		imgList = new ArrayList<>();
		photoAdapter = new TalkPhotoAdapter(context, imgList, 1);
		gv.setAdapter(photoAdapter);
	}

	private void initTagData() {
		tagList = new ArrayList<>();
		tagAdapter = new AskTagAdapter(context, tagList);
		tag.setAdapter(tagAdapter);
	}

	/**
	 * Stores askBean for getAskBean and returns the view inflated in the constructor, not a new
	 * one, so later calls rebind the same widgets.
	 */
	public View displayData(final AskBean askBean) {
		this.askBean = askBean;
		// Putting the literal first means a null flag falls into the named branch instead of
		// throwing.
		if ("1".equals(askBean.getAnonymous_flag())) {
			name.setText("匿名");
			UserInfoController.loadingUserInfoUrl(logo, "");
		} else {
			name.setText(askBean.getUser_name());
			UserInfoController.loadingUserInfoUrl(logo, askBean.getHead_photo());
		}
		score.setText(askBean.getScore() + "分");
		time.setText(TimeUtils.getSystemTimeFormat(askBean.getCreate_time(), "yyyy-MM-dd HH:mm:ss"));
		// Only visibility depends on this check; setDesc below runs either way.
		if (StringUtils.isEmpty(askBean.getDescription() + "")) {
			content.setVisibility(View.GONE);
		} else {
			content.setVisibility(View.VISIBLE);
		}
		content.setDesc(askBean.getDescription() + "", TextView.BufferType.NORMAL);
		title.setDesc(askBean.getTitle() + "", TextView.BufferType.NORMAL);
		// The browse count is turned into a String with + "" before formatting, while the answer
		// count is passed as it is.
		browseNum.setText(StringUtils.displayNum(askBean.getBrowse_count() + ""));
		replyNum.setText(StringUtils.displayNum(askBean.getAnswer_count()));

		logo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the flag "0" opens a profile; "1", null or any other value makes the tap do
				// nothing.
				if("0".equals(askBean.getAnonymous_flag())){
					((AskQuestionDetailsActivity) context).startRequest(RequestTask.getUrl("user/personalInfoDetail"),
							CommunityRequestParams.userInfo(askBean.getUser_id()), MapParamsUtils.callbackTag(5));
				}
				
			}
		});
		setImageListAdapter(askBean);
		// Hidden first so a bean without supplements does not keep a block from an earlier call;
		// setSupplyAdapter shows it again only for a non-empty list.
		llyt_supply.setVisibility(View.GONE);
		setSupplyAdapter(askBean.getSupplyquestionlist());
		setTagListAdapter(askBean);
		return view;
	}

	private void setImageListAdapter(AskBean askBean) {
		// An empty image list only hides the grid; imgList keeps the items from the previous bind.
		if (ListUtils.isEmpty(askBean.getImglist())) {
			gv.setVisibility(View.GONE);
		} else {
			gv.setVisibility(View.VISIBLE);
			imgList.clear();
			imgList.addAll(askBean.getImglist());
			photoAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Public so the block can be rebuilt later; removeAllViews stops a second call from stacking
	 * containers, and an empty list leaves the block as it is.
	 */
	public void setSupplyAdapter(List<SupplyQuestionBean> list) {
		if (!ListUtils.isEmpty(list)) {
			llyt_supply.setVisibility(View.VISIBLE);
			llyt_supply.removeAllViews();
			add(list);
		}
	}

	/**
	 * Builds one vertical container holding, per item, a row with a left-aligned label and a
	 * right-aligned time, followed by the content text. For two items the container gets four
	 * children: row, content, row, content. It appends without clearing, so calling add directly
	 * adds another container below the existing ones.
	 */
	public void add(List<SupplyQuestionBean> list) {

		// param fills the width and param2 wraps, so in each row the label keeps its own width and
		// the time takes the rest.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		LinearLayout LinearLayoutRoot = new LinearLayout(context);
		LinearLayoutRoot.setOrientation(LinearLayout.VERTICAL);
		LinearLayoutRoot.setLayoutParams(param);

		for (int i = 0; i < list.size(); i++) {
			LinearLayout m_LinearLayout = new LinearLayout(context);
			m_LinearLayout.setOrientation(LinearLayout.HORIZONTAL);
			m_LinearLayout.setLayoutParams(param);

			TextView title = (TextView) InflaterUtils.inflater(context, R.layout.ask_detials_head_title_textview);
			title.setText("补充问题: ");
			title.setGravity(Gravity.LEFT);
			TextView tiem = (TextView) InflaterUtils.inflater(context, R.layout.ask_detials_head_time_textview);
			tiem.setText(TimeUtils.getSystemTimeFormat(getBean(list, i).getCreate_time(),
					"yyyy-MM-dd HH:mm:ss"));
			tiem.setGravity(Gravity.RIGHT);
			TextView content = (TextView) InflaterUtils.inflater(context, R.layout.ask_detials_head_content_textview);
			content.setText(getBean(list, i).getContent());

			m_LinearLayout.addView(title, param2);
			m_LinearLayout.addView(tiem, param);

			LinearLayoutRoot.addView(m_LinearLayout, param);
			LinearLayoutRoot.addView(content, param);

		}

		llyt_supply.addView(LinearLayoutRoot);

	}

	private SupplyQuestionBean getBean(List<SupplyQuestionBean> list, int i) {
		return list.get(i);
	}

	/**
	 * Same pattern as the images: an empty list hides the grid and leaves tagList unchanged.
	 */
	private void setTagListAdapter(AskBean askBean) {
		if (ListUtils.isEmpty(askBean.getTaglist())) {
			tag.setVisibility(View.GONE);
		} else {
			tag.setVisibility(View.VISIBLE);
			tagList.clear();
			tagList.addAll(askBean.getTaglist());
			tagAdapter.notifyDataSetChanged();
		}
	}

	public AskBean getAskBean() {
		return askBean;
	}

	public void setAskBean(AskBean askBean) {
		this.askBean = askBean;
	}

	/**
	 * Sets the text as given, without displayNum formatting, so a caller can update the count
	 * without rebinding everything.
	 */
	public void setReplyNum(String replyCount) {
		replyNum.setText(replyCount);
	}

}
