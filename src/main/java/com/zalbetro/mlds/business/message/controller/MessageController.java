/*
 * Drives one message tab. The constructor sets up a SimpleFragmentDao with the list URL, the bean
 * class and a read-status parameter chosen by the tab tag; setUIDao attaches the fragment's list,
 * adapter and view; and requestData builds the pull-to-refresh list that loads through that dao.
 * The local cache goes through ListCacheUtils, with this object as the load and save callback.
 * sendDeleteRequest posts a delete and, once it completes, tells the adapter to drop the row.
 * getBaseListView stays null until requestData has run.
 */
package com.zalbetro.mlds.business.message.controller;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.ZXYApplication;
import com.zalbetro.mlds.business.message.bean.MessageDetailBean;
import com.zalbetro.mlds.business.message.bean.MessageListBean;
import com.zalbetro.mlds.business.message.view.MessageBFragment;
import com.zalbetro.mlds.common.base.activity.SimpleActivity;
import com.zalbetro.mlds.common.base.adapter.ListAdapter;
import com.zalbetro.mlds.common.base.controller.SimpleFragmentController;
import com.zalbetro.mlds.common.base.dao.SimpleFragmentDao;
import com.zalbetro.mlds.common.base.request.BaseLoadRequestHandler;
import com.zalbetro.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.common.utils.ListUtils;
import com.zalbetro.mlds.common.utils.PhoneUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;
import com.zalbetro.mlds.component.http.RequestParams;
import com.zalbetro.mlds.component.http.RequestTask;
import com.zalbetro.mlds.component.listcache.ListCacheUtils;
import com.zalbetro.mlds.component.listcache.LocalDateInterface;
import com.zalbetro.mlds.component.listcache.UpdateBeanInterface;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * [查看消息 module]
 * 
 */
@SuppressWarnings("all")
public class MessageController implements SimpleActivity.SimpleControllerImpl,LocalDateInterface, UpdateBeanInterface {

	/**
	 * The delete handler casts this fragment to MessageBFragment and its activity to
	 * SimpleActivity without any checks.
	 */
	private Fragment fragment;
	private BasePullToRefreshListView baseListView;
	private String cateType = "message" ;
	private SimpleFragmentDao dao;
	/**
	 * The tab tag, used both to pick the request parameters and as a key for the local cache.
	 */
	private String loadLocalCacheTag;
	
	public MessageController(Fragment fragment, String tag){
		this.fragment = fragment;
		loadLocalCacheTag = tag;
		dao = new SimpleFragmentDao();
		dao.setJsonBean(MessageListBean.class);
		dao.setRequestUrl(RequestTask.getUrl("user/messageList"));
		// The unread tab asks for status "1" and the read tab for "2", matching the
		// indicate_status values on MessageListBean. A tag matching neither leaves the dao without
		// parameters.
		if (tag.equals(ResourceUtils.getString(R.string.message_fragment_tag_unread))) {
			dao.setParams(RequestParams.getMessageList(1, "1"));
		} else if (tag.equals(ResourceUtils.getString(R.string.message_fragment_tag_read))) {
			dao.setParams(RequestParams.getMessageList(1, "2"));
		}
	}

	public void setUIDao(List<Object> list, ListAdapter adapter, View baseView) {
		dao.setList(list);
		dao.setAdapter(adapter);
		dao.setBaseView(baseView);
	}

	public void requestData(SimpleFragmentDao dao) {
		// Mode.BOTH allows pulling from both the top and the bottom, and this object is passed in
		// as the local-data callback.
		baseListView = new BasePullToRefreshListView(fragment.getActivity(), new SimpleFragmentController(dao, this), PullToRefreshBase.Mode.BOTH, this);
		// The boolean argument is true only on the unread tab.
		baseListView.fristLoadRequest(loadLocalCacheTag.equals(ResourceUtils.getString(R.string.message_fragment_tag_unread)));
	}

	// 查询本地数据
	@Override
	public void findLocalData() {
		if (fragment instanceof MessageBFragment) {
			// Does nothing unless the fragment is a MessageBFragment; the beans cached under
			// cateType and the tab tag are handed to refreshData, together with the fragment's
			// list and the list view.
			ListCacheUtils.refreshData(((MessageBFragment) fragment).getList(), ListCacheUtils.loadLocalCache(MessageListBean.class, cateType, loadLocalCacheTag), baseListView);
		} 
	}

