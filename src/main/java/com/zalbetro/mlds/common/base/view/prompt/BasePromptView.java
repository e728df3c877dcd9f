package com.zalbetro.mlds.common.base.view.prompt;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.utils.ResourceUtils;

/**
 * 提示页：加载中、暂无数据、网络错误、请求失败四种状态。
 * 不在加载中时点击提示页回调PromptOnclickCallBack.refresh。
 * 只传Context时由调用者把getPromptView()放进自己的布局；传入baseView（ViewGroup）时直接铺满加在baseView上。
 */
public class BasePromptView {

	public static final int PROMPT_LOAD = 1;
	public static final int PROMPT_EMPTY = 2;
	public static final int PROMPT_NETWORK = 3;
	public static final int PROMPT_SERVICE = 4;

	private Context context;
	private PromptOnclickCallBack callBack;
	/** 整个提示页 */
	private FrameLayout promptView;
	/** 居中的提示内容，可点击 */
	private LinearLayout layoutPrompt;
	private ProgressBar progressBar;
	private TextView promptText;
	private int promptType = PROMPT_LOAD;

	public BasePromptView(Context context, PromptOnclickCallBack callBack) {
		this.context = context;
		this.callBack = callBack;
		createView();
		displayLoad();
	}

	public BasePromptView(Context context, PromptOnclickCallBack callBack,
			View baseView) {
		this(context, callBack);
		if (baseView instanceof ViewGroup) {
			// 同一页面再建提示页时取代先前那个，免得旧的一直显示加载中
			View old = baseView.findViewWithTag(BasePromptView.class);
			if (old != null && old.getParent() == baseView) {
				((ViewGroup) baseView).removeView(old);
			}
			promptView.setTag(BasePromptView.class);
			((ViewGroup) baseView).addView(promptView,
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			promptView.bringToFront();
		}
	}

	private void createView() {
		promptView = new FrameLayout(context);

		layoutPrompt = new LinearLayout(context);
		layoutPrompt.setOrientation(LinearLayout.VERTICAL);
		layoutPrompt.setGravity(Gravity.CENTER);
		promptView.addView(layoutPrompt, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		progressBar = new ProgressBar(context);
		layoutPrompt.addView(progressBar, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		promptText = new TextView(context);
		promptText.setGravity(Gravity.CENTER);
		promptText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		promptText.setTextColor(Color.GRAY);
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				10, context.getResources().getDisplayMetrics());
		promptText.setPadding(padding, padding, padding, padding);
		layoutPrompt.addView(promptText, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		layoutPrompt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 加载中不重复请求
				if (promptType != PROMPT_LOAD && callBack != null) {
					callBack.refresh(promptType);
				}
			}
		});
	}

	private void display(int type, boolean loading, String text) {
		promptType = type;
		promptView.setVisibility(View.VISIBLE);
		layoutPrompt.setVisibility(View.VISIBLE);
		progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
		promptText.setText(text);
	}

	public void displayLoad() {
		display(PROMPT_LOAD, true,
				ResourceUtils.getString(R.string.common_progressbar_loading));
	}

	public void displayEmpty() {
		displayEmpty(R.string.temporary_is_empty);
	}

	/**
	 * 暂无数据，提示文字为resId
	 */
	public void displayEmpty(int resId) {
		display(PROMPT_EMPTY, false, ResourceUtils.getString(resId));
	}

	public void displayNetworkError() {
		display(PROMPT_NETWORK, false,
				ResourceUtils.getString(R.string.prompt_network));
	}

	public void displayServiceError() {
		display(PROMPT_SERVICE, false,
				ResourceUtils.getString(R.string.request_fail_error));
	}

	/**
	 * 显示或隐藏整个提示页
	 */
	public void displayLayout(int visibility) {
		promptView.setVisibility(visibility);
	}

	public View getPromptView() {
		return promptView;
	}

	public View getLayoutPrompt() {
		return layoutPrompt;
	}
}
