/*
 * Screen for writing a new course discussion post and sending it through TabBottomController. The
 * course id comes from the starting Intent under COURSE_ID. Send checks the trimmed text and the
 * network before calling requestSendDis, and the replies come back on sendDisHandler. The back
 * button, the Back key and a successful send all leave through returnBack, which returns RESULT_OK
 * with a HASNEWCOMMEND flag telling the caller whether a post went through.
 */
package com.zalbetro.mlds.business.course.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zalbetro.mlds.business.course.controller.TabBottomController;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.activity.SimpleActivity;
import com.zalbetro.mlds.common.base.bean.BaseJson;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.PhoneUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;

/***
 *  发布新的讨论语
 */
public class DetailDisActivity extends SimpleActivity {
	
	public static final String COURSE_ID = "course_id";
	/**
	 * Result extra key; its value becomes true only after a send reply with code 3.
	 */
	public static final String HASNEWCOMMEND = "hasNewCommend";
	
	private String course_id ;
	private EditText editDiscuss;
	private Button sendBtn;
	private TabBottomController tabBottomController;
	private boolean hasNewCommend;
	@Override
	public int getLayout() {
		return R.layout.course_activity_detail_dis;
	}

	@Override
	protected void initView() {
		editDiscuss = (EditText)findViewById(R.id.course_comments_input);
		sendBtn = (Button) findViewById(R.id.send_btn);
	}

	@Override
	protected void initEvent() {
		findViewById(R.id.back_btn).setOnClickListener(this);
		findViewById(R.id.send_btn).setOnClickListener(this);
		course_id=this.getIntent().getStringExtra(COURSE_ID);
		
		// The shared controllerImpl is used as a TabBottomController for sending, and
		// getController returns this same field.
		tabBottomController=(TabBottomController) controllerImpl;
		
		sendBtn.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send_btn:
			// The text is trimmed, so whitespace-only input counts as empty and gets the empty
			// hint.
			String discussCommend = editDiscuss.getText().toString().trim();
			if(StringUtils.isEmpty(discussCommend)){
				ToastUtils.show(this, preStr(R.string.course_detail_bottom_dis_empty));
			}else{
				if(!PhoneUtils.isNetworkOk(mContext)){
					ToastUtils.show(this, preStr(R.string.common_network_wrong));
				}else{
					// The typed text stays in the box until a success reply clears it, so after an
					// error the learner can send it again.
					tabBottomController.requestSendDis(course_id, discussCommend, sendDisHandler);
				}
			}
			break;
		case R.id.back_btn:
			returnBack();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Back is consumed and goes through returnBack, so the caller always gets a result. Other keys
	 * get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			returnBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Always reports RESULT_OK, so the caller must check the HASNEWCOMMEND extra, which stays
	 * false unless a send succeeded.
	 */
	private void returnBack(){
		Intent resultIntent = new Intent();
		resultIntent.putExtra(HASNEWCOMMEND, hasNewCommend);
		setResult(Activity.RESULT_OK, resultIntent);
		ActivityUtils.finishActivity(mContext);
	}
	
	//发表讨论
	private Handler sendDisHandler=new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Codes: 1 shows loading; 3 marks success, clears the input and returns; 7 toasts the
			// message carried in the BaseJson reply; 4 toasts a generic error. Other codes do
			// nothing.
			switch (msg.what) {
			case 1:
				loadDialog.loadDialogShow();
				break;
			case 3:
				hasNewCommend=true;
				editDiscuss.setText("");
				// returnBack runs before the dialog is dismissed and the toast is shown. Finishing
				// the activity does not stop the following lines of this call from running.
				returnBack();
				loadDialog.loadDialogDismiss();
				ToastUtils.show(mContext, preStr(R.string.course_detail_tab_dis_success));
				break;
			case 7:
				BaseJson baseJson=(BaseJson) msg.obj;
				loadDialog.loadDialogDismiss();
				ToastUtils.show(mContext, baseJson.getMsg());
				break;
			case 4:
				loadDialog.loadDialogDismiss();
				ToastUtils.show(mContext, preStr(R.string.request_unknown_error));
				break;
			}
			return true;
		}
	});
	@Override
	public SimpleControllerImpl getController() {
		return tabBottomController;
	}
}
