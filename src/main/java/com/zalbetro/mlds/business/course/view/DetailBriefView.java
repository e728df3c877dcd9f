/*
 * Brief tab of the course detail screen. On its first initEvent it puts a prompt overlay over the
 * layout and asks the detail activity's tab pager controller for the brief, and the answer arrives
 * as messages on briefHandler. The handler changes the prompt state by message code; when data
 * arrives it parses it into a DetailBriefBean and fills in the course name, hours, learner count,
 * category, author, description, teacher details and avatar. A tap on the prompt retries when the
 * network is up, and updateView adds one to the shown learner count.
 */
package com.zalbetro.mlds.business.course.view;

import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gensee.rtmpresourcelib.R;
import com.zalbetro.mlds.business.course.bean.DetailBriefBean;
import com.zalbetro.mlds.business.course.controller.TabViewPagerController;
import com.zalbetro.mlds.business.main.ZXYApplication;
import com.zalbetro.mlds.common.base.view.layout.BaseTabView;
import com.zalbetro.mlds.common.base.view.prompt.BasePromptView;
import com.zalbetro.mlds.common.myview.scrollview.UpAndDownScrollView;
import com.zalbetro.mlds.common.utils.ImageLoaderHelper;
import com.zalbetro.mlds.common.utils.PhoneUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;

/**
 * @ClassName: DetailBriefView
 * @Description: 课程详情简介
 */
public class DetailBriefView extends BaseTabView {
	private CourseDetailActivity activity;
	private UpAndDownScrollView scrollView;
	private DetailBriefBean briefBean;
	private BasePromptView promptView;
	private TextView txtStudyNum;
	private TabViewPagerController tabPagerController;
	

	@Override
	public int getLayout() {
		return com.zalbetro.mlds.business.main.R.layout.course_view_detail_brief;
	}

