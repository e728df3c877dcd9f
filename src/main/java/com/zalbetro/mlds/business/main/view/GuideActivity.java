/*
 * Shows four guide pages in a ViewPager. The beganToExperience handler opens MainActivity with tag
 * 0, sets the first-open preference to false and closes the guide.
 */
package com.zalbetro.mlds.business.main.view;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.activity.BaseActivity;
import com.zalbetro.mlds.common.base.adapter.SimplePagerAdapter;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.component.db.preferences.PreferencesDB;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GuideActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Portrait lock and the no-title feature are set before super.onCreate and setContentView,
		// because requestWindowFeature throws once content has been set.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity_guide);
		initView();
	}

	@SuppressLint("InflateParams")
	private void initView(){
		ArrayList<View> views = new ArrayList<View>();
		// Pages are inflated with no parent, hence the lint suppression; the pager adds and sizes
		// each page itself.
		views.add(LayoutInflater.from(this).inflate(R.layout.main_activity_guide_page_one, null));
		views.add(LayoutInflater.from(this).inflate(R.layout.main_activity_guide_page_two, null));
		views.add(LayoutInflater.from(this).inflate(R.layout.main_activity_guide_page_three, null));
		views.add(LayoutInflater.from(this).inflate(R.layout.main_activity_guide_page_four, null));
		((ViewPager) findViewById(R.id.vp_guide)).setAdapter(new SimplePagerAdapter(views));
	}

	/**
	 * Takes a View so it can serve as a click handler.
	 */
	public void beganToExperience(View view){
		Map<String,Object> map=new HashMap<String, Object>();
		map.put("tag", 0);
		ActivityUtils.startActivity(this,MainActivity.class,map);
		// The flag is written after MainActivity is started and before the guide finishes.
		PreferencesDB.getInstance().setFirstOppen(false);
		ActivityUtils.finishActivity(this);
	}
}
