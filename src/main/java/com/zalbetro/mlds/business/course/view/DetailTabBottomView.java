/*
 * Bottom action bar of the course detail screen, offering a favorite toggle, scoring and download,
 * and hidden until the course can be studied. The outer view supplies the layout and the adapter.
 * The inner adapter routes clicks by view id, checks the network or apply status, and hands each
 * request to the TabBottomController taken from the host CourseDetailActivity. Each request is
 * answered on one of three Handlers. These read msg.what, parse the reply through the controller,
 * and write the new favorite or score state back into both the activity's detail bean and the
 * static categoryBean.
 */
package com.zalbetro.mlds.business.course.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zalbetro.mlds.business.course.controller.TabBottomController;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.activity.SimpleActivity;
import com.zalbetro.mlds.common.base.bean.BaseJson;
import com.zalbetro.mlds.common.base.model.tabbottom.TabBottomView;
import com.zalbetro.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.zalbetro.mlds.common.myview.popupwindow.ScorePopupWindow;
import com.zalbetro.mlds.common.utils.PhoneUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;

public class DetailTabBottomView extends TabBottomView {
    public final static int DIS_TAG = 60001; //跳转讨论区

    public final static int NOTE_TAG = 60002; //跳转笔记区讨论区

    /**
     * DOWN_TAG is the request code passed to startActivityForResult when the download screen is
     * opened.
     */
    public final static int DOWN_TAG = 60003; //下载返回标识

    /**
     * Exposed to the activity through getScorePopup; it is rebuilt on every score click once the
     * course has been scored.
     */
    private ScorePopupWindow scorePopup;

    private TabBottomController tabBottomController;

    private CourseDetailActivity activity;

