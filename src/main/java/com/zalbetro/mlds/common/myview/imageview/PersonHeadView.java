/*
 * Shows a round avatar and lets the user replace and upload it. A click opens a bottom popup,
 * where the camera or the album feeds the system crop step. setPicToView saves the 300x300 result
 * to head.jpg, queues it in UploadBitmap.bmp and sends it through requestCentrality to
 * user/uploadHeadPhoto. Server replies and the avatar download both report through mHandler. A
 * reply with result "1" makes updateHead store the path in UserBean rows and show the new photo.
 * The context must be an Activity that passes its onActivityResult calls to this view.
 */
package com.zalbetro.mlds.common.myview.imageview;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.zalbetro.mlds.business.community.bean.UploadBitmapBean;
import com.zalbetro.mlds.business.community.controller.UploadBitmap;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.ZXYApplication;
import com.zalbetro.mlds.business.main.controller.LoadHeadImage;
import com.zalbetro.mlds.business.person.view.HeadViewActivity;
import com.zalbetro.mlds.common.base.bean.BaseJson;
import com.zalbetro.mlds.common.base.bean.UserBean;
import com.zalbetro.mlds.common.myview.dialog.MyDialog;
import com.zalbetro.mlds.common.myview.popupwindow.BottomPopupWindow;
import com.zalbetro.mlds.common.utils.BitmapUtils;
import com.zalbetro.mlds.common.utils.FileCache;
import com.zalbetro.mlds.common.utils.PhoneUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;
import com.zalbetro.mlds.component.http.RequestParams;
import com.zalbetro.mlds.component.http.RequestTask;

import java.io.File;

import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * 可以设置头像的imageView
 */
public class PersonHeadView extends ImageView implements View.OnClickListener {

	private Bitmap photo;

	// 头像存储的本地路径
	private String imagePath;

	/**
	 * The URL passed to showHead, replaced by imagePath once a crop has been saved.
	 */
	private String imageUrl;

	public static final String IMAGEURL = "imageUrl";

	private FileCache fileCache;

	/**
	 * The three request codes must stay distinct, because onActivityResult routes album, camera
	 * and crop results only by them.
	 */
	public static final int REQUEST_ALBUM = 8001;

	public static final int REQUEST_CAMERA = 8002;

	public static final int REQUEST_CUT = 8003;

	// 头像所在的父控件
	private View parentView;

	// 头像应该显示的Bitmap
	private Bitmap headBitmap;

	// 设置头像的PopupWindow
	private BottomPopupWindow headPup;

	/**
	 * Last upload result taken from the server's "result" field. It starts at "0" and stays "0"
	 * when a reply can't be parsed.
	 */
	private String updatePhotoResult = "0";

	private Context mContext;

	private MyDialog myDialog;

