/*
 * Reply input bar for DisDetailActivity. The constructor sets the background, hint and send-button
 * label. sendContent toggles the keyboard and posts the reply to the comment shown, using that
 * comment's my_id. requestSuccess clears the field, refreshes the list and shows a success toast.
 * The host activity must be a DisDetailActivity, since both overrides cast to it.
 */
package com.zalbetro.mlds.common.base.model.dislayout;

import android.content.Context;
import android.util.AttributeSet;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.view.layout.InputContentView;
import com.zalbetro.mlds.common.utils.InputMethodManagerUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;

public class DisInputContentView extends InputContentView {

	public DisInputContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.course_input_bg));
		inputContent.setHint(activity.preStr(R.string.write_a_reply));
		sendContent.setText(ResourceUtils.getString(R.string.course_detail_tab_dis_item_replay));
	}		

	@Override
	protected void sendContent(final String content) {
		 InputMethodManagerUtils.toggleSoftInput(activity);
		 ((DisDetailActivity) activity).getController().requestSendDisReplay(((DisDetailActivity) activity).getTabDisBean().getMy_id(), content, sendContentHandler);
	}

	@Override
	protected void requestSuccess() {
		// The field is cleared before the refresh so the sent text cannot be sent a second time by
		// mistake.
		inputContent.setText("");
		((DisDetailActivity) activity).getController().refreshDis();
		ToastUtils.show(activity, ResourceUtils.getString(R.string.course_detail_tab_dis_success));
	}
}
