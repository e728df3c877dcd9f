/*
 * Sets up and releases the player for a live or recorded session and adapts the layout to
 * orientation. initLiveParam and initVodParam build the InitParam for a live join or a playback,
 * both using the nickname from the last stored UserBean. initPlayer joins with that InitParam, and
 * releasePlayer undoes the join once the bean records a successful join. The screen size is read
 * once, in the constructor, for setOrientationView.
 */
package com.zalbetro.mlds.business.live.controller;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.widget.RelativeLayout;

import com.gensee.entity.InitParam;
import com.gensee.player.OnPlayListener;
import com.gensee.player.Player;
import com.zalbetro.mlds.business.live.bean.LiveBean;
import com.zalbetro.mlds.common.base.bean.UserBean;
import com.zalbetro.mlds.common.utils.PhoneUtils;

import org.litepal.crud.DataSupport;

public class PlayerManage {
    private int screenWidth = 720;
    private int screenHeight = 1280;
    private Activity activity;

    public PlayerManage(Activity activity) {
        this.activity = activity;
        screenWidth = PhoneUtils.getScreenWidth(activity);
        screenHeight = PhoneUtils.getScreenHeight(activity);
    }

    /**
     * 直播初始化
     */
    public InitParam initLiveParam(LiveBean loginBean) {
        InitParam initParam = new InitParam();

        initParam.setDomain(loginBean.getGensee_domain());
        initParam.setNumber(loginBean.getRoom_number());
        // Takes the most recently saved UserBean through LitePal, so at least one must be stored
        // or getName is called on null.
        UserBean userBean = DataSupport.findLast(UserBean.class);
        initParam.setNickName(userBean.getName() + "");
        // A live join uses the session token as its join password.
        initParam.setJoinPwd(loginBean.getToken());
        initParam.setServiceType(loginBean.getServiceType());
        return initParam;
    }

    /**
     * 点播初始化
     */
    public static InitParam initVodParam(LiveBean loginBean) {
        InitParam initParam = new InitParam();

        initParam.setDomain(loginBean.getGensee_domain());
        initParam.setNumber(loginBean.getRoom_number());
        UserBean userBean = DataSupport.findLast(UserBean.class);

        initParam.setNickName(userBean.getName() + "");
        // A playback instead authenticates with a login account, a login password and a VOD
        // password.
        initParam.setLoginAccount(loginBean.getLogin_account());
        initParam.setLoginPwd(loginBean.getLogin_pwd());
        initParam.setVodPwd(loginBean.getVod_pwd());
        initParam.setServiceType(loginBean.getServiceType());
        return initParam;
    }

    public void initPlayer(Activity activity, Player mPlayer,
                           InitParam initParam, OnPlayListener playListener) {
        // Joins with the application context rather than the activity; results arrive through
        // playListener.
        mPlayer.join(activity.getApplicationContext(), initParam, playListener);
    }

    public void releasePlayer(Player mPlayer, LiveBean loginBean) {
        // Runs only after a recorded successful join. Leave comes before release, and clearing the
        // flag makes a second call do nothing.
        if (mPlayer != null && loginBean.isJoinSuccess()) {
            mPlayer.leave();
            mPlayer.release(activity);
            loginBean.setJoinSuccess(false);
        }

    }

    public void setRequestedOrientation() {
        int orientation = activity.getRequestedOrientation();
        // Either portrait mode switches to sensor landscape; every other value, unspecified
        // included, switches to sensor portrait.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                || orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        } else {
            orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        }
        activity.setRequestedOrientation(orientation);
    }

    public void setOrientationView(RelativeLayout bigLayout,
                                   RelativeLayout smallLayout, boolean landscape) {
        // Width and height are swapped here, which assumes they were measured in portrait. With
        // 720x1280, the main layout becomes 1280 wide and 720 high, and the small one 320 by 180.
        if (landscape) {
            bigLayout.getLayoutParams().height = screenWidth / 1;
            bigLayout.getLayoutParams().width = screenHeight / 1;
            smallLayout.getLayoutParams().width = screenHeight / 4;
            smallLayout.getLayoutParams().height = screenWidth / 4;
        } else {
            // With 720x1280, the main layout is 720 wide and 426 high (1280/3), and the small one
            // is 180 wide and 142 high (1280/9).
            bigLayout.getLayoutParams().height = screenHeight / 3;
            bigLayout.getLayoutParams().width = screenWidth / 1;
            smallLayout.getLayoutParams().width = screenWidth / 4;
            smallLayout.getLayoutParams().height = screenHeight / 9;
        }

    }
}
