/*
 * Shared constants for the app: category tags, paging defaults, intent and callback keys,
 * broadcast action strings, handler message codes, exam state codes and device-info keys. The
 * static methods build per-user folders under external storage from the current login organisation
 * and user id. Those values are read on each call, so the methods give the right path only once
 * they are set. Every path ends with a slash so a file name can be appended directly. Apart from
 * CURRENT_FRAGMENT_MANE, every field is final and so cannot be reassigned at runtime.
 */
package com.zalbetro.mlds.common.constant;

import android.os.Environment;

import com.zalbetro.mlds.business.main.ZXYApplication;

/**
 * 全局常量类
 */
public class GlobalConstants {

    // ===========================分类类型=====================

    public final static int COURSE_TAG = 1;// 课程

    /**
     * Lecturer is 0 and course is 1, so the three tag values 0 to 2 do not follow their
     * declaration order.
     */
    public final static int LECTURER_TAG = 0;// 讲师

    public final static int OBJECT_TAG = 2;// 教学目标

    // ============================intent===========================
    public final static String INTENT_SERIALIZE = "serializeEntity";// intent
    // 传递


    // ===========================选择分页===========================
    public final static int PAGE_NUMBER = 1;// 显示当前页

    /**
     * Number of rows per page; paging starts at PAGE_NUMBER, which is 1 rather than 0.
     */
    public final static int PAGE_SIZE = 10;// 每一页展示多少条


    // =========================ActionBar=========================

    public static String CURRENT_FRAGMENT_MANE;

    public static final String MAIN_SCREEN = "MainScreen";


    // =======================人机信息===========================
    public final static String PHONE_MODEL = "phone_model";// 机型型号

    public final static String PHONE_VENDOR = "phone_vendor";// 制造商品牌

    public final static String PHONE_DENSITY = "phone_density";// 手机密度

    public final static String PHONE_IMEI = "phone_imei";// 手机唯一标识

    public final static String PHONE_WLAN_MAC = "phone_wlan_mac";// Wi-Fi地址

    public final static String PHONE_BT_MAC = "phone_bt_mac";// 基带mac地址

    public final static String PHONE_SCREEN_HEIGHT = "phone_screen_height";// 屏幕高度

    public final static String PHONE_SCREEN_WIDTH = "phone_screen_width";// 屏幕宽度


    // ======================回调数据指定标识==========================
    public final static String CALLBACK_POS = "pos";

    public final static String CALLBACK_OBJ = "obj";
    public final static String CALLBACK_OBJ_1 = "obj_1";

    public final static String CALLBACK_TAG = "tag";

    public final static String CALLBACK_CHILD_POS = "child_pos";

    /**
     * 密钥
     */
    public final static String PWD_DES_KEY = "CHANGEME";

    /**
     * 广播action key
     */
    public final static String ACTION_MESSAGE = "com.zalbetro.mlds.business.action.message";

    /**
     * Broadcast action strings; sender and receiver must use the same constant for an intent
     * filter to match.
     */
    public final static String UNLOGIN_ACTION = "com.zalbetro.mlds.business.unlogin";
    public static final String COURSE_DETAIL_DIRVIEW = "com.zalbetro.mlds.business.course.view.DetailDirView";
    public static final String COURSE_DETAIL_NOTEVIEW = "com.zalbetro.mlds.business.course.view.DetailNoteView";
    public static final String COURSE_DETAIL_BRIEFVIEW = "com.zalbetro.mlds.business.course.view.DetailBriefView";

    /**
     * Builds the course download folder under external storage. For example, org A and user 7 give
     * <external storage>/ltzm/zxy/A/7/course/. The doc and image folders below use the same
     * prefix, so all of one user's files share one folder.
     */
    public static String saveDownedCourseDir() {
        return Environment.getExternalStorageDirectory() + "/ltzm/" + "zxy/" + ZXYApplication.getLogin_Org() + "/"
                + ZXYApplication.getUserId_2() + "/course/";
    }

    public static final String COURSE_DETAIL_DISVIEW = "com.zalbetro.mlds.business.course.view.DetailDisView";
    public static final String COURSE_DIR = "COURSE_DIR";
    public static final String COURSE_DETAIL_ISSEARCH = "course_detail_issearch";

    /**
     * Integer codes that do not collide with any other int code in this class.
     */
    public static final int CARCHCOURSECODE = 50009;

    public static final int SURVEY_FINISH_STATE = 50010;


