/*
 * Popup under detail tab 0 that lists six entries. A click reports tab index 0 and the entry's
 * position through FragmentBack. It then repaints the tab row so every tab looks unselected except
 * tab 0, sets the inherited context's isExit flag and dismisses the popup.
 */
package com.zalbetro.mlds.business.competition.controller;

import android.content.Context;
import android.view.View;

import com.zalbetro.mlds.business.competition.base.BasePopupWindow;
import com.zalbetro.mlds.business.competition.bean.TabBean;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.utils.ResourceUtils;

import java.util.List;

/**
 * 竞赛详情页面导航 相关导航弹出菜单
 *
 * @ClassName: LecturerAboutPopup
 */
public class LecturerAboutPopup extends BasePopupWindow implements
        android.view.View.OnClickListener {

    /**
     * Receives every click; it is supplied by the caller and never replaced.
     */
    private FragmentBack fragmentBack;

    /**
     * The detail page's tab row, indexed by tab position, where each entry carries its button and
     * both icons.
     */
    List<TabBean> list;

    //选项卡下标
    private static final int tag = 0;

    public LecturerAboutPopup(Context context, List<TabBean> list,
                              FragmentBack fragmentBack, int popwinWidth) {
        super(context, 2, popwinWidth);
        this.list = list;
        this.fragmentBack = fragmentBack;
        popView.findViewById(R.id.competition_detail_tab_about_one)
                .setOnClickListener(this);
        popView.findViewById(R.id.competition_detail_tab_about_two)
                .setOnClickListener(this);
        popView.findViewById(R.id.competition_detail_tab_about_three)
                .setOnClickListener(this);
        popView.findViewById(R.id.competition_detail_tab_about_four)
                .setOnClickListener(this);
        popView.findViewById(R.id.competition_detail_tab_about_five)
                .setOnClickListener(this);
        popView.findViewById(R.id.competition_detail_tab_about_six)
                .setOnClickListener(this);
    }

    @Override
    public int setPopupWindowLayout() {
        return R.layout.competition_lecturer_about_pup;
    }

    @Override
    public int setPopupWindowCount() {
        return 6;
    }

    @Override
    public void onClick(View v) {
        // Positions run from 1 to 6 in layout order, not from 0, so the "one" item reports 1 and
        // the "six" item reports 6.
        switch (v.getId()) {
            case R.id.competition_detail_tab_about_one://主持人简介
                fragmentBack.fragmentBack(tag, 1);
                break;
            case R.id.competition_detail_tab_about_two://竞赛规则
                fragmentBack.fragmentBack(tag, 2);
                break;
            case R.id.competition_detail_tab_about_three://关于作品
                fragmentBack.fragmentBack(tag, 3);
                break;
            case R.id.competition_detail_tab_about_four://学习项目
                fragmentBack.fragmentBack(tag, 4);
                break;
            case R.id.competition_detail_tab_about_five://赛程流程
                fragmentBack.fragmentBack(tag, 5);
                break;
            case R.id.competition_detail_tab_about_six://选手赛前赛后发言
                fragmentBack.fragmentBack(tag, 6);
                break;
        }
        //恢复选项卡初始颜色
        for (int i = 0; i < list.size(); i++) {
            // Every tab is reset first, so whichever tab was highlighted before loses its
            // highlight. The list must hold more than tag entries, or list.get(tag) below throws.
            list.get(i).getTab_btn().setTextColor(ResourceUtils.getColor(R.color.tab_menu_nor_color));
            setCompoundDrawables(list.get(i).getTab_btn(), list.get(i).getNor_img());
        }
        //相关 Tab_btn的按钮颜色
        list.get(tag).getTab_btn().setTextColor(ResourceUtils.getColor(R.color.tab_menu_pre_color));
        setCompoundDrawables(list.get(tag).getTab_btn(), list.get(tag).getPre_img());
        //设置返回
        context.isExit = true;
        // An unmatched id also reaches here: no callback is made, but the tabs are still repainted
        // and the popup closes.
        categoryPopu.dismiss();
    }
}
