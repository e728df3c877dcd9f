/*
 * Shows a round avatar and lets the user replace it. A click opens a bottom popup, where the
 * camera or the album supplies an image for the system crop step. That step returns a 300x300
 * bitmap, which setPicToView saves, displays and queues in UploadBitmap.bmp. Activities are
 * started through the view's context, so that context must be an Activity. The host Activity must
 * pass its onActivityResult calls to this view's onActivityResult for the chain to advance.
 */
package com.zalbetro.mlds.common.myview.imageview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.zalbetro.mlds.business.community.bean.UploadBitmapBean;
import com.zalbetro.mlds.business.community.controller.UploadBitmap;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.person.view.HeadViewActivity;
import com.zalbetro.mlds.common.myview.dialog.MyDialog;
import com.zalbetro.mlds.common.myview.popupwindow.BottomPopupWindow;
import com.zalbetro.mlds.common.utils.BitmapUtils;
import com.zalbetro.mlds.common.utils.FileCache;
import com.zalbetro.mlds.common.utils.StringUtils;

import java.io.File;

/**
 * 可以设置头像的imageView
 */
public class ApplyHeadView extends ImageView implements View.OnClickListener {

	private Bitmap photo;
	
	private FileCache fileCache;
	
	public static final String IMAGEURL = "imageUrl";

	/**
	 * Local path from fileCache.getHeadPath("head.jpg"). In this class it is set only by showHead,
	 * and setPicToView records it as the saved crop's location, so showHead should run before a
	 * crop completes.
	 */
	private String imagePath;

	/**
	 * Holds the URL given to showHead until a crop is saved, after which it holds imagePath
	 * instead.
	 */
	private String imageUrl;

	/**
	 * The three request codes must stay distinct, because onActivityResult tells album, camera and
	 * crop results apart only by them.
	 */
	public static final int REQUEST_ALBUM = 8001;

	public static final int REQUEST_CAMERA = 8002;

	public static final int REQUEST_CUT = 8003;

	private View parentView;

	private Bitmap headBitmap;

	private BottomPopupWindow headPup;

	private String updatePhotoResult = "0";

	private Context mContext;

	private MyDialog myDialog;

