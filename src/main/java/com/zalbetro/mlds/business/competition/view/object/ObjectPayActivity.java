/*
 * Lists the members registered to one competition entry, shows the total fee and lets the user add
 * or remove members. onCreate builds the request handler and reads the JoinCompetitionBean from
 * the intent. It then calls createObject, which wires the add and pay buttons and creates a
 * non-pullable list that loads at once. The list view gets its settings from this activity through
 * the ListCallBack methods: the URL, parameters keyed by the entry's id, the ObjectMemberBean row
 * class, the shared list and the adapter. A member is removed through requestHandler, and a
 * successful reply starts a fresh load.
 */
package com.zalbetro.mlds.business.competition.view.object;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zalbetro.mlds.business.competition.bean.JoinCompetitionBean;
import com.zalbetro.mlds.business.competition.bean.ObjectMemberBean;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.activity.BaseActionbarActivity;
import com.zalbetro.mlds.common.base.adapter.ListAdapter;
import com.zalbetro.mlds.common.base.request.BaseLoadRequestHandler;
import com.zalbetro.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.zalbetro.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.zalbetro.mlds.common.base.view.listview.ListCallBack;
import com.zalbetro.mlds.common.constant.UrlConstants;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;
import com.zalbetro.mlds.component.http.CompetitionRequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ObjectPayActivity extends BaseActionbarActivity implements
		ListCallBack, LoadRequesHandlerCallBack {
	protected BasePullToRefreshListView listView;
	protected List list;
	protected ObjcetPayAdapter adapter;
	protected BaseLoadRequestHandler requestHandler;
	private View view;
	protected JoinCompetitionBean bean;
	private TextView totalPrice;
	boolean isloading = true;
	private TextView add;
	private Button inotPay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestHandler = new BaseLoadRequestHandler(this, this);
		view = InflaterUtils.inflater(this, R.layout.object_pay_activity);
		bean = (JoinCompetitionBean) this.getIntent().getSerializableExtra(
				"serializeEntity");
		super.onCreate(savedInstanceState);
		setContentView(view);
		createObject();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads each time the activity resumes, including on return from the add-member screen,
		// so members added there appear in the list.
		if (listView != null) {
			listView.fristLoadRequest();
		}
	}

	private void createObject() {
		add = (TextView) findViewById(R.id.add);
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hands the same entry bean on to the add-member screen.
				ActivityUtils.startActivity(ObjectPayActivity.this,
						ObjectAddMemberActivity.class, bean);
			}
		});
		inotPay = (Button) findViewById(R.id.pay);
		totalPrice = (TextView) findViewById(R.id.price);
		list = new ArrayList();
		adapter = new ObjcetPayAdapter(this, list);
		listView = new BasePullToRefreshListView(this, this,
				PullToRefreshBase.Mode.DISABLED);
		listView.getListView().setDivider(null);
		listView.fristLoadRequest();
		inotPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The pay button only shows a notice string and sends no request from here.
				ToastUtils.show(ObjectPayActivity.this, ResourceUtils.getString(R.string.competition_concern));
			}
		});
	}

	@Override
	public void onSuccess(Map<String, Object> request, String result) {
		// Only the delete button sends through requestHandler, so this reply belongs to a removal.
		// Result "1" reloads the list to drop the row and refresh the total; anything else shows a
		// failure toast.
		if ("1".equals(JsonUtils.getKeyResult(result, "result"))) {
			if (listView != null) {
				listView.fristLoadRequest();
			}
		} else {
			ToastUtils.show(this, "移除失败!!");
		}
	}

	public class ObjcetPayAdapter extends ListAdapter {
		public ObjcetPayAdapter(Context context, List list) {
			super(context, list);
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			// A new row has its child views looked up once and stored as the view's tag, and a
			// recycled row reuses the stored holder.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = super.getView(position, convertView, parent);
				initView(convertView, holder);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			displayData(position, holder);
			return convertView;
		}

		/**
		 * 显示数据
		 */
		private void displayData(final int position, final ViewHolder holder) {
			holder.name.setText("姓        名:" + getBean(position).getName());
			holder.price.setText(getBean(position).getNeed_pay_fee() + "元");
			if ("2".equals(getBean(position).getSex())) {
				holder.sex.setText("性        别:女");
			} else if ("1".equals(getBean(position).getSex())) {
				holder.sex.setText("性        别:男");
			} else {
				holder.sex.setText("性        别:");
			}

			holder.phone.setText("手        机:"
					+ getBean(position).getMobile());
			holder.email
					.setText("邮        箱:" + getBean(position).getEmail());
			holder.addr.setText("工作单位:"
					+ getBean(position).getDepartment());
			// 删除按钮的点击事件
			holder.del.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener is set again on every bind, so a recycled row always removes
					// the member now at its position, identified by that member's my_id.
					requestHandler.sendRequest(
							UrlConstants.COMPETITION_REMOVE_PROJECT_TEAMER,
							CompetitionRequestParams
									.removeProjectTeamer(getBean(position)
											.getMy_id()));
				}
			});

		}

		/**
		 * 得到实体
		 */
		private ObjectMemberBean getBean(int position) {
			// Rows are cast to ObjectMemberBean, the class parseClass reports, so the list must
			// hold only that type.
			return (ObjectMemberBean) list.get(position);
		}

		/**
		 * 初始化视图
		 */
		private void initView(View convertView, ViewHolder holder) {
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.sex = (TextView) convertView.findViewById(R.id.sex);
			holder.del = (ImageView) convertView.findViewById(R.id.del);
			holder.phone = (TextView) convertView.findViewById(R.id.phone);
			holder.email = (TextView) convertView.findViewById(R.id.email);
			holder.addr = (TextView) convertView.findViewById(R.id.addr);
		}

		/**
		 * 加载item布局
		 */
		@Override
		public View inflate() {
			return InflaterUtils.inflater(context,
					R.layout.objcet_pay_list_item);
		}

	}

	@Override
	public void startParseJson(String jsonStr) {

	}

	@Override
	public void endParseJson(String jsonOf) {

	}

	@Override
	public List loadLocalCache() {
		// No local cache is offered, so rows come only from the request.
		return null;
	}

	@Override
	public String requestTaskUrl() {
		return UrlConstants.COMPETITION_PROJECT_TEAM_LIST;
	}

	@Override
	public String actionBarTitle() {
		return "缴费";// 标题
	}

	@Override
	public Map<String, Object> requestTaskParams(Map<String, Object> request) {
		// Members are requested for the entry passed in the intent, keyed by its my_id.
		return CompetitionRequestParams.projectTeamList(bean.getMy_id());
	}

	@Override
	public Class<?> parseClass() {
		return ObjectMemberBean.class;
	}

	/**
	 * Holds one row's child views so that rebinding a row skips repeated findViewById calls.
	 */
	static class ViewHolder {
		public TextView name;
		public TextView price;
		public TextView sex;
		public ImageView del;
		public TextView phone;
		public TextView email;
		public TextView addr;
	}

	@Override
	public ListAdapter getAdapter() {
		// Updates the total fee label each time the list asks for the adapter, provided a page
		// manager bean is present. The value is read from getTotal_pay_fee, not summed over the
		// rows.
		if (listView != null && listView.getPageMgrBean() != null) {
			totalPrice.setText(new StringBuilder(String.valueOf(listView
					.getPageMgrBean().getTotal_pay_fee()))
					.append("元").toString());
		}
		return adapter;
	}

	@Override
	public List getList() {
		return list;
	}

	@Override
	public View getBaseView() {
		return view;
	}
}
