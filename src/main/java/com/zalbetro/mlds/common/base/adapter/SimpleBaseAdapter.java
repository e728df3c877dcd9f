/*
 * Row adapter on top of ListAdapter: getView inflates or reuses a row, makes sure it carries a
 * ViewHolder tag, and stores the row, its position and its holder in fields before calling the
 * subclass's initEvent. During initEvent the id helpers such as TextView(id) look up controls in
 * that current row and cache each one in the holder, so a reused row skips findViewById. The
 * helpers depend on the fields set by getView, so they refer to a real row only while one is being
 * filled.
 */
package com.zalbetro.mlds.common.base.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbetro.mlds.common.utils.ResourceUtils;

import java.util.List;

/**
 * 简单适配器（ListAdapter的子类）：子类给出行布局getLayout，在initEvent里用TextView(id)、ImageView(id)等取当前行的控件填数据。
 * 行内控件按id缓存在行视图的tag里，复用行时不再findViewById。
 */
@SuppressWarnings("rawtypes")
public abstract class SimpleBaseAdapter extends ListAdapter {

	protected LayoutInflater inflater;
	/** 当前正在填数据的行 */
	protected View convertView;
	/** 当前行的位置 */
	protected int position;
	/** 当前行的控件缓存和位置 */
	protected ViewHolder holder;

	/**
	 * 行视图的tag：按id缓存的控件和行的位置
	 */
	public static class ViewHolder {
		private final SparseArray<View> views = new SparseArray<View>();
		private int mPosition;

		public int getmPosition() {
			return mPosition;
		}
	}

	public SimpleBaseAdapter(Context context, List list) {
		super(context, list);
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(getLayout(), parent, false);
		}
		// A newly inflated row, or one built by inflate() that has no holder tag, gets a fresh
		// holder here, while an existing holder is kept so its cache survives reuse.
		if (!(convertView.getTag() instanceof ViewHolder)) {
			convertView.setTag(new ViewHolder());
		}
		this.convertView = convertView;
		this.position = position;
		holder = (ViewHolder) convertView.getTag();
		// The position is refreshed on every bind because a recycled row may now show a different
		// item.
		holder.mPosition = position;
		initEvent(getItem(position));
		return convertView;
	}

	/**
	 * 当前行里id对应的控件
	 */
	public View getView(int id) {
		// This reads the holder of the row stored by the most recent getView call, so calling it
		// outside initEvent looks in whichever row was bound last.
		SparseArray<View> views = ((ViewHolder) convertView.getTag()).views;
		View view = views.get(id);
		// On a miss the row is searched once and the result is stored; an id the row does not
		// contain yields null.
		if (view == null) {
			view = convertView.findViewById(id);
			views.put(id, view);
		}
		return view;
	}

	public TextView TextView(int id) {
		return (TextView) getView(id);
	}

	public ImageView ImageView(int id) {
		return (ImageView) getView(id);
	}

	public Button Button(int id) {
		return (Button) getView(id);
	}

	/**
	 * 不带父控件创建一行
	 */
	@Override
	public View inflate() {
		// With no parent given, the layout_ parameters on the root of the row layout are not
		// applied, unlike the parent-aware inflate in getView.
		return inflater.inflate(getLayout(), null);
	}

	public String preStr(int id) {
		return ResourceUtils.getString(id);
	}

	/**
	 * 行布局
	 */
	public abstract int getLayout();

	/**
	 * 用一行的数据填充当前行
	 */
	public abstract void initEvent(Object object);
}
