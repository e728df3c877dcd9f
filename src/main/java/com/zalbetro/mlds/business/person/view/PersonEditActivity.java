/*
 * Shows a user's profile, with name, department, job, introduction, sex and head photo, from a
 * UserBean passed in the intent. It lets the logged-in user edit their own brief and photo. For
 * another user's profile, the edit button is hidden and tapping the head opens HeadViewActivity.
 * When the brief screen returns, the screen reloads from the database, and camera, gallery and
 * crop results go to the head view. On leaving, a changed photo is reported to the caller, and
 * onDestroy clears the shared UploadBitmap lists.
 */
package com.zalbetro.mlds.business.person.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbetro.mlds.business.community.controller.UploadBitmap;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.activity.SimpleActivity;
import com.zalbetro.mlds.common.base.bean.UserBean;
import com.zalbetro.mlds.common.myview.imageview.PersonHeadView;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.StringUtils;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * 编辑个人信息
 */
public class PersonEditActivity extends SimpleActivity {
    private UserBean userBean;
    private ImageView backImg;
    private TextView editInfo;
    private PersonHeadView person_head;
    /**
     * Request code for PersonEditBriefActivity; onActivityResult matches on it to refresh the
     * introduction and sex.
     */
    public static final int EDITBRIEF = 1;

    @Override
    public int getLayout() {
        return R.layout.person_activity_edit;
    }

    @Override
    protected void initView() {
        backImg = (ImageView) findViewById(R.id.common_activity_backImage);
        editInfo = (TextView) findViewById(R.id.editInfo);
        person_head = (PersonHeadView) findViewById(R.id.head_img);
    }

    @Override
    protected void initEvent() {
        Intent intent = getIntent();
        // Each early return leaves the views as laid out and userBean null.
        if (intent == null) {
            return;
        }
        Serializable serializable = intent.getSerializableExtra("serializeEntity");
        if (serializable == null) {
            return;
        }
        if (!(serializable instanceof UserBean)) {
            return;
        }
        userBean = (UserBean) serializable;
        // The last stored UserBean is taken as the logged-in user, and its id decides whether the
        // profile shown is the viewer's own.
        String user_id = DataSupport.findLast(UserBean.class).getMy_id();
        if (!userBean.getMy_id().equals(user_id)) {
            editInfo.setVisibility(View.INVISIBLE);
            person_head.setPersonOnClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, HeadViewActivity.class);
                    mContext.startActivity(intent);
                }
            });
        }
        person_head.setParentView(findViewById(R.id.person_layout));
        // The second argument is true only for the viewer's own profile.
        person_head.showHead(userBean.getHead_photo(), userBean.getMy_id().equals(user_id));
        getTextView(R.id.userName).setText(userBean.getName());
        getTextView(R.id.txtDepartMent).setText(userBean.getOrg_name());
        getTextView(R.id.txtJob).setText(userBean.getJob_name());
        getTextView(R.id.txtPhone).setText(userBean.getMobile());
        getTextView(R.id.txtEmail).setText(userBean.getEmail());
        // Phone and email are filled in but then hidden, so they do not show on this screen.
        getTextView(R.id.txtEmail).setVisibility(View.GONE);
        getTextView(R.id.txtPhone).setVisibility(View.GONE);
        getTextView(R.id.txtIntroduct).setText(userBean.getDescription());

        // Sex code "1" shows 男; any other value shows 女.
        if (StringUtils.isEquals(userBean.getSex(), "1")) {
            getTextView(R.id.txtSex).setText("男");
        } else {
            getTextView(R.id.txtSex).setText("女");
        }
        editInfo.setOnClickListener(this);
        backImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_activity_backImage:
                pressBack();
                break;
            case R.id.editInfo:
                // The bean goes to the brief screen through a static field rather than the intent,
                // so it has to be assigned before that activity starts.
                PersonEditBriefActivity.userBean = userBean;
                Intent intent = new Intent(this, PersonEditBriefActivity.class);
                startActivityForResult(intent, EDITBRIEF);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            pressBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void pressBack() {
        // A result is set only when the head view has a URL and its update flag is "1". Otherwise
        // the activity finishes with no result, which Android reports as RESULT_CANCELED and which
        // PersonActivity's handler skips.
        if (!StringUtils.isEmpty(person_head.getImageUrl())) {
            if(person_head.getUpdatePhotoResult().equals("1")) {
                Intent ii = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("imageUrl", person_head.getImageUrl());
                bundle.putString("updatePhotoResult", person_head.getUpdatePhotoResult());
                ii.putExtras(bundle);
                PersonEditActivity.this.setResult(RESULT_OK, ii);
            }
        }
        ActivityUtils.finishActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == EDITBRIEF && resultCode == RESULT_OK) {
            // The brief screen's result intent is not read; description and sex are re-read from
            // the last stored UserBean.
            UserBean userBean = DataSupport.findLast(UserBean.class);
            getTextView(R.id.txtIntroduct).setText(userBean.getDescription());
            if (StringUtils.isEquals(userBean.getSex(), "1")) {
                getTextView(R.id.txtSex).setText("男");
            } else {
                getTextView(R.id.txtSex).setText("女");
            }
        }
        // 头像拍照、选图、裁剪的回调交给头像控件处理
        if (
                (requestCode == 8001)
                        || (requestCode == 8002)
                        || (requestCode == 8003)
                ) {
            if (person_head != null) {
                person_head.onActivityResult(requestCode, resultCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public SimpleControllerImpl getController() {
        return null;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // bmp and temp are static, so without this the selected images would stay there for the
        // next screen that uses them.
        UploadBitmap.bmp.clear();// 清空选中的图片
        UploadBitmap.temp.clear();// 清空选中的图片
    }
}
