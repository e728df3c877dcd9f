/*
 * Drives the main screen's session work: it restores the last saved user, logs in again over the
 * network, and after a successful login loads the skin, uploads queued offline data, refreshes the
 * avatar, home list and unread icon, and starts push handling. Network replies come back as
 * Handler messages, and each handler chains the next step. The update-date reply leads to the
 * config request. That reply stores the server data and starts the update check, whose result may
 * fetch the org list again. Most steps read the last stored UserBean, so a saved user must exist
 * first.
 */
package com.zalbetro.mlds.business.main.controller;

import android.content.ContentValues;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.ZXYApplication;
import com.zalbetro.mlds.business.main.bean.HistoryOrgBean;
import com.zalbetro.mlds.business.main.bean.HomeListBean;
import com.zalbetro.mlds.business.main.bean.OrgBean;
import com.zalbetro.mlds.business.main.view.MainActivity;
import com.zalbetro.mlds.business.offline.bean.upload.OfflineUploadCourseString;
import com.zalbetro.mlds.business.offline.controller.OfflineBatchRunnable;
import com.zalbetro.mlds.common.base.bean.BaseJson;
import com.zalbetro.mlds.common.base.bean.UserBean;
import com.zalbetro.mlds.common.base.model.skin.ChangeSkinObservedSubject;
import com.zalbetro.mlds.common.base.model.skin.LoadSkinAPKImpl;
import com.zalbetro.mlds.common.base.model.skin.LoadSkinApkNew;
import com.zalbetro.mlds.common.base.model.skin.LoadSkinManager;
import com.zalbetro.mlds.common.base.model.skin.LoadSkinParams;
import com.zalbetro.mlds.common.constant.GlobalConstants;
import com.zalbetro.mlds.common.constant.UrlConstants;
import com.zalbetro.mlds.common.utils.FileUtils;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.common.utils.ListUtils;
import com.zalbetro.mlds.common.utils.LogUtils;
import com.zalbetro.mlds.common.utils.PhoneUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;
import com.zalbetro.mlds.component.db.preferences.PreferencesDB;
import com.zalbetro.mlds.component.http.RequestParams;
import com.zalbetro.mlds.component.http.RequestTask;
import com.zalbetro.mlds.component.third.baidu.BaiduPushManager;

import java.io.File;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Implements the skin-loading callbacks so that requestAppSkin can pass itself as the listener.
 */
public class MainController implements LoadSkinAPKImpl {
    private MainActivity activity;

    public MainController(MainActivity activity) {
        this.activity = activity;
    }

