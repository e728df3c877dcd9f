/*
 * Fixed integer weight and height values for big and small regions of a live view; horizontal big
 * and small are 1:1 and 4:4, vertical are 1:3 and 4:9.
 */
package com.zalbetro.mlds.common.constant;

/**
 * live 全局常量类
 */
public class LiveConstant {

    public static final int HORIZONTAL_BIG_HEIGHT = 1;
    public static final int HORIZONTAL_BIG_WEIGHT = 1;
    public static final int HORIZONTAL_SMALL_WEIGHT = 4;
    public static final int HORIZONTAL_SMALL_HEIGHT = 4;

    public static final int VERTICAL_BIG_WEIGHT = 1;
    public static final int VERTICAL_BIG_HEIGHT = 3;
    public static final int VERTICAL_SMALL_WEIGHT = 4;
    public static final int VERTICAL_SMALL_HEIGHT = 9;

}
