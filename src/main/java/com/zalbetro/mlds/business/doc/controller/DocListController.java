/*
 * Drives one document list tab. The tag given to the constructor picks the server endpoint that
 * the SimpleFragmentDao requests, and requestData builds the pull-to-refresh list around that dao
 * with this object as its cache callback. Pages arrive through save, are tagged and written to
 * LitePal by saveCacheData and updateSaveData, and are read back by findLocalData using the same
 * category and tag. The class also requests and parses a document's detail and finds the saved
 * offline record for the current org and user.
 */
package com.zalbetro.mlds.business.doc.controller;

import android.support.v4.app.Fragment;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zalbetro.mlds.business.doc.bean.DocBean;
import com.zalbetro.mlds.business.doc.bean.DocDetailBean;
import com.zalbetro.mlds.business.doc.view.DocBFragment;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.ZXYApplication;
import com.zalbetro.mlds.business.offline.bean.OfflineDocInfoBean;
import com.zalbetro.mlds.common.base.adapter.ListAdapter;
import com.zalbetro.mlds.common.base.controller.SimpleFragmentController;
import com.zalbetro.mlds.common.base.dao.SimpleFragmentDao;
import com.zalbetro.mlds.common.base.fragment.RefreshCarchFragment;
import com.zalbetro.mlds.common.base.request.BaseLoadRequestHandler;
import com.zalbetro.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.common.utils.ListUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.component.http.RequestParams;
import com.zalbetro.mlds.component.http.RequestTask;
import com.zalbetro.mlds.component.listcache.ListCacheUtils;
import com.zalbetro.mlds.component.listcache.LocalDateInterface;
import com.zalbetro.mlds.component.listcache.UpdateBeanInterface;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 *
 * 资料热点管理
 */
public class DocListController implements LocalDateInterface,UpdateBeanInterface{
	/**
	 * Tag from the constructor. Besides picking the endpoint, it keys the local cache together
	 * with cateType, so each tab keeps its own cached rows.
	 */
	private String loadLocalCacheTag;
	private String cateType = "doc";
	/**
	 * Holds the latest page handed over by save. saveCacheData writes it only when it is not
	 * empty.
	 */
	private List<Object> saveList = new ArrayList<Object>();
	private boolean isNeedSave = true;//是否需要保存数据
	private BasePullToRefreshListView baseListView;
	private Fragment fragment;
	private SimpleFragmentDao  dao;
	
	public DocListController(Fragment fragment,String tag) {
		this.fragment = fragment;
		this.dao = new SimpleFragmentDao();
		this.loadLocalCacheTag = tag;
		// Tags are matched against string resources. A tag that matches none leaves the dao with
		// no bean class, URL or params.
		if(tag.equals(ResourceUtils.getString(R.string.doc_fragment_tag_all_new))){
			this.setNewDocDao();
		}else if(tag.equals(ResourceUtils.getString(R.string.doc_fragment_tag_all_hot))){
			this.setHotDocDao();
		}else if(tag.equals(ResourceUtils.getString(R.string.doc_fragment_tag_collect))){
			this.setCollectDocDao();
		}else if(tag.equals(ResourceUtils.getString(R.string.doc_fragment_tag_publish))){
			this.setPublishDocDao();
		}
	}
	
	/**
	 * 更新请求数据dao
	 */
	public void updateDao(){
		// Caching is turned off while a directory rule is selected, so filtered results never
		// replace a tab's cached list. The params are reset to page 1 with the current rule_id for
		// every tab, including favorites and publish, which set an empty rule_id at construction.
		this.isNeedSave = StringUtils.isEmpty(DocDirController.rule_id) ? true : false;
		this.dao.setParams(RequestParams.get_ALL_DOC(1, DocDirController.rule_id));
	}
	
	/**
	 * 设置最新资料dao
	 */
	private void setNewDocDao(){
		this.dao.setJsonBean(DocBean.class);
		this.dao.setRequestUrl(RequestTask.getUrl("doc/newestList"));
		this.dao.setParams(RequestParams.get_ALL_DOC(1, DocDirController.rule_id));
	}
	
	/**
	 * 设置热门资料dao
	 */
	private void setHotDocDao(){
		this.dao.setJsonBean(DocBean.class);
		this.dao.setRequestUrl(RequestTask.getUrl("doc/hotestList"));
		this.dao.setParams(RequestParams.get_ALL_DOC(1, DocDirController.rule_id));
	}
	
	/**
	 * 设置收藏资料的dao
	 */
	private void setCollectDocDao(){
		this.dao.setJsonBean(DocBean.class);
		this.dao.setRequestUrl(RequestTask.getUrl("user/myDocFavorite"));
		this.dao.setParams(RequestParams.get_ALL_DOC(1, ""));
	}
	
	/**
	 * 设置我的发布资料的Dao
	 */
	private void setPublishDocDao(){
		this.dao.setJsonBean(DocBean.class);
		this.dao.setRequestUrl(RequestTask.getUrl("doc/myPublish"));
		this.dao.setParams(RequestParams.get_ALL_DOC(1, ""));
	}
	
	/**
	 * 设置dao 用于界面刷新设置
	 * @param list
	 * @param adapter
	 * @param view
	 */
	public void setUIDao(List<Object> list, ListAdapter adapter,View view){
		this.dao.setList(list);
		this.dao.setAdapter(adapter);
		this.dao.setBaseView(view);
	}
	
