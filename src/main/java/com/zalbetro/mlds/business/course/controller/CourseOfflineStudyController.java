/*
 * Opens a downloaded course section for study and records the learner's progress afterwards.
 * aesDecriptOpen produces a playable plain file from the AES-encrypted copy on a worker thread,
 * then posts to enCryHandler, which calls study on the handler's thread. study either asks
 * TabBottomController for the saved position (answer arrives in studyHander) or reads the last
 * local position from OfflineItemList. Both paths end in isMediaUrlType, which starts the MP4, PDF
 * or HTML5 activity with this controller as its callback. The playBack callbacks update lesson and
 * study state, then send progress online through StudyOnlineHandler or queue it in upload tables,
 * reading current_sectionBean and mediaPlayBean set earlier in this flow.
 */
package com.zalbetro.mlds.business.course.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalbetro.mlds.business.course.bean.CoursePlayMsgBean;
import com.zalbetro.mlds.business.course.view.DetailDloadActivity;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.ZXYApplication;
import com.zalbetro.mlds.business.offline.bean.OfflineCourseChapterBean;
import com.zalbetro.mlds.business.offline.bean.OfflineCourseSectionBean;
import com.zalbetro.mlds.business.offline.bean.upload.OfflineItemList;
import com.zalbetro.mlds.business.offline.bean.upload.OfflineUploadCourseString;
import com.zalbetro.mlds.business.offline.bean.upload.OfflineUploadSectionString;
import com.zalbetro.mlds.common.base.model.media.Html5Activity;
import com.zalbetro.mlds.common.base.model.media.Html5Impl;
import com.zalbetro.mlds.common.base.model.media.MP4Activity;
import com.zalbetro.mlds.common.base.model.media.MediaBaseActivity;
import com.zalbetro.mlds.common.base.model.media.MediaPlayBean;
import com.zalbetro.mlds.common.base.model.media.PDFActivity;
import com.zalbetro.mlds.common.base.model.media.PDFImpl;
import com.zalbetro.mlds.common.base.model.media.VideoActivity;
import com.zalbetro.mlds.common.base.model.media.VideoImpl;
import com.zalbetro.mlds.common.myview.dialog.MyDialog;
import com.zalbetro.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.zalbetro.mlds.common.utils.AESUtils;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.PhoneUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;

import java.io.File;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 离线下载
 */
