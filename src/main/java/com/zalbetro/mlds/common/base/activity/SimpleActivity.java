package com.zalbetro.mlds.common.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalbetro.mlds.common.base.model.dislayout.DisControllerImpl;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.component.download.NetWork2G3G4G;

/**
 * Base activity that inflates the layout from getLayout, sets it as content, then calls initView
 * and initEvent in that order, so views found in initView are ready for initEvent. It also offers
 * helpers that find TextViews and set their text, including a string resource template with "%s"
 * replaced by a value. The click handler and the network callbacks are empty so subclasses can
 * override only what they use.
 */
abstract public class SimpleActivity extends BaseActivity implements View.OnClickListener, NetWork2G3G4G.NetWork2G3G4GImpl {

    /**
     * Has no methods; it only serves as the common type returned by getController.
     */
    public static interface SimpleControllerImpl {
    }

    public static interface SubDisControllerImpl extends SimpleControllerImpl {
        DisControllerImpl getDisControllerImpl();
    }

    protected Context mContext;
    /**
     * Static, so one value is shared by every instance of every subclass; this class never assigns
     * it.
     */
    public static SimpleControllerImpl controllerImpl;
    protected View baseView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        baseView = LayoutInflater.from(this).inflate(getLayout(), null);
        setContentView(baseView);
        initView();
        initEvent();
    }

    protected void initView() {
    }

    protected abstract void initEvent();

    public abstract int getLayout();

    public abstract SimpleControllerImpl getController();

    @Override
    public void onClick(View v) {
    }

    public TextView getTextView(int id) {
        return (TextView) findViewById(id);
    }

    public TextView getTextView(View view, int id) {
        return (TextView) view.findViewById(id);
    }

    public String preStr(int id) {
        return ResourceUtils.getString(id);
    }

    public void setText(int id, String value) {
        getTextView(id).setText(value);
    }

    public void setText(View view, int id, String value) {
        getTextView(view, id).setText(value);
    }

    public void setText(int id, int preId, String value) {
        // Every "%s" in the resource string is replaced. For example, "Score: %s" with value "90"
        // gives "Score: 90". A null value makes String.replace throw.
        getTextView(id).setText(preStr(preId).replace("%s", value));
    }

    @Override
    public void continuRequest() {

    }

    @Override
    public void cancleRequest() {

    }

}
