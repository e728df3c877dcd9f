/*
 * Shows up to two recommended training items in a home-page list under a title bar, and turns a
 * tap on an item into a class-detail request. The constructor builds the list, adapter and request
 * handler only when the host is MainActivity, and setView and clicks rely on those fields. setView
 * refills the shared list from the given data, may pass it to the controller to save, wires the
 * title bar's more action, and hides the view or the more button depending on data size. A tap by
 * a logged-in user copies the item into a class bean and sends the detail request; onSuccess
 * parses the reply and hands it on with the activity.
 */
package com.zalbetro.mlds.business.main.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.adapter.RecomTrainAdapter;
import com.zalbetro.mlds.business.main.bean.RecommendTrainBean;
import com.zalbetro.mlds.business.main.controller.HomeController;
import com.zalbetro.mlds.business.train.bean.TrainClassBean;
import com.zalbetro.mlds.business.train.controller.CurrentUserRoleManage;
import com.zalbetro.mlds.business.train.controller.TrainParseJsonHandler;
import com.zalbetro.mlds.common.base.request.BaseLoadRequestHandler;
import com.zalbetro.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.LoginValidateUitls;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.component.http.RequestTask;
import com.zalbetro.mlds.component.http.TrianRequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 首页内容-推荐培训页面
 * 
 */
public class RecommendTrainView extends LinearLayout implements AdapterView.OnItemClickListener , LoadRequesHandlerCallBack {
	private RecommendTitleView recommendTrainTitle;
	private ListView recommendList;
	/**
	 * Same instance the adapter was built with, so clearing and refilling it and then calling
	 * notifyDataSetChanged is how the rows are updated.
	 */
	private List<RecommendTrainBean> list;
	private RecomTrainAdapter adapter;
	private HomeController controller;
    private MainActivity  activity;
    private BaseLoadRequestHandler requestHandle;
    
	public RecommendTrainView(final Context context, AttributeSet attrs) {
		super(context, attrs);
		// With any other host nothing is inflated and every field here stays null, so setView and
		// onItemClick need this branch to have run.
		if(context instanceof MainActivity){
		activity=(MainActivity) context;
		LayoutInflater.from(context).inflate(R.layout.main_view_recomd_list,this,true);
		recommendList = (ListView) findViewById(R.id.recommendList);
		list = new ArrayList<RecommendTrainBean>();
		adapter = new RecomTrainAdapter(context, list);
		recommendList.setAdapter(adapter);
		recommendList.setOnItemClickListener(this);
		//请求控制器实例化
		requestHandle = new BaseLoadRequestHandler(activity,this);
		}
	}

	/**
	 * Must be set before setView is called with isRequestData true, because that path calls
	 * controller.saveRecommendTrain.
	 */
	public void setHomeController(HomeController controller) {
		this.controller = controller;
	}

	 /**
     * 设置数据
     * @param data 数据集合
     */
	public void setView(List<RecommendTrainBean> data,boolean isRequestData) {
		//培训推荐的title栏
		recommendTrainTitle = (RecommendTitleView) activity.findViewById(R.id.recommendTrainTitle);
		// 设置显示推荐
		setVisibility(View.VISIBLE);
		// The title bar is looked up in the activity's layout, not inside this view, so its
		// visibility is handled separately from this view's.
		recommendTrainTitle.setVisibility(View.VISIBLE);
        // Cleared first so that repeated setView calls replace the items instead of appending to
        // them.
        list.clear();
        
		//选取数据集合前2项(最多2个数据)
		Iterator<RecommendTrainBean> iterator = data.iterator();
        // Copies at most two items: data of 5 adds the first 2, data of 1 adds one and then breaks
        // on the second pass.
        for (int i=0;i<2;i++) {
        	if(iterator.hasNext()){
    		list.add(iterator.next());
        	}else{
        		break;
        	}
        }
        
		// This view's refresh comes first; the controller then saves the already trimmed list.
		adapter.notifyDataSetChanged();
		
		// Only when isRequestData is true does the controller receive the list of at most two
		// items to save.
		if(isRequestData){
			controller.saveRecommendTrain(list);
		}
		
		// A new listener is set on every setView call and replaces the previous one; it opens
		// RecommendMoreActivity with the recommend tag name under TAGNAME.
		recommendTrainTitle.setRecommendMoreImpl(new RecommendTitleView.RecommendMoreImpl() {

			@Override
			public void recommendClick() {
				Intent intent = new Intent(activity,
						RecommendMoreActivity.class);
				intent.putExtra("TAGNAME", ResourceUtils.getString(R.string.train_fragment_tag_recommend));
				ActivityUtils.startActivity(activity, intent);
			}
		});

		// Visibility follows the full data size, not the trimmed list: 0 hides both view and
		// title, 1 keeps them but makes the more button INVISIBLE so it still takes its space, and
		// 2 or more shows it.
		if (data != null && data.size() == 0) {
			// 隐藏
			setVisibility(View.GONE);
			recommendTrainTitle.setVisibility(View.GONE);
			// 只有一条数据隐藏 更多
		}else if (data != null && data.size() < 2) {
			recommendTrainTitle.findViewById(R.id.moreBtn).setVisibility(View.INVISIBLE);
		// 显示
		} else {
			recommendTrainTitle.findViewById(R.id.moreBtn).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// When the user is not logged in, the tap does nothing here.
		if(LoginValidateUitls.isLogin(activity)){
			// position indexes the shared list the adapter displays, so it matches the tapped row.
			RecommendTrainBean bean=list.get(position);
			
			TrainClassBean trainClassBean=new TrainClassBean();
			trainClassBean.setMy_id(bean.getMy_id());
			trainClassBean.setName(bean.getName());
			trainClassBean.setBegin_time(bean.getBegin_time());
			trainClassBean.setEnd_time(bean.getEnd_time());
			trainClassBean.setCover(bean.getCover());
			trainClassBean.setApplied_count(bean.getApplied_count());
			trainClassBean.setStandard_fee(bean.getStandard_fee());
			
			// The class bean is sent along with the request under "train_class".
			Map<String,Object> map=new  HashMap<String,Object>();
			map.put("train_class",trainClassBean);
			
			requestHandle.sendRequest(RequestTask.getUrl("train/class/classDetail"), TrianRequestParams.trianDetail(trainClassBean.getMy_id()),map);
		}
	}
	
	  

	@Override
	public void onSuccess(Map<String, Object> callBack, String result) {
		// The raw reply is parsed by TrainParseJsonHandler and passed to
		// CurrentUserRoleManage.intoDetail together with the activity.
		CurrentUserRoleManage.intoDetail(activity, TrainParseJsonHandler.parseJson(result));
	}

}
