/*
 * Lets the user edit their profile description and gender, starting from the last locally stored
 * UserBean, and sends both to the server through PersonController. initEvent fills the form and
 * records initContent, which pressBack compares against to decide whether to ask before leaving.
 * The radio group listener keeps saveSex in step with the checked button. A save, from either the
 * title-bar button or the exit prompt, passes saveSex and content to the controller together with
 * personBriefHandler. The handler's messages drive the loading dialog and, on a server result of
 * "1", write the values locally and close the screen.
 */
package com.zalbetro.mlds.business.person.view;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.person.controller.PersonController;
import com.zalbetro.mlds.common.base.activity.SimpleActivity;
import com.zalbetro.mlds.common.base.bean.UserBean;
import com.zalbetro.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.zalbetro.mlds.common.myview.view.EmojiFilter;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.PhoneUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;

import org.litepal.crud.DataSupport;

/**
 * 编辑个人简介
 */
public class PersonEditBriefActivity extends SimpleActivity {
    private TextView saveBriefBtn;
    private EditText editDiscuss;
    private PersonController controller;
    /**
     * Trimmed text taken at save or back time. savePersonBrief and the handler both read it, so
     * onClick and pressBack set it before any save starts.
     */
    private String content;
    /**
     * Description as loaded, or "" when the stored value is the placeholder; pressBack compares
     * the current text against it.
     */
    private String initContent;
    /**
     * "1" when the male button is checked, "2" when the female button is; it starts as the stored
     * value.
     */
    private String saveSex;
    private TextView titleName;
    private RadioGroup sex;
    private RadioButton male;
    private RadioButton female;
    public static UserBean userBean;

    @Override
    public int getLayout() {
        return R.layout.person_activity_edit_brief;
    }

    @Override
    protected void initView() {
        titleName = findViewById(R.id.common_activity_title_textview);
        editDiscuss = findViewById(R.id.notepad_content);
        sex = findViewById(R.id.sex);
        male = findViewById(R.id.male);
        female = findViewById(R.id.female);
        //禁止输入框输入emoji表情 ( 表情直接不能输入 )
        EmojiFilter.filtEmojiEditText(mContext, editDiscuss);
    }

