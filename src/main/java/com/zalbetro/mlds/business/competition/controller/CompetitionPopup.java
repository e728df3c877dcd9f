/*
 * Bottom-area popup menu that switches the competition screen between three tabs, and each tab has
 * a fragment created on first use. The constructor shows the first tab's fragment, labels the
 * three buttons from the first three CompetitionType entries and sets sign-up visibility from the
 * first entry. A click picks that button's fragment, copies the matching entry's name and index to
 * the activity's title bar and updates sign-up visibility. It then hands the chosen fragment to
 * the shared RadioGroupFragmentManager and closes the popup.
 */
package com.zalbetro.mlds.business.competition.controller;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;

import com.zalbetro.mlds.business.competition.base.BasePopupWindow;
import com.zalbetro.mlds.business.competition.bean.CompetitionType;
import com.zalbetro.mlds.business.competition.view.course.CompetitionCourseFragment;
import com.zalbetro.mlds.business.competition.view.lecturer.CompetitionLecturerFragment;
import com.zalbetro.mlds.business.competition.view.main.CompetitionActivity;
import com.zalbetro.mlds.business.competition.view.object.CompetitionObjectFragment;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.fragment.RadioGroupFragmentManager;
import com.zalbetro.mlds.common.utils.ListUtils;

import java.util.List;

/**
 * 竞赛页面靠下位置导航弹出菜单
 *
 * @ClassName: CompetitionPopup
 */
public class CompetitionPopup extends BasePopupWindow implements android.view.View.OnClickListener {

    /**
     * Supplied by the activity; switchFragments is the only call made on it here, once in the
     * constructor and once per click.
     */
    private RadioGroupFragmentManager manager;

    private Button pop1, pop2, pop3;

    /**
     * currentFragment always points at one of the other three. Each of those is created on first
     * use and then reused, so a tab keeps its fragment instance across switches.
     */
    private Fragment currentFragment, lecturerFragment, objectFragment, courseFragment;

    private CompetitionActivity context;

    /**
     * Index order matters: entry 0 belongs to the lecturer button, 1 to the course button and 2 to
     * the object button. onClick reads these fixed indices, so a click assumes the list holds more
     * entries than the clicked button's index.
     */
    List<CompetitionType> list;


    public CompetitionPopup(CompetitionActivity context, RadioGroupFragmentManager manager, int height, List<CompetitionType> list) {
        super(context, 4, height);
        this.manager = manager;
        this.context = context;
        this.list = list;
        if (lecturerFragment == null)
            lecturerFragment = new CompetitionLecturerFragment();
        // The first tab is shown at construction time, so the screen has content before the menu
        // is ever opened.
        setCurrentFragment(lecturerFragment);
        manager.switchFragments(currentFragment);

        pop1 = (Button) popView.findViewById(R.id.competition_type_tab_lecturer);
        pop2 = (Button) popView.findViewById(R.id.competition_type_tab_course);
        pop3 = (Button) popView.findViewById(R.id.competition_type_tab_object);

        //判断集合
        if (!ListUtils.isEmpty(list)) {
            // Only indices 0 to 2 are used. With two entries the third button keeps its layout
            // text, and entries past the third are ignored.
            for (int i = 0; i < list.size(); i++) {
                if (i == 0) {
                    pop1.setText(list.get(i).getName());
                } else if (i == 1) {
                    pop2.setText(list.get(i).getName());
                } else if (i == 2) {
                    pop3.setText(list.get(i).getName());
                }
            }
        }


        pop1.setOnClickListener(this);
        pop2.setOnClickListener(this);
        pop3.setOnClickListener(this);
        // With a null or empty list the sign-up view keeps whatever visibility it already had.
        if (!ListUtils.isEmpty(list)) {
            showSignUp(list.get(0));
        }
    }

    @Override
    public int setPopupWindowLayout() {
        return R.layout.competition_type_pup;
    }

    @Override
    public int setPopupWindowCount() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.competition_type_tab_lecturer:
                if (lecturerFragment == null)
                    lecturerFragment = new CompetitionLecturerFragment();
                setCurrentFragment(lecturerFragment);
                // The title bar's tag records the chosen index alongside the name: 0 here, then 1
                // and 2 in the cases below.
                context.titleBar.setText(list.get(0).getName());
                context.titleBar.setTag(0);
                showSignUp(list.get(0));
                break;

            case R.id.competition_type_tab_course:
                if (courseFragment == null)
                    courseFragment = new CompetitionCourseFragment();
                setCurrentFragment(courseFragment);
                context.titleBar.setText(list.get(1).getName());
                context.titleBar.setTag(1);
                showSignUp(list.get(1));
                break;
            case R.id.competition_type_tab_object:
                if (objectFragment == null)
                    objectFragment = new CompetitionObjectFragment();
                context.titleBar.setText(list.get(2).getName());
                setCurrentFragment(objectFragment);
                context.titleBar.setTag(2);
                showSignUp(list.get(2));
                break;
        }
        // This also runs for an unmatched id, and then the current fragment is simply passed in
        // again.
        manager.switchFragments(currentFragment);
        categoryPopu.dismiss();
    }

    /**
     * Only the exact string "0" shows the sign-up view; any other value, including null, hides it.
     * The view is a static field of CompetitionActivity.
     */
    private void showSignUp(CompetitionType type) {
        //判断是否可以报名
        if ("0".equals(type.getHas_contestant_applied())) {
            //显示报名
            CompetitionActivity.sign_up.setVisibility(View.VISIBLE);
        } else {
            //不显示
            CompetitionActivity.sign_up.setVisibility(View.GONE);
        }
    }

    private void setCurrentFragment(Fragment currFragment) {
        currentFragment = currFragment;
    }

    /**
     * Returns the fragment chosen last, which starts as the lecturer fragment from the
     * constructor.
     */
    public Fragment getCurrentFragment() {
        return currentFragment;
    }

}
