/*
 * Hosts the "all courses" tabs in a pager whose titles, fragment classes and tags come from
 * resource arrays, with a directory layout driven by CourseDirController. Each page change goes to
 * the directory controller before the cache-aware pager listener handles it. When a directory
 * entry is picked, refreshCourseList renames the first tab, returns to the last selected page,
 * closes the directory and reloads every AllCourseBFragment tab.
 */
package com.zalbetro.mlds.business.course.view;

import android.view.View;

import com.zalbetro.mlds.business.course.controller.CourseDirController;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.fragment.SimpleFragment;
import com.zalbetro.mlds.common.base.model.dirlayout.DirLevelLayout;
import com.zalbetro.mlds.common.base.model.tabfragment.SimpleFragmentPagerAdapter;
import com.zalbetro.mlds.common.base.model.tabfragment.SimpleTabBean;
import com.zalbetro.mlds.common.base.view.pager.BaseTabsPagerDir;
import com.zalbetro.mlds.common.base.view.pager.CarchPagerListener;
import com.zalbetro.mlds.common.base.view.pager.TabsPagerCallBack;
import com.zalbetro.mlds.common.utils.StringUtils;

/**
 * @ClassName: AllCourseFragment
 * @Description: 所有课程
 */
public class AllCourseFragment extends SimpleFragment implements View.OnClickListener,TabsPagerCallBack{
	private BaseTabsPagerDir tabPager;
	private SimpleFragmentPagerAdapter tabAdapter;
	private CourseDirController dirController;
	private DirLevelLayout dirLayout;
	private SimpleTabBean tabBean;
	
	@Override
	public int getLayout() {
		return R.layout.common_fragment_content_dir;
	}
	
	@Override
	protected void initView() {
		dirLayout=(DirLevelLayout) baseView.findViewById(R.id.dirLayout);
	}
	
	@Override
	protected void initEvent() {
		dirController=new CourseDirController(this);
		tabBean=new SimpleTabBean(preStr(R.string.course_fragment_class_packname),
				R.array.course_all_course_tabs, 
				R.array.course_all_fragment_class, 
				R.array.course_all_fragment_tag);
		tabAdapter=new SimpleFragmentPagerAdapter(getChildFragmentManager(),tabBean);
		tabPager = new BaseTabsPagerDir(baseView,this);
		// The pager opens on the second tab, index 1.
		tabPager.setCurrentItem(1);
		// The directory controller hears the new position before the base listener, which was
		// built with the adapter's fragments.
		tabPager.setOnPageChangeListener(new CarchPagerListener(tabAdapter.getFragments()){
			@Override
			public void onPageSelected(int position) {
				dirController.onPageSelected(position);
				super.onPageSelected(position);
			}
		});
		dirLayout.setOnClickListener(this);
	}
	
	/**
	 * @Title: loadDirLayout
	 * @Description: 加载目录信息
	 */
	public void loadDirLayout(){
		dirLayout.loadDir(dirController);
	}
	
	/**
	 * @Title: closeDirLayout
	 * @Description: 关闭目录页面
	 */
	public void closeDirLayout(boolean hasAnim){
		dirLayout.closeDir(dirController,hasAnim);
	}
	
	/**
	 * @Title: refreshCourseList
	 * @Description: 根据选中内容刷新课程列表
	 */
	public void refreshCourseList(String name){
		// The first tab title is a mutable buffer held by the shared tab bean, so it is
		// overwritten in place: replace(0, length, name) swaps the whole title, such as a
		// four-character title becoming the chosen name, without rebuilding the adapter.
		tabBean.getTabTitles()[0].replace(0, tabBean.getTabTitles()[0].length(), name);	
		reBackLastPosition();
		closeDirLayout(false);
		SimpleFragment[] fragmetArray=tabAdapter.getFragments();
		// Only AllCourseBFragment pages are reloaded; other tab fragments keep their content.
		for (SimpleFragment simpleFragment : fragmetArray) {
			if(simpleFragment instanceof AllCourseBFragment){
				((AllCourseBFragment)simpleFragment).reshListView();
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dirLayout:
			// A click on the directory layout itself restores the previous tab and closes the
			// directory with animation, unlike refreshCourseList, which closes it without
			// animation.
			reBackLastPosition();
			closeDirLayout(true);
			break;
		default:
			break;
		}
	}

	/**
	 * @Title: reBackLastPosition
	 * @Description: 回到上一次选中的页面位置
	 */
	public void reBackLastPosition(){
		// The previous tab's styles are restored before the pager moves back to it.
		tabPager.setLastTabStyples();
		tabPager.setCurrentItem(tabPager.getLastPositon());
	}
	
	@Override
	public SimpleFragmentPagerAdapter setAdapter() {
		return tabAdapter;
	}
	
	/**
	 * 重新加载目录数据
	 */
	@Override
	public void clickFragmentMenthod() {
		// The directory reloads only once a rule id has been stored in the controller's static
		// field.
		if(!StringUtils.isEmpty(CourseDirController.rule_id)){
			dirLayout.reLoadAllDir();
		}
	}
}
