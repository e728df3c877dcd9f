/*
 * Local storage for directory trees: it saves, deletes and flags entries through LitePal, and it
 * answers tree queries by loading all entries of one dirType and filtering them in memory. Parent
 * links are resolved against the ids present in that type, so an entry whose parent is empty,
 * equal to the caller's root marker or not found counts as top level. findALL_My_id, findDirBeans
 * and findDirCounts all go through findAll, idsOf and isTop, so they agree on what is top level.
 */
package com.zalbetro.mlds.common.base.model.dirlayout;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.litepal.crud.DataSupport;

/**
 * 目录的本地存取。同一 dirType 的目录数量不多，读出后在内存中按上下级关系筛选。
 * <p>
 * 顶层目录：上级id 为空、等于调用者给的根标记（如 "ParentId"），或在同类目录中找不到对应的目录。
 */
public class DirDao {

	/**
	 * 删除某一类的全部目录
	 */
	public int deleteDirBeans(String dirType) {
		// Returns the number of rows deleted.
		return DataSupport.deleteAll(DirBean.class, "dirType = ?", dirType);
	}

	/**
	 * 保存目录（每项需已设置 dirType）
	 */
	public void saveDirBeans(List<DirBean> dirBeans) {
		DataSupport.saveAll(dirBeans);
	}

	/**
	 * 根据上下级关系标记每个目录是否有下级目录，并写回数据库
	 */
	public void updateDirBeanSubDirs(String dirType, List<DirBean> dirBeans) {
		// The first pass collects every parent id in use, so the second pass can decide "has
		// children" with a set lookup instead of a nested scan. Example: entries A (no parent), B
		// (parent A) and C (parent B) give the parent set {A, B}, so A and B get true and C gets
		// false.
		Set<String> parentIds = new HashSet<String>();
		for (DirBean bean : dirBeans) {
			if (!isEmpty(bean.getParent_id())) {
				parentIds.add(bean.getParent_id());
			}
		}
		for (DirBean bean : dirBeans) {
			boolean hasSub = !isEmpty(bean.getMy_id()) && parentIds.contains(bean.getMy_id());
			bean.setHasSubDir(hasSub);
			ContentValues values = new ContentValues();
			values.put("hasSubDir", hasSub);
			// Each entry's flag is written by its own update matched on dirType and my_id, so n
			// entries cost n database updates.
			DataSupport.updateAll(DirBean.class, values, "dirType = ? and my_id = ?", dirType,
					bean.getMy_id() == null ? "" : bean.getMy_id());
		}
	}

	/**
	 * 顶层目录的id
	 * 
	 * @param dirType
	 * @param rootParentId
	 *            顶层目录的上级id 标记
	 */
	public String[] findALL_My_id(String dirType, String rootParentId) {
		List<DirBean> all = findAll(dirType);
		Set<String> ids = idsOf(all);
		List<String> result = new ArrayList<String>();
		for (DirBean bean : all) {
			// Example: with ids {A, B} and the root marker "ParentId", entries whose parent is
			// "ParentId", null or "Z" are top level, but an entry whose parent is "A" is not.
			if (isTop(bean, ids, rootParentId)) {
				result.add(bean.getMy_id());
			}
		}
		return result.toArray(new String[result.size()]);
	}

	/**
	 * 按id 查找目录，保持数据库中的顺序
	 */
	public List<DirBean> findDirBeans(String dirType, String[] my_ids) {
		// The result follows database order, not the order of my_ids, and repeated ids in my_ids
		// collapse into one.
		Set<String> wanted = new LinkedHashSet<String>();
		for (String id : my_ids) {
			wanted.add(id);
		}
		List<DirBean> result = new ArrayList<DirBean>();
		for (DirBean bean : findAll(dirType)) {
			if (wanted.contains(bean.getMy_id())) {
				result.add(bean);
			}
		}
		return result;
	}

	/**
	 * 查找下级目录：parent_id 是某个目录的id 时为它的下级，否则（空或根标记）为顶层目录
	 */
	public List<DirBean> findDirBeans(String dirType, String parent_id) {
		List<DirBean> all = findAll(dirType);
		Set<String> ids = idsOf(all);
		// parent_id counts as a real directory only if some entry of this type has that id;
		// otherwise it is treated as a root marker. Example: with ids {A, B}, "A" returns A's
		// children, while "ParentId" or null returns the top-level entries.
		boolean isDir = !isEmpty(parent_id) && ids.contains(parent_id);
		List<DirBean> result = new ArrayList<DirBean>();
		for (DirBean bean : all) {
			if (isDir ? parent_id.equals(bean.getParent_id()) : isTop(bean, ids, parent_id)) {
				result.add(bean);
			}
		}
		return result;
	}

	/**
	 * 内容条数：column 为 "my_id" 时是该目录自己的条数；为 "parent_id" 时是其下级目录（根标记时为顶层目录）的条数之和
	 */
	public int findDirCounts(String dirType, String column, String value) {
		int total = 0;
		if ("parent_id".equals(column)) {
			// Example: children B (count 3) and C (count 4) of A give 7 for ("parent_id", "A");
			// A's own count is not included.
			for (DirBean bean : findDirBeans(dirType, value)) {
				total += bean.getCount();
			}
		} else {
			// Any column other than "parent_id" is handled as "my_id": entries sharing the id are
			// summed, and a null value gives 0.
			for (DirBean bean : findAll(dirType)) {
				if (value != null && value.equals(bean.getMy_id())) {
					total += bean.getCount();
				}
			}
		}
		return total;
	}

	private List<DirBean> findAll(String dirType) {
		List<DirBean> all = DataSupport.where("dirType = ?", dirType).find(DirBean.class);
		// A null query result becomes an empty list, so callers can iterate without a null check.
		return all == null ? new ArrayList<DirBean>() : all;
	}

	private static Set<String> idsOf(List<DirBean> beans) {
		Set<String> ids = new HashSet<String>();
		for (DirBean bean : beans) {
			if (!isEmpty(bean.getMy_id())) {
				ids.add(bean.getMy_id());
			}
		}
		return ids;
	}

	private static boolean isTop(DirBean bean, Set<String> ids, String rootParentId) {
		String parent = bean.getParent_id();
		// An entry whose parent id is not among this type's ids is promoted to top level, so it
		// can still be reached from the root list.
		return isEmpty(parent) || parent.equals(rootParentId) || !ids.contains(parent);
	}

	private static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
