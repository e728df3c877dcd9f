/*
 * A date-and-time picker built entirely in code and shown as a dialog at the bottom of the screen.
 * The dialog has a bar with cancel and confirm, above five NumberPicker columns for year, month,
 * day, hour and minute. Changing year or month calls updateDayRange, which recomputes the last
 * valid day so the day column never offers a date the month lacks. setTime pushes a Date into the
 * columns and getTime rebuilds one from them. Confirm calls the listener with getTime's result
 * before dismissing, and cancel only dismisses.
 */
package com.zalbetro.mlds.component.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * 从底部弹出的时间选择器：年、月、日、时、分 五列滚轮，点“确定”时回调所选的时间
 */
public class TimePickerView {

	/**
	 * 显示的列
	 */
	public enum Type {
		/** 年月日时分 **/
		ALL
	}

	/**
	 * 选定时间的回调
	 */
	public interface OnTimeSelectListener {
		void onTimeSelect(Date date);
	}

	/**
	 * The year column spans 1900 to 2100. setTime clamps any year outside that span to the nearer
	 * end.
	 */
	private static final int START_YEAR = 1900;
	private static final int END_YEAR = 2100;

	private Context context;
	private Dialog dialog;
	private NumberPicker yearPicker;
	private NumberPicker monthPicker;
	private NumberPicker dayPicker;
	private NumberPicker hourPicker;
	private NumberPicker minutePicker;
	private OnTimeSelectListener timeSelectListener;

	public TimePickerView(Context context, Type type) {
		this.context = context;
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// createView assigns all five picker fields, so it must run before setTime, which reads
		// them.
		dialog.setContentView(createView());
		Window window = dialog.getWindow();
		if (window != null) {
			window.setGravity(Gravity.BOTTOM);
			window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		}
		// Starts on the current time. Callers can override it with setTime before calling show.
		setTime(new Date());
	}

	private View createView() {
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);

		LinearLayout bar = new LinearLayout(context);
		bar.setOrientation(LinearLayout.HORIZONTAL);
		bar.setBackgroundColor(Color.rgb(0xf2, 0xf2, 0xf2));
		TextView cancel = createButton("取消");
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		TextView submit = createButton("确定");
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (timeSelectListener != null) {
					// getTime is read at the moment of the click, so it reflects the wheels as
					// they stand then.
					timeSelectListener.onTimeSelect(getTime());
				}
				dismiss();
			}
		});
		bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// A zero-width view with weight 1 takes the leftover space, pushing cancel to the left
		// edge and confirm to the right.
		bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
		bar.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		LinearLayout wheels = new LinearLayout(context);
		wheels.setOrientation(LinearLayout.HORIZONTAL);
		wheels.setGravity(Gravity.CENTER);
		yearPicker = createPicker(wheels, START_YEAR, END_YEAR);
		monthPicker = createPicker(wheels, 1, 12);
		dayPicker = createPicker(wheels, 1, 31);
		hourPicker = createPicker(wheels, 0, 23);
		minutePicker = createPicker(wheels, 0, 59);
		// Only year and month changes can alter a month's length, so only those two columns get
		// this listener.
		NumberPicker.OnValueChangeListener dayRange = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				updateDayRange();
			}
		};
		yearPicker.setOnValueChangedListener(dayRange);
		monthPicker.setOnValueChangedListener(dayRange);
		root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return root;
	}

	private TextView createButton(String text) {
		TextView button = new TextView(context);
		button.setText(text);
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		button.setTextColor(Color.rgb(0x05, 0x7d, 0xff));
		int padding = dp(12);
		button.setPadding(padding * 2, padding, padding * 2, padding);
		return button;
	}

	private NumberPicker createPicker(LinearLayout parent, int min, int max) {
		NumberPicker picker = new NumberPicker(context);
		picker.setMinValue(min);
		picker.setMaxValue(max);
		// Stops the NumberPicker's inner text field from taking focus, so touching a wheel does
		// not open the soft keyboard.
		picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		picker.setFormatter(new NumberPicker.Formatter() {
			@Override
			public String format(int value) {
				// Pads single digits for display only: 5 shows as "05", and 2024 is shown
				// unchanged.
				return value < 10 ? "0" + value : String.valueOf(value);
			}
		});
		parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		return picker;
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				context.getResources().getDisplayMetrics());
	}

	/** 按所选年月限定日的范围（如二月） **/
	private void updateDayRange() {
		Calendar calendar = Calendar.getInstance();
		// Clearing first leaves no leftover time fields. Day 1 is used so the month cannot roll
		// over, as a day of 31 could in a shorter month.
		calendar.clear();
		calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
		// Example: February 2024 gives 29 and February 2023 gives 28.
		int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		// Pulls the day down before narrowing the range. Example: day 31 with the month switched
		// to April becomes 30.
		if (dayPicker.getValue() > maxDay) {
			dayPicker.setValue(maxDay);
		}
		dayPicker.setMaxValue(maxDay);
	}

	/**
	 * 设置滚轮显示的时间
	 */
	public void setTime(Date date) {
		Calendar calendar = Calendar.getInstance();
		if (date != null) {
			calendar.setTime(date);
		}
		// Example: a date in 2150 is shown as 2100, and one in 1850 is shown as 1900.
		int year = Math.min(END_YEAR, Math.max(START_YEAR, calendar.get(Calendar.YEAR)));
		yearPicker.setValue(year);
		monthPicker.setValue(calendar.get(Calendar.MONTH) + 1);
		// Sets the day range for the target month before writing the day. Otherwise a 31 could be
		// written against a shorter range left over from the previous month.
		updateDayRange();
		dayPicker.setValue(calendar.get(Calendar.DAY_OF_MONTH));
		hourPicker.setValue(calendar.get(Calendar.HOUR_OF_DAY));
		minutePicker.setValue(calendar.get(Calendar.MINUTE));
	}

	private Date getTime() {
		Calendar calendar = Calendar.getInstance();
		// clear zeroes the milliseconds and seconds are set to 0, so the returned Date always
		// falls on a whole minute.
		calendar.clear();
		calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, dayPicker.getValue(),
				hourPicker.getValue(), minutePicker.getValue(), 0);
		return calendar.getTime();
	}

	/**
	 * 滚轮是否循环滚动（年滚轮不循环）
	 */
	public void setCyclic(boolean cyclic) {
		monthPicker.setWrapSelectorWheel(cyclic);
		dayPicker.setWrapSelectorWheel(cyclic);
		hourPicker.setWrapSelectorWheel(cyclic);
		minutePicker.setWrapSelectorWheel(cyclic);
		// The year column is forced not to wrap whatever the argument, so scrolling never jumps
		// between 2100 and 1900.
		yearPicker.setWrapSelectorWheel(false);
	}

	/**
	 * 点击外部或返回键是否关闭
	 */
	public void setCancelable(boolean cancelable) {
		// One flag covers both the back key and a touch outside the dialog.
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(cancelable);
	}

	public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
		this.timeSelectListener = timeSelectListener;
	}

	public void show() {
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	public void dismiss() {
		// The isShowing check makes a repeated dismiss, for example from confirm and then cancel,
		// harmless.
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
