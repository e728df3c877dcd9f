/*
 * Builds the bottom action bar of the document detail screen and turns its favourite, download and
 * score taps into TabBottomController requests. Each request is given one of three Handlers. The
 * handlers parse the controller's reply string, update the detail bean held by the activity, and
 * show toasts. The download path may first pass through a confirmation popup. After a successful
 * or repeated download it calls deleteDoc and then lookDocClick to open the file. The bar starts
 * invisible, and DetailTabViewPager makes it visible when a page is selected.
 */
package com.zalbetro.mlds.business.doc.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zalbetro.mlds.business.doc.controller.TabBottomController;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.ZXYApplication;
import com.zalbetro.mlds.common.base.bean.BaseJson;
import com.zalbetro.mlds.common.base.model.tabbottom.TabBottomView;
import com.zalbetro.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.zalbetro.mlds.common.myview.popupwindow.ScorePopupWindow;
import com.zalbetro.mlds.common.utils.PhoneUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;

/**
 * 文档详情 - 下部Tab
 * */
public class DetailTabBottomView extends TabBottomView {
	/**
	 * Set only when the view is inflated inside a DocDetailActivity; the adapter reaches the
	 * detail bean and the activity's controller through it.
	 */
	private DocDetailActivity activity;
	private TabBottomController tabBottomController;
	
