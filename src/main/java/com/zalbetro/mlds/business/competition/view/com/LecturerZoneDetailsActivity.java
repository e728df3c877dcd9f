/*
 * Shows a lecturer-competition zone from the ZoneDetailsBean passed as the "serializeEntity"
 * intent extra. initWidget binds the schedule and information lists to non-scrolling list views
 * and toggles an empty-state label for each. It also renders the introduction as HTML and loads
 * the logo. The action bar title is the zone's name.
 */
package com.zalbetro.mlds.business.competition.view.com;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbetro.mlds.business.competition.adapter.com.InformationAdapter;
import com.zalbetro.mlds.business.competition.adapter.com.ZoneScheduleAdapter;
import com.zalbetro.mlds.business.competition.bean.ZoneDetailsBean;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.ZXYApplication;
import com.zalbetro.mlds.common.base.activity.BaseActionbarActivity;
import com.zalbetro.mlds.common.myview.listview.NoScrollListView;
import com.zalbetro.mlds.common.utils.ImageLoaderHelper;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.common.utils.ListUtils;

/**
 * 讲师赛 赛区详情信息
 *
 */
@SuppressLint("InflateParams")
public class LecturerZoneDetailsActivity extends BaseActionbarActivity {
	private View baseView;
	private ZoneDetailsBean detailsBean;
	private TextView informationTv,scheduleTv,tv_information_desc;
	private NoScrollListView informationLv,scheduleLv;
	private ImageView logo;
	
	protected InformationAdapter informationAdapter;
	private ZoneScheduleAdapter scheduleAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		detailsBean = (ZoneDetailsBean)getIntent().getSerializableExtra("serializeEntity");
		baseView = InflaterUtils.inflater(this,R.layout.lecturer_zone_details_activity);
		super.onCreate(savedInstanceState);
		setContentView(baseView);
		initWidget();
	}

	private void initWidget(){
		informationTv = (TextView) baseView.findViewById(R.id.tv_information);
		scheduleTv = (TextView) baseView.findViewById(R.id.tv_schedule);
		tv_information_desc = (TextView) baseView.findViewById(R.id.tv_information_desc);
		logo = (ImageView) baseView.findViewById(R.id.logo);
		 //赛程日程列表
		scheduleAdapter = new ZoneScheduleAdapter(this,detailsBean.getSchedule_list());
		scheduleLv = (NoScrollListView)baseView.findViewById(R.id.schedule);
		scheduleLv.setAdapter(scheduleAdapter);
		 //赛场信息列表
		informationAdapter = new InformationAdapter(this,detailsBean.getInformation_list());
		informationLv = (NoScrollListView)baseView.findViewById(R.id.information);
		informationLv .setAdapter(informationAdapter);

		if (detailsBean==null) {
			informationTv.setVisibility(View.GONE);
			scheduleTv.setVisibility(View.GONE);
		}else {
			// Each label shows when its list is empty and hides otherwise; the paired isEmpty and
			// !isEmpty checks act as an if/else.
			if(ListUtils.isEmpty(detailsBean.getInformation_list())){
				informationTv.setVisibility(View.VISIBLE);
			}
			if(!ListUtils.isEmpty(detailsBean.getInformation_list())){
				informationTv.setVisibility(View.GONE);
			}
			if(ListUtils.isEmpty(detailsBean.getSchedule_list())){
				scheduleTv.setVisibility(View.VISIBLE);
			}
			if(!ListUtils.isEmpty(detailsBean.getSchedule_list())){
				scheduleTv.setVisibility(View.GONE);
			}
			// Html.fromHtml turns the introduction's markup into styled text instead of showing
			// the raw tags.
			tv_information_desc.setText(Html.fromHtml(detailsBean.getIntroduction()));
			// The applogo drawable fills all three drawable arguments of configDisplay.
			ZXYApplication.imageLoader.displayImage(detailsBean.getLogo(), logo, ImageLoaderHelper.configDisplay(R.drawable.applogo, R.drawable.applogo,R.drawable.applogo));
		}
	}
	
	
	@Override
	public View getBaseView() {
		return baseView;
	}

	@Override
	public String actionBarTitle() {
		// The title is the name on the bean read in onCreate.
		return detailsBean.getName();
	}

}
