/*
 * Fills a grid with contest division names and turns a tap into a division-detail request. The
 * reply is parsed into a ZoneDetailsBean that opens the zone details screen. The constructor
 * chooses the request URL from the tag: 0 lecture, 1 lesson, 2 project division detail. The
 * adapter is its own request callback, so onSuccess handles the reply to each tap.
 */
package com.zalbetro.mlds.business.competition.adapter.com;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalbetro.mlds.business.competition.bean.ZeneContest;
import com.zalbetro.mlds.business.competition.bean.ZoneDetailsBean;
import com.zalbetro.mlds.business.competition.view.com.LecturerZoneDetailsActivity;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.adapter.ListAdapter;
import com.zalbetro.mlds.common.base.request.BaseLoadRequestHandler;
import com.zalbetro.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.zalbetro.mlds.common.constant.UrlConstants;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.common.utils.MapParamsUtils;
import com.zalbetro.mlds.component.http.CompetitionRequestParams;

import java.util.List;
import java.util.Map;

public class ZoneUnitAdapter extends ListAdapter implements LoadRequesHandlerCallBack {

    /**
     * Built once with this adapter as its callback; the context must be an Activity for the cast
     * to succeed.
     */
    private BaseLoadRequestHandler requestHandler;
    private String url;
    private String urlHeader;

    public ZoneUnitAdapter(Context context, List<?> list, int tag) {
        super(context, list);
        requestHandler = new BaseLoadRequestHandler((Activity) context, this);
        // Any tag other than 0, 1 or 2 leaves url null.
        if(tag==0){
            this.url = UrlConstants.COMPETITION_LECTURE_DIVISION_DETAIL;
        }else if(tag ==1){
            this.url = UrlConstants.COMPETITION_LESSON_DIVISION_DETAIL;
        }else if(tag ==2){
            this.url = UrlConstants.COMPETITION_PROJECT_DIVISION_DETAIL;
        }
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
        holder.title.setText(getBean(position).getDivision_name());
        // Only the first four cells, positions 0 to 3, show the line view. Position 4 and later
        // use GONE, so the line takes no space there.
        if(position<4){
            holder.line.setVisibility(View.VISIBLE);
        }else {
            holder.line.setVisibility(View.GONE);
        }
        // Replaced on every bind so a recycled cell requests its current item. The tapped contest
        // is also passed to the request through callbackObj.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestHandler.sendRequest(url,
                        CompetitionRequestParams.divisionDetail(getBean(position).getMy_id()),MapParamsUtils.callbackObj(getBean(position)));
            }

        });
        return convertView;
    }

    /**
     * Each list element must be a ZeneContest, or the cast throws.
     */
    private ZeneContest getBean(int position) {
        return (ZeneContest) list.get(position);
    }

    private void initView(View convertView, ViewHolder holder) {
        holder.title = (TextView) convertView.findViewById(R.id.title);
        holder.line = (TextView) convertView.findViewById(R.id.line);
    }

    @Override
    public View inflate() {
        return InflaterUtils.inflater(context, R.layout.lecturer_zone_gridview_item);
    }

    @Override
    public void onSuccess(Map<String, Object> res, String result) {
        // Parses the raw response text into a new ZoneDetailsBean, which is passed as the details
        // screen's data.
        ZoneDetailsBean zoneDetailsBean= JsonUtils.parseToObjectBean(result,ZoneDetailsBean.class);
        ActivityUtils.startActivity(context, LecturerZoneDetailsActivity.class, zoneDetailsBean);
    }

    static class ViewHolder {
        public TextView title;
        public TextView line;

    }

}
