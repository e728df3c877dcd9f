/*
 * Drives one of two pay order lists, recharge or consumption, chosen by the tag given to the
 * constructor, and mirrors that list into a local LitePal cache. The constructor fills a
 * SimpleFragmentDao with a bean class, an endpoint and page-1 parameters. setUIDao attaches the
 * list, adapter and root view, and requestListData builds a pull-to-refresh list that loads
 * through a SimpleFragmentController. The controller hands itself to that list view and to
 * ListCacheUtils as the cache callback. save keeps the latest list in saveList, saveCacheData
 * replaces the stored rows with it, and findLocalData refills the activity's list from the cache.
 */
package com.zalbetro.mlds.business.pay.controller;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zalbetro.mlds.business.main.ZXYApplication;
import com.zalbetro.mlds.business.pay.bean.ConsumpBean;
import com.zalbetro.mlds.business.pay.bean.RechargeBean;
import com.zalbetro.mlds.business.pay.view.PayConsumpOrderListActivity;
import com.zalbetro.mlds.business.pay.view.PayRechargeOrderListActivity;
import com.zalbetro.mlds.common.base.activity.SimpleActivity;
import com.zalbetro.mlds.common.base.adapter.ListAdapter;
import com.zalbetro.mlds.common.base.controller.SimpleFragmentController;
import com.zalbetro.mlds.common.base.dao.SimpleFragmentDao;
import com.zalbetro.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.zalbetro.mlds.common.utils.ListUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.component.http.RequestParams;
import com.zalbetro.mlds.component.http.RequestTask;
import com.zalbetro.mlds.component.listcache.ListCacheUtils;
import com.zalbetro.mlds.component.listcache.LocalDateInterface;
import com.zalbetro.mlds.component.listcache.UpdateBeanInterface;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class PayController implements SimpleActivity.SimpleControllerImpl,LocalDateInterface,UpdateBeanInterface{
	
	private SimpleFragmentDao dao ;
	
	private BasePullToRefreshListView baseListView ;
	
	/**
	 * Holds a copy of the last list passed to save; saveCacheData writes it out and does nothing
	 * while it is empty.
	 */
	private List<Object> saveList = new ArrayList<Object>();
	
	private String loadLocalCacheTag;	
	
	/**
	 * Category value stamped on every cached bean; it is passed together with the screen tag when
	 * cache rows are loaded or deleted.
	 */
	private String cateType = "pay";
	
	private SimpleActivity activity;
	
	public PayController(SimpleActivity activity ,String loadLocalCacheTag){
		this.activity = activity ;
		this.loadLocalCacheTag = loadLocalCacheTag ;
		dao = new SimpleFragmentDao();			
		// The tag picks the bean class and endpoint, and both branches request page 1; a tag that
		// matches neither activity leaves the dao unconfigured.
		if(loadLocalCacheTag.equals(PayRechargeOrderListActivity.TAG)){
			setRechargeOrderDao();
		}else if(loadLocalCacheTag.equals(PayConsumpOrderListActivity.TAG)){
			setConsumpOrderDao();
		}
	}

	private void setRechargeOrderDao(){
		dao.setJsonBean(RechargeBean.class);
		dao.setRequestUrl(RequestTask.getUrl("account/paymentList"));
		dao.setParams(RequestParams.getPayOrderList(1));
	}
	
	private void setConsumpOrderDao(){
		dao.setJsonBean(ConsumpBean.class);
		dao.setRequestUrl(RequestTask.getUrl("account/consumeOrderList"));
		dao.setParams(RequestParams.getPayOrderList(1));	
	}
	/**
	 * 设置列表、适配器和根视图
	 * @param list
	 * @param adapter
	 * @param baseView
	 */
	public void setUIDao(List<Object> list ,ListAdapter adapter ,View baseView){
		dao.setList(list);
		dao.setAdapter(adapter);
		dao.setBaseView(baseView);
	}
	
		
	/**
	 * Uses the dao passed in, not the field. The list view is created only when that dao has a
	 * request URL, and fristLoadRequest(true) starts the first load.
	 */
	public void requestListData(SimpleFragmentDao dao){
		if(!StringUtils.isEmpty(dao.getRequestUrl())){
			baseListView = new BasePullToRefreshListView(activity,new SimpleFragmentController(dao,this), PullToRefreshBase.Mode.BOTH,this);				
			baseListView.fristLoadRequest(true);
		}			
	}	

	public SimpleFragmentDao getDao() {
		return dao;
	}
	
	@Override
	public void updateSaveData(List<?> list, int saveSize) {
		// saveCount starts at 1, so at most saveSize beans are queued: with saveSize 3 the first
		// three are added and the fourth hits break, and with saveSize 0 nothing is queued.
		List<DataSupport> saveDataSupport = new ArrayList<DataSupport>(); 
		int saveCount = 1 ;
		for(Object obj :  list){
			if(loadLocalCacheTag.equals(PayRechargeOrderListActivity.TAG)){
				RechargeBean bean = (RechargeBean) obj ;
				// Each bean is stamped with category, screen tag, user id and org; the same
				// category and tag are what findLocalData and saveCacheData pass to load and
				// delete.
				bean.setCate_type(cateType);
				bean.setIndicate_status(loadLocalCacheTag);
				bean.setSave_cache_user_id(ZXYApplication.getUserId_2());
				bean.setSave_cache_org(ZXYApplication.getLogin_Org());
				if(bean.isSaved()){
					bean.resetBaseObjId();
				}	
				if(saveCount<= saveSize ){
					saveCount++;
					saveDataSupport.add(bean);
				}else{
					break;
				}					
			}else if(loadLocalCacheTag.equals(PayConsumpOrderListActivity.TAG)){
				// Mirrors the recharge branch with ConsumpBean; an element of another type would
				// fail this cast.
				ConsumpBean bean = (ConsumpBean) obj ;
				bean.setCate_type(cateType);
				bean.setIndicate_status(loadLocalCacheTag);
				bean.setSave_cache_user_id(ZXYApplication.getUserId_2());
				bean.setSave_cache_org(ZXYApplication.getLogin_Org());
				if(bean.isSaved()){
					bean.resetBaseObjId();
				}
				if(saveCount<= saveSize ){
					saveCount++;
					saveDataSupport.add(bean);
				}else{
					break;
				}
			}
		}
		// Every queued bean is written in a single saveAll call after the loop.
		DataSupport.saveAll(saveDataSupport);
	}
	
	
	@Override
	public void findLocalData() {
		if(loadLocalCacheTag.equals(PayRechargeOrderListActivity.TAG)){
			// activity must be the matching list activity here, because it is cast to read its
			// list; the cached beans and the list view are passed to refreshData.
			ListCacheUtils.refreshData(((PayRechargeOrderListActivity) activity).getList(), ListCacheUtils.loadLocalCache(RechargeBean.class, cateType, loadLocalCacheTag),baseListView);
		}else if(loadLocalCacheTag.equals(PayConsumpOrderListActivity.TAG)){
			ListCacheUtils.refreshData(((PayConsumpOrderListActivity) activity).getList(), ListCacheUtils.loadLocalCache(ConsumpBean.class, cateType, loadLocalCacheTag),baseListView);
		}		
	}
	/**
	 * 每次都要缓存最新的数据
	 */
	@Override
	public boolean isNeedSave() {
		return true;
	}

	public void saveCacheData() {
		if(loadLocalCacheTag.equals(PayRechargeOrderListActivity.TAG)){
			if(!ListUtils.isEmpty(saveList)){
				// Old rows for this category and tag are deleted only when there is new data to
				// save, so an empty result leaves the previous cache in place.
				ListCacheUtils.delete(RechargeBean.class, cateType, loadLocalCacheTag);
				ListCacheUtils.saveCache(saveList, this);
			}
		}else if(loadLocalCacheTag.equals(PayConsumpOrderListActivity.TAG)){
			if(!ListUtils.isEmpty(saveList)){
				ListCacheUtils.delete(ConsumpBean.class, cateType, loadLocalCacheTag);
				ListCacheUtils.saveCache(saveList, this);
			}
		}		
	}

	@Override
	public void save(List<Object> savelist) {
		// Clearing first makes saveList hold only the latest list instead of accumulating across
		// calls.
		saveList.clear();
		saveList.addAll(savelist);
	}


}