	/**
	 * 获取SimpleFragmentDao 
	 * @return
	 */
	public SimpleFragmentDao getDao(){
		return this.dao;
	}
	
	/**
	 * 请求资料列表数据
	 * @param dao
	 */
	public void requestData(SimpleFragmentDao dao){
		// The last argument passes this controller in for local cache loading and saving. The
		// fragment must be a RefreshCarchFragment, because it is cast below to store the cache
		// flag.
		this.baseListView = new BasePullToRefreshListView(this.fragment.getActivity(),new SimpleFragmentController(dao,this), PullToRefreshBase.Mode.BOTH, this);
		boolean refreshCarchData = RefreshCarchFragment.getFragmentCarchType(this.fragment);
   	 	((RefreshCarchFragment)this.fragment).refreshCarchData = refreshCarchData;
		//首次请求刷新数据
		this.baseListView.fristLoadRequest(refreshCarchData);
	}
	
	/**
	 * 获取BasePullToRefreshListView
	 * @return
	 */
	public BasePullToRefreshListView getBaseListView(){
		return this.baseListView;
	}
	
	/**
	 * 请求资料详情
	 * @param doc_id
	 */
	public void requestDocDetail(BaseLoadRequestHandler requestHandle,String doc_id){
		requestHandle.sendRequest(RequestTask.getUrl("doc/docDetail"), RequestParams.get_Doc_Detail(doc_id));		
	}
	
	/**
	 * 解析JSON的bean
	 * @param response
	 * @return
	 */
	public DocDetailBean parseDetailBean(String response){
		DocDetailBean bean = null;
		try {
			// Any parse failure is swallowed and null is returned, so callers must check for null.
			bean = JsonUtils.parseToObjectBean(response, DocDetailBean.class);
		} catch (Exception e) {
		}
		return bean;
	}
	
	/**
	 * 查找本地缓存数据
	 */
	@Override
	public void findLocalData() {
		// Loads the rows saved under this category and tag and merges them into the fragment's
		// list. This relies on the fragment being a DocBFragment.
		ListCacheUtils.refreshData(this.getDocFragment().getList(),
				ListCacheUtils.loadLocalCache(DocBean.class,cateType,this.loadLocalCacheTag),this.baseListView);	
	}
	
	/**
	 * 获取资料Fragment
	 * @return
	 */
	public DocBFragment getDocFragment(){
		// Returns null when the fragment is absent or is not a DocBFragment.
		return (this.fragment != null && this.fragment instanceof DocBFragment) ? ((DocBFragment) this.fragment) :null;	
	}

	/**
	 * 保存本地缓存数据
	 */
	public void saveCacheData() {
		// Old rows for this user, org, category and tag are deleted first, so repeated saves
		// replace the cached list instead of adding to it.
		if(this.getDocFragment() != null && !ListUtils.isEmpty(this.saveList)){
			//清除指定的 用户，机构，分类的缓存
			ListCacheUtils.delete(DocBean.class, cateType, loadLocalCacheTag);
			ListCacheUtils.saveCache(this.saveList,this);
		}
	}
	
	/**
	 * 保存数据之前 先更新信息
	 */
	@Override
	public void updateSaveData(List<?> list,int size){
		List<DataSupport> saveBeans = new ArrayList<DataSupport>();
		// Saves at most size beans. With size 2, the first two are added at count 1 and 2, and the
		// loop stops when count reaches 3; with size 0, nothing is saved. The bean that triggers
		// the break has already been tagged and reset, but it is not saved.
		int count = 1;
		for (Object object : list) {
			DocBean saveBean = (DocBean) object;
			saveBean.setCate_type(this.cateType);
			saveBean.setIndicate_status(this.loadLocalCacheTag);
			saveBean.setSave_cache_user_id(ZXYApplication.getUserId_2());
			saveBean.setSave_cache_org(ZXYApplication.getLogin_Org());
			// resetBaseObjId makes saveAll insert an already stored bean as a new row instead of
			// updating its old row, which saveCacheData has just deleted.
			if(saveBean.isSaved()){
				saveBean.resetBaseObjId();
			}
			if(count > size){break;}//居于测试保存条数
			count++;
			saveBeans.add(saveBean);
		}
		DataSupport.saveAll(saveBeans);
	}

	@Override
	public boolean isNeedSave() {
		return this.isNeedSave;
	}
	
	/**
	 * 保存集合数据
	 */
	@Override
	public void save(List<Object> savelist){
		// Replaces rather than appends, so only the latest list handed over is kept for
		// saveCacheData.
		this.saveList.clear();
		this.saveList.addAll(savelist);
	}
	
	/**
	 * 查询离线缓存
	 * @param doc_id
	 * @return
	 */
	public OfflineDocInfoBean searchOfflineDoc(String doc_id){
		try {
			// Returns the first match for the logged-in org and user with this doc id, or null
			// when there is none or the query throws.
			List<OfflineDocInfoBean>docInfoBeans = DataSupport.where("orgName = ? and user_id = ? and doc_id = ?", ZXYApplication.getLogin_Org(),
					ZXYApplication.getUserId_2(),doc_id).find(OfflineDocInfoBean.class);
			if(!ListUtils.isEmpty(docInfoBeans)){
				return docInfoBeans.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
}
