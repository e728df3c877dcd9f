/*
 * Offline cache screen with two tabs over one ListView: cached courses and really downloaded
 * documents. Each tab has its own OfflineInfoAdapter over a list that loadData refills from
 * OfflineController. Outside delete mode a tap opens the course list or the document; in delete
 * mode taps toggle selection and the button deletes the selection. The activity binds the download
 * service so that deleting a course stops its downloads, and it reloads on resume and on refresh
 * broadcasts.
 */
package com.zalbetro.mlds.business.offline.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalbetro.mlds.business.doc.controller.DocOpenCarchManager;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.offline.adapter.OfflineInfoAdapter;
import com.zalbetro.mlds.business.offline.bean.OfflineCourseInfoBean;
import com.zalbetro.mlds.business.offline.bean.OfflineDocInfoBean;
import com.zalbetro.mlds.business.offline.controller.OfflineController;
import com.zalbetro.mlds.business.offline.controller.OfflineDownloadConnection;
import com.zalbetro.mlds.common.base.activity.SimpleActivity;
import com.zalbetro.mlds.common.constant.GlobalConstants;
import com.zalbetro.mlds.common.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 离线缓存：已下载的课程和文档，可进入学习、阅读或删除
 */
public class OfflineActivity extends SimpleActivity implements AdapterView.OnItemClickListener,
		RadioGroup.OnCheckedChangeListener, OfflineController.OfflineControllerImpl {

	private ListView listView;
	private RadioGroup typeGroup;
	private TextView deleteBtn;
	private OfflineController controller;
	private OfflineDownloadConnection connection;
	/**
	 * The adapters hold these same list objects, so loadData clears and refills them in place
	 * rather than replacing them.
	 */
	private List<OfflineCourseInfoBean> courseList = new ArrayList<OfflineCourseInfoBean>();
	private List<OfflineDocInfoBean> docList = new ArrayList<OfflineDocInfoBean>();
	private OfflineInfoAdapter courseAdapter;
	private OfflineInfoAdapter docAdapter;

	/**
	 * 课程或文档下载、删除后刷新
	 */
	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Reloads both lists whichever tab is showing.
			loadData();
		}
	};

	@Override
	public int getLayout() {
		return R.layout.offline_activity_main_b1;
	}

	@Override
	protected void initView() {
		listView = (ListView) findViewById(R.id.lv);
		typeGroup = (RadioGroup) findViewById(R.id.rg);
		deleteBtn = (TextView) findViewById(R.id.delete_btn);
		findViewById(R.id.common_activity_backImage).setOnClickListener(this);
		deleteBtn.setOnClickListener(this);
	}

	@Override
	protected void initEvent() {
		((TextView) findViewById(R.id.common_activity_title_textview)).setText("离线缓存");
		// The activity is its own OfflineControllerImpl and routes deleteCourse's per-item stop
		// requests to the bound service.
		controller = new OfflineController(this, this);
		connection = new OfflineDownloadConnection();
		connection.bind(this);
		courseAdapter = new OfflineInfoAdapter(this, courseList);
		docAdapter = new OfflineInfoAdapter(this, docList);
		listView.setOnItemClickListener(this);
		typeGroup.setOnCheckedChangeListener(this);
		// Checking rb1 makes the course tab the initial one.
		typeGroup.check(R.id.rb1);
		showList();
		IntentFilter filter = new IntentFilter();
		filter.addAction(GlobalConstants.OFFLINE_DOC_REFRESH);
		filter.addAction(GlobalConstants.OFFLINE_COURSE_REFRESH);
		registerReceiver(refreshReceiver, filter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadData();
	}

	private void loadData() {
		courseList.clear();
		courseList.addAll(controller.getCourseInfoBean());
		docList.clear();
		docList.addAll(controller.getDocInfoBean());
		courseAdapter.notifyDataSetChanged();
		docAdapter.notifyDataSetChanged();
	}

	private boolean isCourseTab() {
		// Any checked id other than rb2, including none, counts as the course tab.
		return typeGroup.getCheckedRadioButtonId() != R.id.rb2;
	}

	private OfflineInfoAdapter currentAdapter() {
		return isCourseTab() ? courseAdapter : docAdapter;
	}

	private void showList() {
		listView.setAdapter(currentAdapter());
		// The button text follows the current tab's own mode, "删除" while selecting and "编辑"
		// otherwise; each adapter keeps its mode across tab switches.
		deleteBtn.setText(currentAdapter().isDeleteMode() ? "删除" : "编辑");
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		showList();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = currentAdapter().getItem(position);
		if (currentAdapter().isDeleteMode()) {
			if (item instanceof OfflineCourseInfoBean) {
				OfflineCourseInfoBean bean = (OfflineCourseInfoBean) item;
				// A tap only flips the selection flag; nothing is deleted until the button is
				// pressed again.
				bean.setSelectDelete(!bean.isSelectDelete());
			} else if (item instanceof OfflineDocInfoBean) {
				OfflineDocInfoBean bean = (OfflineDocInfoBean) item;
				bean.setSelectDelete(!bean.isSelectDelete());
			}
			currentAdapter().notifyDataSetChanged();
		} else if (item instanceof OfflineCourseInfoBean) {
			OfflineCourseInfoBean bean = (OfflineCourseInfoBean) item;
			Intent intent = new Intent(this, OfflineCourseListActivity.class);
			intent.putExtra("course_id", bean.getCourse_id());
			intent.putExtra("course_name", bean.getName());
			startActivity(intent);
		} else if (item instanceof OfflineDocInfoBean) {
			// Documents are handed to DocOpenCarchManager along with the activity's loading
			// dialog.
			new DocOpenCarchManager(this).isExitCarchDoc((OfflineDocInfoBean) item, loadDialog.dialog);
		}
	}

	/**
	 * 编辑：进入删除模式；删除：删除选中项并退出删除模式
	 */
	private void clickDelete() {
		OfflineInfoAdapter adapter = currentAdapter();
		if (adapter.isDeleteMode()) {
			if (isCourseTab()) {
				// The full list is passed; deleteCourse and deleteDoc remove only items whose
				// selection flag is set.
				controller.deleteCourse(courseList);
			} else {
				controller.deleteDoc(docList);
			}
			adapter.setDeleteMode(false);
			// Reloading rebuilds both lists from the database, so removed items disappear.
			loadData();
		} else {
			adapter.setDeleteMode(true);
		}
		showList();
	}

	@Override
	public void deleteDownload(String course_id, String scorm_id, String item_id) {
		// Only the item id reaches the service; item_id carries the courseware's child_id from
		// deleteCourse.
		connection.deleteDownload(item_id);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_activity_backImage:
			ActivityUtils.finishActivity(mContext);
			break;
		case R.id.delete_btn:
			clickDelete();
			break;
		default:
			break;
		}
	}

	@Override
	public SimpleControllerImpl getController() {
		return null;
	}

	@Override
	protected void onDestroy() {
		try {
			// Unregistering is guarded so a failure here does not stop the unbind or the rest of
			// teardown.
			unregisterReceiver(refreshReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		connection.unbind();
		super.onDestroy();
	}

}
