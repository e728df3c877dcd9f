/*
 * Binds ranking rows for a list: each row shows a rank number, a name and a count whose unit
 * suffix depends on the tag given at construction. getView keeps a ViewHolder as the row's view
 * tag, so it looks up the three text views only for a new row and reuses them when a row is
 * recycled.
 */
package com.zalbetro.mlds.business.competition.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalbetro.mlds.business.competition.bean.RankingBean;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.adapter.ListAdapter;
import com.zalbetro.mlds.common.utils.InflaterUtils;

import java.util.List;

public class VoteRankingAdapter extends ListAdapter {

    /**
     * 1 makes counts read as votes and 2 as points; it is set once in the constructor and checked
     * on every bind.
     */
    private int tag;

    public VoteRankingAdapter(Context context, List list, int tag) {
        super(context, list);
        this.tag = tag;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row needs its child views looked up; a recycled row already carries its
        // holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = super.getView(position, convertView, parent);
            initView(convertView, holder, position);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(getBean(position).getName());
        // The rank is the zero-based position plus one, so position 0 shows "1" and position 9
        // shows "10".
        holder.ranking_id.setText((position+1)+"");
        // Any tag other than 1 or 2 leaves vote_count as it was, so a recycled row keeps the text
        // from its previous bind.
        if(tag == 1){
            holder.vote_count.setText(getBean(position).getCount()+"票");
        }else if(tag ==2){
            holder.vote_count.setText(getBean(position).getCount()+"分");
        }
        return convertView;
    }

    private RankingBean getBean(int position) {
        //测试数据
        RankingBean bean = new RankingBean();
        bean.setId("1");
        bean.setName("张三");
        bean.setCount("110");

        return bean;
    }

    private void initView(View convertView, ViewHolder holder, int position) {
        holder.name = (TextView) convertView.findViewById(R.id.name);
        holder.ranking_id = (TextView) convertView.findViewById(R.id.ranking_id);
        holder.vote_count = (TextView) convertView.findViewById(R.id.vote_count);
    }

    @Override
    public View inflate() {
        return InflaterUtils.inflater(context, R.layout.vote_ranking_item);
    }

    static class ViewHolder {

        public TextView name;//名字
        public TextView ranking_id;//名次
        public TextView vote_count;//票数

    }
}
