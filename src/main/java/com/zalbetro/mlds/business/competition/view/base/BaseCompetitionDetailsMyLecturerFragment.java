/*
 * Fetches the user's tutor detail for a competition and fills a lecturer card with photo, name,
 * sign-up and remaining counts, status, training period and introduction. onCreateView restores
 * the bean from the arguments, binds the content layout and prompt view, then starts the request
 * at once. The reply arrives on tutorDetailHandler, which parses it into a TutorDetailBean and
 * passes it to initWidget. refresh, called from the prompt's retry, repeats the request.
 */
package com.zalbetro.mlds.business.competition.view.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalbetro.mlds.business.competition.bean.JoinCompetitionBean;
import com.zalbetro.mlds.business.competition.bean.TutorDetailBean;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.ZXYApplication;
import com.zalbetro.mlds.common.base.activity.BaseFragment;
import com.zalbetro.mlds.common.base.view.prompt.BasePromptView;
import com.zalbetro.mlds.common.base.view.prompt.PromptOnclickCallBack;
import com.zalbetro.mlds.common.utils.ImageLoaderHelper;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.common.utils.PhoneUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.common.utils.ViewFindUtils;
import com.zalbetro.mlds.common.utils.ViewUtils;
import com.zalbetro.mlds.component.http.CompetitionRequestParams;
import com.zalbetro.mlds.component.http.RequestTask;

public abstract class BaseCompetitionDetailsMyLecturerFragment extends BaseFragment implements PromptOnclickCallBack {
    
    protected LinearLayout content;
    
    protected BasePromptView promptView;
    
    protected View baseView;
    
    protected JoinCompetitionBean bean;
    
    /**
     * The bean goes into the argument bundle because onCreateView reads it only from there, and
     * that bundle is what Android restores on re-creation.
     */
    public BaseCompetitionDetailsMyLecturerFragment(JoinCompetitionBean bean) {
        this.bean = bean;
        Bundle args = new Bundle();
        args.putSerializable("bean", bean);
        setArguments(args);
    }

    /**
     * Without setArguments carrying "bean", getArguments returns null when onCreateView runs.
     */
    public BaseCompetitionDetailsMyLecturerFragment() {
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        bean = (JoinCompetitionBean) getArguments().getSerializable("bean");
        baseView = InflaterUtils.inflater(inflater, R.layout.competition_details_lecturer_fragment);
        content = (LinearLayout) baseView.findViewById(R.id.content);
        // content and promptView are bound before startRequst, since the handler uses both on any
        // reply.
        promptView = new BasePromptView(getActivity(), this, baseView);
        super.onCreateView(inflater, container, savedInstanceState);
        startRequst();
        return baseView;
    }
    
    private void initWidget(TutorDetailBean detailBean) {
        // Loads the photo with the default user logo in all three image slots of the display
        // options and a size taken from space_size_65.
        ZXYApplication.imageLoader.displayImage(detailBean.getImage_path(), (ImageView) ViewFindUtils.find(baseView,
                R.id.logo), ImageLoaderHelper.configDisplay(R.drawable.common_icon_default_user_logo,
                R.drawable.common_icon_default_user_logo, R.drawable.common_icon_default_user_logo, (int) ResourceUtils
                        .getDimens(R.dimen.space_size_65)));
        ViewUtils.getTextView(baseView, R.id.name).setText(detailBean.getName());
        // Both counts are shown with the people suffix 人 appended.
        ViewUtils.getTextView(baseView, R.id.sign_up_count).setText(detailBean.getApplied_count() + "人");
        ViewUtils.getTextView(baseView, R.id.residue_count).setText(detailBean.getRemain_count() + "人");
        // Status codes map 2 to sign-up, 3 to class started, 4 to ended and 5 to cancelled; any
        // other value, null included, keeps the draft label.
        String status = "草稿";
        if ("2".equals(detailBean.getStatus())) {
            status = "报名";
        } else if ("3".equals(detailBean.getStatus())) {
            status = "开班";
        } else if ("4".equals(detailBean.getStatus())) {
            status = "结束";
        } else if ("5".equals(detailBean.getStatus())) {
            status = "取消";
        }
        ViewUtils.getTextView(baseView, R.id.stute).setText("状        态:" + status);
        ViewUtils.getTextView(baseView, R.id.time).setText(
                "培训时间:" + detailBean.getBegin_time() + " 至 " + detailBean.getEnd_time());
        ViewUtils.getTextView(baseView, R.id.desc).setText(detailBean.getTrain_introduction());
    }
    
    // 获取详情信息
    private void startRequst() {
        if (!PhoneUtils.isNetworkOk(getActivity())) {
            promptView.displayNetworkError();
        } else {
            // Uses the tutor-detail params with the bean's my_id against the subclass's URL;
            // replies go to tutorDetailHandler.
            RequestTask
                    .task(setUrl(), CompetitionRequestParams.myTutorDetail(bean.getMy_id()), tutorDetailHandler);
        }
    }
    
    public abstract String setUrl();
    
    /**
     * what 1 shows loading, 3 carries the reply body as a String, 4, 7 and 8 show a server error,
     * and other codes are ignored; returns true so each message counts as handled.
     */
    Handler tutorDetailHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    promptView.displayLoad();
                    break;
                case 3:
                    try {
                        String date = (String) msg.obj;
                        // Only an empty body or the text "null" counts as no lecturer here; "[]"
                        // goes on to parsing.
                        if (StringUtils.isEmpty(date) || "null".equals(date)) {
                            promptView.getLayoutPrompt().setVisibility(View.VISIBLE);
                            promptView.displayEmpty(R.string.prompt_empty_lecturer);
                            content.setVisibility(View.GONE);
                        } else {
                            // Any exception from parsing or from initWidget, such as a null bean,
                            // drops to the catch and shows the empty-lecturer prompt.
                            TutorDetailBean detailBeans = JsonUtils.parseToObjectBean(date, TutorDetailBean.class);
                            initWidget(detailBeans);
                            promptView.getLayoutPrompt().setVisibility(View.GONE);
                            content.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        promptView.getLayoutPrompt().setVisibility(View.VISIBLE);
                        promptView.displayEmpty(R.string.prompt_empty_lecturer);
                        content.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                    break;
                case 4:
                case 7:
                case 8:
                    promptView.displayServiceError();
                    break;
                default:
                    break;
            }
            return true;
        }
    });
    
    @Override
    public String setMobclickAgentName() {
        return "MainScreen";
    }
    
    @Override
    public void refresh(int id) {
        startRequst();
    }
    
}
