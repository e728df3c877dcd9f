/*
 * Shows the signed-in user's account screen (points, VIP state, medal, coin balance, order counts
 * and head photo) from a MyAccountBean, and sends taps on its rows and buttons to other screens.
 * initView binds the widgets and creates the request handler, and initEvent then fills them and
 * routes every listener to onClick. Taps that need server data go through RequestTask with one
 * Handler per request. Each Handler shows the load dialog on message 1 and dismisses it on 3, 4 or
 * 7 before opening the next screen or showing a toast. The static hadPay flag is checked in
 * onResume: when it is true, the account is fetched again and initEvent re-renders with the new
 * bean. Account settings are the exception: they go through BaseLoadRequestHandler and are
 * answered in onSuccess under tag 1.
 */
package com.zalbetro.mlds.business.pay.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.offline.view.OfflineActivity;
import com.zalbetro.mlds.business.pay.bean.BlanceRuleBean;
import com.zalbetro.mlds.business.pay.bean.MyAccountBean;
import com.zalbetro.mlds.business.pay.bean.VipRuleBean;
import com.zalbetro.mlds.business.person.bean.PersonBean;
import com.zalbetro.mlds.business.person.view.PersonActivity;
import com.zalbetro.mlds.business.person.view.PersonCollectActivity;
import com.zalbetro.mlds.common.base.activity.SimpleActivity;
import com.zalbetro.mlds.common.base.bean.BaseJson;
import com.zalbetro.mlds.common.base.bean.UserBean;
import com.zalbetro.mlds.common.base.request.BaseLoadRequestHandler;
import com.zalbetro.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.zalbetro.mlds.common.myview.imageview.PersonHeadView;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.common.utils.MapParamsUtils;
import com.zalbetro.mlds.common.utils.MapUtils;
import com.zalbetro.mlds.common.utils.PhoneUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;
import com.zalbetro.mlds.component.http.PayRequestParams;
import com.zalbetro.mlds.component.http.RequestParams;
import com.zalbetro.mlds.component.http.RequestTask;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * 我的账户界面
 */
public class PayMyCountActivity extends SimpleActivity implements LoadRequesHandlerCallBack {
	private TextView titleTxt;
	private View backImage;
	private View ticketLayout, accountSetLayout;
	private PersonHeadView person_head;
	private TextView personNameTxt, accountTypeTxt, activeTimeTxt, vipServiceTxt, lookVipTxt, activeJenFenTxt;
	private Button enjoinVipBtn, rechargeBtn;
	private TextView balanceTxt, rechargeOrderNumTxt, consumeOrderNumTxt;
	private View rechargeOrderLayout, consumeOrderLayout,studyDosLayout;
	/**
	 * Sent as the "tag" extra to the VIP and recharge chooser screens.
	 */
	private String tag = "payMyCount";
	private LinearLayout collectLayout, offlineLayout;
	/**
	 * Taken from the starting intent on the first initEvent and replaced by the reload in
	 * myAccountHandler; it is also passed on to the order lists, account settings and person
	 * screens.
	 */
	private MyAccountBean myAccountBean;
	private ImageView isVIpImg;
	/**
	 * Set by pressBack when the head view reports an uploaded photo; being static, it can be read
	 * through the class after this screen finishes.
	 */
	public static String imageUrl;
	/**
	 * Checked and cleared in onResume; when true at that moment the account data is reloaded.
	 */
	public static boolean hadPay;
	private BaseLoadRequestHandler requestHandler;
	@Override
	protected void initView() {
		// This activity is both the context and the callback, so responses sent through this
		// handler arrive in onSuccess.
		requestHandler = new BaseLoadRequestHandler(this, this);
		titleTxt = (TextView) findViewById(R.id.common_activity_title_textview);
		backImage = findViewById(R.id.common_activity_backImage);
		person_head = (PersonHeadView) findViewById(R.id.head_img);
		personNameTxt = (TextView) findViewById(R.id.personNameTxt);
		accountTypeTxt = (TextView) findViewById(R.id.accountTypeTxt);
		activeTimeTxt = (TextView) findViewById(R.id.activeTimeTxt);
		vipServiceTxt = (TextView) findViewById(R.id.vipServiceTxt);
		enjoinVipBtn = (Button) findViewById(R.id.enjoinVipBtn);
		lookVipTxt = (TextView) findViewById(R.id.lookVipTxt);
		rechargeBtn = (Button) findViewById(R.id.rechargeBtn);
		balanceTxt = (TextView) findViewById(R.id.balanceTxt);
		rechargeOrderNumTxt = (TextView) findViewById(R.id.rechargeOrderNumTxt);
		consumeOrderNumTxt = (TextView) findViewById(R.id.consumeOrderNumTxt);
		rechargeOrderLayout = findViewById(R.id.rechargeOrderLayout);
		consumeOrderLayout = findViewById(R.id.consumeOrderLayout);
		ticketLayout = findViewById(R.id.ticketLayout);
		accountSetLayout = findViewById(R.id.accountSetLayout);
		studyDosLayout = findViewById(R.id.studyDosLayout);
		collectLayout = (LinearLayout) findViewById(R.id.collectLayout);
		offlineLayout = (LinearLayout) findViewById(R.id.offlineLayout);
		activeJenFenTxt = (TextView) findViewById(R.id.activeJenFenTxt);
		 isVIpImg = (ImageView) baseView.findViewById(R.id.isVIpImg);
	}

