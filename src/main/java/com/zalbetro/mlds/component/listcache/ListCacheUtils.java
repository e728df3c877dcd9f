/*
 * Reads, deletes and replaces cached list rows through LitePal. Each cached bean is keyed by
 * category, tag, current user and current organization. loadLocalCache and delete share one where
 * clause and always fill the user and organization from ZXYApplication, so callers pass only
 * category and tag. saveCache does no writing itself; it hands the list and the 20-row limit to
 * the caller's UpdateBeanInterface. refreshData copies cached rows into an adapter's backing list
 * and notifies the adapter.
 */
package com.zalbetro.mlds.component.listcache;

import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zalbetro.mlds.business.main.ZXYApplication;
import com.zalbetro.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.zalbetro.mlds.common.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 列表缓存工具：按 分类(cate_type)、标签(indicate_status)、用户和机构 保存、读取和删除列表数据。
 * 缓存的 bean 需有 cate_type、indicate_status、save_cache_user_id、save_cache_org 四列。
 */
public class ListCacheUtils {

	/** 每个列表最多缓存的条数 **/
	public static final int SAVE_SIZE = 20;

	/**
	 * Placeholder order is category, tag, user id, organization. Every query below passes its
	 * arguments in that same order.
	 */
	private static final String CACHE_WHERE = "cate_type = ? and indicate_status = ? and save_cache_user_id = ? and save_cache_org = ?";

	/**
	 * 读取当前用户、机构下某分类某标签的缓存
	 * 
	 * @param cls
	 *            缓存的 bean 类
	 * @param cateType
	 *            分类
	 * @param indicateStatus
	 *            标签
	 * @return 缓存列表，读取失败时为空列表
	 */
	public static <T> List<T> loadLocalCache(Class<T> cls, String cateType, String indicateStatus) {
		List<T> caches = null;
		try {
			caches = DataSupport.where(CACHE_WHERE, cateType, indicateStatus, ZXYApplication.getUserId_2(),
					ZXYApplication.getLogin_Org()).find(cls);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Always returns a list. A failed query and an empty query both give an empty ArrayList,
		// so callers need no null check.
		return caches == null ? new ArrayList<T>() : caches;
	}

	/**
	 * 删除当前用户、机构下某分类某标签的缓存
	 * 
	 * @param cls
	 * @param cateType
	 * @param indicateStatus
	 * @return 删除的行数
	 */
	public static int delete(Class<?> cls, String cateType, String indicateStatus) {
		try {
			return DataSupport.deleteAll(cls, CACHE_WHERE, cateType, indicateStatus, ZXYApplication.getUserId_2(),
					ZXYApplication.getLogin_Org());
		} catch (Exception e) {
			e.printStackTrace();
			// A failure returns 0, which looks the same as finding nothing to delete.
			return 0;
		}
	}

	/**
	 * 保存缓存：由 updateBean 给 bean 标上分类等信息后保存最多 SAVE_SIZE 条
	 * 
	 * @param list
	 * @param updateBean
	 */
	public static void saveCache(List<?> list, UpdateBeanInterface updateBean) {
		if (ListUtils.isEmpty(list) || updateBean == null) {
			return;
		}
		try {
			// Exceptions thrown by the implementation are caught and only logged, so a failed save
			// never reaches the caller.
			updateBean.updateSaveData(list, SAVE_SIZE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 用缓存数据替换列表的数据并刷新列表；没有缓存时列表不变
	 * 
	 * @param list
	 *            列表的数据源
	 * @param caches
	 *            缓存数据
	 * @param listView
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static void refreshData(List list, List caches, BasePullToRefreshListView listView) {
		// An empty cache leaves the current list untouched instead of clearing rows that are
		// already on screen.
		if (list == null || ListUtils.isEmpty(caches)) {
			return;
		}
		list.clear();
		list.addAll(caches);
		if (listView == null) {
			return;
		}
		try {
			ListView view = listView.getListView();
			ListAdapter adapter = view.getAdapter();
			if (adapter instanceof HeaderViewListAdapter) {
				// When the ListView has header or footer views, getAdapter returns a
				// HeaderViewListAdapter wrapper. The wrapped adapter is the one that holds the
				// data and must be notified.
				adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
			}
			if (adapter instanceof BaseAdapter) {
				((BaseAdapter) adapter).notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
