/*
 * Hosts the "all documents" screen. It combines a tabbed pager, whose titles, fragment classes and
 * tags come from resource arrays, with a DirLevelLayout directory panel driven by
 * DocDirController. initView must run before initEvent, because initEvent attaches a listener to
 * dirLayout. Each page change goes to the directory controller before the pager listener's own
 * handling. reshCourseList renames tab 0, returns to the last tab, closes the panel without
 * animation, and refreshes every DocBFragment page.
 */
package com.zalbetro.mlds.business.doc.view;

import android.view.View;

import com.zalbetro.mlds.business.doc.controller.DocDirController;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.fragment.SimpleFragment;
import com.zalbetro.mlds.common.base.model.dirlayout.DirLevelLayout;
import com.zalbetro.mlds.common.base.model.tabfragment.SimpleFragmentPagerAdapter;
import com.zalbetro.mlds.common.base.model.tabfragment.SimpleTabBean;
import com.zalbetro.mlds.common.base.view.pager.BaseTabsPagerDir;
import com.zalbetro.mlds.common.base.view.pager.CarchPagerListener;
import com.zalbetro.mlds.common.base.view.pager.TabsPagerCallBack;
import com.zalbetro.mlds.common.utils.StringUtils;

public class AllDocFragment extends SimpleFragment implements View.OnClickListener,
		TabsPagerCallBack {

	private BaseTabsPagerDir tabPager;
	private SimpleTabBean tabBean;
	private SimpleFragmentPagerAdapter tabAdapter;
	private DocDirController dirController;
	private DirLevelLayout dirLayout;

	@Override
	public int getLayout() {
		return R.layout.common_fragment_content_dir;
	}

	@Override
	protected void initView() {
		dirLayout = (DirLevelLayout) baseView.findViewById(R.id.dirLayout);
	}

	@Override
	protected void initEvent() {

		// The controller receives this fragment, and every panel load or close call passes it back
		// to dirLayout.
		dirController = new DocDirController(this);
		tabBean = new SimpleTabBean(preStr(R.string.doc_fragment_class_packname),
				R.array.doc_all_doc_tabs, R.array.doc_all_fragment_class,
				R.array.doc_all_fragment_tag);
		tabAdapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(),
				tabBean);
		tabPager = new BaseTabsPagerDir(baseView, this);
		// The pager opens on the second tab, index 1, rather than the first.
		tabPager.setCurrentItem(1);
		tabPager.setOnPageChangeListener(new CarchPagerListener(tabAdapter
				.getFragments()) {
			@Override
			public void onPageSelected(int position) {
				dirController.onPageSelected(position);
				super.onPageSelected(position);
			};
		});

		dirLayout.setOnClickListener(this);
	}

	public void loadDirLayout() {
		dirLayout.loadDir(dirController);
	}

	public void closeDirLayout(boolean isAmin) {
		dirLayout.closeDir(dirController, isAmin);
	}

	public void reshCourseList(String courseStr) {
		// The tab titles are mutable text builders. Replacing the range from 0 to the current
		// length swaps the whole first title for courseStr in place, without assigning a new array
		// element.
		tabBean.getTabTitles()[0].replace(0, tabBean.getTabTitles()[0].length(), courseStr);
		reBackLastPosition();
		closeDirLayout(false);
		SimpleFragment sf[] = tabAdapter.getFragments();
		for (SimpleFragment simpleFragment : sf) {
			// Only pages that are DocBFragment instances are refreshed; other fragments in the
			// adapter are left alone.
			if(simpleFragment instanceof DocBFragment){
				((DocBFragment)simpleFragment).reshListView();
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.dirLayout:
			// Tapping the panel area restores the previously selected tab and closes the panel
			// with animation, unlike reshCourseList, which closes it instantly.
			reBackLastPosition();
			closeDirLayout(true);
			break;
		default:
			break;
		}
	}

	@Override
	public void clickFragmentMenthod() {
		// The whole directory is reloaded only when the static DocDirController.rule_id holds a
		// non-empty value.
		if (!StringUtils.isEmpty(DocDirController.rule_id))
			dirLayout.reLoadAllDir();
	}
    public void reBackLastPosition(){
    	// The last tab's styling is restored before switching, so the tab strip and the page move
    	// back together.
    	tabPager.setLastTabStyples();
		tabPager.setCurrentItem(tabPager.getLastPositon());
    }

	@Override
	public SimpleFragmentPagerAdapter setAdapter() {
		return tabAdapter;
	}
}