public class CourseOfflineStudyController implements VideoImpl,Html5Impl,PDFImpl{
	/**离线课件加解密密钥*/
	private static final String AES_KEY="AES_KEY_PLACEHOLDER";
	/**当前播放的课件对象*/
	private MediaPlayBean mediaPlayBean;
	/**
	 * Set by every playBack to "completed" or "incomplete" and read later by disConnectSave and
	 * the popup retry button, so it always holds the value from the latest playBack.
	 */
	private String lesson_status;
	/**	已浏览&播放的*/
	public static final String BROWSED="browsed";
	private TabBottomController tabBottomController;
	private DetailDloadActivity activity;
	/**
	 * The same MyDialog instance the activity's loadDialog holds, so showing or dismissing it here
	 * affects the activity's loading dialog.
	 */
	private MyDialog dialog;//加密解密框
	private OfflineCourseChapterBean current_chapterBean;//当前章节-分章对象
	private OfflineCourseSectionBean current_sectionBean;//当前课件
	@SuppressLint("HandlerLeak")
	Handler enCryHandler=new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle=msg.getData();
			// The bundle's child_id is never read; study plays whatever current_chapterBean and
			// current_sectionBean hold when the message is handled.
			if(msg.what==0&&bundle!=null){
				try {
					study(current_chapterBean, current_sectionBean);
				}catch (Exception e) {
					e.printStackTrace();
				}
			}else if(msg.what==1){//加解密失败
				activity.loadDialog.loadDialogDismiss();
				ToastUtils.show(activity, activity.preStr(R.string.offline_detail_course_play_fail_hint));
			}
		};
	};
	public CourseOfflineStudyController(DetailDloadActivity activity) {
		super();
		this.activity = activity;
		// Cast throws ClassCastException if the activity's controller is not a
		// TabBottomController.
		tabBottomController=(TabBottomController) activity.getController();
		this.dialog=activity.loadDialog.dialog;
	}
	/**是否取消加密*/
	private boolean cancleCrypt;
	/**
	 * Stores the beans for the later study call, shows the loading dialog and chooses one of three
	 * decrypt paths from the section's cryptState; every path ends by posting what 0 or what 1 to
	 * enCryHandler.
	 */
	public void aesDecriptOpen(final String course_id,
							   final OfflineCourseChapterBean parentBean,
							   final OfflineCourseSectionBean childBean,
							   final int groupPosition,final int childPosition){
		this.current_chapterBean=parentBean;
		this.current_sectionBean=childBean;
		// The dismiss callback is only installed when the dialog is not already showing;
		// dismissing deletes the plain file and sets cancleCrypt so no player is launched for it.
		if(dialog!=null
				&&!dialog.isShowing()){
			dialog.setDismissImpl(new MyDialog.DialogDismissImpl() {
				@Override
				public void dismissControll() {
					File file=new File(childBean.getSavelocalUrl());
					if(file!=null
							&&file.exists()){
						file.delete();
					}
					cancleCrypt=true;
				}
			});
			dialog.setMessageText("加载中...");
			dialog.show();
		}
		cancleCrypt=false;
		// "decrypt" means the row is not yet marked encrypted; any other value goes straight to
		// decryption. Throws NullPointerException if cryptState is null.
		if(childBean.getCryptState().equals("decrypt")){
			final String saveLocalUrl=childBean.getSavelocalUrl();
			final String encryptLocalUrl=childBean.getSavelocalUrlEncrpit();
			File file=new File(saveLocalUrl);
			final File fileEnt=new File(encryptLocalUrl);
			// Plain download present and no encrypted copy yet: this call does the encryption
			// itself.
			if(file!=null&&file.exists()
					&&(fileEnt==null||!fileEnt.exists())){
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							// Encrypt first so the row is only marked "encrypt" once the encrypted
							// file exists.
							AESUtils.encryptVoice(saveLocalUrl,
									encryptLocalUrl, AES_KEY);//加密
							//更新state状态为加密
							ContentValues values=new ContentValues();
							values.put("cryptState", "encrypt");
							DataSupport.updateAll(OfflineCourseSectionBean.class, values,
									"orgName = ? and user_id = ? and child_id = ?",
									ZXYApplication.getLogin_Org(),
									ZXYApplication.getUserId_2(),
									childBean.getChild_id());
							// The original plain file is removed and then regenerated from the
							// encrypted copy, so playback always starts from a file decrypted with
							// AES_KEY.
							File file=new File(saveLocalUrl);
							if(file!=null
									&&file.exists()){
								file.delete();
							}
							//生成解密的文件
							AESUtils.decryptFile(encryptLocalUrl,
									saveLocalUrl, AES_KEY);
							Bundle bundle=new Bundle();
							bundle.putString("child_id", childBean.getChild_id());
							Message msg=new Message();
							msg.what=0;
							msg.setData(bundle);
							enCryHandler.sendMessage(msg);
						} catch (Exception e) {
							e.printStackTrace();
							enCryHandler.sendEmptyMessage(1);
						}
					}
				}).start();
			}else{
				// The encrypted copy already exists or the plain file is missing, so this thread
				// waits for the row to read "encrypt" before decrypting.
				new Thread(new Runnable() {
					@Override
					public void run() {
						List<OfflineCourseSectionBean> childBeans;
						//等待课件在数据库中变为加密状态
						do {
							childBeans=DataSupport.where("orgName = ? and user_id = ? and course_id = ? and child_id = ?",
									ZXYApplication.getLogin_Org(),
									ZXYApplication.getUserId_2(),
									course_id,
									childBean.getChild_id()).find(OfflineCourseSectionBean.class);
							if(childBeans!=null&&childBeans.size()>0){
								if(childBeans.get(0).getCryptState().equals("encrypt")){
									((OfflineCourseSectionBean)parentBean.getItemlist().get(childPosition)).setCryptState("encrypt");
									break;
								}
							}
						} while (true);
						try {
							AESUtils.decryptFile(encryptLocalUrl,
									saveLocalUrl, AES_KEY);
							Bundle bundle=new Bundle();
							bundle.putString("child_id", childBean.getChild_id());
							Message msg=new Message();
							msg.what=0;
							msg.setData(bundle);
							enCryHandler.sendMessage(msg);
						} catch (Exception e) {
							e.printStackTrace();
							enCryHandler.sendEmptyMessage(1);
						}
					}
				}).start();
			}
		}else{
			// Section already encrypted: only the plain copy at savelocalUrl needs to be produced.
			new Thread(new Runnable() {
				@Override
				public void run() {
					String saveLocalUrl=childBean.getSavelocalUrl();
					String savelocalUrlEncrpit=childBean.getSavelocalUrlEncrpit();
					try {
						//生成解密的文件
						AESUtils.decryptFile(savelocalUrlEncrpit,
								saveLocalUrl, AES_KEY);
						Bundle bundle=new Bundle();
						bundle.putString("child_id", childBean.getChild_id());
						Message msg=new Message();
						msg.what=0;
						msg.setData(bundle);
						enCryHandler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
						enCryHandler.sendEmptyMessage(1);
					}
				}
			}).start();
		}
	}
	/** 学习课件（有网&&离线时）*/
	@SuppressWarnings("deprecation")
	public boolean study(OfflineCourseChapterBean chapterBean,OfflineCourseSectionBean sectionBean){
		
		boolean flag=false;
		
		if(PhoneUtils.isNetworkOk(activity)){//连接网络->联网可播放
			play_ConnectNet(chapterBean,sectionBean);
		}else{//离线->读取离线网课
			flag=true;
			play_DisConnectNet(chapterBean,sectionBean);
		}
		
		return flag;
	}
	
	/** 联网可播放 */
	private void play_ConnectNet(OfflineCourseChapterBean chapterBean,OfflineCourseSectionBean sectionBean){
		// mediaPlayBean is replaced here and read later by studyHander, failSerive and
		// saveLastPlay.
		mediaPlayBean= new MediaPlayBean();
		String child_type=sectionBean.getType();//课件类型
		int fileSize=sectionBean.getSize();
		String course_id=chapterBean.getCourse_id();//课程ID
		String scorm_id=chapterBean.getParent_id();//章节ID
		String item_id=sectionBean.getChild_id();//课件ID
		String mediaTitle=sectionBean.getName();//课件标题
		String mideaUrl=null;//播放地址
		/**课件类型：mp4视频和mp3音频课件、pdf文档*/
		if(child_type.equals("mp4")||child_type.equals("mp3")||child_type.equals("p")){
			mideaUrl=sectionBean.getSavelocalUrl();
		}else if(child_type.equals("h")){
			mideaUrl=sectionBean.getDown_url();
		}
		mediaPlayBean.setCourse_id(course_id);
		mediaPlayBean.setRegisterId(chapterBean.getRegisterId());
		mediaPlayBean.setScorm_id(scorm_id);
		mediaPlayBean.setItem_id(item_id);
		mediaPlayBean.setMideaUrl(mideaUrl);
		mediaPlayBean.setMediaTitle(mediaTitle);
		mediaPlayBean.setUrlType(child_type);
		mediaPlayBean.setTime(sectionBean.getParam_string());
		mediaPlayBean.setMediaSize(fileSize);
		mediaPlayBean.setLesson_status(sectionBean.getLesson_status());
		
		// The bean is already built when an "f" or empty type returns here, so the field holds
		// this unplayable section.
		if(child_type.equals("f")|| child_type.equals("")){//f:不支持的文件类型--过滤
			ToastUtils.show(activity, activity.preStr(R.string.course_detail_tab_dir_unfit));
			return;
		}
		
		//网络课程播放
		((TabBottomController)activity.getController()).continuStudyCourse(course_id, scorm_id, item_id, studyHander);
	}
	
	/** 离线:播放离线网课 */
	private void play_DisConnectNet(OfflineCourseChapterBean chapterBean,OfflineCourseSectionBean sectionBean){
		// No server round trip on this path, so the loading dialog is closed before launching.
		activity.loadDialog.loadDialogDismiss();
		mediaPlayBean= new MediaPlayBean();
		String child_type = sectionBean.getType();//课件类型
		String course_id=chapterBean.getCourse_id();//课程ID
		String scorm_id=chapterBean.getParent_id();//章节ID
		String item_id=sectionBean.getChild_id();//课件ID
		String mediaTitle=sectionBean.getName();//课件标题
		String mideaUrl=null;//播放地址
		if(sectionBean.getType().equals("mp4") || sectionBean.getType().equals("mp3") || sectionBean.getType().equals("p")){//视频&pdf
			mideaUrl= sectionBean.getSavelocalUrl();
		}else if(sectionBean.getType().equals("h")){//scorm
			mideaUrl= sectionBean.getDown_url();
		}
		mediaPlayBean.setCourse_id(course_id);
		mediaPlayBean.setRegisterId(chapterBean.getRegisterId());
		mediaPlayBean.setScorm_id(scorm_id);
		mediaPlayBean.setItem_id(item_id);
		mediaPlayBean.setMideaUrl(mideaUrl);//本地播放地址
		mediaPlayBean.setMediaTitle(mediaTitle);
		mediaPlayBean.setUrlType(child_type);
		mediaPlayBean.setTime(sectionBean.getParam_string());
		mediaPlayBean.setMediaSize(sectionBean.getSize());
		mediaPlayBean.setLesson_status(sectionBean.getLesson_status());
		
		// The last matching row's suspenddata is the resume position; "0" when there is none, so
		// playback starts at the beginning.
		List<OfflineItemList> allMsgBeans=DataSupport.where("user_id = ? and scromId = ? and itemId = ? ",ZXYApplication.getUserId_2(), scorm_id, item_id).find(OfflineItemList.class);
		if(allMsgBeans.size()>0){
			OfflineItemList lastMsgBean=allMsgBeans.get(allMsgBeans.size()-1);
			mediaPlayBean.setSuspenddata(lastMsgBean.getSuspenddata());
		}else{
			mediaPlayBean.setSuspenddata("0");
		}
		isMediaUrlType(mediaPlayBean,0);
	}
	
	/**
	 * Receives the result of continuStudyCourse: 4 and 7 fall back to the local position, 1 shows
	 * loading, 3 carries a response string to parse.
	 */
	private Handler studyHander= new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 4:
			case 7:
				activity.loadDialog.loadDialogDismiss();
				failSerive();
				break;
				
			case 1:
				activity.loadDialog.loadDialogShow();
				break;
				
			case 3://请求课件信息
				// A null parse result is treated like a failed request and falls back to the local
				// position.
				CoursePlayMsgBean courseMediaBean = tabBottomController.parseCoursePlayBean((String)msg.obj);
				if(courseMediaBean==null){
					activity.loadDialog.loadDialogDismiss();
					failSerive();
					break;
				}
				mediaPlayBean.setSuspenddata(courseMediaBean.getLessonLocation());
				isMediaUrlType(mediaPlayBean,1);
				activity.loadDialog.loadDialogDismiss();
				break;
			default:
				break;
			}
			return true;
		}
	});
	/**
	 * Resumes from the locally stored position when the server can't supply one, using the same
	 * lookup as the offline path.
	 */
	private void failSerive(){
		List<OfflineItemList> allMsgBeans=DataSupport.where("user_id = ? and scromId = ? and itemId = ? ",ZXYApplication.getUserId_2(),mediaPlayBean.getScorm_id(),mediaPlayBean.getItem_id()).find(OfflineItemList.class);
		if(allMsgBeans.size()>0){
			OfflineItemList lastMsgBean=allMsgBeans.get(allMsgBeans.size()-1);
			mediaPlayBean.setSuspenddata(lastMsgBean.getSuspenddata());
		}else{
			mediaPlayBean.setSuspenddata("0");
		}
		
		isMediaUrlType(mediaPlayBean,0);
	}
	/**
	 * Launches the player for the bean's urlType after storing this controller in that activity
	 * class's static callback field, which is how the player's playBack reaches this object. A
	 * null urlType toasts; an unrecognised one starts nothing.
	 */
	private void isMediaUrlType(MediaPlayBean mediaPlayBean,int netType) {
		String urlType=mediaPlayBean.getUrlType();
		Intent PDFIntent;
		Intent MP4Intent;
		Intent HTML5Intent;
		Bundle bundle;
		
        if(urlType!=null){
			if(urlType.equals("mp4")||urlType.equals("mp3")){
				if(!cancleCrypt){
					MP4Activity.videoImpl=this;
					MP4Intent = new Intent(activity, MP4Activity.class);
					bundle = new Bundle();
					// Only the MP4 player gets isCarchLoad set to true.
					bundle.putBoolean("isCarchLoad", true);
					bundle.putSerializable("serializeEntity", mediaPlayBean);
					MP4Intent.putExtras(bundle);
					activity.startActivity(MP4Intent);
				}
				
    		}else if(urlType.equals("p")){
    			if(!cancleCrypt){
	    	    	PDFActivity.pdfImpl=this;
	    	    	PDFIntent = new Intent(activity, PDFActivity.class);
	    	    	bundle = new Bundle();
	    	    	bundle.putSerializable("serializeEntity", mediaPlayBean);
	    	    	PDFIntent.putExtras(bundle);
	    	    	PDFIntent.setAction(Intent.ACTION_VIEW);
	    	    	activity.startActivity(PDFIntent);
    			}
    	    } else if (urlType.equals("h")) {
		    	Html5Activity.html5Impl=this;
		    	HTML5Intent = new Intent(activity, Html5Activity.class);
		    	bundle = new Bundle();
		    	bundle.putSerializable("serializeEntity", mediaPlayBean);
		    	HTML5Intent.putExtras(bundle);
		    	activity.startActivity(HTML5Intent);
		    }
        }else{
        	ToastUtils.show(activity, activity.preStr(R.string.course_detail_tab_dir_unfit));
        }
	}
	/**
	 * Receives the result of requestStudyOnlineProgress for mediaBaseActivity: 4, 8 and 7 show the
	 * retry popup, 1 shows the loadcarch hint, 3 finishes the player after cleanup.
	 */
	private Handler StudyOnlineHandler = new Handler(new Handler.Callback() {
		@SuppressWarnings("deprecation")
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 4:
			case 8:
			case 7:
				 mediaBaseActivity.loadDialog.loadDialogDismiss();
				 mediaBaseActivity.loadDialog.loadHint(ResourceUtils.getString(R.string.common_progressbar_loading));
				 showFailLoadCarchDialog(mediaBaseActivity);
				break;

			case 1:
				mediaBaseActivity.loadDialog.loadHint(ResourceUtils.getString(R.string.course_detail_tab_dir_loadcarch_hit));
				mediaBaseActivity.loadDialog.loadDialogShow();
				break;
			
			case 3:
				/**当播放进度达到进度，更新离线标签：已学*/
				if(mediaBaseActivity!=null&&mediaBaseActivity instanceof VideoActivity){
					if(!current_sectionBean.getIsStudy().equals("studyed")){
						// Strictly greater: progress 0.95 marks the section studied, exactly 0.9
						// does not.
						if((mediaBaseActivity.getProgress()>0.9F)){
							refreshOfflineStudyProgress();
						}
					}
				}
				// Deletes the decrypted plain file, then restores the default loading hint before
				// closing the player.
				deleteOfflineDescry(mediaBaseActivity);
				mediaBaseActivity.loadDialog.loadDialogDismiss();
				mediaBaseActivity.loadDialog.loadHint(ResourceUtils.getString(R.string.common_progressbar_loading));
				ActivityUtils.finishActivity(mediaBaseActivity);
				break;
			default:
				break;
			}
			return true;
		}
	});
	/**
	 * Assigned only in the online branches of playBack, just before saveStudyProgress;
	 * StudyOnlineHandler and its retry popup act on this activity.
	 */
	private MediaBaseActivity mediaBaseActivity;
	/**********************VideoImpl实现类******BEGIN***********************/
	@Override
	public void playBack(VideoActivity activity) {
		// Progress above 0.9 or an already completed status gives "completed", so a completed
		// section stays completed on replay.
		if(activity.getProgress()>0.9F||
				activity.getMediaPlayBean().getLesson_status().equals("completed")){
			lesson_status="completed";//已完成学习
		}else{
			lesson_status="incomplete";//未完成学习
		}
		// The local lesson_status is written before the network check, so it is stored on both
		// paths.
		try {
			ContentValues values=new ContentValues();
			values.put("lesson_status", lesson_status);
			DataSupport.updateAll(OfflineCourseSectionBean.class, values,
					" orgName = ? and user_id = ? and course_id = ? and child_id = ? ",
					ZXYApplication.getLogin_Org(),
					ZXYApplication.getUserId_2(),
					activity.getMediaPlayBean().getCourse_id(),
					activity.getMediaPlayBean().getItem_id());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Online: the player is closed later by StudyOnlineHandler case 3. Offline: it is marked,
		// cleaned up, queued for upload and closed right here.
		if(PhoneUtils.isNetworkOk(activity)){//有网
			mediaBaseActivity=activity;
			saveStudyProgress(activity.getMediaPlayBean(), 
					activity.getVideoViewCurrentPosition(), 
					activity.getInTime(), 
					lesson_status);
    	}else{//断网
    		//当播放进度达度，更新离线标签：已学
    		if(!current_sectionBean.getIsStudy().equals("studyed")){
						// Same 0.9 threshold as StudyOnlineHandler case 3.
						if((activity.getProgress()>0.9F)){
							refreshOfflineStudyProgress();
						}
					}
    		deleteOfflineDescry(activity);
    		disConnectSave(activity.getInTime(), activity.getVideoViewCurrentPosition());
    		ActivityUtils.finishActivity(activity);
    	}
	}
	/**********************VideoImpl实现类******END***********************/
	/**********************PDFImpl实现类******BEGIN***********************/
	@Override
	public void playBack(PDFActivity activity) {
		//更新离线标签：已学
		refreshOfflineStudyProgress();
		// PDF is always marked studied and completed, and its plain file is deleted before saving;
		// the player is not finished here.
		deleteOfflineDescry(activity);
		lesson_status="completed";//已完成学习
		if(PhoneUtils.isNetworkOk(activity)){//有网
			mediaBaseActivity=activity;
			saveStudyProgress(activity.getMediaPlayBean(), 
					activity.getVideoViewCurrentPosition(), 
					activity.getInTime(), 
					lesson_status);
    	}else{//断网
    		disConnectSave(activity.getInTime(), activity.getVideoViewCurrentPosition());
    	}
	}
	/**********************PDFImpl实现类******END***********************/
	/**********************Html5Impl实现类******BEGIN***********************/
	@Override
	public void playBack(Html5Activity activity) {
		//更新离线标签：已学
		refreshOfflineStudyProgress();
		// HTML5 is always marked studied and completed; no file is deleted because it plays from
		// down_url.
		lesson_status="completed";//已完成学习
		if(PhoneUtils.isNetworkOk(activity)){//有网
			mediaBaseActivity=activity;
			saveStudyProgress(activity.getMediaPlayBean(), 
					activity.getVideoViewCurrentPosition(), 
					activity.getInTime(), 
					lesson_status);
    	}else{
    		disConnectSave(activity.getInTime(),activity.getVideoViewCurrentPosition());
    	}
	}
	/**********************Html5Impl实现类******END***********************/
	private void saveStudyProgress(MediaPlayBean mediaPlayBean,
			int currentPostion,long intTime,String lesson_status) {
		// Marks the detail activity's result RESULT_OK so its caller can react on return.
		activity.setResult(Activity.RESULT_OK);//返回定位
		String suspenddata=String.valueOf(currentPostion);
		// Seconds since intTime, so intTime must be epoch seconds; e.g. now 1000 s with intTime
		// 940 gives "60".
		String sessionTimeInt=String.valueOf((System.currentTimeMillis()/1000)-intTime);
		// The position is saved locally before the request, so it survives a failed upload.
		saveLastPlay(suspenddata,sessionTimeInt);
		tabBottomController.requestStudyOnlineProgress(mediaPlayBean, 
				suspenddata, 
				sessionTimeInt, 
				lesson_status, 
				StudyOnlineHandler);
		
	}
	/**
	 * 保存最后播放位置到本地
	 * @param suspenddata
	 * @param sessionTimeInt
	 */
	private void saveLastPlay(String suspenddata,String sessionTimeInt){
		// Looks up by org, user and itemId; inserts a BROWSED row when none exists, else updates
		// every row sharing the first row's scromId and itemId.
		List<OfflineItemList> carchItemLists= DataSupport.
		where("orgName = ? and user_id = ? and itemId = ?", 
				ZXYApplication.getLogin_Org(),
				ZXYApplication.getUserId_2(),
				mediaPlayBean.getItem_id()).
		find(OfflineItemList.class);
		if(carchItemLists.size()==0){
			OfflineItemList carchItemList=new OfflineItemList(
					ZXYApplication.getLogin_Org(),
					ZXYApplication.getUserId_2(),
					mediaPlayBean.getScorm_id(),
					mediaPlayBean.getItem_id(),
					suspenddata,
					BROWSED);
			carchItemList.save();
		}else{
			OfflineItemList carchItemList=carchItemLists.get(0);
			ContentValues values=new ContentValues();
			values.put("suspenddata", suspenddata);
			values.put("lessonStatus", BROWSED);
			DataSupport.updateAll(OfflineItemList.class, values, 
					"orgName = ? and user_id = ? and scromId = ? and itemId = ?", 
					ZXYApplication.getLogin_Org(),
					ZXYApplication.getUserId_2(),
					carchItemList.getScromId(), 
					carchItemList.getItemId());
		}
	}
	private void disConnectSave(
			long inTime,int currentPostion){
		// Same seconds arithmetic as saveStudyProgress.
		String sessionTimeInt=String.valueOf((System.currentTimeMillis()/1000)-inTime);//播放时间
		String suspenddata=String.valueOf(currentPostion);
		//离线中已播放的时间，播放地址，已完成状态
		OfflineUploadSectionString carchHItemList=new OfflineUploadSectionString(
				ZXYApplication.getLogin_Org(),
				ZXYApplication.getUserId_2(),
				mediaPlayBean.getCourse_id(),
				sessionTimeInt,
				mediaPlayBean.getItem_id(),
				lesson_status,
				suspenddata,
				mediaPlayBean.getScorm_id());//记录进度时间到本地
		// A new upload row is inserted on every call, one per offline session.
		carchHItemList.save();
		
		// Ensures exactly one course-level upload row per org, user, registerId and course,
		// created with a null last field.
		List<OfflineUploadCourseString> carchOffLineStrings= 
				DataSupport.where("orgName = ? and userId = ? and registerId = ? and courseId = ?", 
						ZXYApplication.getLogin_Org(),
						ZXYApplication.getUserId_2(),
						mediaPlayBean.getRegisterId(),
						mediaPlayBean.getCourse_id()).
				find(OfflineUploadCourseString.class);
		if(carchOffLineStrings.size()==0){
			OfflineUploadCourseString carchOffLineString=new OfflineUploadCourseString(
					ZXYApplication.getLogin_Org(),
					ZXYApplication.getUserId_2(),
					mediaPlayBean.getRegisterId(),
					mediaPlayBean.getCourse_id(),
					null);
			carchOffLineString.save();
		}
	}
	/**
	 * 删除离线加密在线加载的解密文件
	 */
	private void deleteOfflineDescry(MediaBaseActivity activity){
		try {
			// new File throws NullPointerException on a null mideaUrl; it is caught and printed
			// like any other failure here.
			File file=new File(activity.getMediaPlayBean().getMideaUrl());
			if(file!=null&&file.exists()){
				file.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * Retry resends the player's current position and a recomputed session time through
	 * StudyOnlineHandler, so a repeated failure shows this popup again; cancel closes the player
	 * and deletes its plain file.
	 */
	private void showFailLoadCarchDialog(final MediaBaseActivity mediaBaseActivity) {
		final CenterPopupWindow popupWindow=new CenterPopupWindow(mediaBaseActivity, true);
		popupWindow.showPopup(popupWindow.getContentView());
		popupWindow.getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
		popupWindow.getContent().setText(ResourceUtils.getString(R.string.course_detail_tab_dir_loadcarch_fail));
		popupWindow.getLeftBtn().setText(ResourceUtils.getString(R.string.course_detail_tab_dir_loadcarch_reload));
		popupWindow.getRightBtn().setText(ResourceUtils.getString(R.string.course_detail_tab_dir_loadcarch_cancle));
		popupWindow.getLeftBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				String suspenddata = String.valueOf(mediaBaseActivity.getVideoViewCurrentPosition());// 记录时间位置
				String sessionTimeInt = String.valueOf((System.currentTimeMillis() / 1000) - mediaBaseActivity.getInTime());// 播放时间
				tabBottomController.requestStudyOnlineProgress(mediaBaseActivity.getMediaPlayBean(),
						suspenddata,
						sessionTimeInt, 
						lesson_status, 
						StudyOnlineHandler);
			}
		});
		popupWindow.getRightBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				ActivityUtils.finishActivity(mediaBaseActivity);
				deleteOfflineDescry(mediaBaseActivity);
			}
		});
		
	}
	/**
	 * 刷新离线课程-学习状态
	 */
	private void refreshOfflineStudyProgress(){
		// No-op when no section is current; otherwise the in-memory bean, the matching database
		// rows and the adapter's list row are all set to "studyed".
		if(this.current_sectionBean!=null){
			this.current_sectionBean.setIsStudy("studyed");
			//已学
			ContentValues values=new ContentValues();
			values.put("isStudy", this.current_sectionBean.getIsStudy());
			DataSupport.updateAll(OfflineCourseSectionBean.class,values,
					"orgName = ? and user_id = ? and child_id = ?",
					ZXYApplication.getLogin_Org(),
					ZXYApplication.getUserId_2(),
					this.current_sectionBean.getChild_id());
			//改变listview对应UI
			((DetailDloadActivity)this.activity).getAdapter().
			setIsStudy(this.current_sectionBean.getChild_id());
		}
	}
}
