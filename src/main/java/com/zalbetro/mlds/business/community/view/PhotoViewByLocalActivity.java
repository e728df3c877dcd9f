/*
 * Shows one queued upload image full-screen with zoom, chosen by the "index" extra into
 * UploadBitmap.bmp. An index outside the queue closes the page at once, and a tap on the photo
 * closes it too.
 */
package com.zalbetro.mlds.business.community.view;

import android.os.Bundle;
import android.view.View;

import com.zalbetro.mlds.business.community.controller.UploadBitmap;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.activity.BaseActivity;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.InflaterUtils;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 查看一张待上传的本地图片（UploadBitmap.bmp 中第 "index" 张），可缩放，点一下关闭。
 */
public class PhotoViewByLocalActivity extends BaseActivity {

	private View baseView;
	private PhotoView photo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		baseView = InflaterUtils.inflater(this, R.layout.common_photo_view_simple);
		super.onCreate(savedInstanceState);
		setContentView(baseView);
		photo = (PhotoView) findViewById(R.id.iv_photo);
		// A missing extra defaults to 0, the first queued image.
		int index = getIntent().getIntExtra("index", 0);
		if (index >= 0 && index < UploadBitmap.bmp.size()) {
			// Queue entries made by UploadBitmap.copy hold the preview of at most 200 px, so that
			// is the bitmap zoomed here.
			photo.setImageBitmap(UploadBitmap.bmp.get(index).getBitmap());
		} else {
			// Returning right after finishing skips attaching the tap listener for an index that
			// doesn't exist.
			ActivityUtils.finishActivity(this);
			return;
		}
		photo.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
			@Override
			public void onPhotoTap(View view, float x, float y) {
				ActivityUtils.finishActivity(PhotoViewByLocalActivity.this);
			}
		});
	}
}
