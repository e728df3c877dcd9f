/*
 * Abstract list adapter that keeps a second list, gvList, next to the list it displays, and fixes
 * the row layout through inflate(). Subclasses do all the binding.
 */
package com.zalbetro.mlds.business.competition.adapter.base;

import android.content.Context;
import android.view.View;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.adapter.ListAdapter;
import com.zalbetro.mlds.common.utils.InflaterUtils;

import java.util.List;

/**
 * 拆分组件
 */

public abstract class BaseTeamAdapter extends ListAdapter {

    /**
     * Stored as passed, for subclasses; nothing in this class reads it.
     */
    protected List gvList;

    public BaseTeamAdapter(Context context, List lt, List list) {
        super(context, lt);
        this.gvList = list;

    }

    @Override
    public View inflate() {
        return InflaterUtils.inflater(context, R.layout.lecturer_judeg_list_item);
    }

}
