/*
 * Recommended live list page built on BaseLiveFragment. It supplies the refresh-list layout, the
 * request URL for sys/recommendGenseeList, the unchanged request parameters, and the type tags
 * "recomend" for menu and "live" for pager.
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
 * 推荐
 *
 */
public class RecommendLiveFragment extends BaseLiveFragment {
    public RecommendLiveFragment() {
        super();
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // baseView is assigned before super.onCreateView, so it already holds the inflated list
        // layout when the base class method runs.
        baseView = InflaterUtils.inflater(inflater, R.layout.common_refresh_list);
        super.onCreateView(inflater, container, savedInstanceState);
        return baseView;
    }

    @Override
    public String requestTaskUrl() {
        return RequestTask.getUrl("sys/recommendGenseeList");
    }

    @Override
    public Map<String, Object> requestTaskParams(Map<String, Object> params) {
        // The parameters are returned as given, so no extra query fields are added for this list.
        return params;
    }

    @Override
    public String getMenuType() {
        // The value is spelled exactly as written here; callers that compare against it must use
        // the same string.
        return "recomend";
    }

    @Override
    public String getPagerType() {
        return "live";
    }

}