	public PersonHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		myDialog = new MyDialog(this.mContext);
		fileCache = new FileCache(mContext);
		// imagePath is ready at construction, so setPicToView has a path even if showHead is never
		// called.
		imagePath = fileCache.getHeadPath("head.jpg");
		// setPersonOnClick replaces this listener, since a View keeps one click listener, and
		// after that the popup no longer opens.
		this.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showHeadPUP();
			}
		});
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
		// A new popup is built per click and headPup tracks the newest one. parentView from
		// setParentView is the anchor handed to showPopup.
		headPup = new BottomPopupWindow(mContext, R.layout.common_show_head_pup);
		headPup.showPopup(parentView);
		Button btn_photograph = (Button) headPup.getContentView().findViewById(
				R.id.btn_photograph);
		Button btn_photo_album = (Button) headPup.getContentView()
				.findViewById(R.id.btn_photo_album);
		Button look_photo = (Button) headPup.getContentView().findViewById(
				R.id.look_photo);
		Button btn_cancel = (Button) headPup.getContentView().findViewById(
				R.id.btn_cancel);
		// All four entries stay visible here, so look_photo can open HeadViewActivity.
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
		// branch of onActivityResult reads that same file, so the two must change together.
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
		// With isShowMySel true, the cached file is drawn first, and the online image is fetched
		// only when PhoneUtils reports a network. With false, the fetch starts without that check
		// and nothing local is drawn.
		if (isShowMySel) {
			// fileCache and imagePath are first set in the constructor and set again here.
			// setPicToView and the handler's failure cases use both.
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
			if (PhoneUtils.isNetworkOk(mContext)) {
				loadOnlineHead(imageUrl);
			}
		} else {
			this.imageUrl = imageUrl;
			loadOnlineHead(imageUrl);
		}
	}

	// 加载网路头像
	private void loadOnlineHead(String imageUrl) {
		// Runs on a new thread and is given mHandler. The handler's 10001 case is where a loaded
		// bitmap gets drawn as a round image.
		new Thread(new LoadHeadImage(imageUrl, mHandler, mContext, "head.jpg"))
				.start();
	}

	/**
	 * Built without a Looper argument, so its callback runs on the thread that constructs the
	 * view, which lets the cases touch views. The download and the upload share this handler, so
	 * their what codes must not collide.
	 */
	Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 10001:// 加载成功
				Bitmap bitmap = (Bitmap) msg.obj;
				setImageBitmap(BitmapUtils.toRoundBitmap(bitmap));
				break;
			case 10002:// 加载失败
				
				break;
			case 4:// 请求失败
				// Cases 4 and 7 rewrite head.jpg from headBitmap, the image showHead loaded,
				// because setPicToView already overwrote that file with the new crop before
				// uploading.
				fileCache.saveBitmapFile(headBitmap, "head.jpg");
				ToastUtils.show(mContext,
						ResourceUtils.getString(R.string.common_request_exception));
				break;
			case 1:// 进度条开启
				showDialog();
				break;

			case 7:// 请求所有异常
				// 保存头像
				fileCache.saveBitmapFile(headBitmap,
						"head.jpg");
				BaseJson requestError = (BaseJson) msg.obj;
				ToastUtils.show(mContext, requestError.getMsg());
				break;

			case 3:// 服务器返回成功
				// The default "0" survives a parse failure, so a malformed reply counts as not
				// updated. For example, {"result":"1"} records "1" and calls updateHead, while
				// {"result":"0"} only records "0".
				String result = "0";
				try {
					JSONObject jsonObject = new JSONObject((String) msg.obj);
					result = jsonObject
							.getString("result");
				} catch (Exception e) {
					e.printStackTrace();
				}
				updatePhotoResult = result;// 设置头像上传返回的结果
				if (result.equals("1")) {// Result=1代表修改成功
					updateHead();
				}
				break;
			default:
				// 关闭进度条
				closeDialog();
				break;
			}
			return true;
		}
	});

	/**
	 * 更新头像
	 */
	private void updateHead() {
		try {
			// 选择图片更新到表中
			ContentValues values = new ContentValues();
			// Stores the external-storage head.jpg path, the camera's output file, in head_photo
			// for every UserBean row matching the current user id and login org from
			// ZXYApplication.
			values.put("head_photo",
					Environment.getExternalStorageDirectory() + "/head.jpg");
			DataSupport.updateAll(UserBean.class, values,
					" my_id = ? and login_org = ? ",
					ZXYApplication.getUserId_2(), ZXYApplication.getLogin_Org());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The toast and the new image come even if the database update threw, since they sit
		// outside the try. photo is the bitmap setPicToView last received.
		ToastUtils.show(mContext, "上传成功");
		setImageBitmap(BitmapUtils.toRoundBitmap(photo));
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
			// The camera's result intent is ignored; the photo comes from the EXTRA_OUTPUT file
			// set in photoGraph.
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
		// Asks for a 1:1 crop scaled to 300 by 300. return-data true puts the bitmap in the result
		// extras under "data", where setPicToView reads it.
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
			photo = extras.getParcelable("data");
			if (photo != null) {
				// The upload starts only after the crop is saved. imageUrl switches to imagePath
				// even when requestCentrality returned early for lack of network. The crop is not
				// drawn here; updateHead draws it once the server answers "1".
				boolean flag = fileCache.saveBitmapFile(photo,
						"head.jpg");
				if (flag) {
					UploadBitmap.bmp.add(new UploadBitmapBean(photo,imagePath));
					requestCentrality();
					imageUrl = imagePath;
				}
			}
		}
	}

	// 请求集中控制
	private void requestCentrality() {
		// With no network it only shows a toast; no request is made, so no handler message
		// follows.
		if (!PhoneUtils.isNetworkOk(mContext)) {
			ToastUtils.show(mContext,
					ResourceUtils.getString(R.string.common_network_wrong));
			return;
		}
		String uploadHeadPhoto = "user/uploadHeadPhoto";
		// Only the endpoint, the upload method from RequestParams and mHandler are passed; the
		// handler cases receive the outcome.
		RequestTask.httpParams(RequestTask.getUrl(uploadHeadPhoto),
				RequestParams.get_METHOD_UPLOAD(), mHandler);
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
		// Called from handler case 1. The isShowing check prevents a second show, and any
		// exception is printed and swallowed.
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
		// Returns "0" whenever StringUtils.isEmpty reports the stored value empty, so before any
		// upload callers see "0".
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
