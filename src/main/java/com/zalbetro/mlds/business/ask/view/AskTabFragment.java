/*
 * Hosts the question section's tab bar. rb1, rb2 and rb4 each swap a child fragment, created on
 * first use, into ask_tab_content through RadioGroupFragmentManager, while rb3 opens the search
 * screen instead. index remembers the last content tab and is reused as a child position in the
 * radio group on resume. Setting the static intoMyQuestion to 1 makes the next resume jump to the
 * my-questions tab with its inner selection at 1.
 */
package com.zalbetro.mlds.business.ask.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.activity.BaseFragment;
import com.zalbetro.mlds.common.base.fragment.RadioGroupFragmentManager;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.InflaterUtils;

@SuppressLint("ResourceAsColor")
public class AskTabFragment extends BaseFragment{
	private View baseView;
	private RadioGroupFragmentManager manager;
	private Fragment waitReplyFragment;
	private Fragment completeFragment;
	private Fragment myQuestionFragment;
	private Fragment currentFragment;
	private RadioGroup mRgHost;
	/**
	 * Checked and reset in onResume; while it is 1, the next resume opens the my-questions tab.
	 */
	public static int intoMyQuestion=0;
	private int index=0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		baseView = InflaterUtils.inflater(getActivity(),
				R.layout.ask_fragment_mian);
		initUi();
		return baseView;
	}

	private void initUi() {
		manager = new RadioGroupFragmentManager(getActivity()
				.getSupportFragmentManager(), R.id.ask_tab_content);
		mRgHost = (RadioGroup)baseView.findViewById(R.id.rgHost);
		mRgHost.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb1:
					index=0;
					if (waitReplyFragment == null) {
						waitReplyFragment = new WaitingAnswerTabFragment();
					}
					setCurrentFragment(waitReplyFragment);
					break;
				case R.id.rb2:
					index=1;
					if (completeFragment == null) {
						completeFragment = new SolveAnswerTabFragment();
					}
					setCurrentFragment(completeFragment);
					break;
				case R.id.rb3:
					// rb3 shows no fragment, so index and currentFragment keep their previous
					// values and switchFragments below reapplies the last tab.
					askQuestions(group);
					break;
				case R.id.rb4:
					index=3;
					if (myQuestionFragment == null) {
						myQuestionFragment = new MyQuestionTabFragment();
					}
					setCurrentFragment(myQuestionFragment);
					break;
				}
				manager.switchFragments(currentFragment);
			}
		});
		// Clicking child 0 fires the listener once so a tab is shown as soon as the view is
		// created.
		mRgHost.getChildAt(0).performClick();
	}
	private void setCurrentFragment(Fragment currFragment){
		currentFragment = currFragment;
	}
	@Override
	public void onResume() {
		super.onResume();
		if(intoMyQuestion ==1){
			intoMyQuestionFragemt();
		}else{
			mRgHost.getChildAt(index).performClick();
		}
	}
	/**
	 * 搜索问题
	 */
	public void askQuestions(View v){
		ActivityUtils.startActivity(getActivity(),AskQuestionsSearchActivity.class);
	}
	@Override
	public String setMobclickAgentName() {
		return "MainScreen";
	}
	/**
	 * The fragment is created before the click so the cast and setSelectIndex work even if that
	 * tab was never opened, and the listener reuses it because it is no longer null. Resetting the
	 * flag redirects only one resume.
	 */
	private void intoMyQuestionFragemt(){
		if (myQuestionFragment == null) {
			myQuestionFragment = new MyQuestionTabFragment();
		}
		index=3;
		mRgHost.getChildAt(index).performClick();
		((MyQuestionTabFragment)myQuestionFragment).setSelectIndex(1);
		intoMyQuestion=0;
	}
}
