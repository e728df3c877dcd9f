/*
 * Shows one comment with its replies below it. The comment arrives as a serializable DisBean extra
 * and fills a header view placed on top of the scroll list. The replies are loaded through the
 * controller held in SimpleDetailControllerUtils.controller, which has to be assigned before
 * initEvent runs, because getController only returns that static field. Back, through the title
 * image or the hardware key, finishes with RESULT_OK. Tapping the header avatar requests the
 * author's profile.
 */
package com.zalbetro.mlds.common.base.model.dislayout;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.ZXYApplication;
import com.zalbetro.mlds.common.base.activity.SimpleActivity;
import com.zalbetro.mlds.common.base.view.scrollview.ListScrollView;
import com.zalbetro.mlds.common.myview.textview.ReplyTextview;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.ImageLoaderHelper;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class DisDetailActivity extends SimpleActivity {

	public static final String CONTROLLER = "SimpleDetailController";

	public static class SimpleDetailControllerUtils {
		public static DisControllerImpl controller;
	}

	private ListScrollView listScrollView;// 列表
	private View headView;// 头部
	private View baseView;
	private List<Object> list;
	private DisDetailAdapter adapter;
	private DisBean tabDisBean;
	private ImageView imageHead;

	@Override
	public int getLayout() {
		return R.layout.course_comment_details;
	}

	@SuppressLint("InflateParams")
	@Override
	protected void initView() {
		headView = LayoutInflater.from(mContext).inflate(R.layout.course_comment_details_head, null);
		baseView = findViewById(R.id.tabDisLayout);
		imageHead = ((ImageView) headView.findViewById(R.id.comment_head));
		listScrollView = (ListScrollView) findViewById(R.id.ListScrollView);
		listScrollView.addHeaderView(headView);
	}

	@Override
	protected void initEvent() {
		findViewById(R.id.common_activity_backImage).setOnClickListener(this);
		((TextView) findViewById(R.id.common_activity_title_textview)).setText(R.string.course_detail_tab_dis_replay_title);
		// Needs an extras bundle with the key 'serializeEntity', because getExtras() is
		// dereferenced directly.
		tabDisBean = (DisBean) getIntent().getExtras().getSerializable("serializeEntity");
		showHead();
		list = new ArrayList<Object>();
		adapter = new DisDetailAdapter(this, list);
		// The adapter is never set on the list here; it reaches the controller only inside the
		// dao.
		getController().requestReplayDisList(getController().setUIDao(list, adapter, baseView));
	}

	private void showHead() {
		// 头部数据
		setText(headView, R.id.author, tabDisBean.getUser_name());
		setText(headView, R.id.time, TimeUtils.getSystemTimeFormat(tabDisBean.getCreate_time(), "yyyy-MM-dd HH:mm:ss"));
		((ReplyTextview) headView.findViewById(R.id.content)).setDesc(tabDisBean.getContent(), TextView.BufferType.NORMAL);
		// The activity handles the avatar click itself, matching it in onClick by the id
		// comment_head.
		imageHead.setOnClickListener(this);

		ZXYApplication.imageLoader.displayImage(tabDisBean.getHead_photo(), imageHead, ImageLoaderHelper.configDisplay(R.drawable.common_icon_default_user_logo,
				R.drawable.common_icon_default_user_logo, R.drawable.common_icon_default_user_logo, (int) ResourceUtils.getDimens(R.dimen.space_size_20)));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_activity_backImage:
			// Same result and finish as the back key in onKeyDown.
			setResult(RESULT_OK);
			ActivityUtils.finishActivity(mContext);
			break;
		case R.id.comment_head:
			new DisController(this).requestUserInfo(tabDisBean.getUser_id());
			break;
		}
	}

	public DisBean getTabDisBean() {
		return tabDisBean;
	}

	@Override
	public DisControllerImpl getController() {
		return SimpleDetailControllerUtils.controller;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for every key, including back after finishing, so no key is reported as
		// consumed here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_OK);
			ActivityUtils.finishActivity(mContext);
		}
		return false;
	}
}
