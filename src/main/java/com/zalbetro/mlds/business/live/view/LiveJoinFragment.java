/*
 * Supplies the joined-live list page by inflating a refreshable list layout and answering the base
 * fragment's hooks with the joined-or-ended endpoint, a type parameter of "1", menu type "private"
 * and pager type "join".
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
 * 已参与直播
 */
public class LiveJoinFragment extends BaseLiveFragment {
    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // baseView is assigned before super.onCreateView runs, so it already holds this layout
        // during that call; the same view is then returned.
        baseView = InflaterUtils.inflater(inflater, R.layout.common_refresh_list);
        super.onCreateView(inflater, container, savedInstanceState);
        return baseView;
    }


    @Override
    public String requestTaskUrl() {
        return RequestTask.getUrl("gensee/joinOrEndGenseeList");
    }

    @Override
    public Map<String, Object> requestTaskParams(Map<String, Object> map) {
        // Puts type "1" into the given map and returns that same map, keeping any keys already in
        // it.
        map.put("type", "1");
        return map;
    }

    @Override
    public String getMenuType() {
        return "private";
    }

    @Override
    public String getPagerType() {
        return "join";
    }

}
