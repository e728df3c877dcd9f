/*
 * Drives the second registration step. It loads the list of duties from the server into a
 * drop-down popup, checks the activity's name, company and duty fields, and posts the
 * registration. Requests go through BaseLoadRequestHandler with a numeric callback tag, and
 * onSuccess branches on that tag: tag 1 fills the shared duty list and refreshes the adapter, and
 * tag 2 reads the register result. The list field is shared by getAllDuties, the adapter and the
 * item click handler. initPopList must run before showOrDismissPopwindow can show anything, and
 * before a tag-1 response arrives, because that path calls the adapter.
 */
package com.zalbetro.mlds.business.main.controller;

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
import com.zalbetro.mlds.business.main.bean.Duty;
import com.zalbetro.mlds.business.main.view.LoginActivity;
import com.zalbetro.mlds.business.main.view.RegisterOneActivity;
import com.zalbetro.mlds.business.main.view.RegisterTwoActivity;
import com.zalbetro.mlds.common.base.request.BaseLoadRequestHandler;
import com.zalbetro.mlds.common.utils.DESUtils;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.common.utils.MapParamsUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;
import com.zalbetro.mlds.component.http.RequestTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterTwoController extends MyEditController{

	private RegisterTwoActivity activity;
	private BaseLoadRequestHandler requestHandler;
	/**
	 * Duties fetched from the server. The list is empty until the first tag-1 response, after
	 * which getAllDuties only toggles the popup instead of requesting again.
	 */
	private List<Duty> list = new ArrayList<Duty>();
    private PopupWindow popupWindow;
	
	public RegisterTwoController(RegisterTwoActivity activity) {
		this.activity = activity;
		requestHandler = new BaseLoadRequestHandler(this.activity, this);
	}
	
	/**
	 * 获取职务
	 */
	public synchronized void getAllDuties() {
		// A non-empty list means the duties are already loaded, so no request is sent. An empty
		// server result leaves the list empty, and the next call asks again.
		if(list.size() != 0){
			showOrDismissPopwindow();
		} else {
			Map<String, Object> params = new HashMap<String, Object>();
			// Tag 1 is how onSuccess recognises this response as the duty list.
			requestHandler.sendRequest(RequestTask.getUrl("user/findAllDuties"), params, 
					MapParamsUtils.callbackTag(1));
		}
		
	}
	
	/**
	 * 判断编辑框是否为空
	 */
	public void isEmptyEditContent() {
		// Fields are checked in the order name, company, duty. Only the first empty one is
		// reported, and nothing is sent until all three hold text.
		if(TextUtils.isEmpty(activity.getName())) {
			ToastUtils.show(activity, R.string.main_register_name_hint);
		} else if(TextUtils.isEmpty(activity.getCompany())) {
			ToastUtils.show(activity, R.string.main_register_company_hint);
		} else if(TextUtils.isEmpty(activity.getDuty().getText().toString())) {
			ToastUtils.show(activity, R.string.main_register_duty);
		} else {
			 
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("phone", activity.getPhoneNum());//用户名
			// The password is DES-encrypted through DESUtils before it is sent.
			params.put("password",DESUtils.encryptStr(activity.getPassword(),"YOUR_DES_KEY"));//密码
			params.put("company_name", activity.getCompany());//公司
			params.put("name", activity.getName());//用户姓名
			params.put("sex", activity.getSex());//性别
			// The duty's id, not its displayed name, is sent; it is the tag set by the popup item
			// click.
			params.put("duty", activity.getDuty().getTag());//职务
			
			requestHandler.sendRequest(RequestTask.getUrl("user/register"), params,
					MapParamsUtils.callbackTag(2));
		}
		
	}
	
    public void initPopList(){
    	View view = InflaterUtils.inflater(activity, R.layout.main_popwindow_list);
    	ListView listView = (ListView) view.findViewById(R.id.lv);
    	// The adapter field is assigned here, and onSuccess calls notifyDataSetChanged on it, so
    	// this method has to run before the duty response comes back.
    	adapter = new TextAdapter(); 
    	listView.setAdapter(adapter);
    	listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							// Shows the chosen duty's name and keeps its id as the view tag, which
							// isEmptyEditContent later sends as the duty.
							activity.getDuty().setText(list.get(position).getName());
							activity.getDuty().setTag(list.get(position).getId());
							popupWindow.dismiss();
						}
 
					}
		);
    	
    	popupWindow = new PopupWindow(view,
				ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置焦点
    	popupWindow.setFocusable(true);
		// 设置背景
    	popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置外部可点击
    	popupWindow.setOutsideTouchable(true);
    	
    	// Every dismissal, whether by item click, outside tap or toggle, resets the arrow image to
    	// its down state; showOrDismissPopwindow sets the up state when showing.
    	popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
    		public void onDismiss() {
    			activity.getShowImage().setBackgroundResource(R.drawable.main_login_txt_down);
    		}
    	});
    	
    }
    	
    public void showOrDismissPopwindow() {
    	// Does nothing until initPopList has created the popup.
    	if(popupWindow != null) {
    		if(popupWindow.isShowing()){
    			popupWindow.dismiss();
    		} else {
    			// The width matches the duty view so the drop-down lines up under it, shown 20
    			// pixels below.
    			popupWindow.setWidth(activity.getDuty().getWidth());
    			popupWindow.showAsDropDown(activity.getDuty(), 0, 20);
    			activity.getShowImage().setBackgroundResource(R.drawable.main_login_txt_up);
    		}
    	}
    	
    }
	
	//结束注册页面
	public void finishRegister() {
		// Closes the first registration screen through its static controller, then this one.
		RegisterOneActivity.controller.finishSelf();
		activity.finish();
		
	}
	
	@Override
	public void onSuccess(Map<String, Object> res, String result) {
		// The tag passed to MapParamsUtils.callbackTag identifies which request answered: 1 for
		// duties, 2 for register.
		if(res.get("tag").equals(1)) {
			try {
				// The list is cleared first so that a repeated response replaces the duties rather
				// than appending to them.
				list.clear();
				// The body is read as a JSON array of objects with my_id and name. A missing key
				// throws and shows the error toast, and any duties parsed before it stay in the
				// list.
				JSONArray data = new JSONArray(result);
				if(data != null && data.length() > 0) {
					for(int i = 0; i<data.length(); i++){
						Duty duty = new Duty();
						duty.setId(data.getJSONObject(i).getString("my_id"));
						duty.setName(data.getJSONObject(i).getString("name"));	
						list.add(duty);
					}		
				}
				
				adapter.notifyDataSetChanged();
				showOrDismissPopwindow();
			} catch (JSONException e) {
				ToastUtils.show(activity, "数据异常");
				e.printStackTrace();
			}	
		} else if(res.get("tag").equals(2)) {
			try {
				JSONObject jo = new JSONObject(result);
				String reqResult = jo.getString("result");
				// A result of "1", compared without case, means success; any other value shows the
				// failure toast.
				if("1".equalsIgnoreCase(reqResult)) {
					ToastUtils.show(activity, "注册成功");
					// Stores the phone and plain password in LoginActivity's static fields before
					// both register screens close.
					LoginActivity.phone = activity.getPhoneNum();
					LoginActivity.password = activity.getPassword();
					
					finishRegister();
					
				} else {
					ToastUtils.show(activity, "注册失败");
				}
			} catch (JSONException e) {
				ToastUtils.show(activity, "数据异常");
				e.printStackTrace();
			}
				
		}
		
		
	}
	
	/**
     * 适配器
     * 
     */

    private TextAdapter adapter;

    /**
     * Lists duty names from the shared list; the item ids are just positions.
     */
    private class TextAdapter extends BaseAdapter {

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
            ViewHolder holder = null;
            // Reuses convertView and its ViewHolder when the list recycles a row, and inflates
            // only for new rows.
            if (convertView == null) {
            	holder = new ViewHolder();
                convertView = LayoutInflater.from(activity).inflate(
                        R.layout.main_spinner_drop, null);
                holder.tv_position = (TextView) convertView
                        .findViewById(R.id.tv_position);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.tv_position.setText(list.get(position).getName());

            return convertView;
        }

        class ViewHolder {
            private TextView tv_position;
        }
    }
	
	
	

}
