/*
 * Lists one course's chapters and coursewares for offline download and moves each courseware
 * through its download states. initEvent takes the course from intent extras and from the shared
 * TabBottomController, binds the download connection and registers a receiver built on the
 * adapter. It then shows the locally saved chapters and, when online, requests the full directory,
 * which dirHandler merges with the local records. Clicks open finished coursewares, study html5
 * ones online, or pause, resume or add downloads through the connection and OfflineController;
 * onDestroy releases the receiver and the connection.
 */
package com.zalbetro.mlds.business.course.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalbetro.mlds.business.course.bean.ScormCategoryOfflineBean;
import com.zalbetro.mlds.business.course.controller.CourseOfflineStudyController;
import com.zalbetro.mlds.business.course.controller.TabBottomController;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.offline.adapter.OfflineSectionAdapter;
import com.zalbetro.mlds.business.offline.bean.OfflineCourseChapterBean;
import com.zalbetro.mlds.business.offline.bean.OfflineCourseInfoBean;
import com.zalbetro.mlds.business.offline.bean.OfflineCourseSectionBean;
import com.zalbetro.mlds.business.offline.controller.OfflineController;
import com.zalbetro.mlds.business.offline.controller.OfflineDownloadConnection;
import com.zalbetro.mlds.business.offline.controller.OfflineDownloadReceiver;
import com.zalbetro.mlds.common.base.activity.SimpleActivity;
import com.zalbetro.mlds.common.base.bean.BaseJson;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.PhoneUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程下载页：列出课程的章节和课件，点击课件加入下载、暂停或继续；
 * 已下载的课件可直接学习（离线时播放本地文件）。
 * 启动前须把课程详情的 TabBottomController 放进 SimpleActivity.controllerImpl
 */
