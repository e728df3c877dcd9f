/*
 * Shared base for account screens that send a verification code. It reads the account bean and an
 * int tag from the launching Intent, wires the back button and title, and runs a 60-second resend
 * countdown on the validate-code button. Subclasses supply the button, its click listener and the
 * title. scheduleTimer starts a Timer whose background ticks post messages to getCodeHandler,
 * which updates the button text and restores the button at zero; finish and onDestroy stop both.
 */
package com.zalbetro.mlds.business.pay.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.pay.bean.MyAccountBean;
import com.zalbetro.mlds.common.base.activity.BaseActivity;
import com.zalbetro.mlds.common.base.request.BaseLoadRequestHandler;
import com.zalbetro.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 该类主要完成 基础设置的功能 
 */
public abstract class BaseUserAccountAcitvity extends BaseActivity implements LoadRequesHandlerCallBack{
	
	protected Timer timer;
	
	protected int time = 60 ;
	
	protected int tag ; 
	
	protected View baseView;
	
	protected MyAccountBean myAccountBean ; 
	
	protected BaseLoadRequestHandler requestHandler ; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The serializeEntity extra gives the account bean, null when it is absent, and tag
		// defaults to 0.
		myAccountBean = (MyAccountBean) getIntent().getSerializableExtra("serializeEntity");
		tag = getIntent().getIntExtra("tag", 0);
		requestHandler = new BaseLoadRequestHandler(this, this);
		// baseView must already hold the inflated root at this point, since the back button and
		// title are looked up in it.
		baseView.findViewById(R.id.common_activity_backImage).setOnClickListener(new View.OnClickListener() {					
			@Override
			public void onClick(View v) {
				ActivityUtils.finishActivity(BaseUserAccountAcitvity.this);
			}
		});
		
		((TextView)this.baseView.findViewById(R.id.common_activity_title_textview)).setText(setTitile());
	}
	
	
	 /**
     *  验证码倒计时
     */
    protected void scheduleTimer(){
    	// Removing the listener blocks repeat requests during the countdown; validateCodeBtnRest
    	// puts it back.
    	getValidateCode().setOnClickListener(null); //点击之后不可用状态
    	time  = 60 ;
    	getValidateCode().setText(time+"秒后重获");
    	timer = new Timer();
    	// The first tick comes after one second, then one every second. Each message lowers time,
    	// so the label counts from 59 down to 1. When the task sees time at 1 it cancels itself
    	// but still posts a last message, which takes time to 0 and resets the button.
    	timer.schedule(new TimerTask() {				
    		@Override
    		public void run() {  
    			if(time<=1){
    				timer.cancel();
    			}
    			Message msg = new Message();
    			msg.what=999;
    			getCodeHandler.sendMessage(msg); 
    		}
    	}, 1000, 1000);
    }
    
    
    protected void validateCodeBtnRest(){
    	getValidateCode().setText("重新获取");
		getValidateCode().setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.common_btn_bg_pre));
		getValidateCode().setTextColor(ResourceUtils.getColor(com.gensee.rtmpresourcelib.R.color.white));
		getValidateCode().setOnClickListener(getValidateCodeClickListener());
    }
    
	/**
	 * Only the colours change here; the click listener is left as it is.
	 */
	protected void disabledValidateCodeBtn(){
    	getValidateCode().setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.public_btn_n_gray));
		getValidateCode().setTextColor(ResourceUtils.getColor(R.color.common_brief_color));
    }
	

	@Override
	public void finish() {
		try {
			if(timer!=null){
    			timer.cancel();
    		}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.finish();
	}
	
	@Override
	protected void onDestroy() {
		if(timer!=null){
			timer.cancel();
		}
		// Pending tick messages are dropped so none updates the button after the activity is
		// destroyed.
		getCodeHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	

	   /**
     * 用于 判断手机号码的正确性
     * @param context
     * @param mobiles
     * @return
     */
    public static boolean phoneNoDecide(Context context,String mobiles){
    	// A null number returns false with no message; an empty or malformed number shows a toast,
    	// and only a valid mobile number returns true.
    	boolean tag = false ; 
    	if(mobiles!=null){
    		if(StringUtils.isEmpty(mobiles)){
    			ToastUtils.show(context, "手机号不能为空");
    		}else if(!StringUtils.isMobileNO(mobiles)){
    			ToastUtils.show(context, "手机号格式不能正确");
    		}else{
    			tag = true ; 
    		}
    	}
    	return tag;
    	
    }
    

    public abstract  Button getValidateCode();
    
    
    public abstract View.OnClickListener getValidateCodeClickListener();
    
    public abstract String setTitile();
    
    /**
     * 请求验证码的时候 Handler
     */
	 protected Handler getCodeHandler = new Handler(new Handler.Callback() {		
			@Override
			public boolean handleMessage(Message msg) {
				// time falls by one per message, and at 0 the button text, colours and click
				// listener are restored.
				time--;
				if(time>0){
		            getValidateCode().setText(time+"秒后重获");			            
				}else{
					validateCodeBtnRest();
				}
				return false;
			}
	});
	 
	
}
