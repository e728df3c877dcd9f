/*
 * Shows a dimmed overlay whose top half holds a two-column directory picker. loadDir slides the
 * panel down and, the first time, asks the controller to fetch directories; the reply arrives in
 * dirHandler, and otherwise the locally stored tree is used. showDirData fills the first column
 * from the controller's store. A click there either fills the second column through showSubLayout
 * or picks a leaf, and every pick goes back to the controller through reshListData. The flags
 * hasLoaded and isLoading and the two bean lists shared with the adapters carry state between
 * these steps.
 */
package com.zalbetro.mlds.common.base.model.dirlayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.utils.PhoneUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 两列目录的浮层：第一列（fListView）为上级目录，第二列（sListView）为所点目录的下级。
 * <p>
 * loadDir 打开浮层，第一次打开时向服务器请求目录并存入本地，之后（或请求失败、无网络时）读本地的目录。
 * 点击没有下级的目录时通知控制器按其 rule_id 刷新列表。浮层下方的空白处点击由外部的 OnClickListener 处理（关闭浮层）。
 */
public class DirLayout extends FrameLayout implements AdapterView.OnItemClickListener {

	/**
	 * 目录的数据与结果由控制器提供
	 */
	public static interface DirControllerImpl {
		/** 请求目录数据，结果发给 dirHandler（RequestTask 的消息） **/
		void requestDirData(Handler dirHandler);

		/** 保存服务器返回的目录，成功返回 true **/
		boolean saveDirData(String jsonStr);

		/** 第一列（顶层）目录，第一项为“全部” **/
		List<DirBean> findFDirData(String titleName);

		/** parent_id 的下级目录，第一项为“全部” **/
		List<DirBean> findSDirData(String titleName, String rule_id, String parent_id);

		/** 选中目录后刷新列表 **/
		void reshListData(String tabTitle, String rule_id);

		/** 没有网络也没有本地目录 **/
		void noNetWork();

		/** 没有目录数据 **/
		void showNoDatas();
	}

	/**
	 * Kept from the constructor for building lists and rows and for showing toasts.
	 */
	protected Context mContext;
	/**
	 * Replaced on each loadDir or closeDir call; the handler and the click code use whichever
	 * controller was passed last.
	 */
	protected DirControllerImpl dirImpl;
	protected ListView fListView;
	protected ListView sListView;
	protected DirAdapter dirPAdapter;
	protected DirAdapter dirSAdapter;
	/**
	 * The adapters hold these same list objects, so they are changed in place with clear and
	 * addAll and never reassigned; an adapter would not see a new list.
	 */
	protected List<DirBean> dirPBeans = new ArrayList<DirBean>();
	protected List<DirBean> dirSBeans = new ArrayList<DirBean>();
	/** 目录已显示过 **/
	protected boolean hasLoaded;
	/** 正在请求目录 **/
	protected boolean isLoading;
	private LinearLayout panel;

	public DirLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		// Half-transparent black fills the area around the panel, and being clickable keeps
		// touches on that dimmed area from reaching the views underneath.
		setBackgroundColor(Color.argb(0x88, 0, 0, 0));
		setClickable(true);

		panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.HORIZONTAL);
		panel.setBackgroundColor(Color.WHITE);
		// 浮层的列表占屏幕高度的一半
		int panelHeight = PhoneUtils.getScreenHeight(context) / 2;
		// The panel is pinned to the top, so the slide animations, measured against its own
		// height, move it fully out of sight upward.
		addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, panelHeight, Gravity.TOP));

		fListView = createListView(R.id.fListView, Color.rgb(0xf2, 0xf2, 0xf2));
		sListView = createListView(R.id.sListView, Color.WHITE);
		// Zero width with equal weights splits the panel into two halves.
		panel.addView(fListView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		panel.addView(sListView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		// INVISIBLE rather than GONE keeps the second half's space, so the first column does not
		// widen when sub-directories appear.
		sListView.setVisibility(View.INVISIBLE);

		dirPAdapter = new DirAdapter(fListView, dirPBeans);
		dirSAdapter = new DirAdapter(sListView, dirSBeans);
		fListView.setAdapter(dirPAdapter);
		sListView.setAdapter(dirSAdapter);
		// The whole overlay starts hidden, and loadDir is the only method that shows it.
		setVisibility(View.GONE);
	}

	private ListView createListView(int id, int color) {
		ListView listView = new ListView(mContext);
		// onItemClick uses these ids to tell which column was clicked, since both lists share one
		// listener.
		listView.setId(id);
		listView.setBackgroundColor(color);
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setOnItemClickListener(this);
		return listView;
	}

	/**
	 * 打开目录浮层
	 */
	public void loadDir(DirControllerImpl dirImpl) {
		this.dirImpl = dirImpl;
		// Animates only when opening from hidden, so repeated calls while open do not replay the
		// slide; the panel moves from one panel height above down to its place.
		if (getVisibility() != View.VISIBLE) {
			setVisibility(View.VISIBLE);
			Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
			animation.setDuration(300);
			panel.startAnimation(animation);
		}
		// After a successful display, or while a request is pending, later opens reuse whatever is
		// already in the columns.
		if (hasLoaded || isLoading) {
			return;
		}
		if (PhoneUtils.isNetworkOk(mContext)) {
			// isLoading is cleared only inside dirHandler, and only for the what values it
			// handles.
			isLoading = true;
			dirImpl.requestDirData(dirHandler);
		} else if (!showDirData()) {
			ToastUtils.show(mContext, ResourceUtils.getString(R.string.common_network_wrong));
			closeDir(dirImpl, false);
			dirImpl.noNetWork();
		}
	}

	/**
	 * 关闭目录浮层
	 * 
	 * @param hasAnim
	 *            是否带收起动画
	 */
	public void closeDir(DirControllerImpl dirImpl, boolean hasAnim) {
		this.dirImpl = dirImpl;
		if (getVisibility() != View.VISIBLE) {
			return;
		}
		// hasAnim false hides the overlay immediately. Otherwise the panel slides up its own
		// height and the overlay stays visible until the animation ends, then goes GONE.
		if (!hasAnim) {
			setVisibility(View.GONE);
			return;
		}
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
		animation.setDuration(300);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				setVisibility(View.GONE);
			}
		});
		panel.startAnimation(animation);
	}

	@SuppressLint("HandlerLeak")
	private Handler dirHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				isLoading = false;
				// The save result is not checked, and the columns are always read back from the
				// store by showDirData, so a failed save shows whatever was stored before.
				dirImpl.saveDirData((String) msg.obj);
				if (!showDirData()) {
					dirImpl.showNoDatas();
				}
				break;
			case 4:
			case 7:
			case 8:
				isLoading = false;
				// 请求失败时用本地保存的目录
				if (!showDirData()) {
					// With neither a usable reply nor stored data, the overlay closes without
					// animation before the controller is told.
					closeDir(dirImpl, false);
					dirImpl.noNetWork();
				}
				break;
			}
		}
	};

	/**
	 * 读取第一列目录并显示
	 * 
	 * @return 是否有目录
	 */
	protected boolean showDirData() {
		List<DirBean> dirs = dirImpl.findFDirData("目录");
		// 只有“全部”一项时也算没有目录
		if (dirs == null || dirs.size() <= 1) {
			return false;
		}
		// Both columns are reset together: the new top-level items get no selection, the second
		// column is emptied and hidden, and notifyDataSetChanged(true) scrolls each list to the
		// top.
		dirPBeans.clear();
		dirPBeans.addAll(dirs);
		dirPAdapter.setSelectItem(-1);
		dirPAdapter.notifyDataSetChanged(true);
		dirSBeans.clear();
		dirSAdapter.setSelectItem(-1);
		dirSAdapter.notifyDataSetChanged(true);
		sListView.setVisibility(View.INVISIBLE);
		// Set only on success, so a failed attempt lets the next loadDir try again.
		hasLoaded = true;
		return true;
	}

	/**
	 * 在第二列显示第一列所点目录的下级
	 */
	protected void showSubLayout(DirBean dirPBean) {
		dirSBeans.clear();
		// The controller receives the parent's name as the title, its rule_id, and its my_id as
		// the parent id.
		List<DirBean> subs = dirImpl.findSDirData(dirPBean.getName(), dirPBean.getRule_id(), dirPBean.getMy_id());
		// A null result leaves the second column empty, but the column is still shown.
		if (subs != null) {
			dirSBeans.addAll(subs);
		}
		dirSAdapter.setSelectItem(-1);
		dirSAdapter.notifyDataSetChanged(true);
		sListView.setVisibility(View.VISIBLE);
	}

	/**
	 * 选中目录，通知控制器刷新列表
	 */
	protected void reshListData(String tabTitle, String rule_id) {
		// A null rule_id is passed on as an empty string.
		dirImpl.reshListData(tabTitle, rule_id == null ? "" : rule_id);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (parent.getId() == R.id.fListView) {
			// false keeps the scroll position, so the clicked row stays where it was touched.
			dirPAdapter.setSelectItem(position);
			dirPAdapter.notifyDataSetChanged(false);
			DirBean dirPBean = dirPBeans.get(position);
			if (dirPBean.isHasSubDir()) {
				showSubLayout(dirPBean);
			} else {
				// A row without sub-directories is picked directly. Row 0, the "全部" row, sends the
				// title "目录" instead of its own name, and the second column is hidden.
				reshListData(position == 0 ? "目录" : dirPBean.getName(), dirPBean.getRule_id());
				sListView.setVisibility(View.INVISIBLE);
			}
		} else if (parent.getId() == R.id.sListView) {
			dirSAdapter.setSelectItem(position);
			dirSAdapter.notifyDataSetChanged(false);
			DirBean dirSBean = dirSBeans.get(position);
			// The "全部" row of the second column reports the bean's titleName instead of its
			// literal name.
			reshListData(dirSBean.getName().equals("全部") ? dirSBean.getTitleName() : dirSBean.getName(),
					dirSBean.getRule_id());
		}
	}

	/**
	 * 一列目录的适配器：每行显示名称和内容条数，选中的行高亮
	 */
	protected class DirAdapter extends BaseAdapter {

		private ListView listView;
		private List<DirBean> beans;
		/**
		 * -1 means no row is selected, and it is the value showDirData and showSubLayout reset to.
		 */
		private int selectItem = -1;

		public DirAdapter(ListView listView, List<DirBean> beans) {
			this.listView = listView;
			this.beans = beans;
		}

		public void setSelectItem(int selectItem) {
			this.selectItem = selectItem;
		}

		public int getSelectItem() {
			return selectItem;
		}

		/**
		 * @param isNewData
		 *            数据换了一批：列表滚到选中的行（没有选中时滚到顶部）
		 */
		public void notifyDataSetChanged(boolean isNewData) {
			notifyDataSetChanged();
			if (isNewData) {
				// Scrolls to the selected row when it lies in 1..size-1, otherwise to row 0. For
				// example, with five beans both selectItem -1 and selectItem 7 go to the top.
				listView.setSelection(selectItem > 0 && selectItem < beans.size() ? selectItem : 0);
			}
		}

		@Override
		public int getCount() {
			return beans.size();
		}

		@Override
		public Object getItem(int position) {
			return beans.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout row = (LinearLayout) convertView;
			// Rows are built once and then recycled. The name view must stay child 0 and the count
			// child 1, because the binding below finds them by index.
			if (row == null) {
				row = new LinearLayout(mContext);
				row.setOrientation(LinearLayout.HORIZONTAL);
				row.setGravity(Gravity.CENTER_VERTICAL);
				// 12dp is converted to pixels for this screen's density.
				int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
						getResources().getDisplayMetrics());
				row.setPadding(padding, padding, padding, padding);
				TextView name = new TextView(mContext);
				name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				name.setSingleLine(true);
				row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
				TextView count = new TextView(mContext);
				count.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				count.setTextColor(Color.GRAY);
				row.addView(count, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			DirBean bean = beans.get(position);
			TextView name = (TextView) row.getChildAt(0);
			TextView count = (TextView) row.getChildAt(1);
			name.setText(bean.getName());
			// A row whose name equals DirLevelLayout.FONTLEVEL shows no count.
			boolean isBack = DirLevelLayout.FONTLEVEL.equals(bean.getName());
			count.setText(isBack ? "" : String.valueOf(bean.getCount()));
			// Selection colours are applied on every bind, so a recycled row never keeps an old
			// highlight.
			boolean selected = position == selectItem;
			name.setTextColor(selected ? Color.rgb(0xff, 0x8a, 0x00) : Color.rgb(0x33, 0x33, 0x33));
			row.setBackgroundColor(selected ? Color.rgb(0xe0, 0xe0, 0xe0) : Color.TRANSPARENT);
			return row;
		}
	}
}
