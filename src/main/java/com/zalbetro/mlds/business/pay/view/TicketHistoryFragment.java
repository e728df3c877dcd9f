/*
 * Lists the user's invoice history in a pull-to-refresh list, paging through
 * account/billHistoryList, and opens TicketDetailActivity for a tapped row. Both requests go
 * through one BaseLoadRequestHandler and return to onSuccess, which tells them apart by callback
 * tag: 1 for a page of the list, 2 for one invoice's details. pageNumber, totalPage and isClear
 * are shared between the refresh handlers and onSuccess. Pulling down reloads page 1 and clears
 * old rows when it arrives, while pulling up appends the next page until totalPage is reached. The
 * adapter holds the same list instance, so rows are changed in place and the adapter is notified.
 */
package com.zalbetro.mlds.business.pay.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.pay.adapter.TicketHistoryAdapter;
import com.zalbetro.mlds.business.pay.bean.HistotyBean;
import com.zalbetro.mlds.business.pay.bean.TicketBean;
import com.zalbetro.mlds.common.base.bean.UserBean;
import com.zalbetro.mlds.common.base.fragment.SimpleFragment;
import com.zalbetro.mlds.common.base.request.BaseLoadRequestHandler;
import com.zalbetro.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.zalbetro.mlds.common.base.view.prompt.BasePromptView;
import com.zalbetro.mlds.common.base.view.prompt.PromptOnclickCallBack;
import com.zalbetro.mlds.common.utils.InputMethodManagerUtils;
import com.zalbetro.mlds.common.utils.MapParamsUtils;
import com.zalbetro.mlds.common.utils.PhoneUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;
import com.zalbetro.mlds.component.http.RequestTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class TicketHistoryFragment extends SimpleFragment implements
        AdapterView.OnItemClickListener, LoadRequesHandlerCallBack,
        PullToRefreshBase.OnRefreshListener2<ListView>, PromptOnclickCallBack {

    private PullToRefreshListView rListView;
    protected BaseLoadRequestHandler requestHandle;
    protected List<HistotyBean> list;
    private TicketHistoryAdapter adapter;
    private BasePromptView promptView;
    private TicketBean ticketBean = new TicketBean();

    @Override
    public int getLayout() {
        return R.layout.common_refresh_delete_list;
    }

    @Override
    protected void initView() {
        super.initView();
        promptView = new BasePromptView(getActivity(), this);
        rListView = (PullToRefreshListView) baseView.findViewById(R.id.pull_refresh_list);
        // The prompt view is the list's empty view, so its empty or network-error state shows
        // whenever the list has no rows.
        rListView.setEmptyView(promptView.getPromptView());
        list = new ArrayList<HistotyBean>();
        adapter = new TicketHistoryAdapter(getActivity(), list);
        rListView.setAdapter(adapter);
        rListView.getRefreshableView().setOnItemClickListener(this);
        rListView.setMode(PullToRefreshBase.Mode.BOTH);
        rListView.setOnRefreshListener(this);

        requestHandle = new BaseLoadRequestHandler(getActivity(), this);
        // The first page loads only when the network is reachable; otherwise isNetworkOk shows the
        // network-error prompt, and a retry comes back through refresh.
        if (isNetworkOk()) {
            requestList();
        }
    }

    @Override
    protected void initEvent() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The session id comes from the most recently saved UserBean row in the local LitePal
        // database.
        UserBean user = DataSupport.findLast(UserBean.class);
        params.put("sid", user.getSid());
        // The pull-to-refresh ListView has a header at position 0, so a tap at position 1 maps to
        // list index 0.
        params.put("id", list.get(position - 1).id);
        requestHandle.sendRequest(RequestTask.getUrl("account/payInvoiceDetail"), params, MapParamsUtils.callbackTag(2));
    }

    @Override
    public void onSuccess(Map<String, Object> res, String result) {
        // The tag is the one given to MapParamsUtils.callbackTag when the request was sent.
        if (res.get("tag").equals(1)) {

            // Only a pull-down sets isClear, so page 1 replaces the old rows; pull-up results are
            // appended.
            if (isClear) {
                list.clear();
            }
            try {
                JSONObject json = new JSONObject(result);
                // Stored for onPullUpToRefresh, which stops paging once pageNumber reaches it.
                totalPage = json.getInt("totalPage");
                JSONArray data = json.getJSONArray("list");
                if (data != null && data.length() > 0) {
                    for (int i = 0; i < data.length(); i++) {
                        HistotyBean bean = new HistotyBean();
                        // The server's my_id is kept as id, and onItemClick sends it as the id of
                        // the detail request.
                        bean.id = data.getJSONObject(i).getString("my_id");
                        bean.amount = data.getJSONObject(i).getString("amount");
                        bean.invoice_title = data.getJSONObject(i).getString("invoice_title");
                        bean.invoice_user = data.getJSONObject(i).getString("invoice_user");
                        bean.invoice_address = data.getJSONObject(i).getString("invoice_address");
                        bean.create_time = data.getJSONObject(i).getString("create_time");
                        bean.status = data.getJSONObject(i).getString("status");
                        list.add(bean);

                    }

                }
                if(list.size() == 0){
                    promptView.displayEmpty();
                }
                adapter.notifyDataSetChanged();
                // The pull spinner is ended on both the success path and the JSON error path.
                rListView.onRefreshComplete();
            } catch (JSONException e) {
                rListView.onRefreshComplete();
                promptView.displayEmpty();
                e.printStackTrace();
            }


        } else if (res.get("tag").equals(2)) {
            try {
                JSONObject json = new JSONObject(result);
                // Every tap overwrites the same ticketBean field by field before it is put into
                // the Intent.
                ticketBean.amount = json.getString("amount");
                ticketBean.invoice_title = json.getString("invoice_title");
                ticketBean.invoice_address = json.getString("invoice_address");
                ticketBean.invoice_content = json.getString("invoice_content");
                ticketBean.invoice_user = json.getString("invoice_user");
                ticketBean.posecode = json.getString("posecode");
                ticketBean.telephone = json.getString("telephone");
                ticketBean.amount = json.getString("amount");

                Intent intent = new Intent(getActivity(), TicketDetailActivity.class);
                intent.putExtra("ticketBean", ticketBean);
                startActivity(intent);
            } catch (JSONException e1) {
                // On a parse error nothing is opened and no message is shown.
                e1.printStackTrace();
            }

        }

    }

    /**
     * totalPage stays 0 until the first list response, so a pull-up before then fails the check 1
     * < 0 and only shows the no-more toast.
     */
    private int totalPage;
    private int pageNumber = 1;
    private int pageSize = 10;
    private boolean isClear = false;

    private void requestList() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        UserBean user = DataSupport.findLast(UserBean.class);
        params.put("sid", user.getSid());
        params.put("pageSize", pageSize);
        params.put("pageNumber", pageNumber);

        requestHandle.sendRequest(RequestTask.getUrl("account/billHistoryList"), params, MapParamsUtils.callbackTag(1));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageNumber = 1;
        isClear = true;
        requestList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

        // With totalPage 3, pull-ups move pageNumber from 1 to 2 to 3, and the next pull shows the
        // toast and just ends the refresh.
        if (pageNumber < totalPage) {
            ++pageNumber;
            isClear = false;
            requestList();
        } else {
            ToastUtils.show(getActivity(), R.string.pull_to_refresh_listview_prompt);
            refreshView.onRefreshComplete();
        }
    }

    @Override
    public void refresh(int promptType) {
        // isClear is left as it was, so this reload replaces the rows only if the last pull was a
        // pull-down.
        pageNumber = 1;
        request();
    }

    private void request() {
        if (isNetworkOk()) {
            requestList();
        }
    }

    /**
     * 判断网络是否可用
     *
     * @return network ok => true;
     */
    public boolean isNetworkOk() {
        boolean netFlag = true;
        // PhoneUtils decides reachability; when it fails, the network-error prompt is shown as
        // well as returning false.
        if (!PhoneUtils.isNetworkOk(getActivity())) {
            netFlag = false;
            promptView.displayNetworkError();
        }
        return netFlag;
    }

    public void refrashing(){
        // Starts the refreshing state without scrolling the list to the header.
        rListView.setRefreshing(false);
    }
    public void hideInput(){
        InputMethodManagerUtils.hideSoftInput(getActivity(), baseView);
    }
}