public class DetailDloadActivity extends SimpleActivity implements AdapterView.OnItemClickListener,
		OfflineController.OfflineControllerImpl {

	/**
	 * Cast in initEvent from the static SimpleActivity.controllerImpl; any other controller type
	 * there throws ClassCastException.
	 */
	private TabBottomController tabBottomController;
	private CourseOfflineStudyController studyController;
	private OfflineController offlineController;
	private OfflineSectionAdapter adapter;
	private OfflineDownloadConnection connection;
	private OfflineDownloadReceiver receiver;
	private ListView listView;
	private String course_id;
	private String course_name;
	private String cover_url;
	private String description;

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
		tabBottomController = (TabBottomController) SimpleActivity.controllerImpl;
		// Course data comes only from these extras, which also fill the OfflineCourseInfoBean
		// built for new downloads.
		course_id = getIntent().getStringExtra("course_id");
		course_name = getIntent().getStringExtra("name");
		cover_url = getIntent().getStringExtra("cover_url");
		description = getIntent().getStringExtra("description");
		((TextView) findViewById(R.id.common_activity_title_textview)).setText(course_name);

		adapter = new OfflineSectionAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		offlineController = new OfflineController(this, this);
		studyController = new CourseOfflineStudyController(this);
		connection = new OfflineDownloadConnection();
		// Bound here and unbound in onDestroy; pausing and deleting go through it.
		connection.bind(this);
		receiver = new OfflineDownloadReceiver(adapter, course_id);
		// Registered with the course id; onDestroy unregisters it.
		registerReceiver(receiver, receiver.getFilter());

		// 先显示本地已加入离线的课件，再请求完整目录
		adapter.setChapters(OfflineController.getChapterBeans(course_id));
		// While offline, the list keeps only the locally saved chapters.
		if (PhoneUtils.isNetworkOk(this)) {
			tabBottomController.requestScormDir(course_id, dirHandler);
		}
	}

	/**
	 * Created as a field initializer, so it already exists when initEvent passes it on. Codes as
	 * handled here: 1 shows the loading dialog, 3 carries the directory JSON string, 7 carries a
	 * BaseJson whose message is shown, and 4 and 8 show the chapter error; other codes are
	 * ignored.
	 */
	private Handler dirHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				loadDialog.loadDialogShow();
				break;
			case 3:
				loadDialog.loadDialogDismiss();
				ScormCategoryOfflineBean categoryBean = tabBottomController.parseScormOfflineDir((String) msg.obj);
				// A failed parse or a missing list leaves the local chapters on screen and only
				// shows a toast.
				if (categoryBean != null && categoryBean.getList() != null) {
					adapter.setChapters(mergeLocal(categoryBean.getList()));
				} else {
					ToastUtils.show(mContext, preStr(R.string.course_detail_fail_err_chapter));
				}
				break;
			case 7:
				loadDialog.loadDialogDismiss();
				ToastUtils.show(mContext, ((BaseJson) msg.obj).getMsg());
				break;
			case 4:
			case 8:
				loadDialog.loadDialogDismiss();
				ToastUtils.show(mContext, preStr(R.string.course_detail_fail_err_chapter));
				break;
			default:
				break;
			}
			return true;
		}
	});

	/**
	 * 服务器目录中的课件换成本地已保存的记录（带下载和学习状态）
	 */
	private List<OfflineCourseChapterBean> mergeLocal(List<OfflineCourseChapterBean> chapters) {
		// Assigns the course id and sort positions: two chapters of three sections each get
		// chapter sorts 0 and 1, and section sorts 0 to 2 inside each chapter. A section already
		// saved locally replaces the server copy and keeps its download and study state.
		int chapterSort = 0;
		for (OfflineCourseChapterBean chapter : chapters) {
			chapter.setCourse_id(course_id);
			chapter.setSortId(chapterSort++);
			List<OfflineCourseSectionBean> merged = new ArrayList<OfflineCourseSectionBean>();
			int sectionSort = 0;
			for (OfflineCourseSectionBean section : chapter.getItemlist()) {
				section.setCourse_id(course_id);
				section.setParent_id(chapter.getParent_id());
				section.setSortId(sectionSort++);
				OfflineCourseSectionBean saved = OfflineController.findSection(course_id, section.getChild_id());
				merged.add(saved != null ? saved : section);
			}
			chapter.setItemlist(merged);
		}
		return chapters;
	}

	/**
	 * New downloads get their course info from the intent extras plus the chapter's registerId.
	 */
	private OfflineCourseInfoBean getCourseInfo(OfflineCourseChapterBean chapter) {
		OfflineCourseInfoBean info = new OfflineCourseInfoBean();
		info.setCourse_id(course_id);
		info.setName(course_name);
		info.setCover_url(cover_url);
		info.setDescription(description);
		info.setRegisterId(chapter.getRegisterId());
		return info;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Checks run in order: a finished courseware opens locally even offline; html5 plays
		// online; a courseware that can't be downloaded, or a missing network, shows a toast; a
		// running download pauses; a paused or waiting one resumes; anything else is added as a
		// new download. Chapter rows are ignored.
		Object item = adapter.getItem(position);
		if (!(item instanceof OfflineCourseSectionBean)) {
			return;
		}
		OfflineCourseSectionBean section = (OfflineCourseSectionBean) item;
		OfflineCourseChapterBean chapter = adapter.getChapter(position);
		String state = section.getDown_state();
		if (OfflineCourseSectionBean.FINISH.equals(state)) {
			// The child position is used as an index into chapter.getItemlist(), as in the add
			// branch below.
			studyController.aesDecriptOpen(course_id, chapter, section, 0, adapter.getChildPosition(position));
		} else if ("h".equals(section.getType())) {
			// html5课件不能下载，联网时在线学习
			if (PhoneUtils.isNetworkOk(this)) {
				studyController.study(chapter, section);
			} else {
				ToastUtils.show(mContext, preStr(R.string.common_network_wrong));
			}
		} else if (!section.canDownload()) {
			ToastUtils.show(mContext, preStr(R.string.course_detail_tab_dir_unfit));
		} else if (!PhoneUtils.isNetworkOk(this)) {
			ToastUtils.show(mContext, preStr(R.string.common_network_wrong));
		} else if (OfflineCourseSectionBean.DOWNLOAD.equals(state)) {
			connection.stopDownload(section.getChild_id(), OfflineCourseSectionBean.PAUSE);
			// Progress in percent: downSize 512 of size 2048 gives 25. Multiplying by 100L does
			// the product in long, and size 0 gives 0 instead of dividing by zero.
			adapter.setDownState(section.getChild_id(), OfflineCourseSectionBean.PAUSE,
					section.getSize() > 0 ? (int) (section.getDownSize() * 100L / section.getSize()) : 0);
		} else if (OfflineCourseSectionBean.PAUSE.equals(state) || OfflineCourseSectionBean.WAITTING.equals(state)) {
			offlineController.startDownload(section);
			adapter.setDownState(section.getChild_id(), OfflineCourseSectionBean.DOWNLOAD, 0);
		} else {
			// addDownload may return a different object than the one clicked; in that case the row
			// is swapped for it and the adapter reloaded, so later clicks see the stored record.
			OfflineCourseSectionBean saved = offlineController.addDownload(getCourseInfo(chapter), chapter, section);
			if (saved != section) {
				chapter.getItemlist().set(adapter.getChildPosition(position), saved);
				adapter.setChapters(currentChapters());
			}
			adapter.setDownState(saved.getChild_id(), saved.getDown_state(), 0);
			ToastUtils.show(mContext, "已加入离线下载");
		}
	}

	/**
	 * 列表中的章节
	 */
	private List<OfflineCourseChapterBean> currentChapters() {
		// Rebuilds the chapter list from the adapter rows, skipping section rows, since each
		// chapter already holds its sections.
		List<OfflineCourseChapterBean> chapters = new ArrayList<OfflineCourseChapterBean>();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i) instanceof OfflineCourseChapterBean) {
				chapters.add((OfflineCourseChapterBean) adapter.getItem(i));
			}
		}
		return chapters;
	}

	@Override
	public void deleteDownload(String course_id, String scorm_id, String item_id) {
		// Only item_id is used; the course and scorm ids are ignored.
		connection.deleteDownload(item_id);
	}

	public OfflineSectionAdapter getAdapter() {
		return adapter;
	}

	@Override
	public SimpleControllerImpl getController() {
		return tabBottomController;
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
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered; catching it lets unbind and super.onDestroy still run.
		try {
			unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		connection.unbind();
		super.onDestroy();
	}

}
