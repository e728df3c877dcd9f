/*
 * An abstract screen for applying as a competition judge. It reads a SpinnerListBean from the
 * launching intent, builds the form from it and prefills or locks fields from the first locally
 * stored UserBean. It then validates the input, copies it into a JudgeBean and posts it to the URL
 * a subclass returns from setUrl. onCreate fixes the call order: widgets first, then spinner
 * adapters, then selection listeners, then user data. The static UploadBitmap.bmp list is shared
 * state: it picks the request form at submit and is cleared when the screen is destroyed.
 */
package com.zalbetro.mlds.business.competition.view.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalbetro.mlds.business.community.controller.UploadBitmap;
import com.zalbetro.mlds.business.competition.adapter.SpinnerAdapter;
import com.zalbetro.mlds.business.competition.bean.JudgeBean;
import com.zalbetro.mlds.business.competition.bean.SpinnerBean;
import com.zalbetro.mlds.business.competition.bean.SpinnerListBean;
import com.zalbetro.mlds.business.competition.view.main.CompetitionActivity;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.view.LoginActivity;
import com.zalbetro.mlds.business.pay.view.PayViPInfoActivity;
import com.zalbetro.mlds.common.base.activity.BaseActionbarActivity;
import com.zalbetro.mlds.common.base.bean.UserBean;
import com.zalbetro.mlds.common.base.controller.UserInfoController;
import com.zalbetro.mlds.common.base.request.BaseLoadRequestHandler;
import com.zalbetro.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.zalbetro.mlds.common.myview.imageview.ApplyHeadView;
import com.zalbetro.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.common.utils.ListUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;
import com.zalbetro.mlds.common.utils.ViewFindUtils;
import com.zalbetro.mlds.common.utils.ViewUtils;
import com.zalbetro.mlds.component.http.CompetitionRequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

