/*
 * Pairs a tab Button with two int values named for its normal and pressed images, set together by
 * the constructor.
 */
package com.zalbetro.mlds.business.competition.bean;

import android.widget.Button;

/**
 * 顶部按钮及其常态、选中图片
 */
public class TabBean {
    /**
     * Holds a live view reference, so the class is not Serializable and keeps the Button reachable
     * for as long as the bean is.
     */
    private Button tab_btn;
    private int nor_img;
    private int pre_img;

    public TabBean(Button tab_btn, int nor_img, int pre_img) {
        this.tab_btn = tab_btn;
        this.nor_img = nor_img;
        this.pre_img = pre_img;
    }

    public Button getTab_btn() {
        return tab_btn;
    }

    public void setTab_btn(Button tab_btn) {
        this.tab_btn = tab_btn;
    }

    public int getNor_img() {
        return nor_img;
    }

    public void setNor_img(int nor_img) {
        this.nor_img = nor_img;
    }

    public int getPre_img() {
        return pre_img;
    }

    public void setPre_img(int pre_img) {
        this.pre_img = pre_img;
    }
}
