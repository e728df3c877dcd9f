/*
 * Lists history organisation entries, each with a name and a delete icon, and forwards taps on
 * either to the hosting LoginActivity by row position. The adapter keeps no selection state; the
 * activity decides what selecting or deleting a position does.
 */
package com.zalbetro.mlds.business.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.bean.HistoryOrgBean;
import com.zalbetro.mlds.business.main.view.LoginActivity;
import com.zalbetro.mlds.common.base.adapter.ListAdapter;

import java.util.List;

public class OrgPupAdapter extends ListAdapter {

    public OrgPupAdapter(Context context, List<HistoryOrgBean> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // View lookups happen once per inflated row, and the results are cached in the row's tag.
        if (convertView == null) {
            convertView = super.getView(position, convertView, parent);
            viewHolder = new ViewHolder();
            viewHolder.orgName = (TextView) convertView.findViewById(R.id.orgName);
            viewHolder.orgDelete = (ImageView) convertView.findViewById(R.id.del_org_iamge);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.orgName.setText(getBean(position).getName());
        // Listeners are replaced on every bind, so a recycled row reports the position it
        // currently shows (captured as final) rather than the position it was first built for.
        viewHolder.orgName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((LoginActivity) context).selectHistoryOrg(position);
            }
        });
        viewHolder.orgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((LoginActivity) context).deleteHistoryOrg(position);

            }
        });

        return convertView;
    }

    private class ViewHolder {
        public TextView orgName;
        public ImageView orgDelete;
    }

    private HistoryOrgBean getBean(int position) {
        return (HistoryOrgBean) list.get(position);
    }

    @Override
    public View inflate() {
        return LayoutInflater.from(context).inflate(R.layout.main_org_pup_item, null);
    }
}