@SuppressLint("InflateParams")
public abstract class BaseAddJudgeActivity extends BaseActionbarActivity
									implements LoadRequesHandlerCallBack{

    /**
     * Option lists passed in by the caller; onCreate reads it before anything else because
     * initWidget and initSpinner read its division, track and duty lists.
     */
    protected	 SpinnerListBean bean;
    
	protected	 CheckBox agreeRules;
	protected	 TextView agreeRulesTxt;
	private		 Button submitOrderBtn;
	
	protected View baseView;
	protected	 String logoUrl="";
	protected	 ApplyHeadView logo;
	protected	 RadioGroup radioGroup;
	protected	 BaseLoadRequestHandler requestHandler;
	protected	 TextView name,phone,email,login,postcode,tel,add,job_name,job_add;
	protected	 Spinner sexSpinner,zoneSpinner,jobSpinner;

	protected SpinnerAdapter isZoneOrJudgeAdapter;
	/**
	 * Backing list of the zone spinner's adapter; the radio group swaps its contents in place, so
	 * the one adapter can show either divisions or tracks.
	 */
	protected List<SpinnerBean> isZoneOrJudgeList;
	
	protected JudgeBean submitBean;
	/**
	 * Placeholder put before the duty list when no user is stored; the job listener maps it to an
	 * empty duty.
	 */
	SpinnerBean defult;
	/**
	 * Blank placeholder used instead of defult when a user is stored.
	 */
	SpinnerBean empty;
	protected	 TextView job,resume,review,suggest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		bean=(SpinnerListBean) getIntent().getSerializableExtra("serializeEntity");
		
		// The layout is inflated before super.onCreate, so getBaseView returns a non-null view
		// from then on.
		baseView 	= InflaterUtils.inflater(this, R.layout.lecturer_add_judge_activity);
		super.onCreate(savedInstanceState); 
		setContentView(baseView);
		initWidget();
		initSpinner();
		// Listeners are attached before initData, so the selections initData makes also write sex
		// and duty into submitBean.
		spinnerListenner();
		initData();
	}

	private void initWidget(){
		agreeRulesTxt=(TextView) baseView.findViewById(R.id.agreeRulesTxt);
		agreeRulesTxt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		agreeRulesTxt.getPaint().setAntiAlias(true);
		agreeRules=(CheckBox) findViewById(R.id.agreeRules);
		
		submitBean 			= new JudgeBean();
		isZoneOrJudgeList 	= new ArrayList<SpinnerBean>();
		isZoneOrJudgeList.clear();
		// Division is the starting mode, so the zone list begins with the division entries.
		isZoneOrJudgeList.addAll(bean.getDivision_list());
		isZoneOrJudgeAdapter= new SpinnerAdapter(this, isZoneOrJudgeList);

		requestHandler 		= new BaseLoadRequestHandler(this, this);
		logo 				= (ApplyHeadView) baseView.findViewById(R.id.logo);
		radioGroup 			= (RadioGroup) baseView.findViewById(R.id.rg);
		
		ViewUtils.comGetTextView(baseView, R.id.name, "姓名:");  
        name 				= ViewUtils.comGetEditView(baseView, R.id.name);
       
        ViewUtils.comGetTextView(baseView, R.id.sex, "性别:"); 
        sexSpinner 			= ViewUtils.comGetSpinner(baseView, R.id.sex);
        
        ViewUtils.comGetTextView(baseView, R.id.zone, "赛区:"); 
        zoneSpinner 		= ViewUtils.comGetSpinner(baseView, R.id.zone);
        
        ViewUtils.comGetTextView(baseView, R.id.phone, "手机:"); 
        phone 				= ViewUtils.comGetEditView(baseView, R.id.phone);
        
        ViewUtils.comGetTextView(baseView, R.id.tel, "办公电话:"); 
        tel 				= ViewUtils.comGetEditView(baseView, R.id.tel);
        
        ViewUtils.comGetTextView(baseView, R.id.email, "邮箱:"); 
        email 				= ViewUtils.comGetEditView(baseView, R.id.email);
        
        ViewUtils.comGetTextView(baseView, R.id.postcode, "邮编:"); 
        postcode 			= ViewUtils.comGetEditView(baseView, R.id.postcode);
        
        ViewUtils.comGetTextView(baseView, R.id.add, "地址:"); 
        add 				= ViewUtils.comGetEditView(baseView, R.id.add);
        
        ViewUtils.comGetTextView(baseView, R.id.job, "职务:"); 
        jobSpinner 			= ViewUtils.comGetSpinner(baseView, R.id.job);
        
        ViewUtils.comGetTextView(baseView, R.id.zone, "赛区评委:"); 
        zoneSpinner 		= ViewUtils.comGetSpinner(baseView, R.id.zone);
        
        ViewUtils.comGetTextView(baseView, R.id.job_add, "工作单位:"); 
        job_add 			= ViewUtils.comGetEditView(baseView, R.id.job_add);
        
        resume 				=(TextView) baseView.findViewById(R.id.resume);
        review 				=(TextView) baseView.findViewById(R.id.review);
        suggest 			=(TextView) baseView.findViewById(R.id.suggest);
        
        // The submit button starts disabled and grey; only ticking agreeRules enables it, so a
        // submission needs the rules to be accepted.
        submitOrderBtn 		=(Button) findViewById(R.id.button1);
        agreeRules			.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if(isChecked){
					submitOrderBtn.setTextColor(ResourceUtils.getColor(com.gensee.rtmpresourcelib.R.color.white));
					submitOrderBtn.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.apply_btn_bg));
				}else{
					submitOrderBtn.setTextColor(ResourceUtils.getColor(R.color.common_brief_color));
					submitOrderBtn.setBackgroundColor(ResourceUtils.getColor(R.color.Athens_Gray));
				}
				submitOrderBtn.setEnabled(isChecked);
			}
		});
		agreeRulesTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shows the judge rules, a local asset page, in the generic web screen by passing
				// a title and a file URL.
				Intent intent = new Intent(BaseAddJudgeActivity.this, PayViPInfoActivity.class);
				intent.putExtra("title", "评委须知");
				intent.putExtra("url", "file:///android_asset/JudgesToApplyForController.html");
				ActivityUtils.startActivity(BaseAddJudgeActivity.this, intent);
			}
		});
		
		submitOrderBtn.setEnabled(false);
		submitOrderBtn.setBackgroundColor(ResourceUtils.getColor(R.color.Athens_Gray));
		
		
        login =(TextView) ViewFindUtils.find(baseView, R.id.login);
        login.setText(Html.fromHtml("已有账号,<u>登录</u>"));
        login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loginDialog();
			}
		});
        // The only click handler on the login text: tapping it opens loginDialog.
        logo.setParentView(findViewById(R.id.person_layout));
        
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Both ids are reset on every switch, so only the id of the current mode is ever
				// sent. If the new list is empty, the first item is not selected and both ids stay
				// empty.
				submitBean.setDivision_id("");
				submitBean.setTrack_id("");
				if(checkedId==R.id.radioButton1){
					ViewUtils.comGetTextView(baseView, R.id.zone, "赛区:") ;
					isZoneOrJudgeList.clear();
					isZoneOrJudgeList.addAll(bean.getDivision_list());
					// The list is changed in place, so the adapter only needs a notify call and
					// not a new adapter.
					isZoneOrJudgeAdapter.notifyDataSetChanged();
					if(!ListUtils.isEmpty(bean.getDivision_list())){
						zoneSpinner.setSelection(0);
						submitBean.setDivision_id(""+bean.getDivision_list().get(0).getMy_id());
					}
				}
				else if(checkedId==R.id.radioButton2){
					ViewUtils.comGetTextView(baseView, R.id.zone, "赛场:");
					isZoneOrJudgeList.clear();
					isZoneOrJudgeList.addAll(bean.getTrack_list());
					isZoneOrJudgeAdapter.notifyDataSetChanged();
					if(!ListUtils.isEmpty(bean.getTrack_list())){
						zoneSpinner.setSelection(0);
						submitBean.setTrack_id(""+bean.getTrack_list().get(0).getMy_id());
					}
				}
			}
		});
	}
	
	
	/**
	 * Asks the user to log in. Confirming opens LoginActivity and closes both this screen and the
	 * competition screen, so the user comes back to a fresh state after logging in. Cancelling
	 * only closes the popup.
	 */
	public void loginDialog(){
		final CenterPopupWindow pw 	= new CenterPopupWindow(BaseAddJudgeActivity.this, true);
		pw.showPopup(pw.getContentView());
		pw.setContentLines(1);
		pw.getContent().setText("请登录");
		pw.getContent().setTextColor(ResourceUtils.getColor(R.color.title_color));
		pw.getRightBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pw.dismiss();
				ActivityUtils.startActivity(BaseAddJudgeActivity.this, LoginActivity.class);
				ActivityUtils.finishActivity(BaseAddJudgeActivity.this);
				ActivityUtils.finishActivity(CompetitionActivity.context);
			}
		});
		pw.getLeftBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pw.dismiss();
			}
		});
	}
	
	
	private void initData(){
		// LitePal returns the first stored user row, or null when nobody has logged in; that null
		// check decides between the prefilled, locked form and the open form.
		UserBean userBean 	= DataSupport.findFirst(UserBean.class);
		if(userBean!=null){
			logoUrl = userBean.getHead_photo();
			logo.setEnabled(false); 
			name.setText(userBean.getName());
			name.setTextColor(ResourceUtils.getColor(R.color.brief_color));
			name.setEnabled(false); 
			
			// A mobile value equal to this placeholder is not a real number, so the phone field
			// stays open for input instead of being locked.
			if(!"暂无".equals(userBean.getMobile())){
				phone.setText(userBean.getMobile());
				phone.setTextColor(ResourceUtils.getColor(R.color.brief_color));
				phone.setEnabled(false); 
			}else{
				phone.setEnabled(true); 
			}
			
			if (!StringUtils.isEmpty(userBean.getSex())) {
				// A stored sex of "1" selects index 0; any other non-empty value selects index 1.
				// When the value is empty the spinner stays enabled.
				if("1".equals(userBean.getSex())){
					sexSpinner.setSelection(0, true);
				}else{
					sexSpinner.setSelection(1, true);
				}
				sexSpinner.setEnabled(false);
				
			 }
			
			email.setText(userBean.getEmail());
			email.setTextColor(ResourceUtils.getColor(R.color.brief_color));
			email.setEnabled(false); 
			login.setVisibility(View.GONE);
			
			logo.showHead(userBean.getHead_photo(),true);
			
			if (!StringUtils.isEmpty(userBean.getDuty())) {
				// The duty spinner has a placeholder at index 0, so the duty at index i in the
				// list appears at i+1. With no break, the last matching entry wins.
				for(int i=0;i<bean.getDuty_list().size();i++){
					if(bean.getDuty_list().get(i).getMy_id().equals(userBean.getDuty())){
						jobSpinner.setSelection(i+1, true);
					}
				}
			}
			// Locked for every stored user, even one whose duty is empty.
			jobSpinner.setEnabled(false);
		}else{
			logo	.setEnabled(true); 
			name	.setEnabled(true); 
			phone	.setEnabled(true); 
			email	.setEnabled(true); 
			sexSpinner.setEnabled(true);
			login	.setVisibility(View.VISIBLE);
			UserInfoController.loadingUserInfoUrl(logo,logoUrl);
			logo.showHead("");
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared picked-image list so a later screen does not find these images and
		// send the request with pictures.
		UploadBitmap.bmp.clear();
	}
	
	/**
	 * Builds the adapters once the widgets exist. The zone spinner gets the shared adapter so that
	 * radio group changes show up in it.
	 */
	private void initSpinner(){
		defult=new SpinnerBean("请选择");
		empty=new SpinnerBean("");
	
		List<SpinnerBean> sexSpinnerItems;
		sexSpinnerItems	= new ArrayList<SpinnerBean>();
		sexSpinnerItems.add(new SpinnerBean(ResourceUtils.getString(R.string.main_register_man)));
		sexSpinnerItems.add(new SpinnerBean(ResourceUtils.getString(R.string.main_register_woman)));
        sexSpinner			.setAdapter(new SpinnerAdapter(this, sexSpinnerItems));
        
        zoneSpinner			.setAdapter(isZoneOrJudgeAdapter);
        
        UserBean userBean 		= DataSupport.findFirst(UserBean.class);
        List<SpinnerBean> jobSpinnerItems;
		if(userBean!=null){
			if (StringUtils.isEmpty(userBean.getDuty())) {
		        // Both branches prepend the blank entry. Only logged-out users see the "请选择"
		        // prompt, which the job listener treats as no duty.
		        jobSpinnerItems	= ListUtils.addBeforeObject(bean.getDuty_list(),empty);
		        jobSpinner		.setAdapter(new SpinnerAdapter(this, jobSpinnerItems));
			}else{
				jobSpinnerItems	= ListUtils.addBeforeObject(bean.getDuty_list(),empty);
				jobSpinner		.setAdapter(new SpinnerAdapter(this, jobSpinnerItems));
			}
		}else{
			jobSpinnerItems	= ListUtils.addBeforeObject(bean.getDuty_list(),defult);
			jobSpinner		.setAdapter(new SpinnerAdapter(this, jobSpinnerItems));
		}
	}
	
	private void spinnerListenner(){
		sexSpinner	.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view,int position, long id) {
				// Sex is stored as a code: a selected name equal to the literal checked here gives
				// "1", and any other name gives "2".
				if ("男".equals(((SpinnerBean) adapterView.getItemAtPosition(position)).getName())) {
					submitBean.setSex("1");
				} else {
					submitBean.setSex("2");
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {}
		});
		zoneSpinner	.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view,int position, long id) {
				// Ids are reset first so that only the field for the checked mode is set. If
				// neither radio button is checked, both ids stay empty.
				submitBean.setDivision_id("");
				submitBean.setTrack_id("");
				if(radioGroup.getCheckedRadioButtonId()==R.id.radioButton1){
					submitBean.setDivision_id(((SpinnerBean) adapterView.getItemAtPosition(position)).getMy_id());
				}else if(radioGroup.getCheckedRadioButtonId()==R.id.radioButton2){
					submitBean.setTrack_id(((SpinnerBean) adapterView.getItemAtPosition(position)).getMy_id());
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {}
		});
		jobSpinner	.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view,int position, long id) {
				if (defult.getName().equals(
						((SpinnerBean) adapterView.getItemAtPosition(position)).getName())) {
					submitBean.setDuty("");
				} else {
					submitBean.setDuty(((SpinnerBean) adapterView.getItemAtPosition(position)).getMy_id());
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {}	
		});
	}
	
	
	/**
	 * Validation for the click handler, in order: name, then phone presence and format. Office
	 * phone is optional but must be valid if given. Email is required and must be valid. Postcode
	 * is optional but needs at least 6 characters. For example, an empty tel with postcode "12345"
	 * stops at the postcode error. The first failure shows a toast and nothing is sent.
	 */
	public void submit(View v){
		if (StringUtils.isEmpty(name.getText().toString())) {
			ToastUtils.show(this,StringUtils.emptyPrompt("姓名"));
		} else if (StringUtils.isEmpty(phone.getText().toString())) {
			ToastUtils.show(this, StringUtils.emptyPrompt("手机"));
		} else if (!StringUtils.isMobileNO2(phone.getText().toString().toString())) {
			ToastUtils.show(this, StringUtils.errorPrompt("手机"));
		} else if(!(StringUtils.isEmpty(tel.getText().toString()))) {
			if (!StringUtils.isTel(tel.getText().toString())) {
				ToastUtils.show(this, StringUtils.errorPrompt("电话"));
			}else{
				if (StringUtils.isEmpty(email.getText().toString())) {
					ToastUtils.show(this, StringUtils.emptyPrompt("邮箱"));
				} else if (!StringUtils.isMailNo(email.getText().toString())) {
					ToastUtils.show(this, StringUtils.errorPrompt("邮箱"));
				} else if(!(StringUtils.isEmpty(postcode.getText().toString()))) {
					if (postcode.getText().toString().length()<6) {
						ToastUtils.show(this,StringUtils.errorPrompt("邮编"));
					}else{
						submit();
					}
				} else {
					submit();
				}
			}
		}else if (StringUtils.isEmpty(email.getText().toString())) {
			ToastUtils.show(this, StringUtils.emptyPrompt("邮箱"));
		} else if (!StringUtils.isMailNo(email.getText().toString())) {
			ToastUtils.show(this, StringUtils.errorPrompt("邮箱"));
		} else if(!(StringUtils.isEmpty(postcode.getText().toString()))) {
			if (postcode.getText().toString().length()<6) {
				ToastUtils.show(this,StringUtils.errorPrompt("邮编"));
			}else{
				submit();
			}
		} else {
			submit();
		}
		
	}
	
	private void submit(){
		// The ""+ concatenation turns each CharSequence from getText into a String for the bean.
		submitBean.setName(""+name.getText());
		submitBean.setOffice_tel(""+tel.getText());
		submitBean.setMobile(""+phone.getText());
		submitBean.setEmail(""+email.getText());
		submitBean.setPost_code(""+postcode.getText());
		submitBean.setAddress(""+add.getText());
		submitBean.setEmployer(""+job_add.getText());
		submitBean.setWork_exp(""+resume.getText());
		submitBean.setReview_work(""+review.getText());
		submitBean.setDevice(""+suggest.getText());
		
		
		// When images have been picked, the request form with an extra map is sent; otherwise a
		// text-only request is sent. In both cases the endpoint comes from setUrl.
		if(!ListUtils.isEmpty(UploadBitmap.bmp)){
			requestHandler.sendRequest(setUrl(), CompetitionRequestParams.juryApply(submitBean), new HashMap());
		}else{  
			requestHandler.sendRequest(setUrl(), CompetitionRequestParams.juryApplyContent(submitBean));
		}
	}
	
	/**
	 * Subclasses supply the endpoint, so each variant of the form posts to its own URL while
	 * sharing the same validation and fields.
	 */
	public abstract  String setUrl();

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// picture request codes handled by the head view
		if ((requestCode == 8001 || requestCode == 8002 || requestCode == 8003)
					&& logo != null)
				logo.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public View getBaseView() {
		return baseView;
	}

	@Override
	public String actionBarTitle() {
		return "评审申请";
	}

	@Override
	public void onSuccess(Map<String, Object> res, String result) {
		// Success means the response's "result" key equals "1"; this screen and the competition
		// screen are then closed. Any other value only shows a failure toast and leaves the form
		// open, so it can be submitted again.
		if("1".equals(JsonUtils.getKeyResult(result,"result"))){
			ToastUtils.show(BaseAddJudgeActivity.this, "评委申请提交成功!");
			ActivityUtils.finishActivity(CompetitionActivity.context);
			ActivityUtils.finishActivity(BaseAddJudgeActivity.this);
		}else{
			ToastUtils.show(BaseAddJudgeActivity.this, "评委申请提交失败!");
		}
	}
}