	// 保存数据
	public void saveCacheData() {
		if (fragment instanceof MessageBFragment) {
			// Skipped when the list is empty. Otherwise the stored MessageListBean rows are
			// cleared through ListCacheUtils.delete before the current list is saved, with this
			// object as the UpdateBeanInterface.
			if (!ListUtils.isEmpty(((MessageBFragment) fragment).getList())) {
				ListCacheUtils.delete(MessageListBean.class, "", "");
				ListCacheUtils.saveCache(((MessageBFragment) fragment).getList(), this);
			}
		}
	}

	/**
	 * 请求消息详情
	 * 
	 * @param requestHandle
	 * @param msg_id
	 */
	public void requestMessageDetail(BaseLoadRequestHandler requestHandle, String msg_id) {
		requestHandle.sendRequest(RequestTask.getUrl("user/messageDetail"), RequestParams.getMsgDetailRequest(msg_id));
	}

	public MessageDetailBean parseDetailBean(String jsonResult) {
		MessageDetailBean msgDoc = null;
		try {
			// Returns null when parsing throws.
			msgDoc = JsonUtils.parseToObjectBean(jsonResult, MessageDetailBean.class);
		} catch (Exception e) {
		}
		return msgDoc;
	}

	@Override
	public void save(List<Object> saveList) {
	}

	@Override
	public void updateSaveData(List<?> currList, int pageState) {
		// The bound check comes after each bean is stamped but before it is added. For example,
		// with pageState 2 and five beans, beans 1 and 2 are added; bean 3 is stamped, then i is
		// 3, which is greater than 2, so the loop stops. Only the first pageState beans are saved.
		List<DataSupport> saveBeanList = new ArrayList<DataSupport>();
		int i = 1;
		for (Object obj : currList) {
			MessageListBean dataNode = (MessageListBean) obj;
			// Clears the category and read status and stamps the current user and organization,
			// which ties the cached rows to the account that was logged in.
			dataNode.setCate_type("");
			dataNode.setIndicate_status("");
			dataNode.setSave_cache_user_id(ZXYApplication.getUserId_2());
			dataNode.setSave_cache_org(ZXYApplication.getLogin_Org());
			// Already-persisted beans get their stored id reset, so saveAll writes them as new
			// rows.
			if (dataNode.isSaved()) {
				dataNode.resetBaseObjId();
			}
			if (i > pageState) {
				break;
			}
			i++;
			saveBeanList.add(dataNode);
		}
		DataSupport.saveAll(saveBeanList);
	}

	@Override
	public boolean isNeedSave() {
		return false;
	}

	public SimpleFragmentDao getDao() {
		return dao;
	}

	@SuppressLint("HandlerLeak")
	public void sendDeleteRequest(final MessageListBean messageListBean) {
		
		// The network is checked first; without a connection, only a toast is shown and no request
		// is sent.
		if (!PhoneUtils.isNetworkOk(fragment.getActivity())) {
			ToastUtils.show(fragment.getActivity(), ResourceUtils.getString(R.string.common_network_wrong));
		} else {
			// 删除消息 请求  
			RequestTask.task(RequestTask.getUrl("user/deleteMsg"), RequestParams.getMsgDeleteRequest(messageListBean.getMy_id()), new Handler() {
				
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					// what 1 shows the loading dialog; 3 hides it and removes the row with a
					// broadcast; any other value only hides it.
					switch (msg.what) {
					case 1:
						((SimpleActivity) fragment.getActivity()).loadDialog.loadDialogShow();
						break;
					case 3:
						((SimpleActivity) fragment.getActivity()).loadDialog.loadDialogDismiss();
						
						((MessageBFragment) fragment).getAdapter().notifyDataSetChanged(messageListBean, true);
						
						break;
					default:
						((SimpleActivity) fragment.getActivity()).loadDialog.loadDialogDismiss();
						break;
					}

				}
			});
		}
	}

	public BasePullToRefreshListView getBaseListView() {
		return baseListView;
	}
	
}
