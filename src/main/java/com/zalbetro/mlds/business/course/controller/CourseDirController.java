/*
 * Runs the category directory of the all-courses fragment. requestDirData sends the
 * course/category request and leaves the response to the given handler. saveDirData parses JSON
 * into DirBean rows tagged COURSE_DIR and replaces the stored COURSE_DIR rows through DirDao.
 * findFDirData and findSDirData read the first and second levels back, each with a synthetic
 * header entry put in front. Choosing an entry calls reshListData, which stores its rule_id in a
 * static field read by other code and asks the fragment to refresh its course list.
 */
package com.zalbetro.mlds.business.course.controller;

import android.os.Handler;

import com.zalbetro.mlds.business.course.view.AllCourseFragment;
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
 * 类名称：CourseDirController
 * 类描述:全部课程目录的控制器
 */
public class CourseDirController implements DirLayout.DirControllerImpl {

    /**
     * Static, so one value is shared by every instance and by any class reading it; each new
     * controller resets it to "", and reshListData overwrites it.
     */
    public static String rule_id ; // 课程目录的rule_id
    private AllCourseFragment fragment;

    private DirDao dirDao;

    public CourseDirController(AllCourseFragment fragment){
        this.fragment=fragment;
        rule_id="";
        dirDao=new DirDao();
    }

    public void onPageSelected(int position) {
        // position indexes the adapter's fragment array, so it must lie within that array's
        // bounds; the directory tab opens the directory layout, the newest and hottest tabs close
        // it with true, and any other tag does nothing.
        SimpleFragment[] fragments= fragment.setAdapter().getFragments();
        String tag= fragments[position].getFragTag();
        if(tag.equals(preStr(R.string.course_fragment_tag_all_dir))){//全部课程-目录
            fragment.loadDirLayout();
        }else if(tag.equals(preStr(R.string.course_fragment_tag_all_new))){//全部课程-最新
            fragment.closeDirLayout(true);
        }else if(tag.equals(preStr(R.string.course_fragment_tag_all_hot))){//全部课程-最热
            fragment.closeDirLayout(true);
        }
    }

    @Override
    public void requestDirData(Handler dirHandler) {
        // Only sends the request; parsing and storing the reply are left to whatever handles
        // dirHandler's messages.
        RequestTask.task(
                RequestTask.getUrl("course/category"),
                RequestParams.getCourseCategory(), dirHandler);

    }

    @Override
    public boolean saveDirData(String jsonStr) {
        // Stays false for empty input or when parsing or any DirDao step throws; it becomes true
        // only after all three DirDao calls finish.
        boolean isSucc=false;
        if(!StringUtils.isEmpty(jsonStr)){
            try {
                List<DirBean> dirBeans= JsonUtils.parseToObjectList(jsonStr, DirBean.class);
                for (DirBean sub:dirBeans){
                    // Tagging before saving puts the rows under COURSE_DIR, the type that the
                    // delete and every later query filter on.
                    sub.setDirType("COURSE_DIR");
                }
                // Clearing the old COURSE_DIR rows first means a repeated save replaces the
                // directory instead of adding the same rows again.
                dirDao.deleteDirBeans("COURSE_DIR");
                dirDao.saveDirBeans(dirBeans);
                // Runs after the save, over the same tagged list.
                dirDao.updateDirBeanSubDirs("COURSE_DIR",dirBeans);
                isSucc=true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isSucc;
    }

    @Override
    public List<DirBean> findFDirData(String titleName) {
        // The result is null when any lookup throws, so callers must handle null as well as a
        // list.
        List<DirBean> dirs=null;
        try {
            //从最底层的子目录中，找到所有孩子的rule_id为空，生成列表
            String[] mys=dirDao.findALL_My_id("COURSE_DIR", "ParentId");
            dirs=dirDao.findDirBeans("COURSE_DIR", mys);
            // Synthetic header entry with the given title and an empty rule_id, whose count comes
            // from findDirCounts over parent_id rather than from one directory.
            DirBean dir=new DirBean();
            dir.setTitleName(titleName);
            dir.setRule_id("");
            dir.setCount(dirDao.findDirCounts("COURSE_DIR","parent_id","ParentId"));//用父id的总数
            // Inserting at index 0 moves the real directories down one position, and it needs the
            // list returned by findDirBeans to accept additions.
            dirs.add(0,dir);
        } catch (Exception e) {
            e.printStackTrace();
            dirs=null;
        }
        return dirs;
    }

    @Override
    public List<DirBean> findSDirData(String titleName, String rule_id, String parent_id) {
        List<DirBean> dirs=null;
        try {
            // Loads the children of parent_id; the header added below summarizes this level.
            dirs=dirDao.findDirBeans("COURSE_DIR", parent_id);
            DirBean dir=new DirBean();
            dir.setTitleName(titleName);
            // Unlike the first level, the header carries the caller's rule_id, and its count is
            // looked up with parent_id as a my_id.
            dir.setRule_id(rule_id);//用目录中的rule_id
            dir.setCount(dirDao.findDirCounts("COURSE_DIR","my_id",parent_id));//用子id的总数
            dirs.add(0,dir);
        } catch (Exception e) {
            e.printStackTrace();
            dirs=null;
        }
        return dirs;
    }

    @Override
    public void reshListData(String tabTitle, String rule_id) {
        // Written before the refresh so the new rule_id is already in place when refreshCourseList
        // runs.
        CourseDirController.rule_id=rule_id;
        fragment.refreshCourseList(tabTitle);
    }

    public String preStr(int id) {
        return ResourceUtils.getString(id);
    }

    @Override
    public void noNetWork() {
        //上拉没有点击，均恢复到上一次
        fragment.reBackLastPosition();
    }

    @Override
    public void showNoDatas() {
        // Shows the no-directory-data message as a toast on the fragment's activity.
        ToastUtils.show(fragment.getActivity(),ResourceUtils.getString(R.string.course_fragment_dir_nodata));
    }
}
