package com.zalbetro.mlds.component.listcache;

import java.util.List;

/**
 * 保存列表缓存前，由列表的拥有者给每个 bean 标上分类、标签、用户和机构，再保存最多 size 条
 */
public interface UpdateBeanInterface {

	/**
	 * @param list
	 *            要缓存的列表
	 * @param size
	 *            最多保存的条数
	 */
	void updateSaveData(List<?> list, int size);
}
