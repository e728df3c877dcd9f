/*
 * Builds and shows a PopupWindow for screens hosted by CompetitionActivity, with each subclass
 * supplying the layout resource and a count used to size it. The constructor picks one of two
 * setups once. The TOP path gives a fixed height from a dimension times setPopupWindowCount() and
 * a width derived from count. Every other show value gives a full-width, wrap-content window meant
 * for showAsDropDown. Both setups fill popView and categoryPopu, which showAtLocation and
 * showAsDropDown then display.
 */
package com.zalbetro.mlds.business.competition.base;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.zalbetro.mlds.business.competition.view.main.CompetitionActivity;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.common.utils.PhoneUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;

public abstract class BasePopupWindow {

    /**
     * Only TOP selects the fixed-size setup; DOWN and any other value fall through to the same
     * drop-down setup.
     */
    public static final int TOP = 2;
    public static final int DOWN = 4;

    /**
     * Screen x and y of the anchor, created on the first showAtLocation call and reused by later
     * calls.
     */
    protected int[] location;
    protected View popView;
    protected PopupWindow categoryPopu;
    protected CompetitionActivity context;

    /**
     * Called from the constructor, before subclass field initializers run, so implementations must
     * return values that do not depend on subclass instance fields.
     */
    public abstract int setPopupWindowLayout();


    public abstract int setPopupWindowCount();

    /**
     * The context must be a CompetitionActivity or the cast throws ClassCastException; count is
     * read only on the TOP path.
     */
    public BasePopupWindow(Context context, int show, int count) {
        this.context = (CompetitionActivity) context;
        if (show == TOP) {
            setPopupView(count);
        } else if (show == DOWN) {
            setPopupViewIsDropDown();
        } else {
            setPopupViewIsDropDown();
        }
    }

    private void setPopupViewIsDropDown() {
        popView = InflaterUtils.inflater(context, setPopupWindowLayout());
        categoryPopu = new PopupWindow(popView,
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, true);
        categoryPopu.setBackgroundDrawable(new BitmapDrawable());
        categoryPopu.setOutsideTouchable(true);
        categoryPopu.setTouchable(true);
        categoryPopu.setFocusable(true);
        categoryPopu.setAnimationStyle(android.R.style.Animation_Dialog);
    }

    private void setPopupView(int count) {
        popView = InflaterUtils.inflater(context, setPopupWindowLayout());

        // With count -1 the width matches the parent; otherwise the screen width is divided by
        // count, so count must not be 0, and a 1080 px screen with count 3 gives 360 plus
        // space_size_30. For the height, the (int) cast is applied before multiplying, so a
        // fractional 38.6 px becomes 38 and a setPopupWindowCount() of 4 gives 152 px, not 154.
        if (count == -1) {

            //values 提供
            categoryPopu = new PopupWindow(popView, FrameLayout.LayoutParams.MATCH_PARENT,
                    (int) ResourceUtils.getDimens(R.dimen.space_size_38_2) * setPopupWindowCount(), true);

        } else {

            categoryPopu = new PopupWindow(popView,
                    PhoneUtils.getScreenWidth(context).intValue() / count + (int) ResourceUtils.getDimens(R.dimen.space_size_30),
                    (int) ResourceUtils.getDimens(R.dimen.space_size_38_2) * setPopupWindowCount(), true);

        }

        // The background drawable is set together with outside-touchable so a touch outside the
        // window can dismiss it.
        categoryPopu.setBackgroundDrawable(new BitmapDrawable());
        categoryPopu.setOutsideTouchable(true);
        categoryPopu.setTouchable(true);
        categoryPopu.setFocusable(true);
        categoryPopu.setAnimationStyle(android.R.style.Animation_Dialog);
    }

    /** 1表示popwindow 在父控件的左侧 */
    public void showAtLocation(View view, int tag) {

        if (location == null) location = new int[2];

        // getLocationOnScreen fills location with the anchor's top-left corner; every branch
        // subtracts the popup height from that y, so the window's bottom edge sits on the anchor's
        // top edge, using the height given at construction.
        view.getLocationOnScreen(location);

        if (tag == 1) {
            // Tag 1 ignores the anchor's x and pins the window a small fixed margin from the
            // screen's left edge; tags 2 and 3 shift left of the anchor by different dimensions,
            // and any other tag starts at the anchor's horizontal centre.
            categoryPopu.showAtLocation(view, Gravity.NO_GRAVITY, (int) ResourceUtils.getDimens(R.dimen.space_size_5),
                    location[1] - categoryPopu.getHeight());
        } else if (tag == 2) {
            categoryPopu.showAtLocation(view, Gravity.NO_GRAVITY,
                    location[0] - (int) ResourceUtils.getDimens(R.dimen.space_size_17),
                    location[1] - categoryPopu.getHeight());
        } else if (tag == 3) {
            categoryPopu.showAtLocation(view, Gravity.NO_GRAVITY,
                    location[0] - (int) ResourceUtils.getDimens(R.dimen.space_size_40),
                    location[1] - categoryPopu.getHeight());
        } else {
            categoryPopu.showAtLocation(view, Gravity.NO_GRAVITY,
                    location[0] + view.getWidth() / 2,
                    location[1] - categoryPopu.getHeight());
        }
    }

    public void showAsDropDown(View view) {

        // Places the window directly under the anchor with no offset.
        categoryPopu.showAsDropDown(view, 0, 0);
    }


    public void setCompoundDrawables(Button btn, int reId) {
        Drawable img_off = ResourceUtils.getDrawable(reId);
        // Button.setCompoundDrawables draws with the drawable's existing bounds, so bounds are set
        // to its minimum size first; the call also clears any left, right and bottom drawables on
        // the button.
        img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
        btn.setCompoundDrawables(null, img_off, null, null);
    }



    public static void developmentPending(Context activity, View v) {

        // Shows the competition_concern string as a toast.
        ToastUtils.show(activity, ResourceUtils.getString(R.string.competition_concern));
    }

}