    public static final int DURATIONMILLIS = 50;
    public static final String OFFLINE_DOC_REFRESH = "com.zalbetro.mlds.business.offline.view.OfflineCourseFragment.refreshReceiver";
    public static final String OFFLINE_COURSE_REFRESH = "com.zalbetro.mlds.business.offline.view.OfflineDocFragment.refreshReceiver";
    public static final String DOC_DETAIL_DISVIEW = "com.zalbetro.mlds.business.doc.view.DetailDisView";
    public static final String DOC_DETAIL_BRIEFVIEW = "com.zalbetro.mlds.business.doc.view.DetailBriefView";
    public static final String DOC_DIR = "DOC_DIR";
    /**
     * Update-check result codes, the consecutive values 4097 to 4099.
     */
    public final static int UPDATE = 4097;
    public final static int NO_UPDATE = 4098;
    public final static int AFTER_UPDATE = 4099;
    /**
     * Download message codes. Each is distinct, and FRONT_FAIL is 69920 rather than following
     * 69913 by one.
     */
    public static final int DOWNLOAD_START = 69905;
    public static final int DOWNLOAD_LOADING = 69906;
    public static final int DOWNLOAD_FINISH = 69907;
    public static final int DOWNLOAD_PAUSE = 69908;
    public static final int DOWNLOAD_SEC = 69909;
    public static final int DOWNLOAD_DEC = 69910;
    public static final int DOWNLOAD_SIZE_SUCCESS = 69911;
    public static final int DOWNLOAD_SIZE_FAIL = 69912;
    public static final int DOWNLOAD_FRONT_SUCCESS = 69913;
    public static final int DOWNLOAD_FRONT_FAIL = 69920;
    /**
     * 考试状态
     * 0 待开始
     * 1 考试未提交
     * 2 考完待阅卷
     * 3 结果待审批通过
     * 4 已结束
     * 5 审批不通过
     * 6 阅卷中
     * 7 （批阅完-）尚可进入
     * 8 审查中
     * 9 拒绝参加考试
     */
    public static final String EXAM_STATE_START_WAIT = "0";
    /**
     * These three reuse the values 0 to 2 of EXAM_STATE_WAIT, START and CONTINUE. A state of "1"
     * therefore matches both EXAM_STATE_START_ING and EXAM_STATE_START.
     */
    public static final String EXAM_STATE_START_ING = "1";
    public static final String EXAM_STATE_START_OVER = "2";
    /**
     * Exam states are Strings, so they must be compared with equals, not ==.
     */
    public static final String EXAM_STATE_WAIT = "0";
    public static final String EXAM_STATE_START = "1";
    public static final String EXAM_STATE_CONTINUE = "2";
    public static final String EXAM_STATE_PASS = "3";
    public static final String EXAM_STATE_OVER = "4";
    public static final String EXAM_STATE_NOPASS = "5";
    public static final String EXAM_STATE_MARK = "6";
    public static final String EXAM_STATE_ENJOY = "7";
    public static final String EXAM_STATE_CHECK = "8";
    public static final String EXAM_STATE_REFUSE = "9";

    // 文件保存目录

    /**
     * 保存正在下载资料
     */
    public static String saveDocDowningFileDir() {
        // Folder for docs still downloading, kept separate from the downloaded folder below.
        return Environment.getExternalStorageDirectory() + "/ltzm/zxy/" + ZXYApplication.getLogin_Org() + "/"
                + ZXYApplication.getUserId_2() + "/doc/downloading/";
    }

    /**
     * 保存已经下载的资料
     */
    public static String saveDocDownedFileDir() {
        // Folder for finished doc downloads, a sibling of downloading under doc/.
        return Environment.getExternalStorageDirectory() + "/ltzm/zxy/" + ZXYApplication.getLogin_Org() + "/"
                + ZXYApplication.getUserId_2() + "/doc/downloaded/";
    }

    /**
     * 保存收藏
     */
    public static String saveDocCarchFileDir() {
        // Favourites folder, also placed under the user's doc/ folder.
        return Environment.getExternalStorageDirectory() + "/ltzm/zxy/" + ZXYApplication.getLogin_Org() + "/"
                + ZXYApplication.getUserId_2() + "/doc/carch/";
    }

    /**
     * 保存上传图片目录
     */
    public static String saveImageUploadFileDir() {
        // Unlike the doc folders, the image upload folder sits directly under the user folder as
        // image/upload/.
        return Environment.getExternalStorageDirectory() + "/ltzm/zxy/" + ZXYApplication.getLogin_Org() + "/"
                + ZXYApplication.getUserId_2() + "/image/upload/";
    }

}
