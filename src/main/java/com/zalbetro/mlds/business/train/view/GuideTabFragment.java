/*
 * Shows the guide tab of a training class detail screen and drives its sign-in flow. Every value
 * comes from the class detail bean held by the hosting TrainDetailTabActivity, whose action-bar
 * title and send button this fragment also reconfigures each time it is shown. Tapping a lecturer
 * requests teacher details under callback tag 1 and opens LecturerDetailActivity. The send button
 * starts a QR scan with request code 1, and a scan that matches the class id sends a sign request
 * under tag 2. Both replies come back through onSuccess, which dispatches on the tag.
 */
package com.zalbetro.mlds.business.train.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.ZXYApplication;
import com.zalbetro.mlds.business.train.adapter.LecturerAdapter;
import com.zalbetro.mlds.business.train.bean.LecturerBean;
import com.zalbetro.mlds.business.train.controller.CurrentUserRoleManage;
import com.zalbetro.mlds.business.train.controller.TrianClassStatesManage;
import com.zalbetro.mlds.common.base.request.BaseLoadRequestHandler;
import com.zalbetro.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.zalbetro.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.zalbetro.mlds.common.myview.scrollview.ScrollNestingListUtils;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.DrawableUtils;
import com.zalbetro.mlds.common.utils.ImageLoaderHelper;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.common.utils.ListUtils;
import com.zalbetro.mlds.common.utils.MapParamsUtils;
import com.zalbetro.mlds.common.utils.MapUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;
import com.zalbetro.mlds.component.http.RequestTask;
import com.zalbetro.mlds.component.http.TrianRequestParams;
import com.zalbetro.mlds.component.qr.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GuideTabFragment extends Fragment implements
		LoadRequesHandlerCallBack, OnClickListener, OnItemClickListener {
	private View baseView;
	private TextView introduction;
	private TextView emptyLecturerPromt;;
	private TextView help;
	private ImageView address;
	private BaseLoadRequestHandler requestHandler;
	private ImageView introductionUpOrDown;
	private ImageView lecturerUpOrDown;
	private ListView lecturerLv;
	private LecturerAdapter adapter;
	/**
	 * Lecturers currently bound to the adapter: the first two while collapsed, or all of them
	 * after the expand arrow is tapped.
	 */
	private List list;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		baseView = InflaterUtils.inflater(inflater,
				R.layout.train_activity_detail_guide);
		// Order matters: views are looked up first, initProperty creates the list that initData
		// fills, and setAdapter binds the list only after it is filled, so the first height
		// calculation covers the rows.
		initWidget();
		initProperty();
		initListener();
		initData();
		setAdapter();
		// showSginBtn makes the send button visible, and isShowSign then may hide or disable it,
		// so the second call decides the final state.
		showSginBtn();
		isShowSign();
		return baseView;
	}

	private void initProperty() {
		requestHandler = new BaseLoadRequestHandler(getActivity(), this);
		list = new ArrayList();
	}

	private void initWidget() {
		introduction = (TextView) baseView.findViewById(R.id.tv_introduction);
		emptyLecturerPromt = (TextView) baseView
				.findViewById(R.id.tv_empty_lecturer);
		help = (TextView) baseView.findViewById(R.id.tv_tips);
		address = (ImageView) baseView.findViewById(R.id.iv_address);
		introductionUpOrDown = (ImageView) baseView
				.findViewById(R.id.iv_introduction_up_or_down);
		lecturerUpOrDown = (ImageView) baseView
				.findViewById(R.id.iv_lecturer_up_or_down);
		lecturerLv = (ListView) baseView.findViewById(R.id.lv_lecturer);
	}

	private void initData() {
		// The text is rendered as HTML, and prepending "" turns the getter's value into a String
		// before parsing.
		introduction.setText(Html.fromHtml(""
				+ getBaseActivity().getClassDetailBean().getTrain_introduction()));
		help.setText(Html.fromHtml(""
				+ getBaseActivity().getClassDetailBean().getTrain_help()));
		ZXYApplication.imageLoader.displayImage(getBaseActivity()
				.getClassDetailBean().getSite_map_url(), address,
				ImageLoaderHelper.configDisplay(R.drawable.train_pic_no_map,
						R.drawable.train_pic_no_map,
						R.drawable.train_pic_no_map));
		// Lecturers are collapsed. An empty list shows the empty prompt, and up to two lecturers
		// are shown in full. With more, only the first two are added and the expand arrow appears.
		// For example, five lecturers show two rows until the arrow is tapped.
		if (ListUtils.isEmpty(getBaseActivity().getClassDetailBean().getList())) {
			emptyLecturerPromt.setVisibility(View.VISIBLE);
		} else if (getBaseActivity().getClassDetailBean().getList().size() <= 2) {
			list.addAll(getBaseActivity().getClassDetailBean().getList());
		} else if (getBaseActivity().getClassDetailBean().getList().size() > 2) {
			list.add(getBaseActivity().getClassDetailBean().getList().get(0));
			list.add(getBaseActivity().getClassDetailBean().getList().get(1));
			lecturerUpOrDown.setVisibility(View.VISIBLE);
		}
		// 简介超过70个字时才显示展开箭头
		if (introduction.length() > 70) {
			introductionUpOrDown.setVisibility(View.VISIBLE);
		}
	}

	private void initListener() {
		lecturerUpOrDown.setOnClickListener(this);
		introductionUpOrDown.setOnClickListener(this);
		lecturerLv.setOnItemClickListener(this);
		address.setOnClickListener(this);
		// The send button belongs to the activity, so this listener replaces any listener set on
		// it earlier.
		getBaseActivity().getSendBtn().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only identity "0" may sign. After that, scanning is offered only while is_signed
				// is "2", and every other state just shows the already-registered message.
				if (!getBaseActivity().getClassDetailBean().getIdentity()
						.equals("0")) {
					ToastUtils.show(getActivity(), "您不是该班级成员，无法签到");
				} else if ("2".equals(getBaseActivity()
						.getClassDetailBean().getIs_signed())) {
					// 扫码
					Intent intent = new Intent(getActivity(),
							MipcaActivityCapture.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// Request code 1 is the case that onActivityResult handles.
					startActivityForResult(intent, 1);
				} else {
					ToastUtils.show(getActivity(),
							ResourceUtils.getString(R.string.is_registration));
				}
			}
		});
	}

	private void setAdapter() {
		adapter = new LecturerAdapter(getActivity(), list);
		lecturerLv.setAdapter(adapter);
		if (!ListUtils.isEmpty(list)) {
			// The ListView height is recomputed from its rows only when there are rows to measure.
			ScrollNestingListUtils.displayListViewHeight(lecturerLv);
		}
	}

	/**
	 * The fragment works only when attached to TrainDetailTabActivity; any other host makes this
	 * cast throw ClassCastException.
	 */
	private TrainDetailTabActivity getBaseActivity() {
		return ((TrainDetailTabActivity) getActivity());
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// The title and send button live on the activity, so when the fragment becomes visible
		// again it reapplies its own title and button state.
		if (!hidden) {
			showSginBtn();
			isShowSign();
		}
	}
	
	/**
	 * Checked in order: non-students and classes not started get an invisible button; signed ("1")
	 * shows a disabled 已报到; unsigned ("2") shows the sign-in text; any other value hides
	 * it.
	 */
	private void isShowSign() {
		if (!CurrentUserRoleManage.isStudent(getBaseActivity()
				.getClassDetailBean().getIdentity())) {
			getBaseActivity().getSendBtn().setVisibility(View.INVISIBLE);
		} else if(!TrianClassStatesManage.isStart(getBaseActivity()
				.getClassDetailBean().getClass_status())){
			getBaseActivity().getSendBtn().setVisibility(View.INVISIBLE);
		}else if ("1".equals(getBaseActivity()
				.getClassDetailBean().getIs_signed())) {
			getBaseActivity().getSendBtn().setVisibility(View.VISIBLE);
			getBaseActivity().getSendBtn().setText(
					ResourceUtils.getString(R.string.confirm_registration));
			getBaseActivity().getSendBtn().setEnabled(false);
		} else if ("2".equals(getBaseActivity()
				.getClassDetailBean().getIs_signed())) {
			getBaseActivity().getSendBtn().setVisibility(View.VISIBLE);
			getBaseActivity().getSendBtn().setText(
					ResourceUtils.getString(R.string.registration));
		} else {
			getBaseActivity().getSendBtn().setVisibility(View.GONE);
		}
	}


	private void showSginBtn() {
		// Sets the guide title and shows only the send button, hiding the activity's edit and
		// friend actions.
		getBaseActivity().getActionbarTitle().setText(
				ResourceUtils
						.getString(R.string.train_detail_sign_up_tab_guide));
		getBaseActivity().getSendBtn().setVisibility(View.VISIBLE);
		getBaseActivity().getEdit().setVisibility(View.GONE);
		getBaseActivity().getFriend().setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_introduction_up_or_down:
			// Expanding lifts the line cap by setting the maximum lines to the current line count.
			// The arrow is then hidden, so this happens only once.
			introduction.setMaxLines(introduction.getLineCount());
			introductionUpOrDown.setVisibility(View.GONE);
			break;
		case R.id.iv_lecturer_up_or_down:
			// Replaces the two-item preview with the full lecturer list and recomputes the height,
			// since the ListView was sized for two rows.
			list.clear();
			list.addAll(getBaseActivity().getClassDetailBean().getList());
			adapter.notifyDataSetChanged();
			if (!ListUtils.isEmpty(list)) {
				ScrollNestingListUtils.displayListViewHeight(lecturerLv);
			}
			lecturerUpOrDown.setVisibility(View.GONE);
			break;
		case R.id.iv_address:
			// The map opens full-screen only when a URL exists and DrawableUtils.equalsByAddress
			// returns false for the image view; otherwise a toast reports that there is no map
			// image.
			if (StringUtils.isEmpty(getBaseActivity().getClassDetailBean()
					.getSite_map_url())
					|| DrawableUtils.equalsByAddress(address)) {
				ToastUtils.show(getActivity(),
						ResourceUtils.getString(R.string.empty_adrress_img));
			} else {
				ActivityUtils.startSimplePhotoViewActivity(getActivity(),
						R.drawable.train_pic_no_map, getBaseActivity()
								.getClassDetailBean().getSite_map_url());
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes the same list the adapter shows, so after expansion any lecturer can be
		// reached. Tag 1 routes the reply to the first case of onSuccess.
		requestHandler.sendRequest(RequestTask
				.getUrl("train/class/teacherDetail"), TrianRequestParams
				.lecturerDetail(((LecturerBean) list.get(position)).getMy_id()),
				MapParamsUtils.callbackTag(1));

	}

	@Override
	public void onSuccess(Map<String, Object> map, String result) {
		// Without a callback map the tag cannot be read, so the reply is ignored.
		if (MapUtils.isEmpty(map)) {
			return;
		}
		switch (MapParamsUtils.getTag(map)) {
		case 1:
			// The reply JSON is parsed into a LecturerBean and handed to LecturerDetailActivity.
			ActivityUtils.startActivity(getActivity(),
					LecturerDetailActivity.class,
					JsonUtils.parseToObjectBean(result, LecturerBean.class));
			break;
		case 2:
			// Success needs a non-null reply whose "result" key holds anything other than "0". The
			// bean is then marked signed ("1") locally, and isShowSign redraws the button as
			// disabled without reloading the class detail.
			if (result != null
					&& !StringUtils.isEquals("0",
							JsonUtils.getKeyResult(result, "result"))) {
				ToastUtils
						.show(getActivity(),
								ResourceUtils
										.getString(R.string.sign_success));
				getBaseActivity().getClassDetailBean().setIs_signed("1");
				isShowSign();
			} else {
				showSignFailure();
			}
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result that was not cancelled is handled, so backing out of the scanner does
		// nothing.
		if (resultCode != Activity.RESULT_CANCELED) {
			switch (requestCode) {
			case 1:
				// The scanned text must equal the class my_id. For example, scanning a code for
				// another class shows the registration-failure toast and sends no request. On a
				// match, sign is sent with the class id and "0".
				if (getBaseActivity().getClassDetailBean().getMy_id()
						.equals(data.getExtras().getString("result"))) {
					requestHandler.sendRequest(RequestTask
							.getUrl("train/class/sign"), TrianRequestParams
							.sign(getBaseActivity().getClassDetailBean()
									.getMy_id(), "0"), MapParamsUtils
							.callbackTag(2));
				} else {
					ToastUtils.show(getActivity(), ResourceUtils
							.getString(R.string.registration_failure));
				}
				break;
			default:
				break;
			}
		}
	}

	private void showSignFailure() {
		// Builds a single-button dialog: the left button is hidden and the right button only
		// dismisses it.
		final CenterPopupWindow pw = new CenterPopupWindow(getActivity(), true);
		pw.showPopup(pw.getContentView());
		pw.getTitle().setText(
				ResourceUtils.getString(R.string.common_center_popup_title_txt));
		pw.getContent().setText(
				ResourceUtils.getString(R.string.sign_failed_please_re_scan));
		pw.getLeftBtn().setVisibility(View.GONE);
		pw.getRightBtn().setText(ResourceUtils.getString(R.string.confirm));
		pw.getRightBtn().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pw.dismiss();
			}
		});
	}

}
