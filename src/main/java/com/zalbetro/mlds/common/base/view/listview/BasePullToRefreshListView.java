/*
 * Drives a paged pull-to-refresh list for a page described by ListCallBack. Every load goes
 * through startRequest, which tags the request with an increasing id so that only replies to the
 * newest request are handled. A refresh first resets paging to page 1 and marks the list to be
 * cleared once the reply parses. The static parsePage merges replies into the callback's shared
 * list, moves pageMgrBean on to the next page and sets the total page count that isLastPage
 * compares against. Loading, network and empty states appear through BasePromptView, which is also
 * the list's empty view.
 */
package com.zalbetro.mlds.common.base.view.listview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.adapter.ListAdapter;
import com.zalbetro.mlds.common.base.bean.BaseJson;
import com.zalbetro.mlds.common.base.bean.PageMgrBean;
import com.zalbetro.mlds.common.base.bean.UserBean;
import com.zalbetro.mlds.common.base.view.prompt.BasePromptView;
import com.zalbetro.mlds.common.base.view.prompt.PromptOnclickCallBack;
import com.zalbetro.mlds.common.utils.LogUtils;
import com.zalbetro.mlds.common.utils.PhoneUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;
import com.zalbetro.mlds.component.http.RequestTask;
import com.zalbetro.mlds.component.listcache.LocalDateInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * 分页下拉刷新列表：用ListCallBack给出的地址和参数通过RequestTask请求一页，
 * 把data里的list按parseClass解析后加进getList()，再刷新适配器。
 * 下拉请求第一页（结果替换原数据），上拉请求下一页，最后一页后上拉只提示没有更多。
 * 列表为空时显示BasePromptView（加载中、暂无数据、网络错误、请求失败），点击提示页重新请求。
 * 首次加载可以先显示本地缓存（ListCallBack.loadLocalCache），显示的是缓存时refreshCarchData再请求网络。
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class BasePullToRefreshListView implements
		PullToRefreshBase.OnRefreshListener2<ListView>, PromptOnclickCallBack {

	private Context context;
	private ListCallBack callBack;
	/** 有时每次请求成功后把列表交给它保存缓存 */
	private LocalDateInterface localDate;
	// Replaced by the class name given to the color constructor when that name is non-empty.
	private String logTag = "BasePullToRefreshListView";

	private PullToRefreshListView rListView;
	/** 建列表时的模式；重新加载时调用方会改成只能下拉，加载结束后恢复 */
	private PullToRefreshBase.Mode mode;
	private ListView listView;
	private BasePromptView promptView;

	private PageMgrBean pageMgrBean = new PageMgrBean();
	/** 已经是最后一页 */
	private boolean lastPage;
	/** 正在请求 */
	private boolean loading;
	/** 下一次请求成功时先清空列表（刷新第一页） */
	private boolean clearOnResult;
	/** 列表显示的是本地缓存，还没用网络数据刷新 */
	private boolean hasCarchData;
	/** 每次请求的序号，旧请求的返回不再处理 */
	private int requestId;

	public BasePullToRefreshListView(Context context, ListCallBack callBack) {
		this(context, callBack, PullToRefreshBase.Mode.PULL_FROM_START);
	}

	public BasePullToRefreshListView(Context context, ListCallBack callBack,
			PullToRefreshBase.Mode mode) {
		this.context = context;
		this.callBack = callBack;
		initListView(mode);
	}

	public BasePullToRefreshListView(Context context, ListCallBack callBack,
			PullToRefreshBase.Mode mode, LocalDateInterface localDate) {
		this(context, callBack, mode);
		this.localDate = localDate;
	}

	/**
	 * @param color
	 *            提示页的背景色
	 * @param className
	 *            列表所在标签页的类名，用作日志标记
	 */
	public BasePullToRefreshListView(Context context, ListCallBack callBack,
			PullToRefreshBase.Mode mode, int color, String className) {
		this(context, callBack, mode);
		// promptView already exists here because the chained constructor ran initListView.
		promptView.getLayoutPrompt().setBackgroundColor(color);
		if (!StringUtils.isEmpty(className)) {
			logTag = className;
		}
	}

	private void initListView(PullToRefreshBase.Mode mode) {
		View baseView = callBack.getBaseView();
		// A null base view, or a view with the list id that is missing or of another type, leads
		// to a new list.
		View found = baseView == null ? null : baseView.findViewById(R.id.pull_refresh_list);
		if (found instanceof PullToRefreshListView) {
			rListView = (PullToRefreshListView) found;
		} else {
			// 布局里没有下拉列表时建一个铺满baseView
			rListView = new PullToRefreshListView(context);
			// The new list gets the same id so later lookups by R.id.pull_refresh_list find it; it
			// is attached only when baseView is a ViewGroup.
			rListView.setId(R.id.pull_refresh_list);
			if (baseView instanceof ViewGroup) {
				((ViewGroup) baseView).addView(rListView,
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
			}
		}
		// Kept so that completeRefresh can restore it after a refresh.
		this.mode = mode;
		rListView.setMode(mode);
		rListView.setOnRefreshListener(this);
		// 这一版下拉库的 setRefreshing() 只改状态、不回调刷新监听；调用方用它重新加载，这里补上请求
		rListView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {
			@Override
			public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state,
					PullToRefreshBase.Mode direction) {
				// Only MANUAL_REFRESHING is acted on; direction PULL_FROM_END loads the next page,
				// and any other direction reloads from page 1.
				if (state == PullToRefreshBase.State.MANUAL_REFRESHING) {
					if (direction == PullToRefreshBase.Mode.PULL_FROM_END) {
						onPullUpToRefresh(refreshView);
					} else {
						onPullDownToRefresh(refreshView);
					}
				}
			}
		});
		listView = rListView.getRefreshableView();

		promptView = new BasePromptView(context, this);
		// With the prompt as the empty view, the list shows it whenever the adapter has no rows.
		rListView.setEmptyView(promptView.getPromptView());

		ListAdapter adapter = callBack.getAdapter();
		if (adapter != null) {
			// A null adapter leaves the list without one until setAdapter is called.
			rListView.setAdapter(adapter);
		}
	}

	public void setAdapter(ListAdapter adapter) {
		rListView.setAdapter(adapter);
	}

	public ListView getListView() {
		return listView;
	}

	public BasePromptView getPromptView() {
		return promptView;
	}

	public PageMgrBean getPageMgrBean() {
		return pageMgrBean;
	}

	public boolean isHasCarchData() {
		return hasCarchData;
	}

	/**
	 * 首次加载：先显示本地缓存，再请求网络
	 */
	public void fristLoadRequest() {
		fristLoadRequest(true);
	}

	/**
	 * 首次加载：先显示本地缓存。refresh为true（当前可见的页面）或没有缓存时马上请求网络；
	 * 否则保留缓存，等refreshCarchData时再请求。
	 */
	public void fristLoadRequest(boolean refresh) {
		loadLocalCache();
		// Example: with refresh false and cached rows, the list shows the cache and makes no
		// request until refreshCarchData; with an empty cache, the network is asked right away.
		if (refresh || !hasCarchData) {
			startRefresh();
		}
	}

	/**
	 * 不读缓存，直接请求第一页
	 */
	public void otherLoadRequest() {
		startRefresh();
	}

	/**
	 * 显示的是缓存时请求网络刷新
	 */
	public void refreshCarchData() {
		startRefresh();
	}

	/**
	 * 从第一页重新加载，结果替换原数据
	 */
	public void reshListView() {
		startRefresh();
	}

	/**
	 * 回到第一页：下一次请求第一页，成功后替换原数据
	 */
	public void setStartParams() {
		// Resets to page 1 with lastPage cleared; clearOnResult makes the next successful parse
		// replace the list instead of appending to it.
		pageMgrBean.setPageNumber(1);
		lastPage = false;
		clearOnResult = true;
	}

	private void loadLocalCache() {
		List list = callBack.getList();
		List cache = callBack.loadLocalCache();
		// Cache rows are appended to the live list. When loadLocalCache returns null or the list
		// itself, nothing is added, so a callback can fill getList() directly.
		if (cache != null && list != null && cache != list) {
			list.addAll(cache);
		}
		// Reflects whether the list is non-empty after this step, whatever the source of its rows.
		hasCarchData = list != null && !list.isEmpty();
		notifyAdapter();
	}

	private void startRefresh() {
		setStartParams();
		startRequest();
	}

	private void startRequest() {
		if (!PhoneUtils.isNetworkOk(context)) {
			// Without a network, loading is cleared and the pull animation ended here, since no
			// request was started.
			loading = false;
			completeRefresh();
			if (isListEmpty()) {
				promptView.displayNetworkError();
			}
			ToastUtils.show(context, ResourceUtils.getString(R.string.common_network_wrong));
			return;
		}
		loading = true;
		// Raising the id makes any reply still pending from an earlier request stale; for example,
		// a page-3 load overtaken by a pull-down refresh is ignored.
		final int id = ++requestId;
		Map<String, Object> params = pageParams(pageMgrBean);
		// A null from requestTaskParams means the paging parameters are sent unchanged.
		Map<String, Object> requestParams = callBack.requestTaskParams(params);
		LogUtils.getLogger().i(logTag, "request page " + pageMgrBean.getPageNumber());
		RequestTask.task(callBack.requestTaskUrl(),
				requestParams == null ? params : requestParams,
				new Handler(Looper.getMainLooper(), new Handler.Callback() {
					@Override
					public boolean handleMessage(Message msg) {
						// 被新请求取代的请求不再处理
						if (id == requestId) {
							handleResult(msg);
						}
						return true;
					}
				}));
	}

	private void handleResult(Message msg) {
		switch (msg.what) {
		case 1: // 开始
			// The loading prompt appears only for an empty list; existing rows stay visible while
			// paging.
			if (isListEmpty()) {
				promptView.displayLoad();
			}
			break;
		case 3: // 成功
			// Any successful reply means the list no longer shows only cached data.
			hasCarchData = false;
			List list = callBack.getList();
			// clearOnResult is passed so that a refresh replaces the old rows only once its data
			// has parsed; on a parse failure the old rows, cache included, stay.
			if (!parsePage((String) msg.obj, callBack, pageMgrBean, list, clearOnResult)) {
				if (isListEmpty()) {
					promptView.displayServiceError();
				}
				ToastUtils.show(context, ResourceUtils.getString(R.string.common_request_exception));
				break;
			}
			// Cleared so that the following pages append.
			clearOnResult = false;
			// Example: after page 3 parses, pageNumber becomes 4; with totalPage 3, the check 4 -
			// 1 >= 3 marks the last page.
			lastPage = isLastPage(pageMgrBean);
			notifyAdapter();
			if (isListEmpty()) {
				promptView.displayEmpty();
			}
			if (localDate != null && localDate.isNeedSave() && list != null) {
				// The saver gets its own copy of the list object, not the one the adapter shows.
				localDate.save(new ArrayList<Object>(list));
			}
			break;
		case 4: // 失败
		case 8: // 超时
			if (isListEmpty()) {
				promptView.displayServiceError();
			}
			ToastUtils.show(context, ResourceUtils.getString(R.string.request_fail_error));
			break;
		case 7: // 服务器返回错误
			if (isListEmpty()) {
				promptView.displayServiceError();
			}
			BaseJson baseJson = (BaseJson) msg.obj;
			if (baseJson != null && !StringUtils.isEmpty(baseJson.getMsg())) {
				ToastUtils.show(context, baseJson.getMsg());
			}
			break;
		case 5: // 结束
		case 6: // 取消
			// Only end and cancel clear loading and stop the pull animation; the success and error
			// codes leave that to them.
			loading = false;
			completeRefresh();
			break;
		default:
			break;
		}
	}

	private void notifyAdapter() {
		ListAdapter adapter = callBack.getAdapter();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	private boolean isListEmpty() {
		List list = callBack.getList();
		return list == null || list.isEmpty();
	}

	private void completeRefresh() {
		// 刷新回调里直接结束不会生效，放到下一轮
		rListView.post(new Runnable() {
			@Override
			public void run() {
				rListView.onRefreshComplete();
				rListView.setMode(mode);
			}
		});
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		startRefresh();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// On the last page, or with a request in flight, pulling up only ends the animation; the
		// last-page case also shows a no-more toast.
		if (lastPage) {
			ToastUtils.show(context,
					ResourceUtils.getString(R.string.pull_to_refresh_listview_prompt));
			completeRefresh();
		} else if (loading) {
			completeRefresh();
		} else {
			// startRequest uses the pageNumber that parsePage already advanced, so nothing is
			// reset here.
			startRequest();
		}
	}

	/**
	 * 点击提示页：重新请求第一页
	 */
	@Override
	public void refresh(int promptType) {
		startRefresh();
	}

	/**
	 * 分页请求的基本参数：当前用户的sid、页码和每页条数
	 */
	public static Map<String, Object> pageParams(PageMgrBean pageMgrBean) {
		Map<String, Object> params = new HashMap<String, Object>();
		// The sid comes from the last stored UserBean; with no stored user, the sid key is left
		// out.
		UserBean user = DataSupport.findLast(UserBean.class);
		if (user != null) {
			params.put("sid", user.getSid());
		}
		// pageSize may have been changed by an earlier reply through parsePage.
		params.put("pageNumber", pageMgrBean.getPageNumber());
		params.put("pageSize", pageMgrBean.getPageSize());
		return params;
	}

	/**
	 * 解析一页数据并加进list。data是分页对象（list、pageNumber、totalPage等）或直接是数组。
	 * 成功后pageMgrBean的pageNumber指向下一页。
	 * 
	 * @param clear
	 *            加入前先清空list
	 * @return 解析失败时返回false，list不变
	 */
	public static boolean parsePage(String json, ListCallBack callBack,
			PageMgrBean pageMgrBean, List list, boolean clear) {
		List items;
		// Starts as the page that was asked for; an object reply may override it with its own
		// pageNumber.
		int requestedPage = pageMgrBean.getPageNumber();
		try {
			// startParseJson runs inside the try, so an exception it throws also counts as a parse
			// failure.
			callBack.startParseJson(json);
			Object data = StringUtils.isEmpty(json) ? null : JSON.parse(json);
			if (data instanceof JSONArray) {
				items = ((JSONArray) data).toJavaList(callBack.parseClass());
				// A bare array is treated as the final page: totalPage equals the requested page,
				// so isLastPage is true right after.
				pageMgrBean.setTotalPage(requestedPage);
				pageMgrBean.setTotalRow(items.size());
			} else if (data instanceof JSONObject) {
				JSONObject page = (JSONObject) data;
				JSONArray array = page.getJSONArray("list");
				// A missing list key gives an empty page rather than a failure.
				items = array == null ? new ArrayList() : array.toJavaList(callBack.parseClass());
				if (page.containsKey("pageNumber")) {
					requestedPage = page.getIntValue("pageNumber");
				}
				// A pageSize of zero or less is ignored, so the size stays usable for the
				// short-page check below.
				if (page.containsKey("pageSize") && page.getIntValue("pageSize") > 0) {
					pageMgrBean.setPageSize(page.getIntValue("pageSize"));
				}
				// Example without totalPage: page 2 with pageSize 10 returning 7 rows gives
				// totalPage 2 and is the last page, while 10 rows give totalPage 3 so one more
				// page is tried.
				if (page.containsKey("totalPage")) {
					pageMgrBean.setTotalPage(page.getIntValue("totalPage"));
				} else {
					// 没有总页数时，不满一页就是最后一页
					pageMgrBean.setTotalPage(items.size() < pageMgrBean.getPageSize()
							? requestedPage : requestedPage + 1);
				}
				if (page.containsKey("totalRow")) {
					pageMgrBean.setTotalRow(page.getIntValue("totalRow"));
				}
				if (page.containsKey("banner")) {
					pageMgrBean.setBanner(page.getString("banner"));
				}
				if (page.containsKey("total_pay_fee")) {
					pageMgrBean.setTotal_pay_fee(page.getString("total_pay_fee"));
				}
			} else {
				// Null, empty or scalar JSON counts as an empty final page, not a failure.
				items = new ArrayList();
				pageMgrBean.setTotalPage(requestedPage);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		// The list is changed only after parsing has succeeded, so a failure leaves its rows
		// untouched.
		if (list != null) {
			if (clear) {
				list.clear();
			}
			list.addAll(items);
		}
		// Points at the page after the one parsed; for example, a reply with pageNumber 2 sets it
		// to 3.
		pageMgrBean.setPageNumber(requestedPage + 1);
		// endParseJson runs outside the try, so an exception there reaches the caller.
		callBack.endParseJson(json);
		return true;
	}

	/**
	 * 刚请求的那页（pageNumber - 1）已到总页数
	 */
	public static boolean isLastPage(PageMgrBean pageMgrBean) {
		// Example: pageNumber 3 after parsing page 2, with totalPage 2, gives 2 >= 2, which is
		// true; with totalPage 0, any page counts as the last.
		return pageMgrBean.getPageNumber() - 1 >= pageMgrBean.getTotalPage();
	}
}
