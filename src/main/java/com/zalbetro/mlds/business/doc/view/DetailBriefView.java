/*
 * Fills the document detail "brief" tab from the activity's detail bean: title, kind, uploader,
 * time, download score, description, average rating, and a grid of tag names. initEvent runs its
 * setup only once, guarded by isLoadData. It binds the views, installs a scroll listener that
 * shows or hides the activity's bottom bar by scroll direction, and then calls showView. The host
 * context is cast to DocDetailActivity without a check, so this view must live inside that
 * activity.
 */
package com.zalbetro.mlds.business.doc.view;

import android.view.View;
import android.widget.GridView;
import android.widget.RatingBar;

import com.zalbetro.mlds.business.doc.bean.DocTagBean;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.adapter.SimpleListAdapter;
import com.zalbetro.mlds.common.base.view.layout.BaseTabView;
import com.zalbetro.mlds.common.myview.scrollview.UpAndDownScrollView;
import com.zalbetro.mlds.common.utils.StringUtils;

public class DetailBriefView extends BaseTabView implements View.OnClickListener{

	private UpAndDownScrollView scrollView;
	private RatingBar docScore;
	private DocDetailActivity activity;
	private GridView tabGrid;
	
	@Override
	public int getLayout() {
		return R.layout.doc_view_detail_info;
	}
	@Override
	public void updateView() {
		
	}

	@Override
	public void initEvent() {
		// isLoadData makes repeated initEvent calls do nothing, so listeners and the adapter are
		// installed once.
		if(! isLoadData){
			isLoadData = true;
			activity = (DocDetailActivity) mContext;
			docScore = (RatingBar) baseView.findViewById(R.id.star);
			scrollView = (UpAndDownScrollView) baseView.findViewById(R.id.scrollView);
			tabGrid = (GridView) baseView.findViewById(R.id.tabGrid);
			// Only the horizontal fading edge is disabled; vertical behaviour is left to the
			// scroll view.
			scrollView.setHorizontalFadingEdgeEnabled(false);
			scrollView.setScrollListener(new UpAndDownScrollView.ScrollListener() {
				
				@Override
				public void scrollOritention(int oritention) {
				}
				
				@Override
				public void scrollOnceOritention(int oritention) {
					// 方向为1时显示底部栏，为16时隐藏
					if (oritention == 1) {
						activity.getTabBottomView().setVisibility(View.VISIBLE);
					} else if (oritention == 16) {
						activity.getTabBottomView().setVisibility(View.GONE);
					}
				}
			});
			showView();
		}
	}

	public void showView() {
		// The grid adapter is rebuilt from the bean's tag list each time showView runs.
		tabGrid.setAdapter(new SimpleListAdapter(mContext, activity.getDetailBean().getList()) {
			
			@Override
			public void initEvent(Object object) {
				DocTagBean bean = (DocTagBean) object;
				// An empty tag name hides the item's text view. A non-empty name makes it visible
				// again, because list items can be reused.
				if(StringUtils.isEmpty(bean.getName()))
					TextView(R.id.txtTag).setVisibility(View.GONE);
				else {
					TextView(R.id.txtTag).setVisibility(View.VISIBLE);
					TextView(R.id.txtTag).setText(bean.getName());
				}
			}
			@Override
			public int getLayout() {
				return R.layout.doc_view_detail_info_tag_item;
			}
		});
		getTextView(R.id.details_title).setText(activity.getDetailBean().getName());
        getTextView(R.id.details_type).setText(
        		activity.preStr(R.string.doc_detail_head_dir).replace("%s", activity.getDetailBean().getKind()));
        getTextView(R.id.upload_person).setText(
        		activity.preStr(R.string.doc_detail_head_author).replace("%s", activity.getDetailBean().getCreate_user()));
        getTextView(R.id.time).setText(
        		activity.preStr(R.string.doc_detail_head_time).replace("%s", activity.getDetailBean().getCreate_time()));
        // Drops a zero fraction from the score: "5.0" parses to 5.0, truncates to 5, and since 5.0
        // > 5 is false it becomes "5". "5.5" stays "5.5" because 5.5 > 5. A non-numeric string
        // throws, is caught, and is shown unchanged.
        String score = activity.getDetailBean().getIntegral();
        try{
            double integral = Double.parseDouble(score);
            int integralInt = (int)integral;
            score = (integral > integralInt ? score : integralInt+"");
        }catch(Exception e){
        	e.printStackTrace();
        }
        getTextView(R.id.txtDownScore).setText(
        		activity.preStr(R.string.doc_detail_head_score).replace("%s", score+""));
        getTextView(R.id.txtDescription).setText(activity.getDetailBean().getDescription());
        // The star rating is set straight from the bean's average score.
        docScore.setRating(activity.getDetailBean().getComposite_avg_score());
	}
	@Override
	public void onClick(View v) {

	}

	/**
	 * Gives callers the rating bar so they can update the displayed score.
	 */
	public RatingBar getCourseScore() {
		return docScore;
	}

}
