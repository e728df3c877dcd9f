/*
 * Binds comment entries (DisBean) to rows of a comment list: author name, formatted creation time,
 * text, a reply count with the number coloured, and the author's avatar. New rows come from
 * super.getView, and this class supplies their layout through inflate. Each new row caches its
 * child views in a ViewHolder stored as the view's tag. Tapping the avatar calls
 * DisBaseAdapter.requestUserInfo for that comment's author.
 */
package com.zalbetro.mlds.common.base.model.dislayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.ZXYApplication;
import com.zalbetro.mlds.common.utils.ImageLoaderHelper;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.TimeUtils;

import java.util.List;

public class DisAdapter extends DisBaseAdapter {

    public DisAdapter(Context context, List<Object> list) {
        super(context, list);
    }

    private class ViewHolder {
        public ImageView comments_head;// 评论者头像
        public TextView comment_auother;// 评论者昵称
        public TextView comment_time;// 评论者时间
        public TextView comment_content;// 评论者内容
        public TextView comment_number;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DisBean bean = (DisBean) list.get(position);
        ViewHolder holder;
        // Only a newly created row looks up its child views. A recycled row reuses the holder from
        // its tag, so every list item must be a DisBean and every row must use this layout.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = super.getView(position, convertView, parent);
            holder.comments_head = (ImageView) convertView.findViewById(R.id.comments_head);
            holder.comment_auother = (TextView) convertView.findViewById(R.id.comment_auother);
            holder.comment_time = (TextView) convertView.findViewById(R.id.comment_time);
            holder.comment_content = (TextView) convertView.findViewById(R.id.comment_content);
            holder.comment_number = (TextView) convertView.findViewById(R.id.comment_number);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.comment_auother.setText(bean.getUser_name());
        holder.comment_time.setText(TimeUtils.getSystemTimeFormat(bean.getCreate_time(), "yyyy-MM-dd HH:mm:ss"));
        holder.comment_content.setText(bean.getContent());
        // The count is turned into text before colouring, so a count of 0 still shows the label
        // followed by '0'.
        holder.comment_number.setText(setReplyColor(String.valueOf(bean.getReply_count())));
        String imageUrl = bean.getHead_photo();

        ZXYApplication.imageLoader.displayImage(imageUrl, holder.comments_head,
                    ImageLoaderHelper.configDisplay(R.drawable.common_icon_default_user_logo,
                            R.drawable.common_icon_default_user_logo, R.drawable.common_icon_default_user_logo,
                            (int) ResourceUtils.getDimens(R.dimen.space_size_20)));
        // A new listener is set on every bind, so a recycled row opens the profile of the comment
        // it shows now.
        holder.comments_head.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	requestUserInfo(bean.getUser_id());
            }

        });
        return convertView;
    }

    /**
     * 回复条数前加上提示文字，并将条数着色
     * 
     * @param countNum
     *            回复条数
     */
    private SpannableStringBuilder setReplyColor(String countNum) {
        // Builds the label from the string resource followed by the count, for example the label
        // plus '12'.
        String replayCount = new StringBuilder(String.valueOf(ResourceUtils.getString(R.string.course_detail_tab_dis_item_replay_num))).append(countNum).toString();
        SpannableStringBuilder style = new SpannableStringBuilder(replayCount);
        // indexOf returns the first occurrence of the count. After a label of four characters, the
        // count '12' would be coloured from index 4 to 6.
        int fstart = replayCount.indexOf(countNum);
        int fend = fstart + countNum.length();
        // With SPAN_EXCLUSIVE_INCLUSIVE, text inserted at the start of the span stays uncoloured,
        // while text appended right after the number would take the colour.
        style.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.yellow_color)), fstart, fend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return style;
    }

	/**
	 * The row is inflated with no parent, which is why the lint warning for that is suppressed.
	 */
	@SuppressLint("InflateParams") @Override
	public View inflate() {
		return LayoutInflater.from(context).inflate(R.layout.common_view_detail_dis_item, null);
	}
}
