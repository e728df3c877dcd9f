/*
 * Hosts the home and menu fragments inside a MainDrawerLayout and routes login, update checks,
 * back presses, network changes and activity results. onCreate reads the tag extra into the static
 * intoTag, applies the saved skin, builds the views and the controller, then adds both fragments
 * and registers the notification receiver. The login and update requests start in
 * onWindowFocusChanged, steered by intoTag and by static flags that other classes can also read
 * and write. Network events show or hide a banner, and activity results go to the menu fragment
 * and, by request code, to the course or survey fragment.
 */
package com.zalbetro.mlds.business.main.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.controller.FragmentController;
import com.zalbetro.mlds.business.main.controller.MainActivityRecevierImpl;
import com.zalbetro.mlds.business.main.controller.MainController;
import com.zalbetro.mlds.business.message.view.MessageActivity;
import com.zalbetro.mlds.business.search.view.SearchActivity;
import com.zalbetro.mlds.common.base.bean.UserBean;
import com.zalbetro.mlds.common.base.model.skin.ChangeSkinObservedSubject;
import com.zalbetro.mlds.common.base.model.skin.LoadSkinManager;
import com.zalbetro.mlds.common.base.view.dialog.BaseLoadDialog;
import com.zalbetro.mlds.common.constant.GlobalConstants;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.LoginValidateUitls;
import com.zalbetro.mlds.common.utils.PhoneUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;
import com.zalbetro.mlds.component.db.preferences.PreferencesDB;
import com.zalbetro.mlds.component.http.RequestTask;
import com.zalbetro.mlds.component.receiver.NetWorkReceiverImpl;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 主页面,处理所有模块fragment跳转
 */
