/*
 * Tab pager for the course detail screen, with brief, directory, note and discussion pages.
 * getTabFlags fixes their order, and updateTabView and getDetailDirView rely on it as indices 0 to
 * 3. The page listener recolors the tab headers and reveals the bottom bar and exam view.
 */
package com.zalbetro.mlds.business.course.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.ZXYApplication;
import com.zalbetro.mlds.common.base.model.tabpager.TabViewPager;
import com.zalbetro.mlds.common.base.view.pager.SimplePagerChangelListener;
import com.zalbetro.mlds.common.utils.CPResourceUtil;

public class DetailTabViewPager extends TabViewPager {

    private CourseDetailActivity activity;

    public DetailTabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof CourseDetailActivity) {
            this.activity = (CourseDetailActivity) context;
        }
    }

    @Override
    protected int getTabChildLayout() {
        return R.layout.course_view_detail_tab;
    }

    @Override
    protected String[] getTabFlags() {
        // This order sets each page's index: brief 0, directory 1, note 2, discussion 3.
        return new String[]{DetailBriefView.class.getName(),
                DetailDirView.class.getName(), DetailNoteView.class.getName(), DetailDisView.class.getName()};
    }

    @Override
    protected ViewPager.OnPageChangeListener getOnPageChangeListener() {
        return new SimplePagerChangelListener(){
            @Override
            public void onPageSelected(int index) {

                // Apply status 2 shows the bottom bar and the exam view; other statuses leave
                // their visibility unchanged.
                if(activity.getDetailBean().getApply_status()==2){
                    activity.getTabBottomView().setVisibility(View.VISIBLE);
                    activity.getExamView().setVisibility(View.VISIBLE);
                }

                int i = 0;
                // Walks tabChildViews with its own counter, so the header at the selected index
                // gets the pre color and every other header the nor color, both from the skin
                // resources.
                for(View view : tabChildViews){
                    if(i==index){
                        ((TextView)view).setTextColor(ZXYApplication.skinResources.getColorStateList(CPResourceUtil.getColorId("tab_menu_pre_color")));
                    }else{
                        ((TextView)view).setTextColor(ZXYApplication.skinResources.getColorStateList(CPResourceUtil.getColorId("tab_menu_nor_color")));
                    }
                    i++;
                }
            }
        };
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    /**
     * A flag matching none of the four class names leaves the tabs unchanged.
     */
    public void updateTabView(String flag){
        if(flag.equals(DetailBriefView.class.getName())){
            this.updateTabView(0);
        }else if(flag.equals(DetailDirView.class.getName())){
            this.updateTabView(1);
        }else if(flag.equals(DetailNoteView.class.getName())){
            this.updateTabView(2);
        }else if(flag.equals(DetailDisView.class.getName())){
            this.updateTabView(3);
        }
    }

    /**
     * Index 1 matches DetailDirView's place in getTabFlags, so changing that order breaks this
     * cast.
     */
    public DetailDirView getDetailDirView(){
        return (DetailDirView) getTabView(1);
    }



}
