/*
 * Status codes shared across the app: course and class sign-up states, prompt-screen types,
 * request message codes for handlers, user identity values and callback tags. Sign-up and identity
 * values are Strings, so they must be compared with equals. Prompt and request codes are ints.
 * Values repeat between groups, such as "2" for both CLASS_SIGN_UP_ING and SIGN_IN_FALSE, so the
 * field being checked decides the meaning.
 */
package com.zalbetro.mlds.common.constant;

/**
 * 
 * 状态常量类
 * 
 */
public class StatusConstants {

    /*
     * 课程报名信息
     */
    /** 0：未报名 */
    public static final String USER_IS_NOT_SIGN_UP = "0";
    /** 1：待审核 */
    public static final String USER_IS_SIGN_UP_WAIT_CONFIRM = "1";
    /** 2：被驳回，待审核 */
    public static final String USER_IS_SIGN_UP_CHECK = "2";
    /** 3：已通过 */
    public static final String USER_IS_SIGN_UP_PASS = "3";
    /** 4：未通过，不查看排名 */
    public static final String USER_IS_SIGN_UP_REFUSAL = "4";
    /** 5：不参加此次课程 */
    public static final String USER_IS_SIGN_UP_GIVE_UP = "5";

    /*
     * 班级报名信息
     */
    /** 2：报名信息审核中 */
    public static final String CLASS_SIGN_UP_ING = "2";

    /** 1：可参加培训 */
    public static final String SIGN_IN_TRUE = "1";
    /** 2：不可参加培训 */
    public static final String SIGN_IN_FALSE = "2";

    /** 3:培训已开始 */
    public static final String CLASS_STARTING = "3";

    /** 4:培训已结束 */
    public static final String CLASS_END = "4";

    /*
     * 指定提示界面类型(1：加载中 2：无网络 3:暂无数据 4：访问出错)
     */
    public static int PROMPT_LOADING = 1;
    /**
     * The prompt types are not final, so any code can reassign them at runtime and every reader
     * then sees the new value.
     */
    public static int PROMPT_NETWORK_ERROR = 2;
    public static int PROMPT_EMPTY = 3;
    public static int PROMPT_SERVICE_ERROR = 4;

    /** 访问开始 */
    public static final int REQUEST_WHAT_START = 0X01;
    /** 进度接收 */
    public static final int REQUEST_WHAT_PROGRESS = 0X02;
    /** 加载成功 */
    public static final int REQUEST_WHAT_SUCCESS = 0X03;
    /** 访问失败 */
    public static final int REQUEST_WHAT_FAILURE = 0X04;
    /** 访问结束 */
    public static final int REQUEST_WHAT_FINISH = 0X05;
    /** 访问取消 */
    public static final int REQUEST_WHAT_CANCEL = 0X06;
    /** 服务器异常 */
    public static final int REQUEST_WHAT_SERVICE_ERROR = 0X07;
    /** 访问超时 */
    public static final int REQUEST_WHAT_TIMEOUT_ERROR = 0X08;
    /**
     * Code 9 for CARCH success. The next code, 0X10, is hexadecimal 16, not 10, which leaves 10 to
     * 15 unused.
     */
    public static final int REQUEST_WHAT_CARCH_SUCCESS = 0X09;
    /** 新数据加载成功 */
    public static final int REQUEST_WHAT_NEWDATA_SUCCESS = 0X10;

    /*
     * 身份信息 0：学员，1讲师，2项目管理员
     */
    public static final String IDENTITY_STUDENT = "0";
    /**
     * Identity values "0" to "2" are Strings, not ints.
     */
    public static final String IDENTITY_LECTURER = "1";
    public static final String IDENTITY_CLASS_ADMINISTRATOR = "2";

    /*
     * 设置回调的标签
     */
    public static final int CALLBACK_TAG_ONE = 1;
    /**
     * Callback tags number callbacks from 1 to 7; 0 is not used as a tag.
     */
    public static final int CALLBACK_TAG_TWO = 2;
    public static final int CALLBACK_TAG_THREE = 3;
    public static final int CALLBACK_TAG_FOUR = 4;
    public static final int CALLBACK_TAG_FIVE = 5;
    public static final int CALLBACK_TAG_SIX = 6;
    public static final int CALLBACK_TAG_SEVEN = 7;

}
