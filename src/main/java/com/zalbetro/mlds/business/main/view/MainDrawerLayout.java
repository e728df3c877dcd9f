/*
 * Extends the skinned drawer layout so that opening a drawer scales and slides the content instead
 * of dimming it. Child 0 is treated as a background view and child 1 as the content.
 * initDrawerLayout must run after the children exist, because its listener captures child 0 when
 * it is created.
 */
package com.zalbetro.mlds.business.main.view;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;
import com.zalbetro.mlds.common.base.model.skin.view.SkinMainDrawerLayout;

/**
 * 主界面侧滑布局,滑动时缩放内容区和菜单
 */
public class MainDrawerLayout extends SkinMainDrawerLayout {

    /**
     * The other constructors chain to this one, so the scrim removal and the skin setup run for
     * every constructor.
     */
    public MainDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 去掉侧滑时的遮罩颜色
        setScrimColor(0);
        viewSkinChange();
    }

    public MainDrawerLayout(Context context) {
        this(context, null);
    }

    public MainDrawerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void initDrawerLayout() {
        setDrawerListener(new DrawerLayout.DrawerListener() {
            // 背景view
            View backGroundBg = MainDrawerLayout.this.getChildAt(0);

            @Override
            public void onDrawerStateChanged(int newState) {
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                View mContent = MainDrawerLayout.this.getChildAt(1);
                View mMenu = drawerView;
                // scale runs from 1 when closed to 0 when open, and the content shrinks from 1.0
                // to 0.7. At offset 0.5, scale is 0.5, rightScale is 0.85 and leftScale is 0.75.
                float scale = 1.0F - slideOffset;
                float rightScale = 0.7F + 0.3F * scale;
                // The drawer view must carry a non-null tag: "LEFT" selects the left animation and
                // any other tag the right one.
                if (drawerView.getTag().equals("LEFT")) {
                    // 左侧菜单:菜单放大渐显,内容区右移并缩小
                    float leftScale = 1.0F - 0.5F * scale;
                    ViewHelper.setScaleX(mMenu, leftScale);
                    ViewHelper.setScaleY(mMenu, leftScale);
                    ViewHelper.setAlpha(mMenu, 1.0F - scale);
                    ViewHelper.setAlpha(backGroundBg, scale);
                    // The content moves right by the menu width times the offset. It pivots on its
                    // left edge at mid height, so it shrinks toward the menu.
                    ViewHelper.setTranslationX(mContent, mMenu.getMeasuredWidth() * (1.0F - scale));
                    ViewHelper.setPivotX(mContent, 0.0F);
                    ViewHelper.setPivotY(mContent, mContent.getMeasuredHeight() / 2);
                    mContent.invalidate();
                    ViewHelper.setScaleX(mContent, rightScale);
                    ViewHelper.setScaleY(mContent, rightScale);
                } else {
                    // 右侧菜单:内容区左移并缩小
                    ViewHelper.setTranslationX(mContent, -mMenu.getMeasuredWidth() * slideOffset);
                    // Pivots on the right edge, so the content shrinks away from the right drawer
                    // as it moves left.
                    ViewHelper.setPivotX(mContent, mContent.getMeasuredWidth());
                    ViewHelper.setPivotY(mContent, mContent.getMeasuredHeight() / 2);
                    mContent.invalidate();
                    ViewHelper.setScaleX(mContent, rightScale);
                    ViewHelper.setScaleY(mContent, rightScale);
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                backGroundBg.setVisibility(View.GONE);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                backGroundBg.setVisibility(View.VISIBLE);
                // After any drawer closes, the right drawer is locked closed again, so it cannot
                // be swiped open.
                MainDrawerLayout.this.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
            }
        });
    }
}
