/*
 * Backs a list with a skinnable adapter. getView inflates the subclass layout once per recycled
 * row, tags that row with an id-to-view cache, records it as the current row and calls initEvent
 * with the item at that position. Inside initEvent, subclasses fetch child views through TextView
 * and ImageView, which read the cache of the row being bound, so those helpers only give
 * meaningful results during initEvent.
 */
package com.zalbetro.mlds.common.base.model.skin.view;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbetro.mlds.common.base.model.skin.ChangeSkinObservedSubject;
import com.zalbetro.mlds.common.base.model.skin.ChangeSkinObserver;

import java.util.List;

/**
 * 可换肤的列表适配器：子类给出条目布局 getLayout()，在 initEvent(条目数据) 里用 TextView(id)、ImageView(id)
 * 取当前条目的控件并显示；换肤时回调 viewSkinChange()。
 */
public abstract class SkinBaseAdapter extends BaseAdapter implements ChangeSkinObserver {

	protected Context context;
	protected List<?> list;
	protected LayoutInflater inflater;
	/** 正在显示的条目视图 */
	private View currentView;

	public SkinBaseAdapter(Context context, List<?> list) {
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
		// Registers with the shared skin subject so that viewSkinChange can be called back on skin
		// changes.
		ChangeSkinObservedSubject.getInstance().attach(this);
	}

	/**
	 * 条目布局
	 */
	public abstract int getLayout();

	/**
	 * 显示一个条目的数据
	 */
	public abstract void initEvent(Object item);

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(getLayout(), parent, false);
			// The empty SparseArray tag is the per-row cache that findView fills; a recycled
			// convertView keeps its cache, so each id is looked up once per row view.
			convertView.setTag(new SparseArray<View>());
		}
		// findView reads currentView, so it must be set before initEvent runs.
		currentView = convertView;
		initEvent(getItem(position));
		return convertView;
	}

	/**
	 * 当前条目里的控件(按 id 缓存)
	 */
	@SuppressWarnings("unchecked")
	protected View findView(int id) {
		// Ids resolve against the row most recently passed through getView; outside initEvent this
		// is whatever row was bound last.
		SparseArray<View> holder = (SparseArray<View>) currentView.getTag();
		View view = holder.get(id);
		if (view == null) {
			view = currentView.findViewById(id);
			// The findViewById result is stored even when null, and because get returns null for
			// such an entry it is looked up again on the next call.
			holder.put(id, view);
		}
		return view;
	}

	protected TextView TextView(int id) {
		return (TextView) findView(id);
	}

	protected ImageView ImageView(int id) {
		return (ImageView) findView(id);
	}

}
