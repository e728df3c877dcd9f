/*
 * Compose screen for a community post: text with emoji, plus images held in the static
 * UploadBitmap.bmp list. Images come from the camera (request code 5, written to a timestamped
 * file and copied in onActivityResult) or from PhotoAlbumActivity. The grid redraws from that list
 * on resume and after a capture. Two flags, set by the emoji button and the resize listener,
 * decide whether the emoji panel survives the keyboard hiding. On a successful publish, the
 * activity returns result 20 and finishes. onDestroy clears the shared lists and the upload
 * folder.
 */
package com.zalbetro.mlds.business.community.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalbetro.mlds.business.community.adapter.UploadAdapter;
import com.zalbetro.mlds.business.community.bean.CommunityBean;
import com.zalbetro.mlds.business.community.bean.UploadBitmapBean;
import com.zalbetro.mlds.business.community.controller.CameraPopupWindow;
import com.zalbetro.mlds.business.community.controller.UploadBitmap;
import com.zalbetro.mlds.business.live.adapter.ExpressionAdapter;
import com.zalbetro.mlds.business.live.bean.ExpressionBean;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.activity.BaseActionbarActivity;
import com.zalbetro.mlds.common.base.request.BaseLoadRequestHandler;
import com.zalbetro.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.zalbetro.mlds.common.base.view.dialog.BaseLoadDialog;
import com.zalbetro.mlds.common.constant.GlobalConstants;
import com.zalbetro.mlds.common.emoji.EmojiResUtils;
import com.zalbetro.mlds.common.myview.layout.HiddenKeyBookLayout;
import com.zalbetro.mlds.common.myview.view.EmojiFilter;
import com.zalbetro.mlds.common.utils.ActionBarUtils;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.FileUtils;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.common.utils.InputMethodManagerUtils;
import com.zalbetro.mlds.common.utils.ListUtils;
import com.zalbetro.mlds.common.utils.PhoneUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;
import com.zalbetro.mlds.component.http.CommunityRequestParams;
import com.zalbetro.mlds.component.http.RequestTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("HandlerLeak")
public class SendTalkActivity extends BaseActionbarActivity implements
		LoadRequesHandlerCallBack, OnClickListener, OnItemClickListener {

	private View baseView;
	private EditText content;
	private GridView gv;
	private UploadAdapter adapter;
	private BaseLoadRequestHandler requestHandle;
	private BaseLoadDialog loadDialog;
	private CommunityBean bean;
	private CameraPopupWindow pw;
	private String camePath;

	public LinearLayout expressionLayout;
	public LinearLayout expressionLayout_2;
	public ImageView expressionChange;
	private GridView emojiGv;
	private ExpressionAdapter expressionAdapter;
	private List<ExpressionBean> expressionList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The serialized CommunityBean gives both the action-bar title and the my_id sent with
		// each post, so without this extra both actionBarTitle and send would fail.
		bean = (CommunityBean) getIntent().getSerializableExtra("serializeEntity");
		
		baseView = InflaterUtils.inflater(this,
				R.layout.community_activity_send_talk);
		super.onCreate(savedInstanceState);
		setContentView(baseView);
		// Order matters: initWidget assigns gv, which initListener and setAdapter then use.
		// Calling either of them first would dereference a null grid.
		initProperty();
		initWidget();
		initListener();
		setAdapter();
	}

	private void initProperty() {
		requestHandle = new BaseLoadRequestHandler(this, this);
		loadDialog = new BaseLoadDialog();
		loadDialog.createLoadDialog(this);
		super.displaySendBtn(R.string.send);
	}

	private void initListener() {
		ActionBarUtils.getSendView(baseView).setOnClickListener(this);
		gv.setOnItemClickListener(this);
	}

	private void setAdapter() {
		adapter = new UploadAdapter(this);
		gv.setAdapter(adapter);
	}

	private void initWidget() {
		content = (EditText) findViewById(R.id.shuoshuo_edit);
		EmojiFilter.filtEmojiEditText(this, content);
		
		gv = (GridView) findViewById(R.id.choose_iamge_gridview);
		gv.setSelector(new ColorDrawable(Color.TRANSPARENT));

		expressionLayout_2 = (LinearLayout) getBaseView().findViewById(
				R.id.layout_tool_2);
		expressionLayout = (LinearLayout) getBaseView().findViewById(
				R.id.layout_tool);
		emojiGv = (GridView) findViewById(R.id.gv_tool);
		expressionList = new ArrayList<ExpressionBean>();
		expressionList.addAll(EmojiResUtils.initMmojiResBeanList());
		expressionAdapter = new ExpressionAdapter(this, expressionList);
		emojiGv.setAdapter(expressionAdapter);

		emojiGv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Each tap appends the emoji's name string at the end of the text, not at the
				// cursor.
				content.append(expressionList.get(position).getNameStr() + "");
			}
		});
		content.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the text field hides the emoji panel and restores the emotion icon,
				// ready for keyboard typing.
				expressionLayout_2.setVisibility(View.GONE);
				expressionChange.setBackgroundDrawable(ResourceUtils
						.getDrawable(R.drawable.tool_view_emotion));
			}
		});
		// expressionChange is assigned after the content listener is created. That works because
		// the listener reads the field only when clicked.
		expressionChange = (ImageView) getBaseView().findViewById(R.id.change);
		expressionChange.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// hiddenKeyBook holds the last value from the resize listener. If the keyboard is
				// hidden, the keyboard is toggled back and the emoji panel is closed. Otherwise
				// the panel opens and the keyboard is hidden.
				if (hiddenKeyBook) {
					expressionChange.setBackgroundDrawable(ResourceUtils
							.getDrawable(R.drawable.tool_view_emotion));
					expressionLayout.setVisibility(View.GONE);
					InputMethodManagerUtils.toggleSoftInput(SendTalkActivity.this);
					expressionLayout.setVisibility(View.VISIBLE);
					expressionLayout_2.setVisibility(View.GONE);
				} else {
					expressionChange.setBackgroundDrawable(ResourceUtils
							.getDrawable(R.drawable.tool_view_keyboard));
					expressionLayout.setVisibility(View.VISIBLE);
					expressionLayout_2.setVisibility(View.VISIBLE);
					InputMethodManagerUtils.hideSoftInput(
							SendTalkActivity.this, expressionChange);
					// Marks the coming keyboard-hide as deliberate, so the resize callback keeps
					// the emoji panel open instead of collapsing it.
					handHiddenKeyBook = true;
				}
			}
		});
		
		
		((HiddenKeyBookLayout) findViewById(R.id.main_layout))
		.setOnResizeListener(new HiddenKeyBookLayout.InputListener() {

			@Override
			public void OnInputListener(boolean isHideInput) {
				// Each time the keyboard shows or hides, the toolbar layouts follow it, except for
				// the single hide the emoji button asked for.
				hiddenKeyBook = isHideInput;
				if (isHideInput) {
					if (!handHiddenKeyBook) {
						expressionLayout.setVisibility(View.GONE);
						expressionLayout_2.setVisibility(View.GONE);
					}
					// The flag covers one hide event only. It is reset here, so a later hide
					// caused by the user closes the panels again.
					handHiddenKeyBook = false;
				} else {
					expressionLayout.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only code 5 (the camera capture from pictures()) is handled, unless the capture was
		// cancelled. An image is added only when copy returns non-null.
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
			case 5:
				UploadBitmapBean bitmapBean = UploadBitmap.copy(camePath); // 若图片未损坏
				if (bitmapBean != null) {
					UploadBitmap.bmp.add(bitmapBean);
				}
				// The grid redraws from UploadBitmap.bmp, so a new image shows at once.
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				// The raw capture at camePath is deleted after the copy step, whether or not copy
				// returned a bean.
				File refile = new File(camePath);
				if (refile.exists()) {
					refile.delete();
				}
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send_btn:
			send();
			break;
		}
	}

	private void send() {
		// 发表说说
		if (StringUtils.isEmpty(content.getText().toString())) {
			ToastUtils.show(this, ResourceUtils.getString(R.string.empty_content));
		} else if (!PhoneUtils.isNetworkOk(this)) {
			ToastUtils.show(this, ResourceUtils.getString(R.string.prompt_network));
		}else if (StringUtils.superLongString(this, content.getText().length(), 500)) {						
		}else {
			// When any image is selected, the overload taking a map of byte arrays is called, here
			// with an empty map. With no images, the text-only parameters are sent. Both forms
			// post the bean's my_id and the text run through changeYinHao.
			if (!ListUtils.isEmpty(UploadBitmap.bmp)) {
				// 发布带图说说
				requestHandle.sendRequest(
						RequestTask.getUrl("community/trends/publish"),
						CommunityRequestParams.sendTalk(bean.getMy_id(),
								StringUtils.changeYinHao(content.getText()
										.toString())),
						new HashMap<String, byte[]>());
			} else {// 发表纯文字说说
				requestHandle.sendRequest(
						RequestTask.getUrl("community/trends/publish"),
						CommunityRequestParams.sendTalkContent(bean.getMy_id(),
								StringUtils.changeYinHao(content.getText()
										.toString())));
			}
		}
	}

	@Override
	public View getBaseView() {
		return baseView;
	}

	@Override
	public String actionBarTitle() {
		return bean.getName();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The grid shows one cell per image plus a trailing add cell. With two images, positions 0
		// and 1 open PhotoViewByLocalActivity with that index, and position 2 opens the
		// camera/album popup.
		if (position == UploadBitmap.bmp.size()) { // 点击添加图片，弹出拍照/相册选择框
			pw = new CameraPopupWindow(this,
					cameraPwClickListener);
			pw.showAtLocation(findViewById(R.id.main_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
					0, 0);
			InputMethodManagerUtils.hideSoftInput(this, view);
		} else {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("index", position);
			ActivityUtils.startActivity(this, PhotoViewByLocalActivity.class,
					map);
		}

	}

	@Override
	public void onSuccess(Map<String, Object> res, String result) {
		// Any successful publish sets result code 20 before closing, so the caller can tell a post
		// was made.
		setActivityResult();
		ActivityUtils.finishActivity(this);
	}

	public void setActivityResult() {
		setResult(20, new Intent());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Returning from another screen, such as PhotoAlbumActivity, redraws the grid from the
		// current contents of the static UploadBitmap.bmp.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * hiddenKeyBook mirrors the last keyboard state reported by the resize listener.
	 * handHiddenKeyBook is true only between the emoji button hiding the keyboard and the next
	 * hide callback.
	 */
	boolean hiddenKeyBook = false;
	boolean handHiddenKeyBook = false;
	private android.view.View.OnClickListener cameraPwClickListener = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The popup is dismissed before either choice is handled, so it never stays over the
			// camera or album screen.
			pw.dismiss();
			switch (v.getId()) {
			case R.id.taking_pictures:
				pictures();
				break;
			case R.id.photo_album:
				Intent intent = new Intent(SendTalkActivity.this,
						PhotoAlbumActivity.class);
				ActivityUtils.startActivity(SendTalkActivity.this, intent);
				break;
			}
		}
	};

	public void pictures() {
		if (Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED)) {
			// The capture intent writes its photo to the timestamped file. camePath keeps that
			// path for onActivityResult, and request code 5 matches the case handled there.
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			File saveDir = new File(GlobalConstants.saveImageUploadFileDir());
			saveDir.mkdirs(); // 如果路径不存在，则建立一个新路径
			File file = new File(GlobalConstants.saveImageUploadFileDir(),
					System.currentTimeMillis() + ".JPEG"); // 以时间戳产生文件名，以免文件名重复
			camePath = file.getPath();
			Uri imageUri = Uri.fromFile(file);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri); // 将拍取的照片保存到指定URI
			startActivityForResult(intent,
					5);
		} else {
			ToastUtils.show(SendTalkActivity.this,
					ResourceUtils.getString(R.string.empyt_sdcard));
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The image lists are static and outlive this activity. Clearing them, and deleting the
		// upload folder, means the next compose screen starts with no leftover images or capture
		// files.
		UploadBitmap.bmp.clear();
		UploadBitmap.temp.clear();
		FileUtils.deleteDir(GlobalConstants.saveImageUploadFileDir());
	}
}
