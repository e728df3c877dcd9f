/*
 * Popup under detail tab 3 that lists two entries. A click reports tab index 3 and position 1 or 2
 * through FragmentBack and then dismisses the popup. It neither repaints the tab row nor sets any
 * isExit flag.
 */
package com.zalbetro.mlds.business.competition.controller;

import android.content.Context;
import android.view.View;

import com.zalbetro.mlds.business.competition.base.BasePopupWindow;
import com.zalbetro.mlds.business.competition.bean.TabBean;
import com.zalbetro.mlds.business.main.R;

import java.util.List;

/**
 * 竞赛详情页面导航 资源作品导航弹出菜单
 *
 * @ClassName: LecturerResourcePopup
 */
public class LecturerResourcePopup extends BasePopupWindow implements
        android.view.View.OnClickListener {

    private FragmentBack fragmentBack;

    /**
     * Stored from the constructor, but no method here reads it.
     */
    List<TabBean> list;

    //选项卡下标
    private static final int tag = 3;

    public LecturerResourcePopup(Context context, List<TabBean> list,
                                 FragmentBack fragmentBack, int popwinWidth) {
        super(context, 2, popwinWidth);
        this.list = list;
        this.fragmentBack = fragmentBack;
        popView.findViewById(R.id.competition_detail_tab_resource_one)
                .setOnClickListener(this);
        popView.findViewById(R.id.competition_detail_tab_resource_two)
                .setOnClickListener(this);
    }

    @Override
    public int setPopupWindowLayout() {
        return R.layout.competition_lecturer_resource_pup;
    }

    @Override
    public int setPopupWindowCount() {
        // Matches the two item ids wired in the constructor.
        return 2;
    }

    @Override
    public void onClick(View v) {
        // Each item reports its own position, so the receiver can tell them apart.
        switch (v.getId()) {
            case R.id.competition_detail_tab_resource_one:
                fragmentBack.fragmentBack(tag, 1);
                break;
            case R.id.competition_detail_tab_resource_two:
                fragmentBack.fragmentBack(tag, 2);
                break;
        }
        // Runs for any id, so the popup closes even when no callback was made.
        categoryPopu.dismiss();
    }
}
