/*
 * Ranking list fragment whose tag picks one of three kinds, community, document or ask, and so
 * picks both the ranking endpoint it loads and the detail request a tapped row sends. initEvent
 * builds the list and adapter, then loads if the network is up or shows a network error, and a tap
 * on the prompt layer retries. topDataHandler maps request states to the prompt layer's loading,
 * empty and error displays, and refills topBeans on success. Row taps go through
 * BaseLoadRequestHandler, and onSuccess opens the matching detail screen by tag. A tag matching
 * none of the three loads nothing and ignores taps.
 */
package com.zalbetro.mlds.business.main.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zalbetro.mlds.business.ask.bean.AskBean;
import com.zalbetro.mlds.business.ask.view.AskQuestionDetailsActivity;
import com.zalbetro.mlds.business.community.bean.CommunityBean;
import com.zalbetro.mlds.business.community.controller.CommunityDetails;
import com.zalbetro.mlds.business.doc.bean.DocDetailBean;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.adapter.TopAdapter;
import com.zalbetro.mlds.business.main.bean.TopBean;
import com.zalbetro.mlds.common.base.bean.BaseJson;
import com.zalbetro.mlds.common.base.fragment.SimpleFragment;
import com.zalbetro.mlds.common.base.request.BaseLoadRequestHandler;
import com.zalbetro.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.zalbetro.mlds.common.base.view.prompt.BasePromptView;
import com.zalbetro.mlds.common.base.view.prompt.PromptOnclickCallBack;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.common.utils.ListUtils;
import com.zalbetro.mlds.common.utils.MapParamsUtils;
import com.zalbetro.mlds.common.utils.PhoneUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;
import com.zalbetro.mlds.component.http.AskRequestParams;
import com.zalbetro.mlds.component.http.CommunityRequestParams;
import com.zalbetro.mlds.component.http.RequestParams;
import com.zalbetro.mlds.component.http.RequestTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopBFragment extends SimpleFragment implements PromptOnclickCallBack,AdapterView.OnItemClickListener,LoadRequesHandlerCallBack{
	
	private ListView mListView;
	private BasePromptView promptView;
	/**
	 * Shared with the adapter, so it is changed in place and followed by notifyDataSetChanged.
	 */
	private List<TopBean> topBeans;	
	
    private TopAdapter adpter;
    
	protected BaseLoadRequestHandler requestHandle;
	@Override
	public int getLayout() {
		return R.layout.common_norefresh_list;
	}

	@Override
	protected void initView() {	
		mListView = (ListView)baseView.findViewById(R.id.noRefreshListView);
		// The prompt layer is added over the list at full size and covers it until it is hidden.
		promptView=new BasePromptView(getActivity(), this);
		
		((RelativeLayout)baseView).addView(promptView.getPromptView(),RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
	}

	@Override
	protected void initEvent() {		
		// The list, adapter and request handler are created here, so the handler and click paths
		// assume initEvent has run.
		topBeans=new ArrayList<TopBean>();
		adpter=new TopAdapter(getActivity(), topBeans,getFragTag());
		mListView.setAdapter(adpter);
		requestHandle = new BaseLoadRequestHandler(getActivity(),this);
		if(PhoneUtils.isNetworkOk(getActivity())){
			// The fragment tag is compared with string resources to choose the endpoint.
			if(getFragTag().equals(preStr(R.string.main_home_top_fragment_tag_community))){
				// 请求数据做社区
				requestTopData("sys/topCommunity");
			}else if(getFragTag().equals(preStr(R.string.main_home_top_fragment_tag_doc))){
				requestTopData("sys/topDocument");
			}else if(getFragTag().equals(preStr(R.string.main_home_top_fragment_tag_ask))){
				requestTopData("sys/topAsk");
			}
		}else{
			//无网络，显示错误页面
			promptView.displayNetworkError();
			ToastUtils.show(getActivity(), preStr(R.string.common_network_wrong));
		}
		
		promptView.getLayoutPrompt().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The network is checked again on every retry tap, and the same tag-to-endpoint
				// choice is repeated.
				if(!PhoneUtils.isNetworkOk(getActivity())){
					ToastUtils.show(getActivity(),ResourceUtils.getString(R.string.common_network_wrong));
				}else{
					if(getFragTag().equals(preStr(R.string.main_home_top_fragment_tag_community))){
						// 请求数据做社区
						requestTopData("sys/topCommunity");
					}else if(getFragTag().equals(preStr(R.string.main_home_top_fragment_tag_doc))){
						requestTopData("sys/topDocument");
					}else if(getFragTag().equals(preStr(R.string.main_home_top_fragment_tag_ask))){
						requestTopData("sys/topAsk");
					}
				}
			}
		});
		
		mListView.setOnItemClickListener(this);
		
		

	}
	
	/**
	 * 首页排行数据的访问
	 */
	private void requestTopData(String url){
		// All three endpoints take the same parameters, and their replies come back to
		// topDataHandler keyed by msg.what.
		RequestTask.task(RequestTask.getUrl(url),RequestParams.get_USER_TOTALROWINFO(),topDataHandler);
	}
	
	private Handler topDataHandler= new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			// what 1 means loading, 3 success, 4 request failure and 7 a server error message; any
			// other value is ignored.
			case 1:
				// 加载中
				promptView.getLayoutPrompt().setBackgroundColor(ResourceUtils.getColor(R.color.default_background));
				promptView.displayLoad();
				break;
			case 3:
				// 请求成功
				try {
						// Cleared before parsing, so a parse failure leaves an empty list and the
						// adapter is still notified in the catch block.
						topBeans.clear();
						// The rows are taken from the reply's "list" key and parsed into TopBean
						// objects.
						String strlist=JsonUtils.getKeyResult((String) msg.obj,"list");
						topBeans.addAll(JsonUtils.parseToObjectList(strlist,TopBean.class));
						adpter.notifyDataSetChanged();
						if(ListUtils.isEmpty(topBeans)){
							promptView.displayEmpty();
						}else{
							// Hiding the prompt layer reveals the list beneath it.
							promptView.getPromptView().setVisibility(View.GONE);
						}
					} catch (Exception e) {
						e.printStackTrace();
						adpter.notifyDataSetChanged();
						promptView.displayServiceError();
					}
				break;
			case 4:
				// 显示请求数据异常
				promptView.displayServiceError();
				ToastUtils.show(getActivity(), ResourceUtils.getString(R.string.request_fail_error));
				break;
			case 7:
				//返回的错误信息
				promptView.displayServiceError();
				// In this case msg.obj is a BaseJson whose message is shown, whereas in case 3 it
				// is the raw String.
				ToastUtils.show(getActivity(), ((BaseJson)msg.obj).getMsg());
				break;
			default:
				break;
			}
			return true;
		}
	});
	
	/**
	 * 没网页面的，点击 刷新回调
	 */
	@Override
	public void refresh(int intNetState) {

	}
	

	@Override
	public void onSuccess(Map<String, Object> callBack, String result) {
		try {
			if(getFragTag().equals(preStr(R.string.main_home_top_fragment_tag_community))){
				// Only the community path uses the callback map, and it is given an empty map when
				// none came back.
				if(callBack==null){
					callBack=new HashMap<String, Object>();
				}
				CommunityDetails.detialsController(getActivity(),callBack,result);
			}else if(getFragTag().equals(preStr(R.string.main_home_top_fragment_tag_doc))){
				DocDetailBean detailBean = JsonUtils.parseToObjectBean(result,DocDetailBean.class);
				// A document reply that parses to null shows a toast and opens nothing.
				if(detailBean!=null){
					ActivityUtils.startDocActivity(getActivity(), detailBean);
				}else{
					ToastUtils.show(getActivity(), R.string.common_request_exception);
					return;
				}
			}else if(getFragTag().equals(preStr(R.string.main_home_top_fragment_tag_ask))){
				AskBean bean = JsonUtils.parseToObjectBean(result,AskBean.class);
				// The parsed question bean is passed straight to AskQuestionDetailsActivity.
				ActivityUtils.startActivity(getActivity(), AskQuestionDetailsActivity.class, bean);
			}
			}catch(Exception e){
				e.printStackTrace();
				ToastUtils.show(getActivity(), "未知异常");
			}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(getFragTag().equals(preStr(R.string.main_home_top_fragment_tag_community))){
			// Only the community request carries a callback map, built from a new CommunityBean by
			// MapParamsUtils; position indexes topBeans, which the adapter shows.
			requestHandle.sendRequest(RequestTask.getUrl("community/judgeIdentity"),CommunityRequestParams.judgeIdentity(topBeans.get(position).getMy_id()),MapParamsUtils.callbackObj(new CommunityBean()));
		}else if(getFragTag().equals(preStr(R.string.main_home_top_fragment_tag_doc))){
			// The document and ask requests send no callback map.
			requestHandle.sendRequest(RequestTask.getUrl("doc/docDetail"),RequestParams.get_Doc_Detail(topBeans.get(position).getMy_id()));
		}else if(getFragTag().equals(preStr(R.string.main_home_top_fragment_tag_ask))){
			requestHandle.sendRequest(RequestTask.getUrl("ask/questionDetail"),AskRequestParams.askItemOnClick(topBeans.get(position).getMy_id()));
		}
	}	
}
