/*
 * Shows the collection screen: it sets the title on the shared person-model layout, places a
 * PersonCollectFragment in its container, and lets the back image finish the activity.
 * getController returns null, so no controller backs this screen.
 */
package com.zalbetro.mlds.business.person.view;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.activity.SimpleActivity;
import com.zalbetro.mlds.common.utils.ActivityUtils;

public class PersonCollectActivity extends SimpleActivity {

    private ImageView back_btn;
    private TextView title_textview;


    @Override
    public int getLayout() {
        return R.layout.main_activity_person_model;
    }

    @Override
    protected void initView() {
        back_btn = (ImageView) findViewById(R.id.common_activity_backImage);
        title_textview = (TextView) findViewById(R.id.common_activity_title_textview);
    }

    @Override
    protected void initEvent() {
        title_textview.setText(preStr(R.string.person_centrality_collect));

        Fragment mFragment = new PersonCollectFragment();
        // commitAllowingStateLoss lets the add run even after state has been saved, but the
        // transaction may then be lost when the activity is restored.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragment_person_model,mFragment,preStr(R.string.person_fragment_tag_mycollect))
                .commitAllowingStateLoss();

        back_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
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
