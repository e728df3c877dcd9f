/*
 * Lets the user pick images from the device's media store into the shared upload queue. onCreate
 * clears UploadBitmap.temp and lists existing image paths, newest first. Each tap toggles a path
 * in temp, capped by UploadBitmap.remain so that the queue plus the picks never exceed MAX. The
 * done button compresses each pick through UploadBitmap.copy into UploadBitmap.bmp, clears temp
 * and closes; the calling page then reads bmp.
 */
package com.zalbetro.mlds.business.community.view;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zalbetro.mlds.business.community.adapter.PhotoAlbumAdapter;
import com.zalbetro.mlds.business.community.bean.UploadBitmapBean;
import com.zalbetro.mlds.business.community.controller.UploadBitmap;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.activity.BaseActionbarActivity;
import com.zalbetro.mlds.common.utils.ActionBarUtils;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 从相册选图：列出手机中的图片（最新的在前），勾选的路径放进 UploadBitmap.temp，
 * 至多选到 UploadBitmap.MAX 张。点"完成"把勾选的图片压缩后加入 UploadBitmap.bmp 并返回。
 */
public class PhotoAlbumActivity extends BaseActionbarActivity implements AdapterView.OnItemClickListener,
		View.OnClickListener {

	private View baseView;
	private GridView gv;
	private List<String> paths;
	private PhotoAlbumAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		baseView = InflaterUtils.inflater(this, R.layout.community_photo_album);
		super.onCreate(savedInstanceState);
		setContentView(baseView);
		// Leftover picks from an earlier visit are cleared so they don't count against the limit
		// or show as ticked.
		UploadBitmap.temp.clear();
		paths = new ArrayList<String>();
		paths.addAll(loadImagePaths());
		gv = (GridView) baseView.findViewById(R.id.gv);
		adapter = new PhotoAlbumAdapter(this, paths);
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(this);
		super.displaySendBtn(R.string.confirm);
		ActionBarUtils.getSendView(baseView).setOnClickListener(this);
		refreshCount();
	}

	/** 手机中所有图片的路径，文件不存在的跳过 */
	private List<String> loadImagePaths() {
		List<String> result = new ArrayList<String>();
		Cursor cursor = null;
		try {
			// Only the file-path column is requested, sorted by modification date with the newest
			// first.
			cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Images.Media.DATA }, null, null,
					MediaStore.Images.Media.DATE_MODIFIED + " DESC");
			if (cursor != null) {
				while (cursor.moveToNext()) {
					String path = cursor.getString(0);
					// Media store rows whose file no longer exists, or whose path is null, are
					// skipped.
					if (path != null && new File(path).exists()) {
						result.add(path);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String path = paths.get(position);
		// Tapping a ticked image unticks it. The limit check compares picks with the room left in
		// the queue: with one image already queued, remain is 2, so a third tick is refused with a
		// toast.
		if (UploadBitmap.temp.contains(path)) {
			UploadBitmap.temp.remove(path);
		} else if (UploadBitmap.temp.size() >= UploadBitmap.remain()) {
			ToastUtils.show(this, "最多只能选择" + UploadBitmap.MAX + "张图片");
			return;
		} else {
			UploadBitmap.temp.add(path);
		}
		// The grid is redrawn so the adapter can show the new tick state.
		adapter.notifyDataSetChanged();
		refreshCount();
	}

	private void refreshCount() {
		// For example, one pick with one image already queued shows "完成(1/2)".
		ActionBarUtils.getSendView(baseView).setText("完成(" + UploadBitmap.temp.size() + "/" + UploadBitmap.remain() + ")");
	}

	@Override
	public void onClick(View v) {
		// 损坏的图片跳过
		for (String path : UploadBitmap.temp) {
			// The MAX check is repeated here because the queue grows as picks are added.
			if (UploadBitmap.bmp.size() >= UploadBitmap.MAX) {
				break;
			}
			// Each pick is decoded and written to a new file here, on the click thread.
			UploadBitmapBean bean = UploadBitmap.copy(path);
			if (bean != null) {
				UploadBitmap.bmp.add(bean);
			}
		}
		// Picks that were cut off by the limit are dropped along with the rest.
		UploadBitmap.temp.clear();
		ActivityUtils.finishActivity(this);
	}

	@Override
	public View getBaseView() {
		return baseView;
	}

	@Override
	public String actionBarTitle() {
		return "相册";
	}
}