	@Override
	public void initEvent() {
		// The inherited isLoadData flag lets the setup and the first request run only once,
		// however often the tab calls initEvent.
		if(!isLoadData){
			isLoadData=true;
			// The prompt is added at full size, since -1 is MATCH_PARENT, so baseView must be a
			// RelativeLayout.
			promptView=new BasePromptView(mContext,this);
			((RelativeLayout) baseView).addView(promptView.getPromptView(), -1, -1);
			
			scrollView=(UpAndDownScrollView) baseView.findViewById(com.zalbetro.mlds.business.main.R.id.scrollView);
			txtStudyNum=getTextView(com.zalbetro.mlds.business.main.R.id.txtStudyNum);
			scrollView.setHorizontalFadingEdgeEnabled(false);
			scrollView.setScrollListener(new UpAndDownScrollView.ScrollListener() {
				@Override
				public void scrollOnceOritention(int oritention) {
				}						
				@Override
				public void scrollOritention(int oritention) {
				}
			});
			// mContext must be a CourseDetailActivity, or this cast throws.
			activity=(CourseDetailActivity)mContext;
			tabPagerController=((CourseDetailActivity)mContext).getController().getTabPagerController();
			
			promptView.getLayoutPrompt().setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {
					// The prompt works as a retry button: offline it only shows a toast, and
					// online it sends the same request as the first load.
					if(!PhoneUtils.isNetworkOk(mContext)){
						ToastUtils.show(mContext,ResourceUtils.getString(com.zalbetro.mlds.business.main.R.string.common_network_wrong));
					}else{
						tabPagerController.requestCourseBrief(activity.getDetailBean().getMy_id(),briefHandler);
					}
				}
			});	
			// Offline at start, the error prompt shows and no request is sent until the user taps
			// it.
			if(!PhoneUtils.isNetworkOk(mContext)){
				promptView.displayNetworkError();
			}else{
				tabPagerController.requestCourseBrief(activity.getDetailBean().getMy_id(),briefHandler);
			}
		}
	}
	
	/**
	 * Every message returns true, which marks it as handled. Code 1 shows loading on a white
	 * background, code 3 carries the response text in obj, codes 4 and 7 show a service error, and
	 * other codes are ignored.
	 */
	private Handler briefHandler=new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				promptView.getLayoutPrompt().setBackgroundColor(ResourceUtils.getColor(R.color.white));
				promptView.displayLoad();
				break;
			case 3:
				// Empty text shows the empty prompt; a failed parse falls back to a blank bean, so
				// showView still runs with default fields.
				if(StringUtils.isEmpty((String)msg.obj)){
					promptView.displayEmpty();
				}else{
					briefBean=tabPagerController.parseBriefBean((String)msg.obj);
					if(briefBean==null){
						briefBean=new DetailBriefBean();
					}
					showView();
				}
				break;
			case 4:
				promptView.displayServiceError();
				break;
			case 7:
				promptView.displayServiceError();
				break;
			default:
				break;
			}
			return true;
		}
	});
	
	private void showView(){
		// The prompt is hidden and the scroll content shown before the fields are filled.
		promptView.getPromptView().setVisibility(View.GONE);
		scrollView.setVisibility(View.VISIBLE);
		
		getTextView(com.zalbetro.mlds.business.main.R.id.txtName).setText(activity.getDetailBean().getCourse_name());
		
		// The template's %s becomes the total hours, and characters from index 3 to the end are
		// coloured; a 7-character result colours indexes 3 to 6. The index must not exceed the
		// text length, or setSpan throws.
		setTextView(getTextView(com.zalbetro.mlds.business.main.R.id.txtStudyTime),activity.preStr(com.zalbetro.mlds.business.main.R.string.course_detail_head_time2).replace(
				"%s", briefBean.getTotal_hour()+""),3);
		
		setTextView(txtStudyNum,activity.preStr(com.zalbetro.mlds.business.main.R.string.course_detail_head_nums).replace(
				"%s", briefBean.getStudy_person_num()+""),4);
		
		// String.replace needs a non-null category name; the same holds for the author name below.
		getTextView(com.zalbetro.mlds.business.main.R.id.txtDir).setText(activity.preStr(com.zalbetro.mlds.business.main.R.string.course_detail_head_dir).replace(
				"%s",briefBean.getCategory_name()));
		
		getTextView(com.zalbetro.mlds.business.main.R.id.txtAuthor).setText(activity.preStr(com.zalbetro.mlds.business.main.R.string.course_detail_head_author).replace(
				"%s",briefBean.getRelease_user_name()));
		getTextView(com.zalbetro.mlds.business.main.R.id.txtBrief).setText("简介："+briefBean.getDescription());
		((TextView)baseView.findViewById(com.zalbetro.mlds.business.main.R.id.teacherName)).setText(briefBean.getName());
		((TextView)baseView.findViewById(com.zalbetro.mlds.business.main.R.id.teacherLevel)).setText(briefBean.getLevel());
		((TextView)baseView.findViewById(com.zalbetro.mlds.business.main.R.id.teacherBrief)).setText(briefBean.getSynopsis());
		// The same default user icon is used for the loading, empty and failed states; the last
		// argument is the space_size_20 dimension cut to an int.
		ZXYApplication.imageLoader.displayImage(briefBean.getHead_photo(),
				(ImageView)baseView.findViewById(com.zalbetro.mlds.business.main.R.id.comments_head),
				ImageLoaderHelper.configDisplay(
						com.zalbetro.mlds.business.main.R.drawable.common_icon_default_user_logo,
						com.zalbetro.mlds.business.main.R.drawable.common_icon_default_user_logo,
						com.zalbetro.mlds.business.main.R.drawable.common_icon_default_user_logo,
						(int)ResourceUtils.getDimens(com.zalbetro.mlds.business.main.R.dimen.space_size_20)));
	}
	
	@Override
	public void updateView() {
		// This runs only after a brief has been shown, because briefBean is set only by code 3.
		// The count goes up by one, such as 41 to 42, and is written with plain setText, so it
		// loses the colour span that showView added.
		if(txtStudyNum!=null&&briefBean!=null){
			briefBean.setStudy_person_num(briefBean.getStudy_person_num()+1);
			txtStudyNum.setText(activity.preStr(com.zalbetro.mlds.business.main.R.string.course_detail_head_nums).replace(
					"%s", briefBean.getStudy_person_num()+""));
		}
	}
	
	
	/**
	 * EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the coloured range out of the
	 * span.
	 */
	protected void setTextView(TextView titleView,String strTitle,int starIndex){
		 SpannableStringBuilder style=new SpannableStringBuilder(strTitle);
		 style.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(com.zalbetro.mlds.business.main.R.color.pay_order_preferential_color)), starIndex, strTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		 titleView.setText(style);
	}
}