	@Override
	protected void initEvent() {
		// Cleared on every render, including the re-render after a reload, so a stale true does
		// not trigger another reload.
		hadPay = false;
		titleTxt.setText(preStr(R.string.person_mycount_title));
		// The intent is read only while no bean is held; when myAccountHandler calls initEvent
		// again with fresh data, the older intent extra does not overwrite it. The first call
		// needs the intent to carry a MyAccountBean under "myAccountBean", because everything
		// below reads it.
		if (myAccountBean == null) {
			myAccountBean = (MyAccountBean) getIntent().getSerializableExtra("myAccountBean");
		}
		// Formats with two decimals and then drops a ".00" tail: 12 becomes "12.00" and then "12",
		// while 12.5 stays "12.50".
		DecimalFormat df = new DecimalFormat("######0.00");
		String integral = df.format(myAccountBean.getIntegral());
		if(integral.endsWith(".00"))
		{
			integral =  integral.substring(0, integral.length()-3);
		}
		activeJenFenTxt.setText("积分："+integral);
		// The name and, further down, the head photo come from the last UserBean row in the
		// LitePal store, not from the account response.
		personNameTxt.setText(DataSupport.findLast(UserBean.class).getName());
		// is_bigshot "1" takes precedence for the medal. Otherwise is_vip "0" or "1" picks the
		// medal, and any other is_vip value leaves the image as it was.
		if (myAccountBean.getIs_bigshot().equals("1")) {
			isVIpImg.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.common_medal_a));
		}else{
			if (myAccountBean.getIs_vip().equals("0")) {
				isVIpImg.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.common_medal_b));
			}else if (myAccountBean.getIs_vip().equals("1")) {
				isVIpImg.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.common_medal_c));
			}
		}
		if (myAccountBean.getIs_vip().equals("1")) {
			accountTypeTxt.setText(preStr(R.string.person_mycount_vip_user));
			accountTypeTxt.setCompoundDrawables(null, null, ResourceUtils.getDrawable(R.drawable.common_medal_c), null);
			// Every "%s" in the template is replaced with the range "active_time - aead_time".
			String strActivieTime = preStr(R.string.person_mycount_vip_usedate)
					.replace("%s", myAccountBean.getActive_time() + " - " + myAccountBean.getAead_time());
			SpannableStringBuilder style = new SpannableStringBuilder(strActivieTime);
			// The colour runs from just after the first full-width colon to the end. If the text
			// has no such colon, indexOf gives -1, the start becomes 0, and the whole line is
			// coloured.
			style.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.title_color)),
					strActivieTime.indexOf("：") + 1, strActivieTime.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			style.setSpan(new RelativeSizeSpan(1.0f), strActivieTime.indexOf("：") + 1, strActivieTime.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			activeTimeTxt.setText(style);
			String strVipService = preStr(R.string.person_mycount_vip_service)
					.replace("%s", preStr(R.string.person_mycount_vip_huiyuan));
			SpannableStringBuilder style1 = new SpannableStringBuilder(strVipService);
			style1.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.pay_order_vip_service_color)),
					strVipService.indexOf("：") + 1, strVipService.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			vipServiceTxt.setText(style1);
			// A VIP sees the button as a renewal; only the non-VIP branch forces the button
			// visible.
			enjoinVipBtn.setText("续费");
		} else {
			// 不是VIP
			accountTypeTxt.setText(preStr(R.string.person_mycount_normal_user));
			// Without VIP, the date and service lines get the literal "无" in place of "%s".
			activeTimeTxt.setText(preStr(R.string.person_mycount_vip_usedate).replace("%s", "无"));
			vipServiceTxt.setText(preStr(R.string.person_mycount_vip_service).replace("%s", "无"));
			enjoinVipBtn.setVisibility(View.VISIBLE);
		}
		enjoinVipBtn.setOnClickListener(this);
		// The balance line reuses the colon rule above: only the coin amount after the colon is
		// coloured.
		String strVipService = preStr(R.string.person_mycount_count_balance).replace("%s", myAccountBean.getCoins());
		SpannableStringBuilder style = new SpannableStringBuilder(strVipService);
		style.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.pay_order_vip_service_color)),
				strVipService.indexOf("：") + 1, strVipService.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		balanceTxt.setText(style);
		lookVipTxt.setOnClickListener(this);
		rechargeBtn.setOnClickListener(this);
		rechargeOrderNumTxt.setVisibility(View.VISIBLE);
		// Recharge and consumption order counts are filled into the same template, each using its
		// own count from the bean.
		rechargeOrderNumTxt
				.setText(preStr(R.string.person_mycount_all_numbers).replace("%s", myAccountBean.getPayOrder_num()));
		rechargeOrderLayout.setOnClickListener(this);
		consumeOrderNumTxt.setVisibility(View.VISIBLE);
		consumeOrderNumTxt
				.setText(preStr(R.string.person_mycount_all_numbers).replace("%s", myAccountBean.getBuyOrder_num()));
		consumeOrderLayout.setOnClickListener(this);
		person_head.showHead(DataSupport.findLast(UserBean.class).getHead_photo(), true);
		backImage.setOnClickListener(this);
		ticketLayout.setOnClickListener(this);
		accountSetLayout.setOnClickListener(this);
		// Gives the head view its enclosing layout.
		person_head.setParentView(findViewById(R.id.person_layout));
		collectLayout.setOnClickListener(this);
		offlineLayout.setOnClickListener(this);
		studyDosLayout.setOnClickListener(this);
		
	}

	@Override
	public int getLayout() {
		return R.layout.pay_activity_mycount;
	}


	@Override
	public SimpleControllerImpl getController() {
		return null;
	}

	@Override
	public void onSuccess(Map<String, Object> map, String result) {
		// Responses with an empty map are ignored; tag 1 is the account settings request sent from
		// onClick.
		if (!MapUtils.isEmpty(map)) {
			switch (MapParamsUtils.getTag(map)) {
			case 1:
				// Copies four fields from the settings response into the shared bean, so the
				// settings screen receives them together with the account data already held.
				myAccountBean.setEmail(JsonUtils.getKeyResult(result, "email"));
				myAccountBean.setIs_validatepass(JsonUtils.getKeyResult(result, "is_validatepass"));
				myAccountBean.setActive_flag(JsonUtils.getKeyResult(result, "active_flag"));
				myAccountBean.setMobile(JsonUtils.getKeyResult(result, "mobile"));
				ActivityUtils.startActivity(mContext, PayAccountSetActivity.class, myAccountBean);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			pressBack();
			return true;
		}
		// Only back is consumed; other keys reach the default handling.
		return super.onKeyDown(keyCode, event);
	}

	private void pressBack() {
		// A result is returned only when the head view has a non-empty image URL and update result
		// "1". Otherwise the screen finishes without calling setResult.
		if (!StringUtils.isEmpty(person_head.getImageUrl()) && person_head.getUpdatePhotoResult().equals("1")) {
			imageUrl = person_head.getImageUrl();
			Intent data = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("imageUrl", person_head.getImageUrl());
			bundle.putString("updatePhotoResult", person_head.getUpdatePhotoResult());
			data.putExtras(bundle);
			// -1 is Activity.RESULT_OK; the extras carry the new photo URL and the update result
			// for the caller.
			setResult(-1, data);
		}
		ActivityUtils.finishActivity(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// results of the head photo picker are passed on to the head view
		if ((requestCode == 8001 || requestCode == 8002 || requestCode == 8003) && person_head != null) {
			person_head.onActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first; the cases below then route by view id.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.common_activity_backImage:
			pressBack();
			break;
		case R.id.collectLayout:
			// Favourites are opened only with a working network; the offline screen below has no
			// such check.
			if (!PhoneUtils.isNetworkOk(mContext)) {
				ToastUtils.show(mContext, ResourceUtils.getString(R.string.common_network_wrong));
				return;
			}
			ActivityUtils.startActivity(mContext, PersonCollectActivity.class);
			break;
		case R.id.offlineLayout:
			ActivityUtils.startActivity(mContext, OfflineActivity.class);
			break;
		case R.id.enjoinVipBtn:
			// The VIP and recharge buttons need the network because each first fetches its rule
			// list and opens the chooser only after the response arrives.
			if (PhoneUtils.isNetworkOk(mActivity)) {
				requestVIPInfo();
			} else {
				ToastUtils.show(mContext, preStr(R.string.common_network_wrong));
			}
			break;
		case R.id.lookVipTxt:
			Intent intent = new Intent(mContext, PayViPInfoActivity.class);
			intent.putExtra("title", "VIP特权");
			// VIP privileges are shown from an HTML file bundled in the app's assets.
			intent.putExtra("url", "file:///android_asset/VIPDescription.html");
			ActivityUtils.startActivity(mContext, intent);
			break;
		case R.id.rechargeBtn:
			if (PhoneUtils.isNetworkOk(mActivity)) {
				requestBlanceInfo();
			} else {
				ToastUtils.show(mContext, preStr(R.string.common_network_wrong));
			}
			break;
		case R.id.rechargeOrderLayout:
			Intent reIntent = new Intent(mContext, PayRechargeOrderListActivity.class);
			reIntent.putExtra("myAccountBean", myAccountBean);
			ActivityUtils.startActivity(mContext, reIntent);
			break;
		case R.id.consumeOrderLayout:
			Intent coIntent = new Intent(mContext, PayConsumpOrderListActivity.class);
			coIntent.putExtra("myAccountBean", myAccountBean);
			ActivityUtils.startActivity(mContext, coIntent);
			break;
		case R.id.ticketLayout:
			ActivityUtils.startActivity(mContext, PayTicketActivity.class);
			break;
		case R.id.accountSetLayout:
			// Sent without a network check; the reply arrives in onSuccess, tagged 1.
			requestHandler.sendRequest(RequestTask.getUrl("account/accountSettings"),
					PayRequestParams.accountSettings(), MapParamsUtils.callbackTag(1));
			break;
		case R.id.studyDosLayout:
			// When online, the personal info is fetched and cached first. When offline, a cached
			// PersonBean is enough to open the person screen, and a toast is shown only when there
			// is none.
			if(PhoneUtils.isNetworkOk(mContext))requestCentrality();
			else{
				if(getCarchPersonBean()!=null){
					startPersonActivity();
				}else{
					ToastUtils.show(mContext,R.string.common_network_wrong);
				}
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Called only from onResume when hadPay is set; its reply re-renders the screen through
	 * myAccountHandler.
	 */
	private void requestMyCount() {

		RequestTask.task(RequestTask.getUrl("account/myAccount"), RequestParams.get_USER_TOTALROWINFO(), myAccountHandler);

	}

	private void requestVIPInfo() {

		RequestTask.task(RequestTask.getUrl("account/findPurchaseVip"), RequestParams.get_USER_TOTALROWINFO(),
				vipInfoHandler);

	}

	private void requestBlanceInfo() {

		RequestTask.task(RequestTask.getUrl("account/findPurchaseCoin"), RequestParams.get_USER_TOTALROWINFO(),
				blanceInfoHandler);

	}
 
	private Handler vipInfoHandler = new Handler(new Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1: // request started
				loadDialog.loadDialogShow();
				break;
			case 3: // request succeeded
				loadDialog.loadDialogDismiss();
				try {
					// The "list" array of the reply is parsed and passed to the chooser through
					// its static field before the chooser starts, together with the current coin
					// balance. Any parse or launch exception ends in a generic error toast.
					List<VipRuleBean> vipRuleBeans = JsonUtils.parseToObjectList(
							JsonUtils.getKeyResult((String) msg.obj, "list"), VipRuleBean.class);
					PayChooseVIPActivity.vipRuleBeans = vipRuleBeans;
					Intent intent = new Intent(mContext, PayChooseVIPActivity.class);
					intent.putExtra("tag", tag);
					intent.putExtra("balance", myAccountBean.getCoins());
					ActivityUtils.startActivity(mContext, intent);
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtils.show(mContext, ResourceUtils.getString(R.string.request_unknown_error));
				}
				break;
			case 4: // request failed
				loadDialog.loadDialogDismiss();
				ToastUtils.show(mContext, ResourceUtils.getString(R.string.request_unknown_error));
				break;
			case 7: // server returned an error message
				loadDialog.loadDialogDismiss();
				// For message 7, obj holds a BaseJson rather than a String, and its message is
				// shown as is.
				ToastUtils.show(mContext, ((BaseJson) msg.obj).getMsg());
				break;
			default:
				break;
			}

			return true;
		}
	});

	/**
	 * Any parse exception becomes null, so the caller handles a failed parse the same way as a
	 * null result.
	 */
	private MyAccountBean parseMyAccountBean(String json) {
		MyAccountBean bean;
		try {
			bean = JsonUtils.parseToObjectBean(json, MyAccountBean.class);
		} catch (Exception e) {
			e.printStackTrace();
			bean = null;
		}
		return bean;
	}

	private Handler blanceInfoHandler = new Handler(new Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1: // request started
				loadDialog.loadDialogShow();
				break;
			case 3: // request succeeded
				loadDialog.loadDialogDismiss();
				try {
					// Works like the VIP flow, but hands the recharge rules to
					// PayChooseRechargeActivity instead.
					List<BlanceRuleBean> blanceRuleBean = JsonUtils.parseToObjectList(
							JsonUtils.getKeyResult((String) msg.obj, "list"), BlanceRuleBean.class);
					PayChooseRechargeActivity.blanceRuleBeans = blanceRuleBean;
					Intent intent = new Intent(mContext, PayChooseRechargeActivity.class);
					intent.putExtra("balance", myAccountBean.getCoins());
					intent.putExtra("tag", tag);
					ActivityUtils.startActivity(mContext, intent);
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtils.show(mContext, ResourceUtils.getString(R.string.request_unknown_error));
				}
				break;
			case 4: // request failed
				loadDialog.loadDialogDismiss();
				ToastUtils.show(mContext, ResourceUtils.getString(R.string.request_unknown_error));
				break;
			case 7: // server returned an error message
				loadDialog.loadDialogDismiss();
				ToastUtils.show(mContext, ((BaseJson) msg.obj).getMsg());
				break;
			default:
				break;
			}

			return true;
		}
	});

	private Handler myAccountHandler = new Handler(new Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1: // request started
				loadDialog.loadDialogShow();
				break;
			case 3: // request succeeded
				loadDialog.loadDialogDismiss();
				// An empty body or an unparsable one shows the same exception toast and keeps the
				// old bean.
				String json = (String) msg.obj;
				if(StringUtils.isEmpty(json)){
					ToastUtils.show(mContext, ResourceUtils.getString(R.string.common_request_exception));
					return true;
				}
				MyAccountBean parsedBean = parseMyAccountBean(json);
				if (parsedBean == null) {
					ToastUtils.show(mContext, ResourceUtils.getString(R.string.common_request_exception));
					return true;
				}
				// The bean is replaced before initEvent runs, so the intent branch there is
				// skipped and every view is refilled from the fresh data.
				myAccountBean = parsedBean;
				initEvent();
				break;
			case 4: // request failed
				loadDialog.loadDialogDismiss();
				ToastUtils.show(mContext, ResourceUtils.getString(R.string.common_request_exception));
				break;
			case 7: // server returned an error message
				loadDialog.loadDialogDismiss();
				ToastUtils.show(mContext, ((BaseJson) msg.obj).getMsg());
				break;
			default:
				break;
			}

			return true;
		}
	});

	@Override
	protected void onResume() {
		super.onResume();
		if (hadPay) {
			// The flag is cleared before the request is sent, so each time it is set leads to one
			// reload.
			hadPay = false;
			requestMyCount();
		}
	}

	public void requestCentrality() {
		// The personal info reply is handled by mHandler.
		RequestTask.task(RequestTask.getUrl("user/personalInfo"), RequestParams.get_USER_TOTALROWINFO(), mHandler);
	}
	Handler mHandler = new Handler(new Callback() {

		@Override
		public boolean handleMessage(Message msg) {

			switch (msg.what) {
			case 1: // request started
				loadDialog.loadDialogShow();
				break;
			case 3: // request succeeded
				loadDialog.loadDialogDismiss();
				// On success, the reply is parsed and cached, and the person screen opens even if
				// parsing produced no bean. On failure or a server error message, the cached bean
				// decides between opening the screen and showing a toast.
				String json = (String) msg.obj;

				if (StringUtils.isEmpty(json)) {
					ToastUtils.show(mContext, ResourceUtils.getString(R.string.common_request_exception));
					return true;
				}
				parsePersonBean(json);
				startPersonActivity();
				break;
			case 4: // request failed
				loadDialog.loadDialogDismiss();
				if (getCarchPersonBean() != null) {
					startPersonActivity();
				} else {
					ToastUtils.show(mContext, ResourceUtils.getString(R.string.common_request_exception));
				}
				break;
			case 7: // server returned an error message
				loadDialog.loadDialogDismiss();
				if (getCarchPersonBean() != null) {
					startPersonActivity();
				} else {
					ToastUtils.show(mContext, ((BaseJson) msg.obj).getMsg());
				}
				break;

			default:
				break;
			}
			return true;
		}
	});
	/**
	 * Returns the first stored PersonBean, or null when there is none or the lookup throws.
	 */
	public PersonBean getCarchPersonBean() {
		PersonBean bean;
		try {
			bean = DataSupport.findFirst(PersonBean.class);
		} catch (Exception e) {
			e.printStackTrace();
			bean = null;
		}
		return bean;
	}

	/**
	 * Passes the current account bean along and starts the person screen for a result; mContext
	 * must be this Activity for the cast to hold.
	 */
	private void startPersonActivity() {
		Intent startPersonIntent = new Intent(mContext, PersonActivity.class);
		startPersonIntent.putExtra("myAccountBean", myAccountBean);
		ActivityUtils.startActivityForResult((Activity) mContext, startPersonIntent, 31);

	}

	/**
	 * A non-null parsed bean replaces every stored PersonBean row, so the cache then holds only
	 * the latest one. A parse exception leaves the stored rows unchanged and returns null.
	 */
	private PersonBean parsePersonBean(String json) {
		PersonBean bean;
		try {
			bean = JsonUtils.parseToObjectBean(json, PersonBean.class);
			if (bean != null) {
				DataSupport.deleteAll(PersonBean.class);
				bean.save();
			}
		} catch (Exception e) {
			e.printStackTrace();
			bean = null;
		}
		return bean;
	}
}
