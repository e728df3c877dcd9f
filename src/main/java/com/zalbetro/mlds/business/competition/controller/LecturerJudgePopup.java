/*
 * Popup under detail tab 2 that lists two entries. A click reports tab index 2 and position 1 or 2
 * through FragmentBack. It then resets every tab in the shared row to its normal colour and icon
 * and highlights tab 2. Finally it sets the inherited context's isExit flag and dismisses the
 * popup.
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
 * 竞赛详情页面导航 评委导航弹出菜单
 *
 * @ClassName: LecturerJudgePopup
 */
public class LecturerJudgePopup extends BasePopupWindow implements android.view.View.OnClickListener {

    private FragmentBack fragmentBack;

    /**
     * Tab row indexed by tab position; it needs at least three entries because tag 2 is read after
     * the reset.
     */
    List<TabBean> list;

    //选项卡下标
    private static final int tag = 2;

    public LecturerJudgePopup(Context context, List<TabBean> list, FragmentBack fragmentBack, int popwinWidth) {
        super(context, 2, popwinWidth);
        this.list = list;
        this.fragmentBack = fragmentBack;
        popView.findViewById(R.id.competition_detail_tab_judge_one)
                .setOnClickListener(this);
        popView.findViewById(R.id.competition_detail_tab_judge_two)
                .setOnClickListener(this);
    }

    @Override
    public int setPopupWindowLayout() {
        return R.layout.competition_lecturer_judge_pup;
    }

    @Override
    public int setPopupWindowCount() {
        return 2;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.competition_detail_tab_judge_one:
                // Positions count from 1 in layout order.
                fragmentBack.fragmentBack(tag, 1);
                break;
            case R.id.competition_detail_tab_judge_two:
                fragmentBack.fragmentBack(tag, 2);
                break;
        }
        //恢复选项卡初始颜色
        for (int i = 0; i < list.size(); i++) {
            // The reset runs before the highlight, so only tab 2 ends up highlighted whatever was
            // highlighted before.
            list.get(i).getTab_btn().setTextColor(ResourceUtils.getColor(R.color.tab_menu_nor_color));
            setCompoundDrawables(list.get(i).getTab_btn(), list.get(i).getNor_img());
        }
        //相关 Tab_btn的按钮颜色
        list.get(tag).getTab_btn().setTextColor(ResourceUtils.getColor(R.color.tab_menu_pre_color));
        setCompoundDrawables(list.get(tag).getTab_btn(), list.get(tag).getPre_img());
        //设置返回
        context.isExit = true;
        // An unmatched id makes no callback, but it still repaints the tabs, sets the flag and
        // closes the popup.
        categoryPopu.dismiss();
    }
}