	public DetailTabBottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if(context instanceof DocDetailActivity){
			activity = (DocDetailActivity) context;
			tabBottomController = activity.getController().getTabBottomController();
			// Starts hidden, and because this goes through the override below, every child present
			// at this point is hidden too.
			setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected TabBottomAdapter getBottomAdapter() {
		return new DetailBottomAdapter((DocDetailActivity) mContext, this);
	}
	
	@Override
	protected int getLayout() {
		return R.layout.doc_view_detail_tab_bottom;
	}
	
	/**
	 * Applies the visibility to each direct child before the bar itself, so children hidden
	 * earlier come back when the bar is shown with VISIBLE.
	 */
	@Override
	public void setVisibility(int visibility) {
		for (int i = 0; i < getChildCount(); i++) {
		    View childView = getChildAt(i);
		    if(childView != null)
		    	childView.setVisibility(visibility);
		}
		super.setVisibility(visibility);
	}
	
	@Override
	public void showView() {
		super.showView();
	}
	
	/**
	 * Goes through the override, so the children are hidden as well.
	 */
	public void hideView() {
		setVisibility(View.INVISIBLE);
	}
	
	/************************************************************************************************************
	 *
	 * 底部操作Adapter
	 *
	 ************************************************************************************************************/
	private class DetailBottomAdapter extends TabBottomAdapter implements ScorePopupWindow.ScoreClick{
		private ScorePopupWindow scorePopup;
		private TextView favoriteTxt;
		/**
		 * Last score chosen in the popup, kept so sendScoreHandler can write it into the bean once
		 * the server accepts it.
		 */
		private int score = 0;
		/**
		 * isClickFavorite is set on a favourite tap and cleared by collectHandler on codes 3, 4 or
		 * 7. isClickDownloadDoc is set only on the direct-download path and is cleared by
		 * downDocHandler, or by sureDeleteDoc when there is no network.
		 */
		private boolean isFavorite,isClickFavorite,isClickDownloadDoc;//当点击用户操作，下载或收藏时，防止用户多次点击而进行的操作
		
		DetailBottomAdapter(DocDetailActivity activity, TabBottomView tabParent) {
			super(activity, tabParent);
			// is_favourited "1" means already favourited; any other value counts as not. The first
			// child of the first bottom view is the label, which names the action the next tap
			// performs: uncollect text while favourited, collect text otherwise.
			isFavorite = activity.getDetailBean().getIs_favourited().equals("1");
			favoriteTxt = (TextView) bottomViews.get(0).getChildAt(0);
			if(isFavorite){
				favoriteTxt.setText(ResourceUtils.getString(R.string.course_detail_bottom_uncollect));
			}else{
				favoriteTxt.setText(ResourceUtils.getString(R.string.course_detail_bottom_collect_pup));
			}
		}

		@Override
		protected void myClick(int item, View v) {
			switch (v.getId()) {
				case R.id.layout_course_detail_collect://收藏
					if(!isClickFavorite){
						isClickFavorite = true;
						// Sends "0" to undo an existing favourite and "1" to add one; the guard
						// drops further taps until collectHandler answers.
						tabBottomController.requestFavourite(activity.getDetailBean().getMy_id(), isFavorite ? "0" : "1", collectHandler);
					}
					break;
				case R.id.layout_course_detail_download: // 下载
					if (((DocDetailActivity)activity).isDownedDoc()) { // 本地存在
						//已经应用或是已经有此课件,给提示
						ToastUtils.show(DetailTabBottomView.this.mContext, ResourceUtils.getString(R.string.doc_detail_download_hint));
					} else {
						// Integral is parsed as a float, so it must be numeric text. For example,
						// another user's document with integral "5" asks for confirmation first,
						// while "0" or the user's own document downloads straight away.
						if (!activity.getDetailBean().getCreate_user_id().equals(ZXYApplication.getUserId_2()) && Float.parseFloat(activity.getDetailBean().getIntegral()) != 0) {
							
							//课件是别人的并且课件需要积分
							downloadNeedScoreHint();
						} else {
							
							//课件是自己的或者是别人的但不积分,进行下载
							if(!isClickDownloadDoc){
								isClickDownloadDoc = true;
								// Null because there is no popup to dismiss on this direct path.
								sureDeleteDoc(null);
							}
						}
					}
					break;
				case R.id.layout_course_detail_score: // 评分
					String scored = activity.getDetailBean().getIs_scored();
					// is_scored "0" means not yet scored: the popup is created once with true and
					// score 0, then reused on later taps.
					if (scored.equals("0")) {
						if(scorePopup == null)
							scorePopup = new ScorePopupWindow(activity, ResourceUtils.getString(R.string.doc_detail_title_score_title), this, true, 0);
						scorePopup.showPopup(activity.findViewById(R.id.layoutDoc));
					} else {
						// Otherwise is_scored holds the score, which is truncated (e.g. "4.5"
						// becomes 4) and put into the finished text; a new popup with false and
						// that score is built on every tap.
						double douScore = Double.parseDouble(scored);
						int intScore = (int) douScore;
						scorePopup = new ScorePopupWindow(activity, ResourceUtils.getString(R.string.course_detail_bottom_score_finish).replace("%s", intScore + ""), this, false, intScore);
						scorePopup.showPopup(activity.findViewById(R.id.layoutDoc));
					}
					break;
				default:
					break;
			}
		}

		@Override
		public void clickResult(int score) {
			this.score = score;
			tabBottomController.requestSendScore(activity.getDetailBean().getMy_id(), score, sendScoreHandler);
		}

		private Handler collectHandler = new Handler(new Handler.Callback() {
					@Override
					public boolean handleMessage(Message msg) {
						// Code 1 opens the loading dialog; 3, 4 and 7 close it and release the
						// favourite guard, so a request must end in one of those before another
						// tap is accepted.
						switch (msg.what) {
							case 1:
								((DocDetailActivity)activity).loadDialog.loadDialogShow();
								break;
							case 3:
								((DocDetailActivity)activity).loadDialog.loadDialogDismiss();
								int result = tabBottomController.parseResultParams((String) msg.obj);
								
								//收藏成功（=1），否则失败
								if (result == 1) {
									// The state is flipped only on success and written back to the
									// bean, so the next tap sends the opposite value.
									isFavorite = !isFavorite;
									activity.getDetailBean().setIs_favourited(isFavorite ? "1" : "0");
									ToastUtils.show(activity, isFavorite ? ResourceUtils.getString(R.string.course_detail_bottom_collect_success) : ResourceUtils.getString(R.string.course_detail_bottom_uncollect_success));
									favoriteTxt.setText(isFavorite ? ResourceUtils.getString(R.string.course_detail_bottom_uncollect) : ResourceUtils.getString(R.string.course_detail_bottom_collect_pup));
								}else{
									// On failure isFavorite is unchanged, so the toast names the
									// action that was attempted.
									ToastUtils.show(activity, isFavorite ? ResourceUtils.getString(R.string.course_detail_bottom_uncollect_fail) : ResourceUtils.getString(R.string.course_detail_bottom_collect_fail));
								}
								isClickFavorite = false;
								break;
							case 4:
								((DocDetailActivity)activity).loadDialog.loadDialogDismiss();
								ToastUtils.show(activity, isFavorite ? ResourceUtils.getString(R.string.course_detail_bottom_uncollect_fail) : ResourceUtils.getString(R.string.course_detail_bottom_collect_fail));
								isClickFavorite = false;
								break;
							case 7:
								((DocDetailActivity)activity).loadDialog.loadDialogDismiss();
								ToastUtils.show(activity, ((BaseJson) msg.obj).getMsg());
								isClickFavorite = false;
								break;
						}
						return true;
					}
				});
		private Handler downDocHandler = new Handler(new Handler.Callback() {// 下载课件
					@Override
					public boolean handleMessage(Message msg) {
						switch (msg.what) {
							case 3:
								int result = tabBottomController.parseResultParams((String) msg.obj);
								// The already-downloaded flag is checked before the result code,
								// so it takes precedence over any result value.
								if (tabBottomController.parseIsdownloadParams((String) msg.obj).equals("1")) { // 服务器记录已下载过
									// For the user's own document there is no charge, so it goes
									// straight to deleteDoc and lookDocClick; exceptions from
									// deleteDoc are only printed, so lookDocClick still runs.
									if (activity.getDetailBean().getCreate_user_id().equals(ZXYApplication.getUserId_2())) {
										try {
											activity.getController().deleteDoc();
										} catch (Exception e) {
											e.printStackTrace();
										}
										lookDocClick();
									} else {
										// In this branch the creator is always someone else, so
										// only the integral decides: a non-zero charge asks the
										// user to confirm before opening.
										if (!activity.getDetailBean().getCreate_user_id().equals(ZXYApplication.getUserId_2()) && Float.parseFloat(activity.getDetailBean().getIntegral()) != 0) {
											hasDownloadDocHint();
										} else {
											try {
												activity.getController().deleteDoc();
											} catch (Exception e) {
												e.printStackTrace();
											}
											lookDocClick();
										}
									}
								} else if (result == 0) {
									// Result 0 shows the no-permission hint, 2 the
									// insufficient-score hint, and any other value except 1 the
									// failure hint.
									ToastUtils.show(activity, ResourceUtils.getString(R.string.doc_detail_download_nopermisson_hint));
								} else if (result == 1) { //下载成功
									try {
										activity.getController().deleteDoc();
									} catch (Exception e) {
										e.printStackTrace();
									}
									lookDocClick();
								} else if (result == 2) { //积分不足
									ToastUtils.show(activity, ResourceUtils.getString(R.string.doc_detail_download_scoreless_hint));
								} else { //下载失败
									ToastUtils.show(activity, ResourceUtils.getString(R.string.doc_detail_download_faile_hint));
								}
								// Cleared after every branch of code 3, including the one that
								// opens a popup, so a cancelled hint does not block the next tap.
								isClickDownloadDoc = false;
								break;
							case 4:
								ToastUtils.show(activity, ResourceUtils.getString(R.string.doc_detail_download_faile_hint));
								isClickDownloadDoc = false;
								break;
							case 7:
								ToastUtils.show(activity, ((BaseJson) msg.obj).getMsg());
								isClickDownloadDoc = false;
								break;
						}
						return true;
					}
				});
		private Handler sendScoreHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
					case 3:
						// Any result other than 1 counts as failure and leaves is_scored
						// untouched.
						if (tabBottomController.parseResultParams((String) msg.obj) != 1) {
							ToastUtils.show(activity, ResourceUtils.getString(R.string.course_detail_bottom_score_fail));
							break;
						}
						// Storing the score, e.g. 3 becomes "3", makes the next score tap show the
						// finished popup with that value.
						activity.getDetailBean().setIs_scored(score+"");
						ToastUtils.show(activity, ResourceUtils.getString(R.string.course_detail_bottom_score_success));
						break;
					case 4:
						ToastUtils.show(activity, ResourceUtils.getString(R.string.course_detail_bottom_score_fail));
						break;
					case 7:
						ToastUtils.show(activity, ((BaseJson) msg.obj).getMsg());
						break;
				}
				return true;
			}
		});
		
		private void lookDocClick() {
			// Opens the file only when the network is up, the type is supported and has_permission
			// is 1; the actual download is delegated to the activity's controller.
			if (PhoneUtils.isNetworkOk(activity)) {
				if (isCanLook(activity.getDetailBean().getType())) {
					if (activity.getDetailBean().getHas_permission() == 1)
						activity.getController().downloadFile(true);
					else
						ToastUtils.show(activity, activity.preStr(R.string.doc_detail_head_look_cannot));
				} else {
					ToastUtils.show(activity, activity.preStr(R.string.doc_detail_head_look_unfit));
				}
			} else {
				ToastUtils.show(activity, activity.preStr(R.string.common_network_wrong));
			}
		}
		
		/**
		 * Substring match: returns true as soon as type contains any entry of the resource array;
		 * an empty array or no match gives false.
		 */
		private boolean isCanLook(String type){
			String[] typeStr = ResourceUtils.getStringArray(R.array.doc_detail_type_str);
			for (int i = 0; i < typeStr.length; i++) {
				if (type.contains(typeStr[i])) {
					return true;
				}
			}
			return false;
		}
		
		/**
		 * 需要积分提示对话框
		 * */
		private void downloadNeedScoreHint() {
			final CenterPopupWindow popupWindow = new CenterPopupWindow(DetailTabBottomView.this.mContext, true);
			// The popup is shown first and filled in afterwards; the integral replaces %s in the
			// hint so the user sees the charge.
			popupWindow.showPopup(popupWindow.getContentView());
			popupWindow.getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
			popupWindow.getContent().setText(ResourceUtils.getString(R.string.doc_detail_download_need_score_hint).replace("%s",  activity.getDetailBean().getIntegral()+""));
			popupWindow.getLeftBtn().setText(ResourceUtils.getString(R.string.common_center_popup_cancle_txt));
			popupWindow.getRightBtn().setText(ResourceUtils.getString(R.string.common_center_popup_sure_txt));
	
			popupWindow.getLeftBtn().setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							popupWindow.dismiss();
						}
					});
			popupWindow.getRightBtn().setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Confirming reaches the same request as the direct path; if there is
							// no network, the popup stays open.
							sureDeleteDoc(popupWindow);
						}
					});
		}

		private void sureDeleteDoc(CenterPopupWindow popupWindow){
			// Without network, the download guard is released so the user can retry. Otherwise the
			// popup, if any, is dismissed, and the request carries the id and integral, with its
			// reply going to downDocHandler.
			if(!PhoneUtils.isNetworkOk(DetailTabBottomView.this.mContext)){
				//无网络
				ToastUtils.show(DetailTabBottomView.this.mContext, ResourceUtils.getString(R.string.common_network_wrong));
				isClickDownloadDoc = false;
			}else{
				if(popupWindow != null){
					popupWindow.dismiss();
				}
				tabBottomController.requestDownloadDoc(activity.getDetailBean().getMy_id(), activity.getDetailBean().getIntegral(), downDocHandler);
			}
		}
		
		/***
		 * 已下载过提示对话框
		 */
		private void hasDownloadDocHint() {
			final CenterPopupWindow popupWindow = new CenterPopupWindow(DetailTabBottomView.this.mContext, true);
			popupWindow.showPopup(popupWindow.getContentView());
			popupWindow.getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
			popupWindow.getContent().setText(ResourceUtils.getString(R.string.doc_detail_download_hasdownload_hint));
			popupWindow.getLeftBtn().setText(ResourceUtils.getString(R.string.common_center_popup_cancle_txt));
			popupWindow.getRightBtn().setText(ResourceUtils.getString(R.string.common_center_popup_sure_txt));
	
			popupWindow.getLeftBtn().setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							popupWindow.dismiss();
						}
					});
			popupWindow.getRightBtn().setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Confirming sends no new request; it dismisses the popup, calls
							// deleteDoc and opens the file like the other success branches.
							popupWindow.dismiss();
							try {
								activity.getController().deleteDoc();
							} catch (Exception e) {
								e.printStackTrace();
							}
							lookDocClick();
						}
					});
		}
	}
}
