/*
 * Base screen for courseware players. onCreate reads the MediaPlayBean from the Intent and
 * finishes with a toast when the bean or its URL is null. Otherwise it records the start time and
 * stacks a 48dp title bar above whatever createContentView returns. The on-screen back button and
 * the system back key both reach onBackPressed, which calls the subclass playBack only while
 * hasPlayBack is false. The callback that playBack hands the activity to reads position, progress
 * and inTime back through the public getters.
 */
package com.zalbetro.mlds.common.base.model.media;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbetro.mlds.common.base.activity.BaseActivity;
import com.zalbetro.mlds.common.utils.PhoneUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;

/**
 * 课件播放页面的基类（视频/音频、PDF、HTML5）。
 * <p>
 * Intent 的 "serializeEntity" 带 MediaPlayBean。页面由顶部标题栏（返回、课件标题）和子类的内容组成。
 * 按返回时调用子类的 playBack，由它回调各自的 Impl 上报学习进度；开始学习的时间记在 inTime（秒）。
 */
public abstract class MediaBaseActivity extends BaseActivity {

	protected MediaPlayBean mediaPlayBean;
	/** 开始学习的时间，单位：秒 **/
	protected long inTime;
	/** 已回调过 playBack，之后的返回不再重复上报 **/
	protected boolean hasPlayBack;
	protected LinearLayout titleBar;
	protected TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mediaPlayBean = (MediaPlayBean) getIntent().getSerializableExtra("serializeEntity");
		// Returning right after finish() keeps createContentView from running with a null bean,
		// since subclasses read mediaPlayBean there without a null check.
		if (mediaPlayBean == null || mediaPlayBean.getMideaUrl() == null) {
			ToastUtils.show(this, "课件地址为空，无法打开");
			finish();
			return;
		}
		inTime = System.currentTimeMillis() / 1000;

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		root.addView(createTitleBar(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
		// A height of 0 with weight 1 makes the content take all the height left below the title
		// bar.
		root.addView(createContentView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
	}

	private View createTitleBar() {
		titleBar = new LinearLayout(this);
		titleBar.setOrientation(LinearLayout.HORIZONTAL);
		titleBar.setGravity(Gravity.CENTER_VERTICAL);
		titleBar.setBackgroundColor(Color.rgb(0x2b, 0x2b, 0x2b));
		TextView back = new TextView(this);
		back.setText("〈 返回");
		back.setTextColor(Color.WHITE);
		back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		back.setGravity(Gravity.CENTER);
		back.setPadding(dp(12), 0, dp(12), 0);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Routing through onBackPressed puts the on-screen button behind the same
				// hasPlayBack guard as the system back key.
				onBackPressed();
			}
		});
		titleBar.addView(back, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		titleView = new TextView(this);
		titleView.setText(mediaPlayBean.getMediaTitle());
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		titleView.setSingleLine(true);
		titleView.setGravity(Gravity.CENTER_VERTICAL);
		titleBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		return titleBar;
	}

	/**
	 * Converts dp to pixels for this screen and truncates the result, e.g. 48 at density 2.0 gives
	 * 96.
	 */
	protected int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}

	/** 子类的内容 view **/
	protected abstract View createContentView();

	/** 返回时回调 Impl（没有 Impl 时直接结束页面） **/
	protected abstract void playBack();

	/** 学习到的位置：视频为秒，PDF 为页序号 **/
	public abstract int getVideoViewCurrentPosition();

	/** 学习进度：0 到 1 **/
	public abstract float getProgress();

	@Override
	public void onBackPressed() {
		// super.onBackPressed is never called, so the page closes only when playBack or its
		// callback finishes it. Once the flag is set, further back presses do nothing.
		if (!hasPlayBack) {
			playBack();
		}
	}

	public MediaPlayBean getMediaPlayBean() {
		return mediaPlayBean;
	}

	/** 开始学习的时间（秒） **/
	public long getInTime() {
		return inTime;
	}

	/**
	 * PDF 和 HTML5 回调 Impl 之后：以 startActivityForResult 打开的（课程详情在线学习，
	 * 进度上报的提示显示在打开者上）或当前无网络（只存本地）时，由页面自己结束；
	 * 否则进度上报的加载框和重试框显示在本页面上，上报完成后由回调方结束本页面。
	 */
	protected void finishAfterPlayBack() {
		// getCallingActivity is non-null only when the page was started with
		// startActivityForResult.
		if (getCallingActivity() != null || !PhoneUtils.isNetworkOk(this)) {
			finish();
		}
	}
}
