/*
 * An abstract horizontal bar that inflates a layout supplied by a subclass into itself. A
 * subclass-built adapter gives each child of a tab container a click listener that reports the
 * child's index to myClick. showView makes the bar visible and calls getBottomAdapter, but
 * discards the result.
 */
package com.zalbetro.mlds.common.base.model.tabbottom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalbetro.mlds.common.base.activity.SimpleActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部TabView
 * 
 * 
 */
public abstract class TabBottomView extends LinearLayout {

	protected Context mContext;

	public TabBottomView(Context context, AttributeSet attrs) {
		this(context,attrs,0);
	}

	public TabBottomView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		setOrientation(LinearLayout.HORIZONTAL);
		//加载布局
		LayoutInflater.from(context).inflate(getLayout(), this, true);
	}

	public void showView() {
		setVisibility(View.VISIBLE);
		getBottomAdapter();
	}

	protected abstract TabBottomAdapter getBottomAdapter();

	protected abstract int getLayout();


	public abstract class TabBottomAdapter {
		protected List<ViewGroup> bottomViews = new ArrayList<ViewGroup>();

		public TabBottomAdapter(final SimpleActivity activity, ViewGroup tabParent) {
			// Each child gets a listener that holds its own index. Each child is also cast to
			// ViewGroup when it is stored.
			for (int i = 0; i < tabParent.getChildCount(); i++) {
				tabParent.getChildAt(i).setOnClickListener(
						new BottomOnClickListener(i) {
							@Override
							public void onClick(View v) {
								myClick(item, v);
							}
						});
				bottomViews.add((ViewGroup) tabParent.getChildAt(i));
			}
		}

		protected abstract void myClick(int position, View view);

		abstract class BottomOnClickListener implements View.OnClickListener {
			protected int item;

			public BottomOnClickListener(int item) {
				this.item = item;
			}
		}
	}
}
