/*
 * Popup under detail tab 4 that lists three entries. A click reports tab index 4 and a position
 * from 1 to 3 through FragmentBack, sets the inherited context's isExit flag and dismisses the
 * popup. The tab row's colours and icons are left as they are, so this popup leaves the highlight
 * untouched.
 */
package com.zalbetro.mlds.business.competition.controller;

import android.content.Context;
import android.view.View;

import com.zalbetro.mlds.business.competition.base.BasePopupWindow;
import com.zalbetro.mlds.business.competition.bean.TabBean;
import com.zalbetro.mlds.business.main.R;

import java.util.List;

/**
 * 竞赛详情页面导航 决赛导航弹出菜单
 *
 * @ClassName: LecturerFinalsPopup
 */
public class LecturerFinalsPopup extends BasePopupWindow implements
        android.view.View.OnClickListener {

    private FragmentBack fragmentBack;

    /**
     * Stored from the constructor, but no method here reads it.
     */
    List<TabBean> list;

    //选项卡下标
    private static final int tag = 4;

    public LecturerFinalsPopup(Context context, List<TabBean> list,
                               FragmentBack fragmentBack, int popwinWidth) {
        super(context, 2, popwinWidth);
        this.list = list;
        this.fragmentBack = fragmentBack;
        popView.findViewById(R.id.competition_detail_tab_finals_one)
                .setOnClickListener(this);
        popView.findViewById(R.id.competition_detail_tab_finals_two)
                .setOnClickListener(this);
        popView.findViewById(R.id.competition_detail_tab_finals_three)
                .setOnClickListener(this);
    }

    @Override
    public int setPopupWindowLayout() {
        return R.layout.competition_lecturer_finals_pup;
    }

    @Override
    public int setPopupWindowCount() {
        // Matches the three item ids wired in the constructor.
        return 3;
    }

    @Override
    public void onClick(View v) {
        // Each item reports its own position, so the receiver can tell them apart.
        switch (v.getId()) {
            case R.id.competition_detail_tab_finals_one:
                fragmentBack.fragmentBack(tag, 1);
                break;
            case R.id.competition_detail_tab_finals_two:
                fragmentBack.fragmentBack(tag, 2);
                break;
            case R.id.competition_detail_tab_finals_three:
                fragmentBack.fragmentBack(tag, 3);
                break;
        }
        //设置返回
        context.isExit = true;
        // An unmatched id skips the callback but still sets the flag and closes the popup.
        categoryPopu.dismiss();
    }
}
