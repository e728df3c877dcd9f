/*
 * Fills grid cells with a person's name, category, employer, division and head photo. A tap
 * becomes a detail request, and the reply opens the judge team details screen. Subclasses supply
 * only the URL via setUrl(). The adapter registers itself as its request handler's callback, so
 * onSuccess parses each reply into a JudgeBean. Cells are recycled through a ViewHolder kept as
 * the view tag.
 */
package com.zalbetro.mlds.business.competition.adapter.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbetro.mlds.business.competition.bean.JudgeBean;
import com.zalbetro.mlds.business.competition.view.com.JudgeTeamDetailsActivity;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.ZXYApplication;
import com.zalbetro.mlds.common.base.adapter.ListAdapter;
import com.zalbetro.mlds.common.base.request.BaseLoadRequestHandler;
import com.zalbetro.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.ImageLoaderHelper;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.common.utils.MapParamsUtils;
import com.zalbetro.mlds.component.http.CompetitionRequestParams;

import java.util.List;
import java.util.Map;

/**
 * 通用的评委列表和老师列表
 * 点击条目请求详情后跳转
 * 子类重写setUrl() 方法
 */
public abstract class BaseJudgeTeamGridAdapter extends ListAdapter implements LoadRequesHandlerCallBack {
    /**
     * Protected so subclasses can send their own requests through the same handler, with replies
     * still arriving in onSuccess. It is built from the context, which must be an Activity.
     */
    protected BaseLoadRequestHandler requestHandler;

    public BaseJudgeTeamGridAdapter(Context context, List<?> list) {
        super(context, list);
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
        holder.name.setText(getBean(position).getName());//设置名字
        holder.type.setText(getBean(position).getJury_type());//类别
        holder.org.setText(getBean(position).getEmployer());//单位
        holder.division_name.setText(getBean(position).getDivision_name());//组别

        // The photo loads through the application-wide image loader. The same placeholder drawable
        // is passed for all three arguments of configDisplay.
        ZXYApplication.imageLoader.displayImage(getBean(position).getHead_photo(), holder.logo, ImageLoaderHelper.configDisplay(R.drawable.peo_pic, R.drawable.peo_pic, R.drawable.peo_pic));
        // Set again on each bind so the tap uses the cell's current position. Besides the jury id,
        // the tapped bean is also passed to the request through callbackObj.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestHandler.sendRequest(setUrl(),
                        CompetitionRequestParams.juryDetails(getBean(position).getMy_id()), MapParamsUtils.callbackObj(getBean(position)));

            }

        });
        return convertView;
    }

    /**
     * Returns the endpoint that a tapped cell's detail request is sent to.
     */
    public abstract String setUrl();

    /**
     * Each list element must be a JudgeBean; any other type throws ClassCastException here.
     */
    private JudgeBean getBean(int position) {
        return (JudgeBean) list.get(position);
    }

    private void initView(View convertView, ViewHolder holder) {
        holder.name = (TextView) convertView.findViewById(R.id.name);
        holder.type = (TextView) convertView.findViewById(R.id.type);
        holder.org = (TextView) convertView.findViewById(R.id.org);
        holder.division_name = (TextView) convertView.findViewById(R.id.division_name);
        holder.logo = (ImageView) convertView.findViewById(R.id.logo);
    }

    @Override
    public View inflate() {
        return InflaterUtils.inflater(context, R.layout.lecturer_judge_team_gridview_item);
    }


    @Override
    public void onSuccess(Map<String, Object> res, String result) {
        // Builds a new JudgeBean from the response text instead of reusing the tapped one, so the
        // details screen shows what the server returned.
        JudgeBean bean = JsonUtils.parseToObjectBean(result, JudgeBean.class);
        ActivityUtils.startActivity(context, JudgeTeamDetailsActivity.class, bean);
    }

    static class ViewHolder {
        public TextView name;//名字
        public TextView type;//老师类别
        public TextView org;//机构或者单位
        public TextView division_name;//组别
        public ImageView logo;

    }

}
