/*
 * Lists simulated-exam history entries and keeps each row's TextViews in a ViewHolder stored as
 * the view tag. The first two rows carry a heading (best, then last). Every row shows the score
 * and the answer time, and its look button opens WebViewExamActivity with the entry's url, exam
 * name and id.
 */
package com.zalbetro.mlds.business.exam.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalbetro.mlds.business.exam.bean.SimuExamHistoryBean;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.activity.WebViewExamActivity;
import com.zalbetro.mlds.common.base.adapter.ListAdapter;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.TimeUtil;

import java.util.List;

public class SimuExamHistoryAdapter extends ListAdapter {

    public SimuExamHistoryAdapter(Context context, List<?> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SimuExamHistoryBean historyBean = (SimuExamHistoryBean) list.get(position);
        ViewHolder holder = null;
        // A row is only built when convertView is null. Its four TextViews are looked up once and
        // kept in the holder; when a view comes back, the holder is fetched with getTag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = super.getView(position, convertView, parent);
            holder.type_name = (TextView) convertView.findViewById(R.id.type_name);
            holder.simulation_exam_time = (TextView) convertView
                    .findViewById(R.id.simulation_exam_time);
            holder.simulation_exam_score = (TextView) convertView
                    .findViewById(R.id.simulation_exam_score);
            holder.simulation_exam_look = (TextView) convertView
                    .findViewById(R.id.simulation_exam_look);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Position 0 gets the best heading and position 1 the last heading. From position 2 on the
        // heading is hidden, which also clears one left on a reused view.
        if (position == 0 || position == 1) {
            holder.type_name.setVisibility(View.VISIBLE);
            if (position == 1) {
                holder.type_name.setText(ResourceUtils
                        .getString(R.string.exam_detail_tab_exam_history_last));
            } else if (position == 0) {
                holder.type_name.setText(ResourceUtils
                        .getString(R.string.exam_detail_tab_exam_history_bast));
            }
        } else {
            holder.type_name.setVisibility(View.GONE);
        }
        holder.simulation_exam_score.setText(ResourceUtils
                .getString(R.string.exam_detail_tab_exam_history_score).replace("%s",
                        String.valueOf(historyBean.getObject_score())));
        String time = new TimeUtil().switchExamTime(historyBean.getAnswer_time());
        holder.simulation_exam_time.setText(time);
        // A new listener is set on every bind, capturing the final historyBean, so a reused view
        // opens the entry now at its position.
        holder.simulation_exam_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebViewExamActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", historyBean.getUrl());
                bundle.putString("title", historyBean.getExam_name());
                bundle.putString("examId", historyBean.getMy_id());
                bundle.putBoolean("isRequestFinishExam", false);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        public TextView type_name;
        public TextView simulation_exam_time;
        public TextView simulation_exam_score;
        public TextView simulation_exam_look;
    }

    @SuppressLint("InflateParams")
    @Override
    public View inflate() {
        // With a null parent the root's layout params are dropped, and that is the case the
        // InflateParams lint warning flags.
        return LayoutInflater.from(context).inflate(R.layout.simulation_exam_history_item, null);
    }
}