    // 自动登录
    public void autoLoginContrall() {
        try {
            UserBean userBean = DataSupport.findLast(UserBean.class);
            ZXYApplication.org_name = userBean.getLogin_org();
            ZXYApplication.user_id = userBean.getMy_id();

            if (PhoneUtils.isNetworkOk(activity)) {
                requestAutoLogin();
            } else {
                MainActivity.intoTag = 1;
            }
            deleteCarchNoUsed();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    // 登录之后后续操作
    public void manualAutologinContrall() {
        try {
            activity.getMenuFragment().showHead();
            requestAppSkin();
            requestOfflineUpdate();
            requestImageHead();
            requestRecommend();
            refreshMenu(true);
            requestBaiduPushManager();
            deleteCarchNoUsed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 免登刷新
    public void freeOpenApp() {
        try {
            requestRecommend();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 登录成功之后判断有无待上传的离线数据
    private void requestOfflineUpdate() {
        List<OfflineUploadCourseString> hItemLists = DataSupport
                .where("orgName = ? and userId = ?", ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2())
                .find(OfflineUploadCourseString.class);
        if (hItemLists.size() > 0) {
            OfflineBatchRunnable batchData = new OfflineBatchRunnable();
            batchData.batchData(activity);
        }
    }

    /**
     * Cleanup runs on a new thread each call, so deleting files does not block the caller, and two
     * calls can run at the same time.
     */
    private void deleteCarchNoUsed() {
        // 删除未使用的缓存文件
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileUtils.cleanUnUseCourseFile(); // 清除不使用的课程文件
                FileUtils.cleanUnUseDocFile(); // 清除不使用的文档文件
            }

        }).start();
    }

    /**
     * LoadCheckUpdata reports back through upgradeHandler, which acts only on code 4099.
     */
    public void requestCheckUpdate() throws Exception {
        new Thread(new LoadCheckUpdata(activity, upgradeHandler)).start();
    }

    /**
     * Keeps the push manager in a field, registers for push messages, and passes the activity's
     * launch intent so any message it carries is handled.
     */
    private void requestBaiduPushManager() {
        baiduPushManager = BaiduPushManager.getInstance(activity);
        baiduPushManager.baiduPushMessage();
        baiduPushManager.recevierBaiduMessage(activity, activity.getIntent());
    }

    private BaiduPushManager baiduPushManager;

    // 请求获取服务器地址列表
    private void requestOrg() {
        RequestTask.sourceTask(UrlConstants.SERVER_ORGS_URL, null, orgHandler);
    }

    /**
     * Credentials come from the last stored user. The phone model and OS version stay empty
     * strings if reading the Build fields throws. The reply is handled by loginHandler.
     */
    private void requestAutoLogin() {
        // 自动登入
        String login_org = DataSupport.findLast(UserBean.class).getLogin_org();
        String userName = DataSupport.findLast(UserBean.class).getLogin_name();
        String userPass = DataSupport.findLast(UserBean.class).getPassword();
        String induPhoneModel = "";
        String androidVersion = "";
        try {
            induPhoneModel = Build.MODEL;
            androidVersion = Build.VERSION.RELEASE;
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestTask.task(RequestTask.getUrl("user/login"),
                RequestParams.get_LOGIN(login_org, userName, userPass, induPhoneModel, androidVersion), loginHandler);
    }

    // 请求首页
    private void requestRecommend() {
        RequestTask.task(RequestTask.getUrl("sys/indexInfo"), RequestParams.get_SYS_INDEXINFO(), recommendHandler);
    }

    /**
     * Entry point of the update chain: offline it shows a toast and stops, online the date reply
     * goes through updateDateHandler to doUpgradeInfo.
     */
    public void sendUpdateDateRequest() {
        if (!PhoneUtils.isNetworkOk(activity)) {
            ToastUtils.show(activity, ResourceUtils.getString(R.string.common_network_wrong));
        } else {
            RequestTask.sourceTask(UrlConstants.SERVER_UPDATE_DATE_URL, null, updateDateHandler);
        }
    }

    /**
     * Uses the same org-list URL as requestOrg, but the reply goes to configHandler, which also
     * starts the update check.
     */
    private void sendConfigRequest() {
        if (!PhoneUtils.isNetworkOk(activity)) {
            ToastUtils.show(activity, ResourceUtils.getString(R.string.common_network_wrong));
        } else {
            RequestTask.sourceTask(UrlConstants.SERVER_ORGS_URL, null, configHandler);
        }
    }

    // 处理版本请求
    private void doUpgradeInfo(String json) {
        if (!StringUtils.isEmpty(json)) {
            MainActivity.isCheckUpdage = true;
            String date = JsonUtils.getKeyResult(json, "date");
            if (StringUtils.isEquals(PreferencesDB.getInstance().getServerUpdate(), date)
                    && PreferencesDB.getInstance().getIsUpdata()) {
                LogUtils.getLogger().d("--------->版本相同");
                sendConfigRequest();
            } else {
                LogUtils.getLogger().d("--------->加载版本成功");
                PreferencesDB.getInstance().setServerUpdate(date);
                sendConfigRequest();
            }
        }
    }
    /**
     * Saves each server field from the JSON, sets the saved-config flag that doUpgradeInfo checks,
     * then rebuilds the org table from the sites array. An exception partway keeps the values
     * written before it.
     */
    public void setOrg(String json) {
        if (!StringUtils.isEmpty(json)) {
            try {
                PreferencesDB.getInstance().setServerQrUrl(JsonUtils.getKeyResult(json, "qrurl"));
                PreferencesDB.getInstance().setServerVersion(JsonUtils.getKeyResult(json, "version"));
                PreferencesDB.getInstance().setServerDescription(JsonUtils.getKeyResult(json, "description"));
                PreferencesDB.getInstance().setServerDsite(JsonUtils.getKeyResult(json, "dsite"));
                PreferencesDB.getInstance().setServerDurl(JsonUtils.getKeyResult(json, "durl"));
                PreferencesDB.getInstance().setServerVDesc(JsonUtils.getKeyResult(json, "vdesc"));
                PreferencesDB.getInstance().setIsUpdata(true);
                saveOrgDB(JsonUtils.getKeyResult(json, "sites"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 设置头像
    public void requestImageHead() {
        if (activity.getMenuFragment() != null)
            activity.getMenuFragment().setImageHead();
    }

    // 存储地址到数据库，需判端是否包含历史登录
    private void saveOrgDB(String json) {
        List<OrgBean> orgList = JsonUtils.parseToObjectList(json, OrgBean.class);
        DataSupport.deleteAll(OrgBean.class);
        DataSupport.saveAll(orgList);

        List<OrgBean> find = DataSupport.where(" name = ?", PreferencesDB.getInstance().getServerDsite())
                .find(OrgBean.class);
        if (!ListUtils.isEmpty(find)) {
            HistoryOrgBean bean = new HistoryOrgBean();
            bean.setMurl(find.get(0).getMurl());
            bean.setName(find.get(0).getName());
            bean.setCreateTime(System.currentTimeMillis());
            bean.save();
        }
    }

    // 刷新更新--请求地址列表
    private void afterUpdateController(Message msg) {
        if (PreferencesDB.getInstance().getIsAutoLogin() && (Boolean) msg.obj) {
            requestOrg();
        }
    }

    /**
     * Clears the fragment controller's static instance, deletes the document cache directory if
     * present, and records the exit in preferences.
     */
    public void exitAppController() {
        FragmentController.instance = null;
        File file = new File(GlobalConstants.saveDocCarchFileDir());
        if (file.exists()) {
            FileUtils.deleteFile(file);
        }
        PreferencesDB.getInstance().setIsExitAPP(true);
    }

    // 消息刷新
    public void refreshMenu(boolean isLogin) {
        int unMsg = DataSupport.findLast(UserBean.class).getUnread_count();
        if (isLogin) {
            if (unMsg > 0) {
                activity.setHitImageGone(View.VISIBLE);
                activity.getMenuFragment().setMsgIcon(R.drawable.home_icon_nav_message_active);
            } else {
                activity.setHitImageGone(View.INVISIBLE);
                activity.getMenuFragment().setMsgIcon(R.drawable.home_icon_nav_message);
            }
        } else {
            unMsg--;
            try {
                ContentValues mContentValues  = new ContentValues();
                mContentValues.put("unread_count", unMsg);
                DataSupport.updateAll(UserBean.class, mContentValues);
            } catch(Exception e) {
                e.printStackTrace();
            }
            if (unMsg > 0) {
                activity.getMenuFragment().setMsgIcon(R.drawable.home_icon_nav_message_active);
            } else {
                activity.getMenuFragment().setMsgIcon(R.drawable.home_icon_nav_message);
            }
        }
    }

    /**
     * The outcome arrives through completeLoadSkinApk or errorLoadSkinApk.
     */
    private void requestAppSkin() {
        UserBean userBean = DataSupport.findLast(UserBean.class);

        LoadSkinParams loadSkinParams = new LoadSkinParams(activity, userBean.getSkin_url(), userBean.getSkin_name(), this);
        new LoadSkinApkNew(loadSkinParams).loadSkinApk();

    }

    @Override
    public void loadingSkinApk(int updateCount) {
    }

    /**
     * Switches the active skin package to the stored skin name, then tells observers to redraw.
     */
    @Override
    public void completeLoadSkinApk() {
        LoadSkinManager.cleanDlPluginPackage();
        LoadSkinManager.setDlPluginPackage(DataSupport.findLast(UserBean.class).getSkin_name());
        ChangeSkinObservedSubject.getInstance().notifySkinChange();
    }

    @Override
    public void errorLoadSkinApk() {
        ToastUtils.show(activity, ResourceUtils.getString(R.string.mian_login_load_skin_fail_hint));
    }

    /**
     * Acts only on code 3, with msg.obj as JSON text. A parse or fragment error is printed and
     * skipped. freeOpenApp is set only while intoTag is still 0; this controller sets it to 1 when
     * offline or when login fails.
     */
    private Handler recommendHandler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    HomeListBean homeListBeans = null;
                    try {
                        homeListBeans = JsonUtils
                                .parseToObjectBean((String) msg.obj, HomeListBean.class);
                        activity.getHomeFragment().setHomeListBeans(homeListBeans);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (MainActivity.intoTag == 0) {
                        MainActivity.freeOpenApp = true;
                    }
                    break;
            }
            return true;
        }
    });

    /**
     * Code 1 shows the loading dialog and code 3 stores the returned user. Codes 7 and 4 set
     * intoTag to 1, restore the dialog text, and show the server message or a generic error.
     */
    Handler loginHandler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    activity.loadDialog.dialog.setMessageText("正在加载数据...");
                    activity.loadDialog.loadDialogShow();
                    break;
                case 3:
                    // The returned user takes the stored org, name and password before deleteAll
                    // removes the only row that holds them.
                    UserBean findFirst = JsonUtils.parseToObjectBean((String) msg.obj, UserBean.class);
                    findFirst.setLogin_org(DataSupport.findLast(UserBean.class).getLogin_org());
                    findFirst.setLogin_name(DataSupport.findLast(UserBean.class).getLogin_name());
                    findFirst.setPassword(DataSupport.findLast(UserBean.class).getPassword());

                    DataSupport.deleteAll(UserBean.class);
                    findFirst.save();

                    MainActivity.isAutoRequest = false;

                    PreferencesDB.getInstance().setIsAutoLogin(true);
                    activity.loadDialog.loadDialogDismiss();
                    activity.loadDialog.dialog.setMessageText(
                            ResourceUtils.getString(R.string.main_login_loading_txt));

                    // Same post-login steps as manualAutologinContrall, without the cache cleanup;
                    // one failure skips the rest.
                    try {
                        activity.getMenuFragment().showHead();
                        requestAppSkin();
                        requestOfflineUpdate();
                        requestImageHead();
                        requestRecommend();
                        refreshMenu(true);
                        requestBaiduPushManager();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 7:
                    MainActivity.intoTag = 1;
                    activity.loadDialog.loadDialogDismiss();
                    activity.loadDialog.dialog.setMessageText(
                            ResourceUtils.getString(R.string.main_login_loading_txt));
                    ToastUtils.show(activity, ((BaseJson) msg.obj).getMsg());
                    break;
                case 4:
                    MainActivity.intoTag = 1;
                    activity.loadDialog.loadDialogDismiss();
                    activity.loadDialog.dialog.setMessageText(
                            ResourceUtils
                                    .getString(R.string.main_login_loading_txt));
                    ToastUtils.show(activity, ResourceUtils
                            .getString(R.string.common_request_exception));
                    break;
                default:
                    break;
            }
            return true;
        }

    });
    // 升级
    Handler upgradeHandler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 4099:
                    afterUpdateController(msg);
                    break;
            }
            return true;
        }
    });

    Handler orgHandler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    setOrg((String) msg.obj);
                    break;
            }
            return true;
        }
    });
    Handler updateDateHandler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    try {
                        doUpgradeInfo((String) msg.obj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
            return true;
        }
    });

    /**
     * Stores the config first, then starts the update check. Its 4099 reply can call requestOrg,
     * which stores the list again through orgHandler.
     */
    Handler configHandler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    setOrg((String) msg.obj);
                    try {
                        requestCheckUpdate();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
            return true;
        }
    });
}
