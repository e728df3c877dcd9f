/*
 * Gives subclasses a custom header: after the base onCreate it finds a back button and a title
 * view inside the view from getBaseView, makes the back button finish the activity and fills the
 * title from actionBarTitle. Both abstract methods are read during onCreate, so a subclass must
 * have its view inflated and its title data ready before calling super.onCreate.
 */
package com.zalbetro.mlds.common.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.utils.ActionBarUtils;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;

/**
 * 描述：带自定义头部的基类
 */
abstract public class BaseActionbarActivity extends BaseActivity {

    public TextView titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs right after the base setup; if getBaseView still returns null here, the
        // findViewById calls below throw a NullPointerException.
        ininView();
    }

    private void ininView() {
        getBaseView().findViewById(R.id.back).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtils.finishActivity(BaseActionbarActivity.this);
                    }
                });
        titleBar = (TextView) getBaseView().findViewById(R.id.action_bar_title);
        // actionBarTitle is read only once, so a later title change has to go through
        // titleBar.setText.
        titleBar.setText(actionBarTitle());
    }

    /**
     * 头部txt
     *
     * @param resid
     */
    protected void displaySendBtn(int resid) {
        // Makes the header's send button visible through ActionBarUtils, then labels it with the
        // string looked up from the given resource id.
        ActionBarUtils.displaySend(getBaseView());
        ActionBarUtils.getSendView(getBaseView()).setText(
                ResourceUtils.getString(resid));
    }

    public abstract String actionBarTitle();

    /**
     * view 必须在 super.onCreate 之前 inflate 出来，否则该方法返回null
     */
    public abstract View getBaseView();

}