	public ApplyHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		myDialog = new MyDialog(this.mContext);
		// Default click opens the popup. setPersonOnClick replaces this listener, since a View
		// keeps only one click listener, and after that the popup no longer opens.
		this.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showHeadPUP();
			}
		});
		fileCache = new FileCache(mContext);
	}

	/**
	 * 设置头像对应的视图
	 * 
	 * @param parentView
	 *            父视图
	 */
	public void setParentView(View parentView) {
		this.parentView = parentView;
	}

	/**
	 * 设置点击事件
	 * 
	 * @param myOnClickListener
	 */
	public void setPersonOnClick(OnClickListener myOnClickListener) {
		this.setOnClickListener(myOnClickListener);
	}

	/**
	 * 显示头像对应的拍照、相册、查看原图
	 */
	private void showHeadPUP() {
		// A new popup is built on each click and headPup points to the newest one, which the four
		// button handlers close. parentView from setParentView is the anchor handed to showPopup.
		headPup = new BottomPopupWindow(mContext, R.layout.common_show_head_pup);
		headPup.showPopup(parentView);
		Button btn_photograph = (Button) headPup.getContentView().findViewById(
				R.id.btn_photograph);
		Button btn_photo_album = (Button) headPup.getContentView()
				.findViewById(R.id.btn_photo_album);
		Button look_photo = (Button) headPup.getContentView().findViewById(
				R.id.look_photo);
		// Only camera, album and cancel are visible in this popup; the full-size avatar entry is
		// hidden.
		look_photo.setVisibility(View.GONE);
		Button btn_cancel = (Button) headPup.getContentView().findViewById(
				R.id.btn_cancel);
		btn_photograph.setOnClickListener(this);
		btn_photo_album.setOnClickListener(this);
		look_photo.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.look_photo:
			lookPhoto();
			break;
		case R.id.btn_photograph:
			photoGraph();
			break;
		case R.id.btn_photo_album:
			photoAlbum();
			break;
		case R.id.btn_cancel:
			dismissPup();
			break;
		default:
			break;
		}
	}

	/**
	 * 拍照
	 */
	private void photoGraph() {
		headPup.dismiss();
		// The camera writes to head.jpg at the external storage root, and the REQUEST_CAMERA
		// branch of onActivityResult reads that same file, so both paths must change together.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 指定调用相机拍照后的照片存储的路径
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
						"head.jpg")));
		((Activity) mContext).startActivityForResult(intent, REQUEST_CAMERA);
	}

	/**
	 * 从相册中上传照片
	 */
	private void photoAlbum() {
		headPup.dismiss();
		// The album result carries the chosen image's content URI in data.getData(), which the
		// REQUEST_ALBUM branch hands to the crop step.
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		((Activity) mContext).startActivityForResult(intent, REQUEST_ALBUM);

	}

	/**
	 * 查看头像原图
	 */
	private void lookPhoto() {
		headPup.dismiss();
		Intent intent = new Intent(mContext, HeadViewActivity.class);
		mContext.startActivity(intent);
	}

	/**
	 * 退出
	 */
	private void dismissPup() {
		headPup.dismiss();
	}

	/**
	 * 显示头像
	 * 
	 * @param imageUrl
	 *            头像路径
	 * @param isShowMySel
	 *            需不需要显示本地头像
	 */
	public void showHead(String imageUrl, boolean isShowMySel) {
		// With isShowMySel true, the local head.jpg is drawn at once if it exists and decodes to a
		// bitmap. In both branches only imageUrl is stored, and nothing is fetched from the
		// network.
		if (isShowMySel) {
			fileCache = new FileCache(mContext);
			imagePath = fileCache.getHeadPath("head.jpg");
			File file = new File(imagePath);
			if (file.exists()) {// 如果存在本地位图
				headBitmap = BitmapUtils.getimage(imagePath);
				if (headBitmap != null) {
					setImageBitmap(BitmapUtils.toRoundBitmap(headBitmap));// 显示在控件上
				}
			}
			this.imageUrl = imageUrl;
		} else {
			this.imageUrl = imageUrl;
		}
	}

	/**
	 * 设置头像路径
	 * 
	 * @param imageUrl
	 *            头像路径
	 */
	public void showHead(String imageUrl) {
		// Same path setup as the other overload, but it draws nothing; it only prepares imagePath
		// for a later setPicToView.
		fileCache = new FileCache(mContext);
		imagePath = fileCache.getHeadPath("head.jpg");
		this.imageUrl = imageUrl;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Activity.RESULT_CANCELED is 0, so a cancelled album, camera or crop screen ends the
		// chain here.
		if (resultCode == 0) {// 取消时不处理
			return;
		}
		switch (requestCode) {
		case REQUEST_ALBUM:
			if (data != null) {
				startPhotoZoom(data.getData());
			}
			break;
		case REQUEST_CAMERA:
			// The camera's result intent is not read; the photo comes from the file named in
			// photoGraph's EXTRA_OUTPUT.
			File temp = new File(Environment.getExternalStorageDirectory()
					+ "/head.jpg");
			startPhotoZoom(Uri.fromFile(temp));
			break;
		case REQUEST_CUT:
			if (data != null) {
				setPicToView(data);
			}
			break;
		}

	}

	/**
	 * 图片裁剪
	 * 
	 * @param uri
	 */
	public void startPhotoZoom(Uri uri) {
		// Asks for a 1:1 crop scaled to 300 by 300 pixels. return-data true asks for the bitmap
		// itself in the result extras under "data", which is where setPicToView reads it.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// crop为true是设置在开启的intent中设置显示的view可以剪裁
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		((Activity) mContext).startActivityForResult(intent, REQUEST_CUT);
	}

	/**
	 * 保存剪裁之后的图片数据
	 */
	private void setPicToView(Intent picdata) {
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			// Nothing changes when the extras or the bitmap are missing.
			photo = extras.getParcelable("data");
			if (photo != null) {
				// Only after a successful save is the bitmap queued with imagePath, imageUrl
				// switched to that path and the round version shown. If the save fails, the old
				// image and imageUrl stay.
				boolean flag = fileCache.saveBitmapFile(photo,
						"head.jpg");
				if (flag) {
					UploadBitmap.bmp.add(new UploadBitmapBean(photo,imagePath));
					imageUrl = imagePath;
					setImageBitmap(BitmapUtils.toRoundBitmap(photo));
				}
			}
		}
	}

	/**
	 * 获得上传的头像名称
	 * 
	 * @return
	 */
	public String getImageUrl() {
		return imageUrl;
	}

	/**
	 * 打开进度条
	 */
	protected void showDialog() {
		// The isShowing check avoids showing the dialog twice. Any exception from the dialog is
		// printed and swallowed.
		try {
			if (myDialog != null && (!myDialog.isShowing())) {
				myDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 关闭进度条
	 */
	protected void closeDialog() {
		try {
			if (myDialog != null && myDialog.isShowing()) {
				myDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获得更新头像结果
	 * 
	 * @return
	 */
	public String getUpdatePhotoResult() {
		// Returns "0" whenever StringUtils.isEmpty reports the stored value empty, so callers see
		// "0" both before any result and after an empty one is set.
		return StringUtils.isEmpty(updatePhotoResult) ? "0" : updatePhotoResult;
	}

	/**
	 * 设置更新头像结果
	 * 
	 * @param updatePhotoResult
	 */
	public void setUpdatePhotoResult(String updatePhotoResult) {
		this.updatePhotoResult = updatePhotoResult;
	}

}
