/*
 * Shows companion names as underlined cells that read as a comma-separated list. A tap asks the
 * server for that person's details, and the reply opens a details screen with the parsed result.
 * Subclasses only supply the request URL through setUrl(). The adapter is its own request
 * handler's callback, so onSuccess runs when each tap's request succeeds.
 */
package com.zalbetro.mlds.business.competition.adapter.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalbetro.mlds.business.competition.bean.CompanionBean;
import com.zalbetro.mlds.business.competition.view.LecturerAccompanyPersonDetailsActivity;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.adapter.ListAdapter;
import com.zalbetro.mlds.common.base.request.BaseLoadRequestHandler;
import com.zalbetro.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.component.http.CompetitionRequestParams;

import java.util.List;
import java.util.Map;

/**
 * 陪会人员列表
 * 子类重写setUrl() 方法
 */
public abstract class BaseCompanionAdapter extends ListAdapter implements LoadRequesHandlerCallBack {
    /**
     * Built once per adapter with this adapter as the callback, so every row's click reports back
     * to onSuccess.
     */
    private BaseLoadRequestHandler requestHandler;

    public BaseCompanionAdapter(Context context, List<?> list) {
        super(context, list);
        // The context must be an Activity; any other context makes this cast throw
        // ClassCastException.
        requestHandler = new BaseLoadRequestHandler((Activity) context, this);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = super.getView(position, convertView, parent);
            initView(convertView, holder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every name but the last gets a trailing comma. With three names, positions 0 and 1 show
        // "Name," and position 2 shows "Name".
        if(position == list.size()-1){
            holder.title.setText(getBean(position).getName());
        }else {
            holder.title.setText(getBean(position).getName()+",");
        }

        // setFlags replaces all paint flags with the underline flag, which also clears
        // anti-aliasing, so the next line must turn it back on.
        holder.title.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        holder.title.getPaint().setAntiAlias(true);//抗锯齿
        // The listener is set again on every bind, so a recycled row requests the item at its
        // current position, not the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestHandler.sendRequest( setUrl(),
                        CompetitionRequestParams.companionDetails(getBean(position).getMy_id()));

            }

        });
        return convertView;
    }

    /**
     * 不同子类定义不同的url
     * @return
     */
    public abstract String setUrl();

    private CompanionBean getBean(int position) {
        return (CompanionBean) list.get(position);
    }

    private void initView(View convertView, ViewHolder holder) {
        holder.title = (TextView) convertView.findViewById(R.id.title);
    }

    @Override
    public View inflate() {
        return InflaterUtils.inflater(context, R.layout.companion_gridview_item);
    }


    static class ViewHolder {
        public TextView title;

    }

    @Override
    public void onSuccess(Map<String, Object> res, String result) {
        // result is the raw response text; it is parsed into a new CompanionBean that becomes the
        // new screen's data.
        CompanionBean bean = JsonUtils.parseToObjectBean(result, CompanionBean.class);
        ActivityUtils.startActivity(context,LecturerAccompanyPersonDetailsActivity.class,bean);
    }

}
