/*
 * Drives the online invoice form in MakeOutTicketFragment. getBill asks the server for the
 * invoiceable and already-invoiced amounts, makeOutTicket validates the form and submits it, and
 * onSuccess routes each reply by its callback tag: 1 for the amounts, 2 for the submission. The
 * available amount parsed from reply 1 is kept in a field and gates every submission, so getBill
 * must succeed before any amount can pass validation. initPopList builds a drop-down of eight
 * fixed content labels whose selection writes both the label and its one-based index into the
 * fragment's content view.
 */
package com.zalbetro.mlds.business.pay.controller;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.pay.view.MakeOutTicketFragment;
import com.zalbetro.mlds.business.pay.view.PayTicketActivity;
import com.zalbetro.mlds.business.pay.view.TicketHistoryFragment;
import com.zalbetro.mlds.common.base.bean.UserBean;
import com.zalbetro.mlds.common.base.request.BaseLoadRequestHandler;
import com.zalbetro.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.common.utils.MapParamsUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;
import com.zalbetro.mlds.component.http.RequestTask;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class MakeOutTicketController implements LoadRequesHandlerCallBack {
    /**
     * These eight labels fill the drop-down, and their order fixes the number sent as
     * invoice_content, because a label's index plus one becomes that number.
     */
    private ArrayList<String> list = new ArrayList<String>();

    private PopupWindow popupWindow;

    private TextAdapter adapter;

    private BaseLoadRequestHandler requestHandler;

    private MakeOutTicketFragment fragment;

    /**
     * This stays null until a tag 1 reply is parsed, and while it is null isCouldMakeTicket
     * rejects every amount.
     */
    private BigDecimal available_balance;

    public MakeOutTicketController(MakeOutTicketFragment activity) {
        this.fragment = activity;
        // The handler is built from fragment.getActivity(), so the fragment must already be
        // attached to its activity when this controller is created.
        requestHandler = new BaseLoadRequestHandler(fragment.getActivity(), this);
        list.add("培训费");
        list.add("咨询费");
        list.add("服务费");
        list.add("广告费");
        list.add("培训杂志");
        list.add("培训资料");
        list.add("杂志");
        list.add("图书");
    }

    /**
     * 获取余额
     */
    public void getBill() {
        Map<String, Object> params = new HashMap<String, Object>();
        // The sid comes from the most recently stored UserBean row, and tag 1 makes onSuccess hand
        // the reply to setBill.
        UserBean userBean = DataSupport.findLast(UserBean.class);
        params.put("sid", userBean.getSid());
        requestHandler.sendRequest(RequestTask.getUrl("account/findMyUsefulBill"), params,
                MapParamsUtils.callbackTag(1));
    }

    @Override
    public void onSuccess(Map<String, Object> res, String result) {
        if (res.get("tag").equals(1)) {
            setBill(result);

        } else if (res.get("tag").equals(2)) {
            getResult(result);
        }

    }

    private void setBill(String result) {
        try {
            JSONObject data = new JSONObject(result);
            // The amount is parsed as a BigDecimal so a value such as "250.50" keeps its decimals
            // for the later comparison. On a JSONException, the steps after the failing key are
            // skipped and only the stack trace is printed.
            available_balance = new BigDecimal(data.getString("available_balance"));
            fragment.already_invoices_total.setText(new StringBuilder(data.getString("unavailable_balance")).append("元").toString());
            fragment.could_invoices_total.setText(new StringBuilder(data.getString("available_balance")).append("元").toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 在线开发票
     */
    public void makeOutTicket() {
        // Checks run in this order and stop at the first failure, which shows a toast, and the
        // request is sent only when every check passes. The zip code is sent but never checked, so
        // it may go out empty.
        if (TextUtils.isEmpty(fragment.validate_edittext.getText().toString().trim())) {
            ToastUtils.show(fragment.getActivity(), "请输入开票金额");
        } else if ("".equalsIgnoreCase(fragment.validate_edittext.getText().toString().trim().replaceAll("0", ""))) {
            ToastUtils.show(fragment.getActivity(), "输入的开票金额不能为0");
        } else if (!isCouldMakeTicket(fragment.validate_edittext.getText().toString().trim())) {
            ToastUtils.show(fragment.getActivity(), "输入的开票金额大于可开票金额");
        } else if (!validateSum(fragment.validate_edittext.getText().toString().trim())) {
            ToastUtils.show(fragment.getActivity(), "开票金额小于100元");
        }  else if (TextUtils.isEmpty(fragment.getInvoice_content().getText().toString().trim())) {
            ToastUtils.show(fragment.getActivity(), "请选择开票内容");
        }else if (TextUtils.isEmpty(fragment.et_invoices_head.getText().toString().trim())) {
            ToastUtils.show(fragment.getActivity(), "请输入开票抬头");
        } else if (TextUtils.isEmpty(fragment.et_check_taker.getText().toString().trim())) {
            ToastUtils.show(fragment.getActivity(), "请输入收票人");
        } else if (TextUtils.isEmpty(fragment.et_post_address.getText().toString().trim())) {
            ToastUtils.show(fragment.getActivity(), "请输入邮寄地址");
        } else if (TextUtils.isEmpty(fragment.et_mobile_phone.getText().toString().trim())) {
            ToastUtils.show(fragment.getActivity(), "请输入移动电话");
        } else {
            makeOutTicketRequest();
        }
    }

    private boolean validateSum(String input) {
        Long sumLong = Long.valueOf(input);

        return sumLong >= 100;
    }

    /**
     * BigDecimal.compareTo returns -1, 0 or 1 and ignores scale, so "150.0" against "150.00" gives
     * 0 and passes.
     */
    private boolean isCouldMakeTicket(String input) {
        BigDecimal bg = new BigDecimal(input);
        // 1:输入的开票金额>可开票金额
        return available_balance != null && 1 != bg.compareTo(available_balance);
    }

    /**
     * The form is read again here rather than reusing the checked values. invoice_content is the
     * tag set by the drop-down, and tag 2 sends the reply to getResult.
     */
    private void makeOutTicketRequest() {
        Map<String, Object> params = new HashMap<String, Object>();
        UserBean userBean = DataSupport.findLast(UserBean.class);
        params.put("sid", userBean.getSid());
        params.put("amount", Integer.valueOf(fragment.validate_edittext.getText().toString().trim()));
        params.put("invoice_title", fragment.et_invoices_head.getText().toString().trim());
        params.put("invoice_content", String.valueOf(fragment.getInvoice_content().getTag()));
        params.put("invoice_user", fragment.et_check_taker.getText().toString().trim());
        params.put("invoice_address", fragment.et_post_address.getText().toString().trim());
        params.put("telephone", fragment.et_mobile_phone.getText().toString().trim());
        params.put("posecode", fragment.et_zip_code.getText().toString().trim());
        requestHandler.sendRequest(RequestTask.getUrl("account/issueAnInvoice"), params, MapParamsUtils.callbackTag(2));
    }

    /**
     * A result of "1" counts as success: the history tab is shown and reloaded, then the inputs
     * are emptied, though the chosen content label and its tag are kept. Any other result, or a
     * reply with no result key, leaves the form as entered.
     */
    private void getResult(String result) {
        String reqResult = null;

        try {
            JSONObject data = new JSONObject(result);
            reqResult = data.getString("result");
            if (null != reqResult && "1".equalsIgnoreCase(reqResult)) {
                ToastUtils.show(fragment.getActivity(), R.string.person_mycount_make_ticket_result_seccess);
                // 跳转到开票历史界面，并 刷新
                ((PayTicketActivity) fragment.getActivity()).getTabPager().setCurrentItem(1);
                // This cast assumes the host is PayTicketActivity and that page 1 of its adapter
                // is the TicketHistoryFragment.
                TicketHistoryFragment history = (TicketHistoryFragment) ((PayTicketActivity) fragment.getActivity()).tabAdapter
                        .getItem(1);
                history.refrashing();
                // setRefreshing shows the loading header only; the first page is asked for here
                history.onPullDownToRefresh(null);
                // 清空输入的内容
                clearInput();
            } else {
                ToastUtils.show(fragment.getActivity(), R.string.person_mycount_make_ticket_result_fail);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 清空输入框
     */
    private void clearInput() {
        // 开票金额
        fragment.validate_edittext.setText("");
        // 开票抬头
        fragment.et_invoices_head.setText("");
        // 收票人
        fragment.et_check_taker.setText("");
        // 收票区域
        fragment.et_invoices_area.setText("");
        // 收票地址
        fragment.et_post_address.setText("");
        // 手机电话
        fragment.et_mobile_phone.setText("");
        // 备用手机号码
        fragment.et_phonemobile.setText("");
        // 邮编
        fragment.et_zip_code.setText("");
    }

    /**
     * initPopList must run before showOrDismissPopwindow, which does nothing while popupWindow is
     * null, and calling it again replaces the window and adapter.
     */
    public void initPopList() {

        /* show popWindow */

        View view = InflaterUtils.inflater(fragment.getActivity(), R.layout.main_popwindow_list);

        ListView listView = (ListView) view.findViewById(R.id.lv);

        adapter = new TextAdapter();
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Choosing the third label sets the text to that label and the tag to 3, which
                // makeOutTicketRequest then sends.
                fragment.getInvoice_content().setText(list.get(position));
                // 开票内容的值从1开始，所以position+1
                fragment.getInvoice_content().setTag(position + 1);

                popupWindow.dismiss();
            }
        });
        // The window is 600 pixels high, that is 75 for each of the eight labels.
        int height = 75 * 8;
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, height);
        popupWindow.setFocusable(true);
        // An empty background, together with the focusable and outside-touchable settings, lets an
        // outside touch or the back key close the window.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

                // This listener runs however the window closes, whether by a pick, an outside
                // touch or the toggle, so the arrow points down after every close.
                fragment.getImgArrow().setBackgroundResource(R.drawable.main_login_txt_down);
            }
        });

    }

    /**
     * Each opening recomputes the width as the content view's width plus the arrow's, and places
     * the window 20 pixels left of and 20 pixels below the content view.
     */
    public void showOrDismissPopwindow() {

        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                popupWindow.setWidth(fragment.getInvoice_content().getWidth() + fragment.getImgArrow().getWidth());
                popupWindow.showAsDropDown(fragment.getInvoice_content(), -20, 20);
                fragment.getImgArrow().setBackgroundResource(R.drawable.main_login_txt_up);
            }
        }
    }

    /**
     * Recycled rows reuse the ViewHolder stored in their view tag instead of looking up the
     * TextView again.
     */
    private class TextAdapter extends BaseAdapter {

        ViewHolder holder;

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only a newly inflated row gets the gray background and padding, and recycled rows
            // keep them, so only the text is set for each position.
            if (null == convertView) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.main_spinner_drop, null);
                holder.tv_position = (TextView) convertView.findViewById(R.id.tv_position);
                holder.tv_position.setBackgroundResource(R.color.gray_color);
                holder.tv_position.setPadding(20, 30, 20, 30);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.tv_position.setText(list.get(position));

            return convertView;
        }

        class ViewHolder {
            private TextView tv_position;
        }
    }
}
