/*
 * Builds the main screen's side menu. It has a list whose entries pair each title from one string
 * array with the icon at the same index. It also has a head area showing the stored user's name,
 * avatar and medal, plus account and settings rows. Menu clicks do one of three things: switch the
 * main content through FragmentController, open an activity, or request the competition menu and
 * open CompetitionActivity from onSuccess. The account row and the avatar fetch account data
 * through myAccountHandler, which drives the shared load dialog and opens PayMyCountActivity with
 * request code 31. onActivityResult and onResume then refresh the avatar from the returned or
 * static image URL. Position indexes menuBeans, fragClassNames, fragmentTag and fragmentTitle in
 * parallel, so those resource arrays must stay in the same order and length.
 */
package com.zalbetro.mlds.business.main.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbetro.mlds.business.competition.base.BasePopupWindow;
import com.zalbetro.mlds.business.competition.bean.CompetitionType;
import com.zalbetro.mlds.business.competition.view.main.CompetitionActivity;
import com.zalbetro.mlds.business.course.view.CourseFragment;
import com.zalbetro.mlds.business.doc.view.DocFragment;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.adapter.MenuListAdapter;
import com.zalbetro.mlds.business.main.bean.MenuBean;
import com.zalbetro.mlds.business.main.controller.FragmentController;
import com.zalbetro.mlds.business.message.view.MessageActivity;
import com.zalbetro.mlds.business.pay.bean.MyAccountBean;
import com.zalbetro.mlds.business.pay.view.PayMyCountActivity;
import com.zalbetro.mlds.business.person.bean.PersonBean;
import com.zalbetro.mlds.business.person.view.PersonActivity;
import com.zalbetro.mlds.common.base.activity.BaseFragment;
import com.zalbetro.mlds.common.base.bean.BaseJson;
import com.zalbetro.mlds.common.base.bean.UserBean;
import com.zalbetro.mlds.common.base.request.BaseLoadRequestHandler;
import com.zalbetro.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.zalbetro.mlds.common.base.view.dialog.BaseLoadDialog;
import com.zalbetro.mlds.common.myview.imageview.PersonHeadView;
import com.zalbetro.mlds.common.myview.popupwindow.OpenOfflinePopWindow;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.common.utils.LogUtils;
import com.zalbetro.mlds.common.utils.LoginValidateUitls;
import com.zalbetro.mlds.common.utils.PhoneUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;
import com.zalbetro.mlds.component.http.CompetitionRequestParams;
import com.zalbetro.mlds.component.http.RequestParams;
import com.zalbetro.mlds.component.http.RequestTask;
import com.zalbetro.mlds.component.receiver.NetWorkReceiverImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class MenuFragment extends BaseFragment implements View.OnClickListener, NetWorkReceiverImpl, AdapterView.OnItemClickListener, LoadRequesHandlerCallBack {

	private Context mContext;
	private View baseView;
	private ListView menuList;
	private MenuListAdapter menuAdapter;
	private TypedArray typeArray;
	/**
	 * Resource arrays read in initEvent and setMenuData; a menu position is used directly as an
	 * index into each of them.
	 */
	private String[] menuTitles, fragmentTitle, fragmentTag, fragClassNames;
	private int modelCount;
	private List<MenuBean> menuBeans;
	private TextView person_text_name;
	private PersonHeadView person_head;
	/**
	 * Created once in initEvent and shared by both request handlers, which show it on status 1 and
	 * dismiss it on every other handled status.
	 */
	public BaseLoadDialog loadDialog;
	private ImageView isVIpImg;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = getActivity();
		// Used for the competition request in onItemClick; its result comes back to this
		// fragment's onSuccess.
		requestHandle = new BaseLoadRequestHandler(getActivity(), this);
		// Inflated with a null parent, which is why the InflateParams lint warning is suppressed.
		baseView = inflater.inflate(R.layout.main_fragment_menu, null);
		// initView must run first because initEvent attaches listeners and adapters to the views
		// it looks up.
		initView();
		initEvent();

		return baseView;
	}

	private void initView() {
		menuList = (ListView) baseView.findViewById(R.id.left_menu);
		person_head = (PersonHeadView) baseView.findViewById(R.id.main_menu_head);
		person_text_name = (TextView) baseView.findViewById(R.id.person_text_name);
		// These two layouts are declared further down the class, next to requestHandle.
		mycountLayout = (RelativeLayout) baseView.findViewById(R.id.mycountLayout);
		settingLayout = (RelativeLayout) baseView.findViewById(R.id.settingLayout);
		isVIpImg = (ImageView) baseView.findViewById(R.id.isVIpImg);
	}

	private void initEvent() {
		loadDialog = new BaseLoadDialog();
		loadDialog.createLoadDialog(getActivity());

		// Build.VERSION.SDK is the API level as a string; over-scroll mode only exists from API 9.
		if (Integer.parseInt(Build.VERSION.SDK) >= 9) {
			menuList.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}

		fragClassNames = ResourceUtils.getStringArray(R.array.menu_fragment_ClassName);
		fragmentTag = ResourceUtils.getStringArray(R.array.main_menu_fragment_tag);
		fragmentTitle = ResourceUtils.getStringArray(R.array.menu_item);
		setMenuData();
		menuAdapter = new MenuListAdapter(mContext, menuBeans, this);
		// Highlights the first entry before any click.
		menuAdapter.setSelectItem(0);
		menuList.setAdapter(menuAdapter);
		menuList.setOnItemClickListener(this);

		showHead();
		person_head.setPersonOnClick(this);

		mycountLayout.setOnClickListener(this);
		settingLayout.setOnClickListener(this);

	}

	/**
	 * 显示头像
	 */
	public void showHead() {
		// Any exception, such as from a missing flag field, is printed and ignored, so the head
		// may be left partly updated.
		try {
			UserBean userBean = DataSupport.findLast(UserBean.class);
			if (userBean != null) {
				person_head.showHead(userBean.getHead_photo(), true);
				person_text_name.setText(userBean.getName());
				isVIpImg.setVisibility(View.VISIBLE);
				// Medal choice: is_bigshot "1" gives medal a; otherwise is_vip "0" gives b and "1"
				// gives c. Any other is_vip value leaves the previous background while the image
				// is visible.
				if (userBean.getIs_bigshot().equals("1")){
					isVIpImg.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.common_medal_a));
				} else {
					if (userBean.getIs_vip().equals("0")) {
						isVIpImg.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.common_medal_b));
					} else if (userBean.getIs_vip().equals("1")) {
						isVIpImg.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.common_medal_c));
					}
				}

				MainActivity.isShowHaead = true;
			} else {
				// No stored user, so show the not-logged-in label and hide the medal.
				person_text_name.setText("未登录");
				isVIpImg.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("Recycle")
	private void setMenuData() {
		// 获取菜单选项及图标
		menuTitles = ResourceUtils.getStringArray(R.array.menu_item);
		// The entry count comes from the titles. Each entry takes the icon at the same index, or
		// -1 when the icon array has no resource there.
		modelCount = menuTitles.length;
		menuBeans = new ArrayList<MenuBean>();
		typeArray = this.getResources().obtainTypedArray(R.array.menu_item_icons);
		for (int i = 0; i < modelCount; i++) {
			menuBeans.add(new MenuBean(menuTitles[i], typeArray.getResourceId(i, -1)));
		}
		// The typed array is recycled right after the loop because it is not read again.
		typeArray.recycle();
	}

	@Override
	public void netWorkConnected() {
		LogUtils.getLogger().i("联网");
	}

	@Override
	public void netWorkDisConnected() {
		LogUtils.getLogger().i("断网");
	}

	@Override
	public String setMobclickAgentName() {
		return "MainScreen";
	}

	/**
	 * Selects the first entry whose tag matches; an unknown tag leaves the highlight unchanged.
	 */
	public void setItemSelect(String tag) {
		for (int i = 0; i < fragmentTag.length; i++) {
			if (tag.equals(fragmentTag[i])) {
				setItemSelect(i);
				break;
			}
		}
	}

	private void setItemSelect(int position) {
		if (menuAdapter != null) {
			try {
				menuAdapter.setSelectItem(position);
				menuAdapter.notifyDataSetInvalidated();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Items are told apart by comparing titles with string resources, not by position. Home
		// always switches content, competition fetches its menu, certificate shows a pending
		// popup, and every other item needs a login.
		if (menuBeans.get(position).getTitle().equals(ResourceUtils.getString(R.string.main_menu_home))) {
			createFragment(position);
		} else if (menuBeans.get(position).getTitle().equals(ResourceUtils.getString(R.string.main_menu_competition))) {
			requestHandle.sendRequest(RequestTask.getUrl("lecture/loadingMenuList"), CompetitionRequestParams.loadingMenuList());
		} else if (menuBeans.get(position).getTitle().equals(ResourceUtils.getString(R.string.main_menu_certificate))) {
			BasePopupWindow.developmentPending(getActivity(), view);
			} else {
			if(LoginValidateUitls.isLogin(getActivity())){
				// When offline, course and doc entries ask through a popup before opening.
				// Confirming sets the fragment's static fragmentPosition (2 or 3) and then
				// switches content, and the return skips the online path. Other entries continue
				// as if online.
				if (!PhoneUtils.isNetworkOk(mContext)) {
					if(menuBeans.get(position).getTitle().equals(ResourceUtils.getString(R.string.main_menu_course))) {
						new OpenOfflinePopWindow(mContext, ResourceUtils.getString(R.string.offline_frament_course_goto), new OpenOfflinePopWindow.OpenOfflineImpl() {
							@Override
							public void continueControl() {
								CourseFragment.fragmentPosition = 2;
								createFragment(position);
							}
						});
						return;
					}else if(menuBeans.get(position).getTitle().equals(ResourceUtils.getString(R.string.main_menu_doc))) {
						new OpenOfflinePopWindow(mContext, ResourceUtils.getString(R.string.offline_frament_doc_goto), new OpenOfflinePopWindow.OpenOfflineImpl() {
							@Override
							public void continueControl() {
								DocFragment.fragmentPosition = 3;
								createFragment(position);
							}
						});
						return;
					}
				}
				// Messages open their own activity and clear hint 4 on MainActivity, without
				// changing the menu highlight.
				if(menuBeans.get(position).getTitle().equals(ResourceUtils.getString(R.string.main_menu_message))){
					ActivityUtils.startActivity(mContext, MessageActivity.class);
					((MainActivity) getActivity()).setHitImageGone(4);
				} else {
					createFragment(position);
				}
			}
		}

	}

	private void createFragment(int position) {
		this.setItemSelect(position);
		String s;
		// Home takes its title from MainActivity.title; every other entry uses fragmentTitle at
		// the same position.
		if (menuBeans.get(position).getTitle().equals(ResourceUtils.getString(R.string.main_menu_home))) {
			s = MainActivity.title;
		} else {
			s = fragmentTitle[position];
		}
		// The host activity is cast to SwitchFragmentImpl, so it must implement that interface.
		FragmentController.getInstance(getActivity(), (FragmentController.SwitchFragmentImpl) getActivity()).selectModel(
				fragClassNames[position], fragmentTag[position], s);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_menu_head:
			// The avatar needs a login and a network connection before requesting account data.
			// The account row below checks only the network.
			if (LoginValidateUitls.isLogin(getActivity())) {
				if (!PhoneUtils.isNetworkOk(mContext)) {
					ToastUtils.show(mContext, ResourceUtils.getString(R.string.common_network_wrong));
				} else {
					requestMyCount();
				}
			}
			break;
		case R.id.settingLayout:
			// -1 clears the menu highlight, since settings is not a list entry.
			menuAdapter.setSelectItem(-1);
			menuAdapter.notifyDataSetChanged();
			FragmentController.getInstance(getActivity(), (FragmentController.SwitchFragmentImpl) getActivity()).selectModel(
					ResourceUtils.getString(R.string.main_fragment_class_setting), ResourceUtils.getString(R.string.main_menu_fragment_tag_setting), ResourceUtils.getString(R.string.main_menu_setting));
			break;

		case R.id.mycountLayout:
			if (!PhoneUtils.isNetworkOk(mContext)) {
				ToastUtils.show(mContext, ResourceUtils.getString(R.string.common_network_wrong));
			} else {
				requestMyCount();
			}
			break;
		default:
			break;
		}
	}

	private RelativeLayout mycountLayout, settingLayout;

	private BaseLoadRequestHandler requestHandle;

	public void requestCentrality() {
		// The personal-info result is delivered to mHandler.
		RequestTask.task(RequestTask.getUrl("user/personalInfo"), RequestParams.get_USER_TOTALROWINFO(), mHandler);
	}

	private void requestMyCount() {
		// Uses the same parameter builder as requestCentrality; the result goes to
		// myAccountHandler.
		RequestTask.task(RequestTask.getUrl("account/myAccount"), RequestParams.get_USER_TOTALROWINFO(), myAccountHandler);
	}

	// 请求状态: 1 加载中, 3 成功, 4 无网络, 7 会话失效
	private Handler myAccountHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {

			case 1:
				loadDialog.loadDialogShow();
				break;
			case 3:
				loadDialog.loadDialogDismiss();
				// On success msg.obj holds the raw response body; an empty body or a failed parse
				// both end in the request-exception toast.
				String myAccountBeanstr = (String) msg.obj;
				if (StringUtils.isEmpty(myAccountBeanstr)) {
					ToastUtils.show(mContext, ResourceUtils.getString(R.string.common_request_exception));
				} else {
					MyAccountBean myAccountBean = parseMyAccountBean(myAccountBeanstr);
					if (myAccountBean == null) {
						ToastUtils.show(mContext, ResourceUtils.getString(R.string.common_request_exception));
						break;
					}
					Intent startPersonIntent = new Intent(mContext, PayMyCountActivity.class);
					// The parsed bean is passed as an Intent extra, so MyAccountBean must be
					// Serializable or Parcelable.
					startPersonIntent.putExtra("myAccountBean", myAccountBean);
					// Request code 31 is the one onActivityResult checks for an updated avatar
					// URL.
					ActivityUtils.startActivityForResult((Activity) mContext, startPersonIntent, 31);
				}
				break;
			case 4:
				loadDialog.loadDialogDismiss();
				ToastUtils.show(mContext, ResourceUtils.getString(R.string.common_request_exception));
				break;
			case 7:
				loadDialog.loadDialogDismiss();
				// For status 7, msg.obj is a BaseJson and its message is shown instead of a string
				// body.
				BaseJson baseJson = (BaseJson) msg.obj;
				ToastUtils.show(mContext, baseJson.getMsg());
				break;
			default:
				break;
			}
			return true;
		}
	});

	private void startPersonActivity() {
		Intent startPersonIntent = new Intent(mContext, PersonActivity.class);
		ActivityUtils.startActivityForResult((Activity) mContext, startPersonIntent, 31);

	}

	/**
	 * Success caches the parsed PersonBean and opens PersonActivity; parsePersonBean's return
	 * value is not checked. Statuses 4 and 7 fall back to the cached PersonBean when one exists,
	 * and otherwise show a toast.
	 */
	Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {

			case 1:
				loadDialog.loadDialogShow();
				break;
			case 3:
				loadDialog.loadDialogDismiss();
				String personstr = (String) msg.obj;
				if (StringUtils.isEmpty(personstr)) {
					ToastUtils.show(mContext, ResourceUtils.getString(R.string.common_request_exception));
				} else {
					parsePersonBean(personstr);
					startPersonActivity();
				}
				break;
			case 4:
				loadDialog.loadDialogDismiss();
				if (getCarchPersonBean() != null) {
					startPersonActivity();
				} else {
					ToastUtils.show(mContext, ResourceUtils.getString(R.string.common_request_exception));
				}
				break;
			case 7:
				loadDialog.loadDialogDismiss();
				if (getCarchPersonBean() != null) {
					startPersonActivity();
				} else {
					BaseJson baseJson = (BaseJson) msg.obj;
					ToastUtils.show(mContext, baseJson.getMsg());
				}
				break;
			default:
				break;
			}
			return true;
		}
	});

	private PersonBean parsePersonBean(String personstr) {
		PersonBean bean;

		try {
			// 解析
			bean = (PersonBean) JsonUtils.parseToObjectBean(personstr, PersonBean.class);
			// Deleting every stored PersonBean before saving leaves one row, so
			// getCarchPersonBean's findFirst returns the latest. A null parse leaves the store
			// untouched.
			if (bean != null) {
				DataSupport.deleteAll(PersonBean.class);
				bean.save();
			}
		} catch (Exception e) {
			bean = null;
			e.printStackTrace();
		}

		return bean;
	}

	private MyAccountBean parseMyAccountBean(String myAccountBeanstr) {
		MyAccountBean bean;

		try {
			// 解析
			bean = (MyAccountBean) JsonUtils.parseToObjectBean(myAccountBeanstr, MyAccountBean.class);
		} catch (Exception e) {
			// Parse errors are reported to the caller as null.
			bean = null;
			e.printStackTrace();
		}
		return bean;
	}

	public PersonBean getCarchPersonBean() {
		PersonBean bean;
		try {
			// 缓存
			bean = DataSupport.findFirst(PersonBean.class);
		} catch (Exception e) {
			bean = null;
			e.printStackTrace();
		}
		return bean;
	}

	public void onResume() {
		super.onResume();
		// PayMyCountActivity.imageUrl is consumed once: it is shown, then set to null so later
		// resumes do not apply it again.
		if (!StringUtils.isEmpty(PayMyCountActivity.imageUrl)) {
			String imageUrl = PayMyCountActivity.imageUrl;
			person_head.showHead(imageUrl, true);
			PayMyCountActivity.imageUrl = null;
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result for request code 31 with extras updates the avatar, using the
		// "imageUrl" extra.
		if (requestCode == 31 && resultCode == Activity.RESULT_OK && data != null) {
			if (data.getExtras() != null) {
				String imageUrl = data.getExtras().getString("imageUrl");
				person_head.showHead(imageUrl, true);
			}

		}
	}

	public void setMsgIcon(int drawable) {
		try {
			// Only the first entry titled as messages gets the new icon; the adapter is refreshed
			// and the loop ends there.
			for (MenuBean menuBean : menuBeans) {
				if (menuBean.getTitle().equals(ResourceUtils.getString(R.string.main_menu_message))) {
					menuBean.setIcon(drawable);
					menuAdapter.notifyDataSetChanged();
					return;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setImageHead() {
		if (person_head != null && DataSupport.findLast(UserBean.class) != null) {
			// showHead also redraws the avatar from the same stored UserBean, along with the name
			// and medal.
			person_head.showHead(DataSupport.findLast(UserBean.class).getHead_photo(), true);
			showHead();
		}
	}

	public RelativeLayout getMycountLayout() {
		return mycountLayout;
	}

	public RelativeLayout getSettingLayout() {
		return settingLayout;
	}

	@Override
	public void onSuccess(Map<String, Object> res, String strResult) {
		Map<String, Object> params = new HashMap<>();
		// The response body is parsed into a CompetitionType list and handed to
		// CompetitionActivity under the key "spinnerBean"; the res map is not read.
		List<CompetitionType> list = JsonUtils.parseToObjectList(strResult,CompetitionType.class);
		params.put("spinnerBean", list);

		ActivityUtils.startActivity(mContext, CompetitionActivity.class, params);
	}
}
