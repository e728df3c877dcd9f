/*
 * Feeds the document directory panel of AllDocFragment. It fetches the doc/category tree and
 * replaces the DOC_DIR rows in the local DirDao store. It then reads those rows back as top-level
 * or child lists, each headed by a synthetic entry that carries a title, a rule_id and a count.
 * Choosing a directory stores its rule_id in the static field before the fragment reloads. Page
 * changes open or close the panel depending on whether the page is a DirDocFragment.
 */
package com.zalbetro.mlds.business.doc.controller;

import android.os.Handler;

import com.zalbetro.mlds.business.doc.view.AllDocFragment;
import com.zalbetro.mlds.business.doc.view.DirDocFragment;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.fragment.SimpleFragment;
import com.zalbetro.mlds.common.base.model.dirlayout.DirBean;
import com.zalbetro.mlds.common.base.model.dirlayout.DirDao;
import com.zalbetro.mlds.common.base.model.dirlayout.DirLayout;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;
import com.zalbetro.mlds.component.http.RequestParams;
import com.zalbetro.mlds.component.http.RequestTask;

import java.util.List;

/**
 * 类名称：DocDirController
 * 类描述:全部文档目录的控制器
 */
public class DocDirController implements DirLayout.DirControllerImpl {

	/**
	 * Static, so it is shared by every instance and read when the doc lists refresh. The
	 * constructor resets it to empty.
	 */
	public static String rule_id; // 文档目录的rule_id
	/**
	 * Every saved row is tagged with this type, so deletes and lookups touch only document
	 * directories.
	 */
	private static final String DIR_TYPE = "DOC_DIR";
	private AllDocFragment fragment;
	private DirDao dirDao;

	public DocDirController(AllDocFragment fragment) {
		this.fragment = fragment;
		// Each new controller clears the shared value, so any rule_id left by an earlier screen is
		// dropped.
		rule_id = "";
		dirDao = new DirDao();
	}

	/**
	 * 目录页显示目录，其余页关闭目录
	 */
	public void onPageSelected(int position) {
		// position must be a valid index into the adapter's fragment array.
		SimpleFragment[] fragments = fragment.setAdapter().getFragments();
		if (fragments[position] instanceof DirDocFragment) {
			fragment.loadDirLayout();
		} else {
			fragment.closeDirLayout(true);
		}
	}

	@Override
	public void requestDirData(Handler dirHandler) {
		RequestTask.task(RequestTask.getUrl("doc/category"), RequestParams.get_Dir_DOC(), dirHandler);
	}

	@Override
	public boolean saveDirData(String jsonStr) {
		boolean isSucc = false;
		if (!StringUtils.isEmpty(jsonStr)) {
			try {
				List<DirBean> dirBeans = JsonUtils.parseToObjectList(jsonStr, DirBean.class);
				for (DirBean sub : dirBeans) {
					sub.setDirType(DIR_TYPE);
				}
				// Old DOC_DIR rows are deleted before the new ones are saved, so the store holds
				// only the latest tree. Any exception, including one during parsing, leaves isSucc
				// false.
				dirDao.deleteDirBeans(DIR_TYPE);
				dirDao.saveDirBeans(dirBeans);
				dirDao.updateDirBeanSubDirs(DIR_TYPE, dirBeans);
				isSucc = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return isSucc;
	}

	@Override
	public List<DirBean> findFDirData(String titleName) {
		List<DirBean> dirs = null;
		try {
			// For top-level entries, the prepended row carries an empty rule_id and the given
			// title, so index 0 is never a stored directory. Any exception returns null rather
			// than an empty list.
			String[] mys = dirDao.findALL_My_id(DIR_TYPE, "ParentId");
			dirs = dirDao.findDirBeans(DIR_TYPE, mys);
			DirBean dir = new DirBean();
			dir.setTitleName(titleName);
			dir.setRule_id("");
			dir.setCount(dirDao.findDirCounts(DIR_TYPE, "parent_id", "ParentId"));// 用父id的总数
			dirs.add(0, dir);
		} catch (Exception e) {
			e.printStackTrace();
			dirs = null;
		}
		return dirs;
	}

	@Override
	public List<DirBean> findSDirData(String titleName, String rule_id, String parent_id) {
		List<DirBean> dirs = null;
		try {
			// Loads the children of parent_id and puts in front a row that reuses the passed
			// rule_id and title. Its count is found by my_id. Any exception returns null.
			dirs = dirDao.findDirBeans(DIR_TYPE, parent_id);
			DirBean dir = new DirBean();
			dir.setTitleName(titleName);
			dir.setRule_id(rule_id);// 用目录中的rule_id
			dir.setCount(dirDao.findDirCounts(DIR_TYPE, "my_id", parent_id));// 用子id的总数
			dirs.add(0, dir);
		} catch (Exception e) {
			e.printStackTrace();
			dirs = null;
		}
		return dirs;
	}

	@Override
	public void reshListData(String tabTitle, String rule_id) {
		// The static field is set first, because the list refresh that follows reads the current
		// rule_id.
		DocDirController.rule_id = rule_id;
		fragment.reshCourseList(tabTitle);
	}

	@Override
	public void noNetWork() {
		// Without network, the fragment goes back to the previously selected position.
		fragment.reBackLastPosition();
	}

	@Override
	public void showNoDatas() {
		ToastUtils.show(fragment.getActivity(), ResourceUtils.getString(R.string.course_fragment_dir_nodata));
	}
}
