/*
 * Runs the login screen. It collects organisation, account and password into LoginParams for
 * LoginHandler, and manages a dropdown of organisations used before, read from the HistoryOrgBean
 * table. The list field holds the in-memory copy of that table, filled newest first by
 * initProperty and again by the handler callback. The adapter, the org text field and the expand
 * icon are kept in step with that list. Deleting an entry removes the database row first, then the
 * list entry, and then refreshes the org field. onCreate gives the upgrade check the handler, and
 * posts to it directly if the check throws.
 */
package com.zalbetro.mlds.business.main.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.adapter.OrgPupAdapter;
import com.zalbetro.mlds.business.main.bean.HistoryOrgBean;
import com.zalbetro.mlds.business.main.bean.LoginParams;
import com.zalbetro.mlds.business.main.controller.LoginHandler;
import com.zalbetro.mlds.business.main.controller.LoginUpgradeHandler;
import com.zalbetro.mlds.common.base.activity.BaseActionbarActivity;
import com.zalbetro.mlds.common.base.bean.UserBean;
import com.zalbetro.mlds.common.myview.button.MyOnFocusChangeListener;
import com.zalbetro.mlds.common.myview.button.MyTextSwitcher;
import com.zalbetro.mlds.common.myview.layout.HiddenKeyBookLayout;
import com.zalbetro.mlds.common.myview.view.EmojiFilter;
import com.zalbetro.mlds.common.utils.AnimUtils;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.common.utils.ListUtils;
import com.zalbetro.mlds.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActionbarActivity implements View.OnClickListener {

	private EditText userOrg;
	private ImageView stretchImage;// 展开下拉框图标
	private TextView register;// 注册
	private TextView forgetpassword;// 忘记密码
	private EditText userAccount;// 用户帐号
	private EditText userPassWord;// 用户密码
	private ImageView delAccountbtn;
	private ImageView delPassWordbtn;
	private ListView orgLv;// listview
	/**
	 * Newest-first copy of the stored history organisations. The positions passed to
	 * deleteHistoryOrg and selectHistoryOrg index into this list, so it must match what the
	 * adapter shows.
	 */
	private List<HistoryOrgBean> list = new ArrayList<HistoryOrgBean>();// 历史登录机构信息
	private OrgPupAdapter adapter;
	/**
	 * Read from the isReLogin intent extra in onCreate; it stays false when the extra or the
	 * intent is missing.
	 */
	private boolean isReLogin;// 是否是其他界面跳过来的登录
	private HiddenKeyBookLayout layoutMain;// 主界面
	private View view;
	/**
	 * Static, so these values outlive this activity instance; onResume copies them into the fields
	 * only when both are non-empty.
	 */
	public static String phone,password;
	private TextView tel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Inflated before super.onCreate so that getBaseView returns a non-null view from that
		// point on; the same view is then set as content.
		view = InflaterUtils.inflater(this, R.layout.main_activity_login);
		super.onCreate(savedInstanceState);
		setContentView(view);
		AnimUtils.enlarge(this, (ImageView) findViewById(R.id.login));

		Intent intent = getIntent();
		if (intent != null) {
			isReLogin = intent.getBooleanExtra("isReLogin", false);
		}

		// 初始化控件
		initView();
		// 初始化属性
		initProperty();
		try {
			// 启动版本更新
			new LoginUpgradeHandler(this, loadDialog, handler);
		} catch (Exception e) {
			// If starting the upgrade handler throws, an empty message is sent to handler, so its
			// callback still reloads the history organisations and the expand icon.
			Message msg = this.handler.obtainMessage();
			msg.sendToTarget();
			e.printStackTrace();
		}
	}
	/**
	 * 登陆按钮
	 * 
	 * @param view
	 */
	public void startLogin(View view) {
		// Each tap builds a new LoginHandler from the current, trimmed field values.
		new LoginHandler(this, loadDialog, getLoginParams());
	}

	// 获取登陆信息
	private LoginParams getLoginParams() {
		// Empty strings are sent as model and version if reading the Build fields fails.
		String phoneModel = "", andoridVersion = "";
		try {
			phoneModel = Build.MODEL;
			andoridVersion = Build.VERSION.RELEASE;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return new LoginParams(userOrg.getText().toString().trim(), userAccount.getText().toString().trim(),
				userPassWord.getText().toString().trim(), phoneModel, andoridVersion);
	}

	private void initView() {
		layoutMain = (HiddenKeyBookLayout) findViewById(R.id.main_login_layout);
		userOrg = (EditText) findViewById(R.id.user_org_edit);
		stretchImage = (ImageView) findViewById(R.id.up_down_image);
		orgLv = (ListView) findViewById(R.id.auto_org_listview);
		register = (TextView) findViewById(R.id.register);
		forgetpassword = (TextView) findViewById(R.id.forgetpassword);
		register.setOnClickListener(this);
		forgetpassword.setOnClickListener(this);
		userAccount = (EditText) findViewById(R.id.user_account_edit);
		userPassWord = (EditText) findViewById(R.id.user_password_edit);
		delAccountbtn = (ImageView) findViewById(R.id.del_account_btn);
		delPassWordbtn = (ImageView) findViewById(R.id.del_password_btn);
		tel = (TextView) findViewById(R.id.hotline);
		
		
		//过滤表情符号
		EmojiFilter.filtEmojiEditText(this, userAccount);
		EmojiFilter.filtEmojiEditText(this, userPassWord);
		
		// 添加监听
		delAccountbtn.setOnClickListener(this);
		delPassWordbtn.setOnClickListener(this);
		tel.setOnClickListener(this);
		// 加上文本内容改变监听
		userAccount.addTextChangedListener(new MyTextSwitcher(delAccountbtn, userAccount));
		userPassWord.addTextChangedListener(new MyTextSwitcher(delPassWordbtn, userPassWord));
		// 加上焦点改变监听
		userAccount.setOnFocusChangeListener(new MyOnFocusChangeListener(delAccountbtn, userAccount));
		userPassWord.setOnFocusChangeListener(new MyOnFocusChangeListener(delPassWordbtn, userPassWord));
		
		//如果已经登陆过,在登陆页面自动显示上次的用户名和密码
		UserBean user = DataSupport.findLast(UserBean.class);
		// Prefills account and password from the last stored UserBean; nothing is filled when that
		// table is empty.
		if(user!=null){
			userAccount.setText(user.getLogin_name());
			userPassWord.setText(user.getPassword());
		}
		// Hidden after the prefill so both clear buttons start hidden, even when the fields now
		// hold text.
		delAccountbtn.setVisibility(View.GONE);
		delPassWordbtn.setVisibility(View.GONE);

		// 点击屏幕时收起历史机构列表
		layoutMain.setOnTouchListener(new HiddenKeyBookLayout.MyOnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch on the main layout closes the history list and resets the arrow to
				// down, whether or not the list was open.
				orgLv.setVisibility(View.GONE);
				stretchImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_login_txt_down));
				// Returning false leaves the touch unconsumed.
				return false;
			}
		});
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so non-empty phone and password values replace whatever the user
		// typed. If either is null or empty, the fields are left alone.
		if (password != null && !"".equalsIgnoreCase(password)) {
			if (phone != null && !"".equalsIgnoreCase(phone)) {
				userAccount.setText(phone);
				userPassWord.setText(password);
				delAccountbtn.setVisibility(View.GONE);
				delPassWordbtn.setVisibility(View.GONE);
			}
		}
	}

	/* ------以下是处理历史登陆机构信息----- */
	private void initProperty() {
		list.clear();
		// Sorted by createTime descending, so index 0 is the most recent organisation and is the
		// one shown in the org field.
		list.addAll(DataSupport.order(" createTime desc ").find(HistoryOrgBean.class));
		adapter = new OrgPupAdapter(this, list);
		// 设置到listview
		orgLv.setAdapter(adapter);
		// 展开图标
		stretchImage.setOnClickListener(this);

		if (!ListUtils.isEmpty(list)) {
			userOrg.setText(list.get(0).getName());
			// The expand icon needs at least two entries, because with one the only choice is
			// already in the field. For example, size 1 hides it and size 3 shows it.
			if (list.size() >= 2) {
				stretchImage.setVisibility(View.VISIBLE);
			} else {
				stretchImage.setVisibility(View.GONE);
			}
		} else {
			stretchImage.setVisibility(View.GONE);
		}
	}

	/**
	 * 选择listView删除
	 * 
	 * @param position
	 */
	public void deleteHistoryOrg(int position) {
		// Order matters: the database row is deleted by the id at position before the list entry
		// is removed. Reversing the two steps would read the id of the following entry.
		deleteDBHistoryOrg(position);
		removeListUserOrg(position);
		// The field then shows the new first entry. If the list is now empty, the field keeps its
		// previous text.
		changeUserOrgTxt();
	}

	/**
	 * 选择listview填充到文本框
	 * 
	 * @param position
	 */
	public void selectHistoryOrg(int position) {
		userOrg.setText(list.get(position).getName());
		orgLv.setVisibility(View.GONE);
		// The list is hidden first so that displayUpOrDown picks the down arrow.
		displayUpOrDown();
	}

	/**
	 * 删除listview的机构信息
	 * 
	 * @param position
	 */
	private void removeListUserOrg(int position) {
		list.remove(position);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 删除数据库的机构信息
	 * 
	 * @param position
	 */
	private void deleteDBHistoryOrg(int position) {
		try {
			// A failed delete is only logged, and removeListUserOrg still drops the entry from the
			// list.
			DataSupport.delete(HistoryOrgBean.class, list.get(position).getId());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 变换机构名称
	 */
	private void changeUserOrgTxt() {
		// 判断数据是否为空
		if (ListUtils.isEmpty(list)) {
			stretchImage.setVisibility(View.GONE);
		} else {// list集合不为空
				// 如果数据大于1项
			if (list.size() >= 2) {
				stretchImage.setVisibility(View.VISIBLE);
			} else {
				stretchImage.setVisibility(View.GONE);
			}
			// Reached only for a non-empty list, so index 0 exists.
			userOrg.setText(list.get(0).getName());
		}
	}
	/**
	 * Built during construction without a looper argument, so it binds to the thread that creates
	 * the activity, the main thread. Any message reloads the history and resyncs the org field and
	 * expand icon; the message contents are ignored.
	 */
	Handler handler = new Handler(new Handler.Callback() {

		public boolean handleMessage(Message msg) {
			// 准备初始信息
			getHistoryOrg();
			changeUserOrgTxt();
			// 先判断list是否为空
			diplayStretchImage();
			return false;
		}
	});

	private void getHistoryOrg() {
		// 更新listview
		list.clear();
		list.addAll(DataSupport.order(" createTime desc ").find(HistoryOrgBean.class));
		adapter.notifyDataSetChanged();
	}

	/**
	 * 显示展开图像图标
	 */
	private void diplayStretchImage() {
		if (!ListUtils.isEmpty(list)) {
			if (list.size() >= 2) {
				stretchImage.setVisibility(View.VISIBLE);
			} else {
				stretchImage.setVisibility(View.GONE);
			}
		} else {
			stretchImage.setVisibility(View.GONE);
		}
	}

	/**
	 * 展开历史登陆机构listview
	 */
	private void displayListHistoryOrg() {
		LogUtils.getLogger().d(!ListUtils.isEmpty(list));
		LogUtils.getLogger().d(orgLv.getVisibility() == View.GONE);
		// Switches between VISIBLE and GONE only when history exists; with an empty list the view
		// is left as it is. The two log lines print the two conditions tested here.
		if (!ListUtils.isEmpty(list) && orgLv.getVisibility() == View.GONE) {
			orgLv.setVisibility(View.VISIBLE);
		} else if (!ListUtils.isEmpty(list) && orgLv.getVisibility() == View.VISIBLE) {
			orgLv.setVisibility(View.GONE);
		}
	}

	/**
	 * 展开时候图标变换
	 */
	private void displayUpOrDown() {
		// The arrow follows the list's current visibility, so this must run after every change to
		// it, as onClick does after displayListHistoryOrg.
		if (orgLv.getVisibility() == View.VISIBLE) {
			stretchImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_login_txt_up));
		} else {
			stretchImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_login_txt_down));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.up_down_image:
			displayListHistoryOrg();
			displayUpOrDown();
			break;
		case R.id.del_account_btn:
			userAccount.setText("");
			break;
		case R.id.del_password_btn:
			userPassWord.setText("");
			break;
		case R.id.hotline:
			Intent intent=new Intent();
			intent.setAction("android.intent.action.CALL");   
			// The tel URI is built from the hotline text as displayed, and the call action places
			// the call directly.
			intent.setData(Uri.parse("tel:"+tel.getText()));   
			startActivity(intent);  
			break;
		case R.id.register:
			startActivity(new Intent(this, RegisterOneActivity.class));
			break;
		case R.id.forgetpassword:
			startActivity(new Intent(this, ForgetPsdActivity.class));
			break;
		}

	}

	/**
	 * Fixed in onCreate from the intent and not changed afterwards.
	 */
	public boolean isReLogin() {
		return isReLogin;
	}

	@Override
	public View getBaseView() {
		return view;
	}

	@Override
	public String actionBarTitle() {
		return "登录";
	}
}
