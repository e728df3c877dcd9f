/*
 * Supplies the live list page with the same layout and hooks as the joined page, differing only in
 * its endpoint, pager type "live" and adding no request parameters.
 */
package com.zalbetro.mlds.business.live.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalbetro.mlds.business.live.base.BaseLiveFragment;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.component.http.RequestTask;

import java.util.Map;

/**
 * 直播列表
 */
public class LivePagerFragment extends BaseLiveFragment {

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // baseView must be set before super.onCreateView, which runs with this inflated layout
        // already in place.
        baseView = InflaterUtils.inflater(inflater, R.layout.common_refresh_list);
        super.onCreateView(inflater, container, savedInstanceState);
        return baseView;
    }

    @Override
    public String requestTaskUrl() {
        return RequestTask.getUrl("gensee/getGenseeList");
    }

    @Override
    public Map<String, Object> requestTaskParams(Map<String, Object> map) {
        // Hands back the given map unchanged, so requests carry no type parameter.
        return map;
    }

    @Override
    public String getMenuType() {
        return "private";
    }

    @Override
    public String getPagerType() {
        return "live";
    }
}
