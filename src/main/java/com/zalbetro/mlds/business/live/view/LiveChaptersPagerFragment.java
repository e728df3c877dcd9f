/*
 * Fragment that shows the lecturer's details for a live session, built from the LiveBean that the
 * hosting activity received as its "spinnerBean" intent extra. onCreateView inflates the lecturer
 * layout, makes its lecturer section visible, reads the bean and then fills in the name, the HTML
 * synopsis and the head photo. Tapping the photo opens it in a photo viewer started from the
 * hosting activity. It fills the same fields in the same way as TeacherTabView, but it gets its
 * data from the activity's intent and not through a constructor.
 */
package com.zalbetro.mlds.business.live.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbetro.mlds.business.live.bean.LiveBean;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.ZXYApplication;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.ImageLoaderHelper;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;

/**
 * 教师介绍
 */
public class LiveChaptersPagerFragment extends Fragment {
    View baseView;
    LiveBean bean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        baseView = InflaterUtils.inflater(inflater, R.layout.live_detail_lecturer_view);
        // The hosting activity must have been started with a LiveBean under "spinnerBean";
        // LiveDetailActivity reads the same extra for itself.
        bean = (LiveBean) getActivity().getIntent().getSerializableExtra("spinnerBean");
        baseView.findViewById(R.id.view_lecturer).setVisibility(View.VISIBLE);
        // It runs after baseView and bean are both assigned, because iniData reads both.
        iniData();
        return baseView;
    }

    private void iniData() {
        getTextView(R.id.tv_lecturer_name).setText(bean.getTeacher_name());
        getTextView(R.id.tv_lecturer_introduction).setText(Html.fromHtml(bean.getSynopsis()+""));
        // The same default user drawable is passed for all three image states, along with the
        // space_size_35 dimension.
        ZXYApplication.imageLoader.displayImage(bean.getHead_photo(), (ImageView) baseView.findViewById(R.id.iv_lecturer_logo),
                ImageLoaderHelper.configDisplay(R.drawable.common_icon_default_user_logo,
                        R.drawable.common_icon_default_user_logo, R.drawable.common_icon_default_user_logo,
                        (int) ResourceUtils.getDimens(R.dimen.space_size_35)));
        baseView.findViewById(R.id.iv_lecturer_logo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getActivity() is called at tap time, so it uses the activity the fragment is
                // attached to when the tap happens.
                ActivityUtils.startSimplePhotoViewActivity(getActivity() , null, bean.getHead_photo());
               }
        }) ;
    }
    private TextView getTextView(int id) {
        return (TextView) baseView.findViewById(id);
    }
}
