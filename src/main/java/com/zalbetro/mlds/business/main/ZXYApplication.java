/*
 * Sets up process-wide static state when the application starts: the shared context, the image
 * loader and its display options, the LitePal database, the version name, and skin resources that
 * point at this app's own package. The static getters fill org_name and user_id lazily from the
 * last stored UserBean. They do this whenever either value is empty, and they cache the result in
 * the static fields.
 */
package com.zalbetro.mlds.business.main;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.analytics.MobclickAgent;
import com.zalbetro.mlds.common.base.bean.UserBean;
import com.zalbetro.mlds.common.utils.CrashHandler;
import com.zalbetro.mlds.common.utils.ImageLoaderHelper;
import com.zalbetro.mlds.common.utils.StringUtils;

import org.litepal.LitePalApplication;
import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

public class ZXYApplication extends LitePalApplication {
    public static Context mContext;
    public String localVersionName;
    public static Resources skinResources;
    public static String skinPackageName;
    public static String org_name; // 默认组织
    public static String user_id; // 默认用户
    
    // 获取ImageLoader的配置文件
    public static DisplayImageOptions options;
    public static DisplayImageOptions circleOptions;
    public static ImageLoader imageLoader;
    
    @Override
    public void onCreate() {
        super.onCreate();
        // mContext must be set before initImageLoader, because the loader configuration is built
        // from it.
        mContext = this;
        initImageLoader();
        // Opens the LitePal database at startup, so the tables are created before any DataSupport
        // query.
        Connector.getDatabase();
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            localVersionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the version name falls back to "1.0".
            localVersionName = "1.0";
            e.printStackTrace();
        }

        MobclickAgent.setDebugMode(true);
        // The skin fields point at this application's own resources and package name.
        skinResources = getContext().getResources();
        skinPackageName = getContext().getPackageName();
        
    }

    protected void initImageLoader() {
        // 构建完整的配置信息
        imageLoader = ImageLoader.getInstance();
        ImageLoaderConfiguration config = ImageLoaderHelper.configImageLoader(mContext);
        imageLoader.init(config);
        // 显示图片的配置（这里的设置将应用于所有的ImageLoader类请求的图片！！！！！！！）
        options = ImageLoaderHelper.configDisplay();
    }

    private void setCrashHandler() {
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(getApplicationContext());
    }

    /**
     * 获取用户当前组织
     */
    public static String getLogin_Org() {
        // Both values are reloaded when either one is empty; for example, if org_name is set but
        // user_id is empty, both are read again from the last UserBean. An empty login_org becomes
        // the literal "org_name", and an empty my_id becomes the current time in milliseconds as a
        // string. Exceptions are printed and the cached values are kept.
        if (StringUtils.isEmpty(org_name) || StringUtils.isEmpty(user_id)) {
            try {
                UserBean bean = DataSupport.findLast(UserBean.class);
                if(StringUtils.isEmpty(bean.getLogin_org())) {
                    org_name = "org_name";
                } else {
                    org_name = bean.getLogin_org();
                }
                if(StringUtils.isEmpty(bean.getMy_id())) {
                    user_id = System.currentTimeMillis() + "";
                } else {
                    user_id = bean.getMy_id();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return org_name;
    }
    
    /**
     * 获取用户ID
     */
    public static String getUserId_2(){
        // Unlike getLogin_Org, this copies the stored values without defaults, so user_id can stay
        // empty and trigger another reload on the next call.
        if (StringUtils.isEmpty(org_name) || StringUtils.isEmpty(user_id)) {
            try {
                UserBean bean = DataSupport.findLast(UserBean.class);
                org_name = bean.getLogin_org();
                user_id = bean.getMy_id();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return user_id;
    }
    
}