    /**
     * The activity and controller are captured only when the host is CourseDetailActivity. The bar
     * then starts invisible, and DetailTabViewPager makes it visible on page selection when the
     * apply status is 2.
     */
    public DetailTabBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof CourseDetailActivity) {
            this.activity = (CourseDetailActivity) context;
            this.tabBottomController = activity.getController().getTabBottomController();
            this.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.course_view_detail_tab_bottom;
    }

    @Override
    protected TabBottomAdapter getBottomAdapter() {
        return new DetailBottomAdapter(this);
    }

    /**
     * Children are set first and then the view itself, so hiding the bar also hides each child row
     * instead of leaving it in its own state.
     */
    @Override
    public void setVisibility(int visibility) {

        for(int i=0;i<this.getChildCount();i++){

            View view = this.getChildAt(i);
            if(view!=null){
                view.setVisibility(visibility);
            }
        }


        super.setVisibility(visibility);
    }


    public void showView() {
        super.showView();
    }

    public ScorePopupWindow getScorePopup() {
        return scorePopup;
    }

    /**
     * Uses INVISIBLE, so the bar keeps its space in the layout.
     */
    public void hideView() {
        this.setVisibility(View.INVISIBLE);
    }

    /**
     * Also acts as the ScoreClick listener handed to ScorePopupWindow, so a chosen score comes
     * back through clickResult.
     */
    private class DetailBottomAdapter extends TabBottomAdapter implements ScorePopupWindow.ScoreClick{

        /**
         * Mirrors the detail bean's is_favourited flag and flips only when the server reports
         * success.
         */
        private boolean isFavorite;

        /**
         * Blocks a second favorite request while one is pending; the collect handler clears it on
         * messages 3, 4 and 7.
         */
        private boolean isClickFavorite;

        private TextView favoriteTxt;

        /**
         * Holds the last score sent, so the handler can store it once the server accepts it.
         */
        private int score= 0;

        DetailBottomAdapter(TabBottomView tabParent) {
            super(activity,tabParent);

            // An is_favourited value of "1" means favorited; any other value counts as not
            // favorited.
            isFavorite = activity.getDetailBean().getIs_favourited().equals("1");
            // The first child of the first bottom item is taken as the favorite label.
            favoriteTxt = (TextView) bottomViews.get(0).getChildAt(0);

            // The label shows the opposite action, so the uncollect text appears when the course
            // is already favorited.
            if(isFavorite){
                favoriteTxt.setText(ResourceUtils.getString(R.string.course_detail_bottom_uncollect));
            }else{
                favoriteTxt.setText(ResourceUtils.getString(R.string.course_detail_bottom_collect_pup));
            }
        }

        @Override
        protected void myClick(int item, View clickView) {

            // Dispatches on the clicked view's id; the item index is not consulted.
            switch(clickView.getId()){
                case R.id.layout_course_detail_collect://收藏
                    if(!PhoneUtils.isNetworkOk(mContext)){
                        ToastUtils.show(mContext,ResourceUtils.getString(R.string.common_network_wrong));
                        return;
                    }

                    // Guards against double taps: a click made before the reply returns is
                    // ignored.
                    if(isClickFavorite) return;
                    isClickFavorite = true;


                    // Sends "0" to remove an existing favorite and "1" to add one.
                    tabBottomController.requestFavourite(activity.getDetailBean().getMy_id(), isFavorite?"0":"1",collectHandler);
                    break;
                case R.id.layout_course_detail_score://打分
                    if(!isAppleStudy(ResourceUtils.getString(R.string.course_detail_head_study_nostart_hint2))) return;
                    String scored = activity.getDetailBean().getIs_scored();
                    // An is_scored value of "0" means not yet scored. For that case the popup is
                    // built once and then reused.
                    if(scored.equals("0")){
                        if(scorePopup==null)
                            scorePopup = new ScorePopupWindow(activity, ResourceUtils.getString(R.string.course_detail_bottom_score_title), this,true,0);
                        scorePopup.showPopup(activity.findViewById(R.id.layoutCourse));
                        return;
                    }

                    // A stored score such as "4.5" is parsed and truncated to 4, which replaces %s
                    // in the finished-score title. A fresh popup carrying that score is built each
                    // time.
                    double douScore = Double.parseDouble(scored);
                    int intScore = (int)douScore;
                    scorePopup =  new ScorePopupWindow(activity,
                            ResourceUtils.getString(R.string.course_detail_bottom_score_finish).replace("%s",
                                    intScore+""), this,false,intScore);
                    scorePopup.showPopup(activity.findViewById(R.id.layoutCourse));
                    break;
                case R.id.layout_course_detail_download://下载
                    if(isAppleStudy(ResourceUtils.getString(R.string.course_detail_head_study_nostart_hint4))){
                        //获取网络情况
                        if(!PhoneUtils.isNetworkOk(activity)){
                            ToastUtils.show(activity,activity.preStr(R.string.common_network_wrong));
                            return;
                        }

                        // Shares the bottom controller through SimpleActivity's static
                        // controllerImpl field before the download screen starts; its result
                        // returns to the activity under DOWN_TAG.
                        SimpleActivity.controllerImpl = activity.getController().getTabBottomController();
                        Intent intent = new Intent(activity, DetailDloadActivity.class);
                        intent.putExtra("course_id", activity.getDetailBean().getMy_id());
                        intent.putExtra("cover_url", activity.getDetailBean().getCover());
                        intent.putExtra("description", activity.getDetailBean().getDescription());
                        intent.putExtra("name", activity.getDetailBean().getCourse_name());
                        activity.startActivityForResult(intent,DOWN_TAG);

                    }
                    break;
            }
        }

        /**
         * The left button only dismisses the dialog. The right one dismisses it and requests
         * abandoning the course, which is answered on abandonHandler.
         */
        private void abandonStudyHintDialog(){
            final CenterPopupWindow popupWindow = new CenterPopupWindow(activity,true);
            popupWindow.showPopup(popupWindow.getContentView());
            popupWindow.getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
            popupWindow.getContent().setText(ResourceUtils.getString(R.string.course_detail_bottom_unregist_content_hint));

            popupWindow.getLeftBtn().setText(ResourceUtils.getString(R.string.course_detail_bottom_unregist_cancle_hint));
            popupWindow.getRightBtn().setText(ResourceUtils.getString(R.string.course_detail_bottom_unregist_sure_hint));
            popupWindow.getLeftBtn().setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

            popupWindow.getRightBtn().setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    popupWindow.dismiss();
                    tabBottomController.requestAbandonStudy(activity.getDetailBean().getMy_id(),abandonHandler);

                }
            });
        }
        //判断是否可学习
        private boolean isAppleStudy(String replaceStr){
            // Apply status 0 (not applied) and status 1 (awaiting purchase) each show a toast and
            // return false; any other status returns true.
            boolean flag = false;
            //课程未报名
            if(activity.getDetailBean().getApply_status()==0){
                ToastUtils.show(activity,activity.preStr(R.string.course_detail_study_noapplay_hint));
            }else if(activity.getDetailBean().getApply_status()==1){
                ToastUtils.show(activity,activity.preStr(R.string.course_detail_study_nobuy_hint));//代购买
            }else{
                flag = true;
            }
            return flag;
        }

        @Override
        public void clickResult(int score) {
            // The score is stored before the request, so sendScoreHandler can write the same value
            // back on success.
            this.score = score;
            tabBottomController.requestSendScore(activity.getDetailBean().getMy_id(), score, "", sendScoreHandler);
        }

        /**
         * Message 3 carries the reply string, and only a parse result of 1 counts as success; that
         * stores the score in both beans. Message 4 shows the failure toast, and message 7 shows
         * the server's message taken from a BaseJson.
         */
        private Handler sendScoreHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                switch(msg.what){

                    case 3:
                        if(tabBottomController.parseResultParams((String) msg.obj)!=1){
                            ToastUtils.show(activity,ResourceUtils.getString(R.string.course_detail_bottom_score_fail));
                            break;
                        }
                        activity.getDetailBean().setIs_scored(String.valueOf(score));
                        CourseDetailActivity.categoryBean.setIs_scored(String.valueOf(score));
                        ToastUtils.show(activity,ResourceUtils.getString(R.string.course_detail_bottom_score_success));
                        break;
                    case 4:
                        ToastUtils.show(activity,ResourceUtils.getString(R.string.course_detail_bottom_score_fail));
                        break;

                    case 7:// 服务器业务数据错误
                        BaseJson serverJson = (BaseJson) msg.obj;
                        ToastUtils.show(activity,serverJson.getMsg());
                        break;

                }
                return true;
            }
        });

        /**
         * Message 1 shows the loading dialog; messages 3, 4 and 7 dismiss it and release the
         * isClickFavorite lock.
         */
        private Handler collectHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                switch(msg.what){

                    case 1:
                        activity.loadDialog.loadDialogShow();
                        break;

                    case 3:

                        activity.loadDialog.loadDialogDismiss();

                        String result = (String) msg.obj;
                        int judge = tabBottomController.parseResultParams(result);
                        if(judge==1){
                            // Flipped only after success, so the toast and the label below
                            // describe the new state.
                            isFavorite = !isFavorite;
                            activity.getDetailBean().setIs_favourited(isFavorite?"1":"0");
                            CourseDetailActivity.categoryBean.setIs_favourited(isFavorite?"1":"0");

                            ToastUtils.show(activity,isFavorite?ResourceUtils.getString(R.string.course_detail_bottom_collect_success)
                                    :ResourceUtils.getString(R.string.course_detail_bottom_uncollect_success));
                            favoriteTxt.setText(isFavorite?ResourceUtils.getString(R.string.course_detail_bottom_uncollect)
                                    :ResourceUtils.getString(R.string.course_detail_bottom_collect_pup));
                        }else{
                            // On failure isFavorite is unchanged, so a current favorite means the
                            // removal is what failed.
                            ToastUtils.show(activity,isFavorite
                                    ?ResourceUtils.getString(R.string.course_detail_bottom_uncollect_fail)
                                    :ResourceUtils.getString(R.string.course_detail_bottom_collect_fail));
                        }

                        isClickFavorite = false;

                        break;
                    case 4:
                        activity.loadDialog.loadDialogDismiss();
                        ToastUtils.show(activity,isFavorite
                                ?ResourceUtils.getString(R.string.course_detail_bottom_uncollect_fail)
                                :ResourceUtils.getString(R.string.course_detail_bottom_collect_fail));
                        isClickFavorite = false;

                        break;

                    case 7:// 服务器业务数据错误
                        activity.loadDialog.loadDialogDismiss();
                        BaseJson serverJson = (BaseJson) msg.obj;
                        ToastUtils.show(activity,serverJson.getMsg());
                        isClickFavorite = false;
                        break;


                }
                return true;
            }
        });

        /**
         * Uses parseStatusParams rather than parseResultParams. A value of 1 shows success and
         * calls the controller's abandonSuccess; anything else shows the failure toast.
         */
        private Handler abandonHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                switch(msg.what){

                    case 3:
                        String strJson = (String) msg.obj;
                        int flag= tabBottomController.parseStatusParams(strJson);

                        if(flag==1){
                            ToastUtils.show(activity,ResourceUtils.getString(R.string.course_detail_bottom_abandon_success));
                            tabBottomController.abandonSuccess();
                        }else{
                            ToastUtils.show(activity,ResourceUtils.getString(R.string.course_detail_bottom_abandon_fail));
                        }
                        break;

                    case 4:
                        ToastUtils.show(activity,ResourceUtils.getString(R.string.course_detail_bottom_abandon_fail));
                        break;

                    case 7:// 服务器业务数据错误
                        BaseJson serverJson = (BaseJson) msg.obj;
                        ToastUtils.show(activity,serverJson.getMsg());
                        break;

                }
                return true;
            }
        });

    }
}
