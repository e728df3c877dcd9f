/*
 * Courseware list of one offline course. It loads the stored chapters and items into
 * OfflineSectionAdapter, binds the download service, and registers an OfflineDownloadReceiver
 * filtered to this course for live progress. A tap opens a finished item for study through
 * OfflineStudyController. Otherwise, with a network, a tap pauses a running download or starts one
 * through OfflineController's service intent. The adapter row is updated at once, and later
 * broadcasts keep it current.
 */
package com.zalbetro.mlds.business.offline.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.offline.adapter.OfflineSectionAdapter;
import com.zalbetro.mlds.business.offline.bean.OfflineCourseChapterBean;
import com.zalbetro.mlds.business.offline.bean.OfflineCourseSectionBean;
import com.zalbetro.mlds.business.offline.controller.OfflineController;
import com.zalbetro.mlds.business.offline.controller.OfflineCourseController;
import com.zalbetro.mlds.business.offline.controller.OfflineDownloadConnection;
import com.zalbetro.mlds.business.offline.controller.OfflineDownloadReceiver;
import com.zalbetro.mlds.business.offline.controller.OfflineStudyController;
import com.zalbetro.mlds.common.base.activity.SimpleActivity;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.PhoneUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;

/**
 * 离线课程的课件列表（extras: course_id、course_name）：已下载的课件可离线学习，
 * 未下载完的可继续或暂停下载
 */
public class OfflineCourseListActivity extends SimpleActivity implements AdapterView.OnItemClickListener {

	private OfflineCourseController controller;
	private OfflineStudyController studyController;
	private OfflineController offlineController;
	private OfflineSectionAdapter adapter;
	private OfflineDownloadConnection connection;
	private OfflineDownloadReceiver receiver;
	private ListView listView;
	private String course_id;

	@Override
	public int getLayout() {
		return R.layout.offline_activity_course_list_b1;
	}

	@Override
	protected void initView() {
		listView = (ListView) findViewById(R.id.lv);
		findViewById(R.id.common_activity_backImage).setOnClickListener(this);
	}

	@Override
	protected void initEvent() {
		course_id = getIntent().getStringExtra("course_id");
		((TextView) findViewById(R.id.common_activity_title_textview)).setText(getIntent().getStringExtra("course_name"));
		controller = new OfflineCourseController(this);
		// A null OfflineControllerImpl is enough here because this screen only calls
		// startDownload.
		offlineController = new OfflineController(this, null);
		adapter = new OfflineSectionAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// The list is loaded once; later changes arrive only through the receiver and the direct
		// setDownState calls below.
		adapter.setChapters(controller.getChapterBeans(course_id));

		studyController = new OfflineStudyController(this);
		connection = new OfflineDownloadConnection();
		connection.bind(this);
		receiver = new OfflineDownloadReceiver(adapter, course_id);
		// Passing course_id makes the receiver drop progress broadcasts for other courses.
		registerReceiver(receiver, receiver.getFilter());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = adapter.getItem(position);
		// Rows that are not courseware, such as chapter rows, ignore taps.
		if (!(item instanceof OfflineCourseSectionBean)) {
			return;
		}
		OfflineCourseSectionBean section = (OfflineCourseSectionBean) item;
		OfflineCourseChapterBean chapter = adapter.getChapter(position);
		String state = section.getDown_state();
		// Finished items open before the network check, so they stay usable offline.
		if (OfflineCourseSectionBean.FINISH.equals(state)) {
			studyController.aesDecriptOpen(course_id, chapter, section, 0, adapter.getChildPosition(position));
		} else if (!PhoneUtils.isNetworkOk(this)) {
			ToastUtils.show(mContext, preStr(R.string.common_network_wrong));
		} else if (OfflineCourseSectionBean.DOWNLOAD.equals(state)) {
			connection.stopDownload(section.getChild_id(), OfflineCourseSectionBean.PAUSE);
			// The shown percent comes from the stored downSize and size: 300 of 1200 bytes shows
			// 25, and a size of 0 shows 0.
			adapter.setDownState(section.getChild_id(), OfflineCourseSectionBean.PAUSE,
					section.getSize() > 0 ? (int) (section.getDownSize() * 100L / section.getSize()) : 0);
		} else if (section.canDownload()) {
			offlineController.startDownload(section);
			// The row shows DOWNLOAD at 0 percent until the first progress broadcast reports the
			// real figure.
			adapter.setDownState(section.getChild_id(), OfflineCourseSectionBean.DOWNLOAD, 0);
		} else {
			// Items that are neither running nor downloadable only get a message.
			ToastUtils.show(mContext, preStr(R.string.course_detail_tab_dir_unfit));
		}
	}

	public OfflineSectionAdapter getAdapter() {
		return adapter;
	}

	@Override
	public SimpleControllerImpl getController() {
		return controller;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_activity_backImage:
			ActivityUtils.finishActivity(mContext);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		try {
			unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Receiver removal is guarded so the service is still unbound if it fails.
		connection.unbind();
		super.onDestroy();
	}

}