    @Override
    protected void initEvent() {
        controller = new PersonController();
        findViewById(R.id.common_activity_backImage).setOnClickListener(this);
        // The title-bar view with id delete_btn serves as the save button, and onClick handles it
        // under that id.
        saveBriefBtn = findViewById(R.id.delete_btn);
        saveBriefBtn.setVisibility(View.VISIBLE);
        saveBriefBtn.setText(preStr(R.string.course_detail_bottom_note_save_right));
        saveBriefBtn.setOnClickListener(this);
        titleName.setText(preStr(R.string.person_centrality_edit_editbut_brief));
        UserBean userBean = DataSupport.findLast(UserBean.class);
        // The stored placeholder "暂无" counts as no description: the field stays empty and
        // initContent is "", so leaving without typing doesn't prompt.
        if (!userBean.getDescription().equals("暂无")) {
            editDiscuss.setText(userBean.getDescription());
            editDiscuss.setSelection(userBean.getDescription().length());
            initContent = userBean.getDescription();
        } else {
            initContent = "";
        }
        saveSex = userBean.getSex();
        // Any stored value other than "1" checks female. Both checks happen before the listener is
        // attached, so they don't overwrite saveSex.
        if (StringUtils.isEquals(userBean.getSex(), "1")) {
            male.setChecked(true);
        } else {
            female.setChecked(true);
        }
        sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (male.getId() == checkedId) {
                    saveSex = "1";
                } else if (female.getId() == checkedId) {
                    saveSex = "2";
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_activity_backImage:
                pressBack();
                break;
            case R.id.delete_btn:
                // The network is checked before the text, so an offline user sees the network
                // toast even when the field is empty.
                if (!PhoneUtils.isNetworkOk(mContext)) {
                    ToastUtils.show(mContext, preStr(R.string.common_network_wrong));
                    return;
                }
                content = editDiscuss.getText().toString().trim();
                // Empty trimmed text is refused, so a description can't be cleared to blank from
                // this screen.
                if (StringUtils.isEmpty(content)) {
                    ToastUtils.show(this, preStr(R.string.person_centrality_edit_editbut_brief_empty_hint));
                    return;
                }
                savePersonBrief();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes through the same prompt logic as the title-bar back image;
        // returning true consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            pressBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 当内容不为空且发生变更的时候,提示是否保存,否则直接退出
     */
    private void pressBack() {
        content = editDiscuss.getText().toString().trim();
        // Example: loaded "abc" and the field now holds "abc " → trimmed it equals initContent, so
        // the screen closes at once. An emptied field also closes without asking. A gender change
        // alone never prompts, since only the text is compared.
        if (StringUtils.isEmpty(content) || content.equals(initContent)) {
            returnBack();
        } else {
            // The keyboard is hidden before the popup so it doesn't cover the dialog.
            closeSoftInput();
            sureExit();
        }
    }

    /**
     * 关闭软键盘
     */
    private void closeSoftInput() {
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 显示保存提示
     */
    private void sureExit() {
        final CenterPopupWindow popupWindow = new CenterPopupWindow(mContext, true);
        popupWindow.showPopup(popupWindow.getContentView());
        popupWindow.getTitle().setText(preStr(R.string.common_center_popup_title_txt));
        popupWindow.getContent().setText(preStr(R.string.person_centrality_edit_editbut_brief_save_hint_title));
        popupWindow.getLeftBtn().setText(preStr(R.string.course_detail_bottom_note_save_left));
        popupWindow.getRightBtn().setText(preStr(R.string.course_detail_bottom_note_save_right));
        // The left button discards the edit and leaves.
        popupWindow.getLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnBack();
            }
        });
        popupWindow.getRightBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline, the popup stays open and only a toast is shown; the popup is
                // dismissed before the save starts.
                if (PhoneUtils.isNetworkOk(mContext)) {
                    popupWindow.dismiss();
                    savePersonBrief();
                } else {
                    ToastUtils.show(mContext, preStr(R.string.common_network_wrong));
                }
            }
        });
    }

    /**
     * 退出
     */
    private void returnBack() {
        // RESULT_OK is set whether or not anything was saved.
        setResult(RESULT_OK);
        ActivityUtils.finishActivity(mContext);
    }

    /**
     * 保存个人简介
     */
    private void savePersonBrief() {
        // The result arrives later on personBriefHandler, which reads the same saveSex and content
        // fields.
        controller.requestSaveEditBrief(saveSex, content, personBriefHandler);
    }

    /**
     * 处理保存个人简介的请求结果
     */
    private Handler personBriefHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // what 1 shows the loading dialog, 4 and 7 dismiss it, and 3 carries the response
            // string in obj.
            switch (msg.what) {
                case 1:
                    loadDialog.loadDialogShow();
                    break;
                case 3:
                    // An empty response dismisses the dialog and shows the request-exception
                    // toast.
                    if (StringUtils.isEmpty((String) msg.obj)) {
                        loadDialog.loadDialogDismiss();
                        ToastUtils.show(mContext, preStr(R.string.common_request_exception));
                    } else {
                        // When parseResult gives "1", the local record gets the same saveSex and
                        // content that were sent, and the screen closes. Any other value shows the
                        // failure toast and leaves the screen open so the user can retry.
                        if (controller.parseResult((String) msg.obj).equals("1")) {
                            //写入本地
                            controller.updatePersonBrief(saveSex, content);
                            returnBack();
                        } else {
                            ToastUtils.show(mContext, preStr(R.string.person_centrality_edit_editbut_fail_hint));
                        }
                    }
                    break;
                case 4:
                    loadDialog.loadDialogDismiss();
                    break;
                case 7:
                    loadDialog.loadDialogDismiss();
                    break;
                default:
                    break;
            }
            return true;
        }
    });


    @Override
    public SimpleControllerImpl getController() {
        return null;
    }
}
