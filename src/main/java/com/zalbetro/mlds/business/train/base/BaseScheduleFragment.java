/*
 * Base for fragments that show a training class schedule. A subclass supplies its root view and a
 * reload method, fills list and calls setAdapter. Tapping a row asks for the schedule detail, and
 * the adapter's sign-in button calls sgined. Both requests put the tapped ScheduleBean in the
 * callback map, and onSuccess uses the tag to open the detail screen or mark the row as signed.
 */
package com.zalbetro.mlds.business.train.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.train.adapter.ScheduleAdapter;
import com.zalbetro.mlds.business.train.bean.ScheduleBean;
import com.zalbetro.mlds.business.train.bean.TrainClassDetail;
import com.zalbetro.mlds.business.train.controller.SginedCallBackInterf;
import com.zalbetro.mlds.business.train.view.ScheduleActivity;
import com.zalbetro.mlds.business.train.view.ScheduleDetailActivity;
import com.zalbetro.mlds.business.train.view.TrainDetailTabActivity;
import com.zalbetro.mlds.common.base.activity.BaseFragment;
import com.zalbetro.mlds.common.base.request.BaseLoadRequestHandler;
import com.zalbetro.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.zalbetro.mlds.common.constant.GlobalConstants;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.common.utils.MapParamsUtils;
import com.zalbetro.mlds.common.utils.MapUtils;
import com.zalbetro.mlds.common.utils.PhoneUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;
import com.zalbetro.mlds.component.http.RequestTask;
import com.zalbetro.mlds.component.http.TrianRequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 培训班日程列表的基类：列表（@id/lv）、适配器、签到和点击进入日程详情。
 * 宿主必须是 TrainDetailTabActivity 或 ScheduleActivity，培训班详情从宿主取得。
 */
public abstract class BaseScheduleFragment extends BaseFragment implements SginedCallBackInterf,
		LoadRequesHandlerCallBack, AdapterView.OnItemClickListener {

	/** 回调标识：1 日程详情，2 签到 */
	private static final int TAG_DETAIL = 1;
	/**
	 * Tags are read back in onSuccess to tell the detail reply from the sign-in reply.
	 */
	private static final int TAG_SGINED = 2;

	/**
	 * Raw list of ScheduleBean items; onItemClick and onSuccess cast every element to
	 * ScheduleBean.
	 */
	protected List list;
	protected ScheduleAdapter adapter;
	protected ListView scheduleLv;
	protected BaseLoadRequestHandler requestHandler;

	/** 子类的根视图，在 super.onCreateView 之前就要能取到 */
	public abstract View getFatherView();

	/** 签到成功等需要重新取数据时调用 */
	public abstract void reStartRequest();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Built here, after the fragment is attached, so getActivity() is available as the
		// handler's context.
		requestHandler = new BaseLoadRequestHandler(getActivity(), this);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * 用 list 建适配器；list 还没有时用空列表。
	 */
	protected void setAdapter() {
		// A null list is replaced with an empty one, so the adapter and onItemClick's size check
		// never see null.
		if (list == null) {
			list = new ArrayList();
		}
		// getFatherView must already return the inflated root, or @id/lv can't be found.
		scheduleLv = (ListView) getFatherView().findViewById(R.id.lv);
		adapter = new ScheduleAdapter(getActivity(), list, this, getTrainClassDetailBean());
		scheduleLv.setAdapter(adapter);
		scheduleLv.setOnItemClickListener(this);
	}

	protected TrainClassDetail getTrainClassDetailBean() {
		// Any other host returns null, which is then passed on to the adapter and the detail
		// screen.
		if (getActivity() instanceof TrainDetailTabActivity) {
			return ((TrainDetailTabActivity) getActivity()).getClassDetailBean();
		} else if (getActivity() instanceof ScheduleActivity) {
			return ((ScheduleActivity) getActivity()).getClassDetailBean();
		}
		return null;
	}

	@Override
	public String setMobclickAgentName() {
		return "MainScreen";
	}

	/**
	 * 日程签到，日程的 id 作为业务 id，签到类型 "1"。
	 */
	@Override
	public void sgined(int position, ScheduleBean bean) {
		if (!PhoneUtils.isNetworkOk(getActivity())) {
			ToastUtils.show(getActivity(), ResourceUtils.getString(R.string.prompt_network));
			return;
		}
		// The tapped bean travels with the request, so the reply updates that exact row.
		Map<String, Object> map = MapParamsUtils.callbackTag(TAG_SGINED);
		map.put(GlobalConstants.CALLBACK_OBJ, bean);
		requestHandler.sendRequest(RequestTask.getUrl("train/class/sign"), TrianRequestParams.sign(bean.getMy_id(), "1"),
				map);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Guards against positions outside the list, such as an item added by the ListView that
		// isn't in list.
		if (position < 0 || position >= list.size()) {
			return;
		}
		ScheduleBean bean = (ScheduleBean) list.get(position);
		Map<String, Object> map = MapParamsUtils.callbackTag(TAG_DETAIL);
		map.put(GlobalConstants.CALLBACK_OBJ, bean);
		requestHandler.sendRequest(RequestTask.getUrl("train/schedule/scheduleDetail"),
				TrianRequestParams.scheduleDetail(bean.getMy_id()), map);
	}

	@Override
	public void onSuccess(Map<String, Object> map, String result) {
		if (MapUtils.isEmpty(map)) {
			return;
		}
		// Read before the switch; both tags put a ScheduleBean under CALLBACK_OBJ.
		ScheduleBean clicked = (ScheduleBean) map.get(GlobalConstants.CALLBACK_OBJ);
		switch (MapParamsUtils.getTag(map)) {
		case TAG_DETAIL:
			// 详情取不到时用列表里的数据打开
			ScheduleBean detail = JsonUtils.parseToObjectBean(result, ScheduleBean.class);
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("serializeEntity", getTrainClassDetailBean());
			// A null parse result falls back to the tapped list item, so the detail screen opens
			// even with a bad reply.
			params.put("scheduleBean", detail == null ? clicked : detail);
			ActivityUtils.startActivity(getActivity(), ScheduleDetailActivity.class, params);
			break;
		case TAG_SGINED:
			// Success unless the reply is null or its "result" equals "0". For example,
			// {"result":"1"} marks the row signed, while "0" shows the re-scan message.
			if (result != null && !StringUtils.isEquals("0", JsonUtils.getKeyResult(result, "result"))) {
				ToastUtils.show(getActivity(), ResourceUtils.getString(R.string.sign_success));
				// Updates the same object held in list, so the row shows as signed at once, before
				// reStartRequest reloads the data.
				clicked.setIs_signed("1");
				adapter.notifyDataSetChanged();
				reStartRequest();
			} else {
				ToastUtils.show(getActivity(), ResourceUtils.getString(R.string.sign_failed_please_re_scan));
			}
			break;
		}
	}
}