public class MainActivity extends FragmentActivity implements NetWorkReceiverImpl,
        FragmentController.SwitchFragmentImpl {
    private Context mContext;
    private View networkView;
    private HomeFragment homeFragment;
    private MenuFragment menuFragment;
    private FragmentTransaction fragmentTransaction;
    public TextView actionBarTitle;
    private MainController controller;
    private ImageView hitImage;
    /**
     * Static flags shared by every instance and the rest of the app; onWindowFocusChanged reads
     * them to decide which requests to send.
     */
    public static boolean isAutoRequest = true;
    public static boolean isCheckUpdage = false;
    public static boolean freeOpenApp = false;// 每次启动app免验证
    public static boolean isShowHaead = false;

    /**
     * Registered in initEvent and unregistered in onDestroy.
     */
    private MainActivityRecevierImpl recevierImpl;// 发送通知
    private List<NetWorkReceiverImpl> childViewNetWorks;


    private MainDrawerLayout mDrawerLayout;

    //接收tarbs传递片标志
    public static int intoTag = 0;//程序开启标志

    /**
     * Static; set to the app name in initView and reused by onBackPressed when switching back to
     * home.
     */
    public static String title = "";
    private Intent receiveBaiduIntent;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        //百度推送Intent获取
        receiveBaiduIntent = getIntent();
        //标识登陆标志
        intoTag = getIntent().getIntExtra("tag", 0);
        // 初始化皮肤
        initDefaultkin();
        // 初始化ui
        initView();
        // 初始化事件
        initEvent();
    }

    /**
     * 初始化换肤效果
     */
    private void initDefaultkin() {
        // Applies the skin named in the last stored UserBean; with no user or an empty name,
        // nothing is changed.
        UserBean userBean = DataSupport.findLast(UserBean.class);
        if (userBean != null && !StringUtils.isEmpty(userBean.getSkin_name())) {
            LoadSkinManager.setDlPluginPackage(userBean.getSkin_name());
        }

    }

    private void initView() {
        setContentView(R.layout.main_activity_main_new);
        // mContext was set to this activity in onCreate, so the cast always succeeds.
        controller = new MainController((MainActivity) mContext);
        hitImage = (ImageView) findViewById(R.id.common_fragment_menu_msg_hit_image);
        mDrawerLayout = (MainDrawerLayout) findViewById(R.id.drawerLayout);
        // The right drawer starts locked closed, so it cannot be swiped open. The left drawer
        // keeps its default mode until menuToggle runs.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
        mDrawerLayout.initDrawerLayout();
        //初始化退出标志
        PreferencesDB.getInstance().setIsExitAPP(false);
        // 首页fragment
        homeFragment = new HomeFragment();
        // 侧滑界面fragment
        menuFragment = new MenuFragment();
        networkView = findViewById(R.id.networkView);
        actionBarTitle = (TextView) findViewById(R.id.common_fragment_menu_title_textview);
        title = ResourceUtils.getString(R.string.app_name);
        actionBarTitle.setText(title);
        // 初始化加载框
        loadDialog = new BaseLoadDialog();
        // The dialog exists only once initView has run, so it is null before onCreate.
        loadDialog.createLoadDialog(this);
    }

    private void initEvent() {
        MobclickAgent.updateOnlineConfig(mContext);

        // 切换fragment
        setFragment();

        // 网络变化切换子隐藏显示view
        setChildViewNetWorks();

        // 注册发送是否需要通知
        recevierImpl = new MainActivityRecevierImpl(this);
        recevierImpl.registerRecevier();

        // 默认选中item为home
        GlobalConstants.CURRENT_FRAGMENT_MANE = ResourceUtils
                .getString(R.string.main_menu_fragment_tag_home);
    }

    private void setFragment() {
        // 添加fragment
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Both fragments go into one transaction: home into the content container and menu into
        // the menu container, each under its string-resource tag.
        fragmentTransaction.add(R.id.content, homeFragment,
                ResourceUtils.getString(R.string.main_menu_fragment_tag_home));
        fragmentTransaction.add(R.id.menu, menuFragment,
                ResourceUtils.getString(R.string.main_menu_fragment_tag_menu));
        // Commits even if the activity state has already been saved, accepting that the
        // transaction can be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 设置childViewNetWorks
     */
    private void setChildViewNetWorks() {
        childViewNetWorks = new ArrayList<NetWorkReceiverImpl>();
        // Both fragments go into a list of NetWorkReceiverImpl, so HomeFragment and MenuFragment
        // must implement that interface.
        childViewNetWorks.add(homeFragment);
        childViewNetWorks.add(menuFragment);
    }

    public List<NetWorkReceiverImpl> getChildViewNetWorks() {
        return childViewNetWorks;
    }

    // 开始请求网络数据方法
    public void onWindowFocusChanged(boolean hasFocus) {
        // Called on every focus change, gained or lost, so this body can run many times. It
        // changes only isCheckUpdage and controller, and the static flags decide whether a later
        // call repeats a request. intoTag 0, the default when the tag extra is absent, asks for
        // free-open login unless freeOpenApp is already true. intoTag 1 runs manual login and
        // marks the update check as done. intoTag 2 builds a fresh controller and runs auto login.
        // Example: tag 1, isAutoRequest true and isShowHaead false send the manual login and head
        // image requests and skip the update check.
        super.onWindowFocusChanged(hasFocus);
        // 1.如果没有检验登录，自动登录
        if (intoTag == 0 && !freeOpenApp) {
            // 默认登录
            controller.freeOpenApp();
        } else if (intoTag == 1 && isAutoRequest) {
            // 手动登录
            isCheckUpdage = true;
            controller.manualAutologinContrall();
        } else if (intoTag == 2 && isAutoRequest) {
            // 自动登录
            controller = new MainController((MainActivity) mContext);
            // Replaces the controller from initView, and getController returns this new one from
            // now on.
            controller.autoLoginContrall();
        }

        // 2.检查头像变化(从登录过来检查一次)
        if (intoTag == 1 && !isShowHaead) {
            controller.requestImageHead();
        }

        // 3.没有检查过更新时检查更新
        if (!isCheckUpdage) {
            try {
                controller.sendUpdateDateRequest();
            } catch (Exception e) {
                // Errors from the update request are only logged, so focus handling carries on.
                e.printStackTrace();
            }
        }

    }

    /**
     * Time of the last back press that showed the exit hint. It starts at 0, so the first press
     * always shows the hint.
     */
    private long mFirstExitTime;

    /**
     * 按两下退出
     */
    @Override
    public void onBackPressed() {

        // 如果当前显示的不是首页则切换到首页
        if (homeFragment == null || homeFragment.isHidden()) {
            // When home is hidden or absent, back switches to the home module with the stored
            // title and stops there.
            FragmentController.getInstance(this, this).selectModel(
                    ResourceUtils.getString(R.string.main_fragment_class_home),
                    ResourceUtils.getString(R.string.main_menu_fragment_tag_home), title);
            return;
        }
        // 如果2次按的事件间隔在3秒以上，给予提示：请再次点击退出应用
        if (System.currentTimeMillis() - mFirstExitTime > 3 * 1000) {
            // Presses more than 3000 ms apart only show the hint and restart the window. For
            // example, presses at 10.0 s and 12.5 s exit, while presses at 10.0 s and 14.0 s show
            // the hint twice.
            ToastUtils.show(mContext,
                    ResourceUtils.getString(R.string.common_app_exit_hint));
            mFirstExitTime = System.currentTimeMillis();
        } else {
            // Exit runs through a new local controller rather than the field, and then finishes
            // this activity.
            MainController controller = new MainController(MainActivity.this);
            controller.exitAppController();
            ActivityUtils.finishActivity(mContext);
        }
    }

    /**
     * 侧边栏
     *
     * @param view
     */
    public void menuToggle(View view) {
        mDrawerLayout.openDrawer(Gravity.LEFT);
        // Unlocking the left side lets the user swipe it closed or open again afterwards.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.LEFT);
    }

    public void closeMenu() {
        mDrawerLayout.closeDrawer(Gravity.LEFT);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.LEFT);
    }

    /**
     * 进入搜索
     *
     * @param view
     */
    public void toSerch(View view) {

        // Search opens only when LoginValidateUitls.isLogin returns true; otherwise the tap does
        // nothing here.
        if (!LoginValidateUitls.isLogin(mContext)) {
            return;
        }

        // 进入搜素
        ActivityUtils.startActivity(mContext, new Intent(this, SearchActivity.class));
    }

    /**
     * 进入消息
     *
     * @param view
     */
    public void toMessage(View view) {
        ActivityUtils.startActivity(mContext, new Intent(this, MessageActivity.class));
    }

    public HomeFragment getHomeFragment() {
        return homeFragment;
    }

    public MenuFragment getMenuFragment() {
        return menuFragment;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // 设置当前发起请求的Activity
        RequestTask.currentActivity = this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // 注销发送通知
        recevierImpl.unRegisterRecevier();
        // Skin observers are all detached after the receiver is unregistered and before
        // super.onDestroy.
        ChangeSkinObservedSubject.getInstance().detachAll();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void netWorkConnected() {
        // Hides the network banner; netWorkDisConnected shows it again together with a toast.
        networkView.setVisibility(View.GONE);
    }

    @Override
    public void netWorkDisConnected() {
        networkView.setVisibility(View.VISIBLE);
        ToastUtils.show(mContext, R.string.common_network_wrong);

    }

    public void isNetworkOk() {
        // Only shows a toast when offline; nothing is reported back to the caller.
        if (!PhoneUtils.isNetworkOk(mContext)) {
            ToastUtils.show(mContext,
                    ResourceUtils.getString(R.string.common_network_wrong));
            return;
        }
    }

    public void setNetWork(View view) {
        // 跳转到系统设置界面
        Intent netWorkIntent = new Intent(android.provider.Settings.ACTION_SETTINGS);
        startActivity(netWorkIntent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 菜单更改头像
        if (menuFragment != null) {
            // The menu fragment receives every result first, whatever the request code.
            menuFragment.onActivityResult(requestCode, resultCode, data);
        }
        // For 50009, the fragment registered under the course tag also gets the result, and for
        // 50010 the one under the survey tag; a fragment that is not found is skipped. Other codes
        // reach only the menu fragment and super.
        if (requestCode == 50009) {
            // 课程
            Fragment courseFragment = FragmentController.getInstance(MainActivity.this,
                    MainActivity.this).findFragmentByName(
                    ResourceUtils.getString(R.string.main_menu_fragment_tag_course));

            if (courseFragment != null) {
                courseFragment.onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == 50010) {
            // 在线调研
            Fragment surveyFragment = FragmentController.getInstance(MainActivity.this,
                    MainActivity.this).findFragmentByName(
                    ResourceUtils.getString(R.string.main_menu_fragment_tag_survey));
            if (surveyFragment != null) {
                surveyFragment.onActivityResult(requestCode, resultCode, data);
            }
        }

        // super runs last, after the fragments have been handed the result.
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * 实现切换fragment,目的为跳转fragment之后更改标题
     */
    @Override
    public void switchFragment(Fragment fragment, String tag, String title) {
        // 更改title
        actionBarTitle.setText(title);
        // 菜单的选中状态改变
        if (menuFragment != null) {
            // Moves the menu highlight to the item for tag.
            menuFragment.setItemSelect(tag);
        }
    }

    /**
     * 消息提示图标是否显示
     *
     * @param visibility
     */
    public void setHitImageGone(int visibility) {
        // Expects a View visibility constant such as View.VISIBLE or View.GONE.
        hitImage.setVisibility(visibility);
    }

    /**
     * @return the controller
     */
    public MainController getController() {
        return controller;
    }

    public MainDrawerLayout getmDrawerLayout() {
        return mDrawerLayout;
    }

    /**
     * Public and created in initView; other classes use this dialog directly through the field.
     */
    public BaseLoadDialog loadDialog;

}
