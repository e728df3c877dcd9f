/*
 * Shows one schedule entry of a training class: site map image, type icon, name, start and end
 * times, address, description and its lecturers. The class detail comes from the intent extra
 * "serializeEntity" and the entry from "scheduleBean". When there are three or more lecturers,
 * only two rows show at first, plus an arrow that expands the list. Tapping a lecturer sends a
 * teacherDetail request tagged 1, and onSuccess turns the reply into a LecturerBean and opens
 * LecturerDetailActivity. Tapping the map opens a photo viewer unless no map is available.
 */
package com.zalbetro.mlds.business.train.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.ZXYApplication;
import com.zalbetro.mlds.business.train.adapter.LecturerAdapter;
import com.zalbetro.mlds.business.train.bean.LecturerBean;
import com.zalbetro.mlds.business.train.bean.ScheduleBean;
import com.zalbetro.mlds.business.train.bean.TrainClassDetail;
import com.zalbetro.mlds.common.base.activity.BaseActionbarActivity;
import com.zalbetro.mlds.common.base.request.BaseLoadRequestHandler;
import com.zalbetro.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.zalbetro.mlds.common.myview.scrollview.ScrollNestingListUtils;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.DrawableUtils;
import com.zalbetro.mlds.common.utils.ImageLoaderHelper;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.common.utils.ListUtils;
import com.zalbetro.mlds.common.utils.MapParamsUtils;
import com.zalbetro.mlds.common.utils.MapUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;
import com.zalbetro.mlds.common.utils.ViewUtils;
import com.zalbetro.mlds.component.http.RequestTask;
import com.zalbetro.mlds.component.http.TrianRequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ScheduleDetailActivity extends BaseActionbarActivity implements LoadRequesHandlerCallBack, View.OnClickListener,
		AdapterView.OnItemClickListener {

	private View baseView;
	private BaseLoadRequestHandler requestHandler;
	private ScheduleBean scheduleBean;
	/**
	 * 讲师列表
	 */
	private List list;
	private ListView lecturerLv;
	private LecturerAdapter adapter;
	private TextView emptyLecturerPromt;
	private ImageView lecturerUpOrDown;
	private ImageView suveys_over;
	private ImageView address;
	private TrainClassDetail bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Both extras are read and the layout inflated before super.onCreate. Then createObject
		// builds the list that initData fills, widgets are found before listeners are attached,
		// and setAdapter comes last so the adapter starts with the collapsed rows.
		bean = (TrainClassDetail) getIntent().getSerializableExtra("serializeEntity");
		scheduleBean = (ScheduleBean) getIntent().getSerializableExtra("scheduleBean");
		baseView = InflaterUtils.inflater(this, R.layout.train_activity_schedule_detail_main);
		super.onCreate(savedInstanceState);
		setContentView(baseView);
		createObject();
		initWidget();
		setListener();
		initData();
		setAdapter();

	}

	private void initWidget() {
		address = (ImageView) baseView.findViewById(R.id.iv_address);
		suveys_over = (ImageView) baseView.findViewById(R.id.suveys_over);
		lecturerUpOrDown = (ImageView) baseView.findViewById(R.id.iv_lecturer_up_or_down);
		lecturerLv = (ListView) baseView.findViewById(R.id.lv_lecturer);
		emptyLecturerPromt = (TextView) baseView.findViewById(R.id.tv_empty_lecturer);
	}

	private void createObject() {
		requestHandler = new BaseLoadRequestHandler(this, this);
		list = new ArrayList();
	}

	/**
	 * Lecturer rows: none shows the empty prompt, one or two are copied as they are, and three or
	 * more keep only the first two and show the expand arrow. For example, five lecturers show two
	 * rows and the arrow, and expanding shows all five. Type "1" shows the teaching icon and "2"
	 * the other icon; any other value keeps the layout's image.
	 */
	private void initData() {
		ZXYApplication.imageLoader.displayImage(bean.getSite_map_url(), address, ImageLoaderHelper.configDisplay(
				R.drawable.train_pic_no_map, R.drawable.train_pic_no_map, R.drawable.train_pic_no_map));
		if (ListUtils.isEmpty(scheduleBean.getList())) {
			emptyLecturerPromt.setVisibility(View.VISIBLE);
		} else if (scheduleBean.getList().size() <= 2) {
			list.addAll(scheduleBean.getList());
		} else if (scheduleBean.getList().size() > 2) {
			list.add(scheduleBean.getList().get(0));
			list.add(scheduleBean.getList().get(1));
			lecturerUpOrDown.setVisibility(View.VISIBLE);
		}

		if (StringUtils.isEquals(scheduleBean.getType(), "1"))
			suveys_over.setImageDrawable(ResourceUtils.getDrawable(R.drawable.train_icon_teaching));
		else if (StringUtils.isEquals(scheduleBean.getType(), "2"))
			suveys_over.setImageDrawable(ResourceUtils.getDrawable(R.drawable.train_icon_other));

		ViewUtils.setText(ViewUtils.getTextView(baseView, R.id.title), scheduleBean.getName());
		ViewUtils.setText(ViewUtils.getTextView(baseView, R.id.tv_start_time),
				ResourceUtils.getString(R.string.trian_questionnaire_start_time) + dateFormat(scheduleBean.getBegin_time()));
		ViewUtils.setText(ViewUtils.getTextView(baseView, R.id.tv_end_time),
				ResourceUtils.getString(R.string.trian_questionnaire_end_time) + dateFormat(scheduleBean.getEnd_time()));
		ViewUtils.setText(ViewUtils.getTextView(baseView, R.id.schedule_address), scheduleBean.getTrain_address());
		ViewUtils.setText(ViewUtils.getTextView(baseView, R.id.schedule_desc), scheduleBean.getDescription());
	}

	/**
	 * Keeps the first 19 characters, the length of a "yyyy-MM-dd HH:mm:ss" value, so anything
	 * after that such as a fraction of a second is dropped. A string shorter than 19 characters
	 * throws StringIndexOutOfBoundsException, and null throws NullPointerException.
	 */
	private String dateFormat(String date) {
		return date.substring(0, 19);
	}

	private void setListener() {
		lecturerUpOrDown.setOnClickListener(this);
		lecturerLv.setOnItemClickListener(this);
		address.setOnClickListener(this);
	}

	/**
	 * The adapter wraps the same list that lecturerUpOrDown later refills in place. The height is
	 * only set when there are rows to show.
	 */
	private void setAdapter() {
		adapter = new LecturerAdapter(this, list);
		lecturerLv.setAdapter(adapter);
		if (!ListUtils.isEmpty(list))
			ScrollNestingListUtils.displayListViewHeight(lecturerLv);
	}

	/**
	 * Expanding works one way only: all lecturers replace the first two, the height is recomputed
	 * for the longer list, and the arrow is hidden.
	 */
	private void lecturerUpOrDown() {
		list.clear();
		list.addAll(scheduleBean.getList());
		adapter.notifyDataSetChanged();
		if (!ListUtils.isEmpty(list))
			ScrollNestingListUtils.displayListViewHeight(lecturerLv);
		lecturerUpOrDown.setVisibility(View.GONE);
	}

	/**
	 * The whole response is parsed as one LecturerBean and handed to LecturerDetailActivity.
	 */
	private void lecturerListCallBack(String result) {
		ActivityUtils.startActivity(this, LecturerDetailActivity.class,
				JsonUtils.parseToObjectBean(result, LecturerBean.class));
	}

	@Override
	public View getBaseView() {
		return baseView;
	}

	/**
	 * Uses the class name as the title, or the generic introduction string when no class detail
	 * arrived.
	 */
	public String actionBarTitle() {
		return bean == null ? ResourceUtils.getString(R.string.train_introduction) : bean.getName();
	}

	/**
	 * Only tag 1, the lecturer detail reply, is handled; other tags are ignored.
	 */
	@Override
	public void onSuccess(Map<String, Object> map, String result) {

		if (!MapUtils.isEmpty(map)) {
			switch (MapParamsUtils.getTag(map)) {

			case 1:
				lecturerListCallBack(result);
				break;
			default:
				break;
			}
		}

	}

	/**
	 * position indexes the rows currently shown, so in the collapsed state only the first two
	 * lecturers can be picked.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		requestHandler.sendRequest(RequestTask.getUrl("train/class/teacherDetail"),
				TrianRequestParams.lecturerDetail(((LecturerBean) list.get(position)).getMy_id()),
				MapParamsUtils.callbackTag(1));
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.iv_lecturer_up_or_down:
			lecturerUpOrDown();
			break;
		case R.id.iv_address:
			// Refuses with a toast when the class has no map URL or DrawableUtils.equalsByAddress
			// reports true for the map view. Otherwise it opens the photo viewer with the map URL
			// and the no-map placeholder.
			if (StringUtils.isEmpty(bean.getSite_map_url()) || DrawableUtils.equalsByAddress(address)) {
				ToastUtils.show(this, ResourceUtils.getString(R.string.empty_adrress_img));
				return;
			}
			ActivityUtils.startSimplePhotoViewActivity(this, R.drawable.train_pic_no_map, bean.getSite_map_url());

			break;
		default:
			break;
		}
	}

}
