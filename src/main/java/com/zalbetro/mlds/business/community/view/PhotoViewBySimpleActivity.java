/*
 * Full-screen viewer for one image, closed by tapping the photo. It first shows a local drawable
 * picked by the "defaultImg" extra, then, if a "url" extra is present, loads that image through
 * the application's shared imageLoader with the shared display options.
 */
package com.zalbetro.mlds.business.community.view;

import android.os.Bundle;
import android.view.View;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.ZXYApplication;
import com.zalbetro.mlds.common.base.activity.BaseActivity;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoViewBySimpleActivity extends BaseActivity  {

	private View baseView;
	private PhotoView photo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The view is inflated before super.onCreate and set as content after it, so the layout
		// already exists during the superclass setup.
		baseView = InflaterUtils.inflater(this,
				R.layout.common_photo_view_simple);

		super.onCreate(savedInstanceState);

		setContentView(baseView);

		initWidget();
	}

	private void initWidget() {
		photo = (PhotoView) findViewById(R.id.iv_photo);

		// Without a "defaultImg" extra, the default user logo is shown, so the view never starts
		// empty.
		photo.setImageDrawable(ResourceUtils.getDrawable(getIntent().getIntExtra("defaultImg", R.drawable.common_icon_default_user_logo)));
		// With a null or empty "url", no load is started and the default drawable stays in place.
		if(!StringUtils.isEmpty(getIntent().getStringExtra("url"))){
			ZXYApplication.imageLoader.displayImage(
					getIntent().getStringExtra("url"), photo,
					ZXYApplication.options);
		}

		// A tap on the photo finishes the activity, which gives a one-tap way back to the caller.
		photo.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
			@Override
			public void onPhotoTap(View view, float x, float y) {
				ActivityUtils.finishActivity(PhotoViewBySimpleActivity.this);
			}
		});
	}
	
	

}
