/*
 * Video area of the course detail screen, wrapping an MP4PlayLayout. Lifecycle calls are forwarded
 * to the player, with pause and resume forwarded only while MP4PlayLayout.isPlayVedioNow is set. A
 * tap on the player comes back through clickPlayView. That checks trial and apply status, then
 * starts the section selected in the directory tab through the tab pager controller. Moving to the
 * next item goes through the study controller's saveCurrentToNextScorm. The static fullScreen flag
 * follows orientation and is read by DetailTitleView's back handling.
 */
package com.zalbetro.mlds.business.course.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.zalbetro.mlds.business.course.bean.DetailChapterBean;
import com.zalbetro.mlds.business.course.bean.DetailSectionBean;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.model.media.MP4PlayLayout;
import com.zalbetro.mlds.common.base.model.media.MediaPlayBean;
import com.zalbetro.mlds.common.base.model.media.VedioDatasBean;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;

public class DetailVedioView extends RelativeLayout implements MP4PlayLayout.ClickPlayViewImpl {

    /**
     * Static, so it is shared across instances; it is reset to false whenever a view is built
     * inside CourseDetailActivity.
     */
    public static boolean fullScreen = false;

    private MP4PlayLayout mp4PlayView;

    private CourseDetailActivity activity;

    /**
     * One bean is reused for every play; startCoursePlay overwrites its media and cache flag
     * before each start.
     */
    private VedioDatasBean datasBean;

    public DetailVedioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof CourseDetailActivity) {
            fullScreen = false;
            this.activity = (CourseDetailActivity) context;

            LayoutInflater.from(context).inflate(R.layout.course_view_detail_vedio, this,true);

            mp4PlayView = (MP4PlayLayout) findViewById(R.id.mp4PlayView);

            datasBean = new VedioDatasBean();

            mp4PlayView.setClickPlayViewImpl(this);

        }
    }

    /**
     * Does nothing when the host is not CourseDetailActivity, since datasBean and the player are
     * set up only then.
     */
    public void startCoursePlay(MediaPlayBean mediaBean,boolean canCarchLoad,String VedioFlag){
        if(activity!=null){
            datasBean.setMediaPlayBean(mediaBean);
            datasBean.setCarchLoad(canCarchLoad);
            mp4PlayView.startViewPlay(datasBean, VedioFlag);
        }
    }

    public void onPause(){
        if(MP4PlayLayout.isPlayVedioNow){
            mp4PlayView.onPause();
        }
    }

    public void onResume(){
        if(MP4PlayLayout.isPlayVedioNow){
            mp4PlayView.onResume();
        }
    }

    public void setStopOrPlay(){
        mp4PlayView.setStopOrPlay();
    }

    public void onDestroy(){
        mp4PlayView.onDestroy();
    }

    public void setCanClickable(){
        mp4PlayView.setCanClickable(MP4PlayLayout.isPlayVedioNow);
    }

    /**
     * 横屏竖屏
     * @param newConfig
     */
    public void onConfigurationChanged(int newConfig) {
        // Only landscape counts as full screen; portrait or any other value clears the flag.
        fullScreen = newConfig==Configuration.ORIENTATION_LANDSCAPE?true:false;
        mp4PlayView.onConfigurationChanged(newConfig);
    }

    public MediaPlayBean getMediaPlayBean(){
        return mp4PlayView.getMediaPlayBean();
    }

    public int getVideoViewCurrentPosition(){
        return mp4PlayView.getVideoViewCurrentPosition();
    }

    public long getInTime(){
        return mp4PlayView.getInTime();
    }

    @Override
    public void clickPlayView() {
        // Trial viewing is checked first, so a course with try_see "1" plays in trial mode even
        // when not applied or not bought. Otherwise status 0 and status 1 only show a toast, and
        // any other status plays normally.
        if(activity.getDetailBean().getTry_see().equals("1")){//可试看:1-是；0-否
            playVedio(true);
        }else if(activity.getDetailBean().getApply_status()==0){//0:未报名
            ToastUtils.show(activity,activity.preStr(R.string.course_detail_study_noapplay_hint));
        }else if(activity.getDetailBean().getApply_status()==1){//1.代购买
            ToastUtils.show(activity,activity.preStr(R.string.course_detail_study_nobuy_hint));//代购买
        }else{
            playVedio(false);
        }
    }

    private void playVedio(boolean isFreeTry){
        try {
            // The chapter and section come from the directory tab's current group and child
            // positions. An empty list or a stale position throws, and the chapter error toast
            // below reports it.
            DetailDirView dirView = activity.getTabViewPager().getDetailDirView();
            DetailChapterBean chapterBean = dirView.getChapterBeans().get(dirView.getCurrent_groupPosition());
            DetailSectionBean sectionBean = chapterBean.getItemlist().get(dirView.getCurrent_childPosition());
            activity.getTabViewPager().getDetailDirView().setChapterBean(chapterBean);
            activity.getTabViewPager().getDetailDirView().setSectionBean(sectionBean);
            activity.getController().getTabPagerController().studyCourse(chapterBean,sectionBean,isFreeTry);
            // Marks the directory adapter as clicked and refreshes it, so the list redraws after
            // the study starts.
            activity.getTabViewPager().getDetailDirView().getAdapter().setHasClick(true);
            activity.getTabViewPager().getDetailDirView().getAdapter().notifyDataSetChanged();
        }catch(Exception e){
            e.printStackTrace();
            ToastUtils.show(activity, ResourceUtils.getString(R.string.course_detail_fail_err_chapter));
        }
    }

    public float getVideoProgress(){
        return mp4PlayView.getVideoProgress();
    }

    @Override
    public void nextPlayVedio() {
        // Makes the same save call as the title bar's back press, but with flags false, true.
        activity.getController().getTabPagerController().getStudyController().saveCurrentToNextScorm(false,true,activity.getVedioView().getMediaPlayBean(),activity.getVedioView().getVideoViewCurrentPosition(),activity.getVedioView().getInTime());
    }

    public void resetVedioView(){
        mp4PlayView.resetVedioView();
    }
    public void stopPlaybackAndCanCoutinue(){
        mp4PlayView.stopPlaybackAndCanCoutinue();
    }

    public void setCanFreeLook(boolean canFreeLook){
        mp4PlayView.setCanFreeLook(canFreeLook);
    }

    public boolean isCanFreeLook(){
        return mp4PlayView.isCanFreeLook();
    }

    public void setDefaultImg(){
        mp4PlayView.setDefaultImg();
    }
}
