/*
 * Hosts one personal-center list, chosen by the TAGNAME string extra. initEvent compares the extra
 * against tag resource strings in turn, sets the matching title and builds the fragment. The
 * course, exam and doc fragment classes each serve two tags, and for those the tag is also handed
 * over through setFragTag. The fragment is added to fragment_person_model under the tag name. An
 * unmatched tag returns early, leaving the container empty.
 */
package com.zalbetro.mlds.business.person.view;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbetro.mlds.business.ask.view.MyQuestionAnswerPagerFragment;
import com.zalbetro.mlds.business.ask.view.MyQuestionPagerFragment;
import com.zalbetro.mlds.business.community.view.ClassPagerFragment;
import com.zalbetro.mlds.business.community.view.OpenPagerFragment;
import com.zalbetro.mlds.business.competition.view.person.CompetitionJoinFragment;
import com.zalbetro.mlds.business.competition.view.person.CompetitionUnJoinFragment;
import com.zalbetro.mlds.business.course.view.MyCourseBFragment;
import com.zalbetro.mlds.business.doc.view.DocBFragment;
import com.zalbetro.mlds.business.exam.view.ExamBFragment;
import com.zalbetro.mlds.business.live.view.LiveEndJoinFragment;
import com.zalbetro.mlds.business.live.view.LiveJoinFragment;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.train.view.EndPagerFragment;
import com.zalbetro.mlds.business.train.view.StartPagerFragment;
import com.zalbetro.mlds.common.base.activity.SimpleActivity;
import com.zalbetro.mlds.common.base.fragment.SimpleFragment;
import com.zalbetro.mlds.common.utils.ActivityUtils;

/**
 * 个人中心跳转模块
 */
public class PersonModelActivity extends SimpleActivity {

    private ImageView back_btn;
    private TextView title_textview;
    /**
     * Intent key shared with PersonLayout.startModel, which puts the resolved tag string under it.
     */
    public static final String TAGNAME = "TAGNAME";

    @Override
    public int getLayout() {
        return R.layout.main_activity_person_model;
    }

    @Override
    protected void initView() {
        back_btn=findViewById(R.id.common_activity_backImage);
        title_textview=findViewById(R.id.common_activity_title_textview);
    }

    @Override
    protected void initEvent() {
        // The extra must be present, since equals is called on it directly.
        String tagName = getIntent().getStringExtra(TAGNAME);
        Fragment fragment = null;
        if(tagName.equals(preStr(R.string.course_fragment_tag_my_finish))){
            title_textview.setText(preStr(R.string.person_model_title_course_finish));
            // The cast to SimpleFragment is needed to reach setFragTag; the same fragment class
            // serves the "study" tag below.
            fragment = new MyCourseBFragment();
            ((SimpleFragment)fragment).setFragTag(tagName);
        }else if(tagName.equals(preStr(R.string.course_fragment_tag_my_study))){
            title_textview.setText(preStr(R.string.person_model_title_course_study));
            fragment = new MyCourseBFragment();
            ((SimpleFragment)fragment).setFragTag(tagName);
        }else if(tagName.equals(preStr(R.string.live_fragment_tag_join))){
            title_textview.setText(preStr(R.string.person_centrality_live_join));
            fragment = new LiveJoinFragment();
        }else if(tagName.equals(preStr(R.string.live_fragment_tag_unjoin))){
            title_textview.setText(preStr(R.string.person_centrality_live_unjoin));
            fragment = new LiveEndJoinFragment();
        }else if(tagName.equals(preStr(R.string.train_fragment_tag_my_end))){
            title_textview.setText(preStr(R.string.person_model_title_train_end));
            fragment = new EndPagerFragment();
        }else if(tagName.equals(preStr(R.string.train_fragment_tag_my_singup))){
            title_textview.setText(preStr(R.string.person_model_title_train_singup));
            fragment = new StartPagerFragment();
        }else if(tagName.equals(preStr(R.string.exam_fragment_tag_my_end))){
            title_textview.setText(preStr(R.string.person_model_title_exam_finish));
            // Both exam tags build ExamBFragment and differ only in the tag passed to setFragTag.
            fragment = new ExamBFragment();
            ((SimpleFragment)fragment).setFragTag(tagName);
        }else if(tagName.equals(preStr(R.string.exam_fragment_tag_my_wait))){
            title_textview.setText(preStr(R.string.person_model_title_exam_unfinish));
            fragment = new ExamBFragment();
            ((SimpleFragment)fragment).setFragTag(tagName);
        }else if(tagName.equals(preStr(R.string.doc_fragment_tag_publish))){
            title_textview.setText(preStr(R.string.person_model_title_doc_publish));
            // Both doc tags build DocBFragment, which is set up the same way.
            fragment = new DocBFragment();
            ((SimpleFragment)fragment).setFragTag(tagName);
        }else if(tagName.equals(preStr(R.string.doc_fragment_tag_collect))){
            title_textview.setText(preStr(R.string.person_model_title_doc_collect));
            fragment = new DocBFragment();
            ((SimpleFragment)fragment).setFragTag(tagName);
        }else if(tagName.equals(preStr(R.string.ask_fragment_tag_my_ask))){
            title_textview.setText(preStr(R.string.person_model_title_ask_ask));
            fragment = new MyQuestionPagerFragment();
        }else if(tagName.equals(preStr(R.string.ask_fragment_tag_my_answer))){
            title_textview.setText(preStr(R.string.person_model_title_ask_answer));
            fragment = new MyQuestionAnswerPagerFragment();
        }else if(tagName.equals(preStr(R.string.community_fragment_tag_community_open))){
            title_textview.setText(preStr(R.string.person_model_title_community_open));
            fragment = new OpenPagerFragment();
        }else if(tagName.equals(preStr(R.string.community_fragment_tag_community_class))){
            title_textview.setText(preStr(R.string.person_model_title_community_class));
            fragment = new ClassPagerFragment();
        }else if(tagName.equals(preStr(R.string.competition_fragment_tag_unjoin))){
            title_textview.setText(preStr(R.string.person_centrality_compe_unjoin));
            fragment = new CompetitionJoinFragment();
        }else if(tagName.equals(preStr(R.string.competition_fragment_tag_join))){
            title_textview.setText(preStr(R.string.person_centrality_compe_join));
            fragment = new CompetitionUnJoinFragment();
        }else{
            // Returning here also skips wiring the back listener, so the title-bar back image does
            // nothing for an unmatched tag.
            return;
        }

        // add, not replace, puts the fragment in the container. commitAllowingStateLoss lets the
        // commit go through even after state has been saved instead of throwing.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_person_model,fragment,tagName).commitAllowingStateLoss();
        back_btn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Only the title-bar back image is handled; it finishes this screen without setting a
        // result.
        switch (v.getId()){
            case R.id.common_activity_backImage:
                ActivityUtils.finishActivity(mContext);
                break;
        }
    }

    @Override
    public SimpleControllerImpl getController() {
        return null;
    }

}
