package com.zalbetro.mlds.component.listcache;

import java.util.List;

/**
 * 列表控制器的本地缓存接口：读取缓存、是否需要缓存、记下要缓存的数据
 */
public interface LocalDateInterface {

	/** 读取本地缓存并显示到列表 **/
	void findLocalData();

	/** 本列表是否需要保存缓存 **/
	boolean isNeedSave();

	/** 记下本次请求得到的列表，用于之后保存 **/
	void save(List<Object> savelist);
}
