/*
 * Plays a downloaded course section and records study progress once the player returns.
 * aesDecriptOpen builds a plain copy of the section file on a worker thread and posts to
 * enCryHandler, which calls study. study opens the player directly from local data when offline;
 * online, it first asks OfflineCourseController for the resume position, with replies coming back
 * through studyHander. The player calls one of the playBack overloads, which write lesson status
 * locally and then either upload progress, with replies through StudyOnlineHandler, or queue it in
 * upload tables. The section fields, mediaPlayBean and lesson_status are shared across these
 * steps, so aesDecriptOpen must run before study, and study before any playBack.
 */
package com.zalbetro.mlds.business.offline.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalbetro.mlds.business.course.bean.CoursePlayMsgBean;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.ZXYApplication;
import com.zalbetro.mlds.business.offline.bean.OfflineCourseChapterBean;
import com.zalbetro.mlds.business.offline.bean.OfflineCourseSectionBean;
import com.zalbetro.mlds.business.offline.bean.upload.OfflineItemList;
import com.zalbetro.mlds.business.offline.bean.upload.OfflineUploadCourseString;
import com.zalbetro.mlds.business.offline.bean.upload.OfflineUploadSectionString;
import com.zalbetro.mlds.business.offline.view.OfflineCourseListActivity;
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
 * Implements all three player callback interfaces; isMediaUrlType puts this instance in the chosen
 * player's static impl field, which is how the player reaches the matching playBack overload.
 */
public class OfflineStudyController implements VideoImpl, Html5Impl, PDFImpl {
    /**
     * Stored as lessonStatus in the OfflineItemList rows written by saveLastPlay.
     */
    public static final String BROWSED = "browsed";
    private OfflineCourseListActivity activity;
    private MyDialog dialog;
    private MediaPlayBean mediaPlayBean;
    /**
     * Set to true when the user dismisses the loading dialog; isMediaUrlType then skips opening
     * the MP4 and PDF players, while HTML5 does not check it.
     */
    private boolean cancleCrypt;
    /**
     * Chapter and section chosen by the latest aesDecriptOpen call; read later by enCryHandler,
     * the playBack overloads and refreshOfflineStudyProgress.
     */
    private OfflineCourseChapterBean current_chapterBean;
    private OfflineCourseSectionBean current_sectionBean;
    /**
     * Player whose progress upload is in flight; StudyOnlineHandler and the retry popup act on it.
     */
    private MediaBaseActivity mediaBaseActivity;
    /**
     * Either "completed" or "incomplete", decided in playBack and reused by disConnectSave and by
     * the retry button.
     */
    private String lesson_status;

    @SuppressLint("HandlerLeak")
    Handler enCryHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            if (msg.what == 0 && bundle != null) {
                try {
                    // Plays whatever section the fields hold when the message is handled; the
                    // child_id placed in the bundle is not read here.
                    study(current_chapterBean, current_sectionBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (msg.what == 1) {
                activity.loadDialog.loadDialogDismiss();
                ToastUtils.show(activity, activity.preStr(R.string.offline_detail_course_play_fail_hint));
            }
        }
    };

    public OfflineStudyController(OfflineCourseListActivity activity) {
        this.activity = activity;
        // Reuses the list activity's loading dialog, so the decryption wait shows in the same
        // dialog as other loading states.
        dialog = activity.loadDialog.dialog;
    }

    /**
     * Marks the section as current, shows the loading dialog, and makes sure a plain file exists
     * at getSavelocalUrl before posting what 0 to enCryHandler. Any exception on the worker thread
     * posts what 1 instead. Which branch runs depends on the section's cryptState and on which of
     * the two file copies exist on disk.
     */
    public void aesDecriptOpen(final String course_id, final OfflineCourseChapterBean parentBean, final OfflineCourseSectionBean childBean, final int groupPosition, final int childPosition) {
        current_chapterBean = parentBean;
        current_sectionBean = childBean;
        if (dialog != null && !dialog.isShowing()) {
            // Dismissing the dialog deletes the plain copy and raises cancleCrypt, so a player
            // that has not yet opened will not start on a missing file.
            dialog.setDismissImpl(new MyDialog.DialogDismissImpl() {
                @Override
                public void dismissControll() {
                    File file = new File(childBean.getSavelocalUrl());
                    if (file != null && file.exists()) {
                        file.delete();
                    }
                    cancleCrypt = true;
                }
            });
            dialog.setMessageText("加载中...");
            dialog.show();
        }
        // Resets cancleCrypt for this open; the flag is reset after the dismiss listener is
        // registered.
        cancleCrypt = false;
        // "decrypt" means the downloaded file may still be stored only as a plain file. Any other
        // state means the encrypted copy already exists and only needs decrypting.
        if (childBean.getCryptState().equals("decrypt")) {
            String saveLocalUrl = childBean.getSavelocalUrl();
            String encryptLocalUrl = childBean.getSavelocalUrlEncrpit();
            File file = new File(saveLocalUrl);
            File fileEnt = new File(encryptLocalUrl);
            // Example: the plain file is present and the encrypted copy is missing, so this thread
            // encrypts it, marks the row "encrypt", deletes the plain file and rebuilds it from
            // the encrypted copy. Any other mix of files goes to the waiting branch.
            if (file != null && file.exists() && (fileEnt == null || !fileEnt.exists())) {
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            // The same key string is passed to every encrypt and decrypt call in
                            // this class, so a copy written here can be read back by any of the
                            // decrypt paths.
                            AESUtils.encryptVoice(saveLocalUrl, encryptLocalUrl, "AES_KEY_PLACEHOLDER");
                            ContentValues values = new ContentValues();
                            values.put("cryptState", "encrypt");
                            // Matches on org, user and child_id without course_id, so every stored
                            // row with this child_id for the user is marked encrypted.
                            DataSupport.updateAll(OfflineCourseSectionBean.class, values, "orgName = ? and user_id = ? and child_id = ?", ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2(), childBean.getChild_id());
                            File file = new File(saveLocalUrl);
                            if (file != null && file.exists()) {
                                // The plain file is removed so that the file played next is
                                // produced from the encrypted copy, just as on the other paths.
                                file.delete();
                            }
                            AESUtils.decryptFile(encryptLocalUrl, saveLocalUrl, "AES_KEY_PLACEHOLDER");
                            Bundle bundle = new Bundle();
                            bundle.putString("child_id", childBean.getChild_id());
                            Message msg = new Message();
                            msg.what = 0;
                            msg.setData(bundle);
                            enCryHandler.sendMessage(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                            enCryHandler.sendEmptyMessage(1);
                        }
                    }
                }).start();
            } else {
                // The plain file is absent, or the encrypted copy already exists. This thread
                // re-queries the section row with no delay between tries until its cryptState
                // reads "encrypt", then updates the in-memory bean at childPosition and decrypts.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        // Wait until the section has been marked as encrypted in the database
                        while (true) {
                            List<OfflineCourseSectionBean> childBeans = DataSupport.where("orgName = ? and user_id = ? and course_id = ? and child_id = ?", ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2(), course_id, childBean.getChild_id()).find(OfflineCourseSectionBean.class);
                            // The loop ends only on this condition; an empty result or any other
                            // state keeps it polling.
                            if (childBeans != null && childBeans.size() > 0 && childBeans.get(0).getCryptState().equals("encrypt")) {
                                break;
                            }
                        }
                        ((OfflineCourseSectionBean) parentBean.getItemlist().get(childPosition)).setCryptState("encrypt");
                        try {
                            AESUtils.decryptFile(encryptLocalUrl, saveLocalUrl, "AES_KEY_PLACEHOLDER");
                            Bundle bundle = new Bundle();
                            bundle.putString("child_id", childBean.getChild_id());
                            Message msg = new Message();
                            msg.what = 0;
                            msg.setData(bundle);
                            enCryHandler.sendMessage(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                            enCryHandler.sendEmptyMessage(1);
                        }
                    }
                }).start();
            }

        } else {
            // The section is already encrypted, so the plain copy is simply rebuilt from the
            // encrypted file at getSavelocalUrlEncrpit.
            new Thread(new Runnable() {
                public void run() {
                    try {
                        String saveLocalUrl = childBean.getSavelocalUrl();
                        AESUtils.decryptFile(childBean.getSavelocalUrlEncrpit(), saveLocalUrl, "AES_KEY_PLACEHOLDER");
                        Bundle bundle = new Bundle();
                        bundle.putString("child_id", childBean.getChild_id());
                        Message msg = new Message();
                        msg.what = 0;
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

    /**
     * Chooses the online or offline playback path from the current network state and returns true
     * when it took the offline path.
     */
    public boolean study(OfflineCourseChapterBean chapterBean, OfflineCourseSectionBean sectionBean) {
        boolean isDisconnet;
        if (PhoneUtils.isNetworkOk(activity)) {
            play_ConnectNet(chapterBean, sectionBean);
            isDisconnet = false;
        } else {
            play_DisConnectNet(chapterBean, sectionBean);
            isDisconnet = true;
        }
        return isDisconnet;
    }

    @SuppressLint("HandlerLeak")
    private Handler studyHander = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    activity.loadDialog.loadDialogShow();
                    break;
                case 3:
                    // The reply arrives as a String in msg.obj; the activity's controller is
                    // expected to be an OfflineCourseController.
                    CoursePlayMsgBean courseMediaBean = ((OfflineCourseController) activity.getController()).parseCoursePlayBean((String) msg.obj);
                    if (courseMediaBean == null) {
                        activity.loadDialog.loadDialogDismiss();
                        failSerive();
                        break;
                    }
                    // The server's lesson location overrides any locally saved position on this
                    // path.
                    mediaPlayBean.setSuspenddata(courseMediaBean.getLessonLocation());
                    isMediaUrlType(mediaPlayBean, 1);
                    activity.loadDialog.loadDialogDismiss();
                    break;
                case 4:
                    activity.loadDialog.loadDialogDismiss();
                    failSerive();
                    break;
                case 7:
                    activity.loadDialog.loadDialogDismiss();
                    failSerive();
                    break;
            }
            return true;
        }
    });

    /**
     * Builds a fresh mediaPlayBean from the chapter and section. mp4, mp3 and "p" play the local
     * file path, "h" plays its download URL, and any other type leaves the URL null. Types "f" and
     * empty only show a toast; everything else requests play info, with the reply handled by
     * studyHander.
     */
    private void play_ConnectNet(OfflineCourseChapterBean chapterBean, OfflineCourseSectionBean sectionBean) {
        mediaPlayBean = new MediaPlayBean();
        String child_type = sectionBean.getType();
        int fileSize = sectionBean.getSize();
        String course_id = chapterBean.getCourse_id();
        String scorm_id = chapterBean.getParent_id();
        String item_id = sectionBean.getChild_id();
        String mediaTitle = sectionBean.getName();
        String mideaUrl = null;
        if (child_type.equals("mp4") || child_type.equals("mp3") || child_type.equals("p")) {
            mideaUrl = sectionBean.getSavelocalUrl();
        } else if (child_type.equals("h")) {// 如果是HTML5
            mideaUrl = sectionBean.getDown_url();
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
        if (child_type.equals("f") || child_type.equals("")) {
            ToastUtils.show(activity, activity.preStr(R.string.course_detail_tab_dir_unfit));
        } else {
            ((OfflineCourseController) activity.getController()).requestPlayInfoStartStudy(mediaPlayBean, studyHander);
        }
    }

    /**
     * Offline counterpart of play_ConnectNet. It hides the loading dialog at once, fills the same
     * bean fields, takes the resume point from local storage, and opens the player without asking
     * the server.
     */
    private void play_DisConnectNet(OfflineCourseChapterBean chapterBean, OfflineCourseSectionBean sectionBean) {
        activity.loadDialog.loadDialogDismiss();
        mediaPlayBean = new MediaPlayBean();
        String child_type = sectionBean.getType();
        String course_id = chapterBean.getCourse_id();
        String scorm_id = chapterBean.getParent_id();
        String item_id = sectionBean.getChild_id();
        String mediaTitle = sectionBean.getName();
        String mideaUrl = null;
        if (sectionBean.getType().equals("mp4") || sectionBean.getType().equals("mp3") || sectionBean.getType().equals("p")) {
            mideaUrl = sectionBean.getSavelocalUrl(); // 从本地获取该视频信息;
        } else if (sectionBean.getType().equals("h")) {// 如果是HTML5
            mideaUrl = sectionBean.getDown_url();
        }
        mediaPlayBean.setCourse_id(course_id);
        mediaPlayBean.setRegisterId(chapterBean.getRegisterId());
        mediaPlayBean.setScorm_id(scorm_id);
        mediaPlayBean.setItem_id(item_id);
        mediaPlayBean.setMideaUrl(mideaUrl);
        mediaPlayBean.setMediaTitle(mediaTitle);
        mediaPlayBean.setUrlType(child_type);
        mediaPlayBean.setTime(sectionBean.getParam_string());
        mediaPlayBean.setMediaSize(sectionBean.getSize());
        mediaPlayBean.setLesson_status(sectionBean.getLesson_status());
        // Looks up saved positions by user, scorm id and item id; the last row in the returned
        // list wins, and "0" is used when there are none.
        List<OfflineItemList> allMsgBeans = DataSupport.where("user_id = ? and scromId = ? and itemId = ? ", ZXYApplication.getUserId_2(), scorm_id, item_id).find(OfflineItemList.class);
        if (allMsgBeans.size() > 0) {
            OfflineItemList lastMsgBean = allMsgBeans.get(allMsgBeans.size() - 1);
            mediaPlayBean.setSuspenddata(lastMsgBean.getSuspenddata());
        } else {
            mediaPlayBean.setSuspenddata("0");
        }
        isMediaUrlType(mediaPlayBean, 0);
    }

    /**
     * Fallback when the online play-info request fails. It reads the resume point the same way
     * play_DisConnectNet does, using the ids already stored in mediaPlayBean.
     */
    private void failSerive() {
        List<OfflineItemList> allMsgBeans = DataSupport.where("user_id = ? and scromId = ? and itemId = ? ", ZXYApplication.getUserId_2(), mediaPlayBean.getScorm_id(), mediaPlayBean.getItem_id()).find(OfflineItemList.class);
        if (allMsgBeans.size() > 0) {
            OfflineItemList lastMsgBean = allMsgBeans.get(allMsgBeans.size() - 1);
            mediaPlayBean.setSuspenddata(lastMsgBean.getSuspenddata());
        } else {
            mediaPlayBean.setSuspenddata("0");
        }
        isMediaUrlType(mediaPlayBean, 0);
    }

    /**
     * Opens the player that matches the bean's type and passes the bean as a serialized extra. mp4
     * and mp3 both open MP4Activity. A type that matches no branch, such as "f", opens nothing,
     * and only a null type shows the unfit toast.
     */
    private void isMediaUrlType(MediaPlayBean mediaPlayBean, int netType) {
        String urlType = mediaPlayBean.getUrlType();
        if (urlType != null) {
            if (urlType.equals("mp4") || urlType.equals("mp3")) {
                if (!cancleCrypt) {
                    // The static callback must be set before the activity starts, so that the
                    // player's return reaches playBack(VideoActivity).
                    MP4Activity.videoImpl = this;
                    Intent MP4Intent = new Intent(activity, MP4Activity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isCarchLoad", true);
                    bundle.putSerializable("serializeEntity", mediaPlayBean);
                    MP4Intent.putExtras(bundle);
                    activity.startActivity(MP4Intent);
                }
            } else if (urlType.equals("p")) {
                if (!cancleCrypt) {
                    PDFActivity.pdfImpl = this;
                    Intent PDFIntent = new Intent(activity, PDFActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("serializeEntity", mediaPlayBean);
                    PDFIntent.putExtras(bundle);
                    PDFIntent.setAction(android.content.Intent.ACTION_VIEW);
                    activity.startActivity(PDFIntent);
                }
            } else if (urlType.equals("h")) {
                Html5Activity.html5Impl = this;
                Intent HTML5Intent = new Intent(activity, Html5Activity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("serializeEntity", mediaPlayBean);
                HTML5Intent.putExtras(bundle);
                activity.startActivity(HTML5Intent);
            }
        } else {
            ToastUtils.show(activity, activity.preStr(R.string.course_detail_tab_dir_unfit));
        }
    }

    // 播放MP4返回;
    @Override
    public void playBack(VideoActivity activity) {
        // Deletes the decrypted copy, then decides lesson status. Example: progress 0.95 gives
        // "completed"; progress 0.5 with a stored status of "incomplete" gives "incomplete"; a
        // stored "completed" stays completed at any progress. The status is saved to the section
        // row either way.
        deleteOfflineDescry(activity);
        mediaBaseActivity = activity;
        if (activity.getProgress() > 0.9f || activity.getMediaPlayBean().getLesson_status().equals("completed")) {
            lesson_status = "completed";
        } else {
            lesson_status = "incomplete";
        }
        try {
            ContentValues values = new ContentValues();
            values.put("lesson_status", lesson_status);
            DataSupport.updateAll(OfflineCourseSectionBean.class, values, " orgName = ? and user_id = ? and course_id = ? and child_id = ? ", ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2(), activity.getMediaPlayBean().getCourse_id(), activity.getMediaPlayBean().getItem_id());

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Online, the player stays open until StudyOnlineHandler gets the upload reply. Offline,
        // the progress is queued and the player is closed here.
        if (PhoneUtils.isNetworkOk(activity)) {
            saveStudyProgress(activity.getMediaPlayBean(), activity.getVideoViewCurrentPosition(), activity.getInTime(), lesson_status);
        } else {
            // Marks the section as studied only when it is not already studied and more than 90%
            // has been played.
            if (!current_sectionBean.getIsStudy().equals("studyed") && mediaBaseActivity.getProgress() > 0.9f) {
                refreshOfflineStudyProgress();
            }
            deleteOfflineDescry(activity);
            disConnectSave(activity.getInTime(), activity.getVideoViewCurrentPosition());
            ActivityUtils.finishActivity(activity);
        }
    }

    // 播放PDF返回;
    @Override
    public void playBack(PDFActivity activity) {
        // A PDF counts as studied and completed as soon as the viewer returns, whatever its
        // position.
        refreshOfflineStudyProgress();
        deleteOfflineDescry(activity);
        lesson_status = "completed";
        if (PhoneUtils.isNetworkOk(activity)) {
            mediaBaseActivity = activity;
            saveStudyProgress(activity.getMediaPlayBean(), activity.getVideoViewCurrentPosition(), activity.getInTime(), lesson_status);
        } else {
            disConnectSave(activity.getInTime(), activity.getVideoViewCurrentPosition());
        }
    }

    // 播放html返回;
    @Override
    public void playBack(Html5Activity activity) {
        // HTML5 plays from its download URL rather than a decrypted local copy, so no file is
        // deleted here.
        refreshOfflineStudyProgress();
        lesson_status = "completed";
        if (PhoneUtils.isNetworkOk(activity)) {
            mediaBaseActivity = activity;
            saveStudyProgress(activity.getMediaPlayBean(), activity.getVideoViewCurrentPosition(), activity.getInTime(), lesson_status);
        } else {
            disConnectSave(activity.getInTime(), activity.getVideoViewCurrentPosition());
        }
    }

    /**
     * intTime is in seconds: entered at 1000 s and now 1,300,000 ms gives a session of 300
     * seconds. suspenddata is the player position as text.
     */
    private void saveStudyProgress(MediaPlayBean mediaPlayBean, int currentPostion, long intTime, String lesson_status) {
        activity.setResult(Activity.RESULT_OK); //告知以前的界面，学习进度和状态已经有了变化;
        String suspenddata = String.valueOf(currentPostion);
        String sessionTimeInt = String.valueOf(System.currentTimeMillis() / 1000 - intTime);
        saveLastPlay(suspenddata, sessionTimeInt);
        ((OfflineCourseController) activity.getController()).requestStudyOnlineProgress(mediaPlayBean, suspenddata, sessionTimeInt, lesson_status, StudyOnlineHandler);
    }

    /**
     * Inserts or updates the local resume row. It looks up rows by org, user and item id, creates
     * one marked BROWSED if none is found, and otherwise updates the rows matching the first hit's
     * scromId and itemId. The ids come from the mediaPlayBean field, not from saveStudyProgress's
     * parameter.
     */
    private void saveLastPlay(String suspenddata, String sessionTimeInt) {
        List<OfflineItemList> carchItemLists = DataSupport.where("orgName = ? and user_id = ? and itemId = ?", ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2(), mediaPlayBean.getItem_id()).find(OfflineItemList.class);
        if (carchItemLists.size() == 0) {
            OfflineItemList carchItemList = new OfflineItemList(ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2(), mediaPlayBean.getScorm_id(), mediaPlayBean.getItem_id(), suspenddata, BROWSED);
            carchItemList.save();
        } else {
            OfflineItemList carchItemList = carchItemLists.get(0);
            ContentValues values = new ContentValues();
            values.put("suspenddata", suspenddata);
            values.put("lessonStatus", BROWSED);
            DataSupport.updateAll(OfflineItemList.class, values, "orgName = ? and user_id = ? and scromId = ? and itemId = ?", ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2(), carchItemList.getScromId(), carchItemList.getItemId());
        }
    }

    /**
     * Queues offline progress for a later upload. Each call adds one section row holding the
     * session seconds, position and lesson_status. A course row for the org, user, register id and
     * course is created only when none exists yet. Example: two offline sessions on one course
     * leave two section rows and one course row.
     */
    private void disConnectSave(long inTime, int currentPostion) {
        String sessionTimeInt = String.valueOf(System.currentTimeMillis() / 1000 - inTime);
        String suspenddata = String.valueOf(currentPostion);
        OfflineUploadSectionString carchHItemList = new OfflineUploadSectionString(ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2(), mediaPlayBean.getCourse_id(), sessionTimeInt, mediaPlayBean.getItem_id(), lesson_status, suspenddata, mediaPlayBean.getScorm_id());
        carchHItemList.save();
        List<OfflineUploadCourseString> carchOffLineStrings = DataSupport.where("orgName = ? and userId = ? and registerId = ? and courseId = ?", ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2(), mediaPlayBean.getRegisterId(), mediaPlayBean.getCourse_id()).find(OfflineUploadCourseString.class);
        if (carchOffLineStrings.size() == 0) {
            OfflineUploadCourseString carchOffLineString = new OfflineUploadCourseString(ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2(), mediaPlayBean.getRegisterId(), mediaPlayBean.getCourse_id(), null);
            carchOffLineString.save();
        }
    }

    /**
     * Removes the decrypted file named by the bean's media URL. Any exception, such as a null URL,
     * is caught and only printed.
     */
    private void deleteOfflineDescry(MediaBaseActivity activity) {
        try {
            File file = new File(activity.getMediaPlayBean().getMideaUrl());
            if (file != null && file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles replies to requestStudyOnlineProgress. Case 1 shows a hint on the player's own
     * loading dialog. Case 3 means success: it finishes the study marking, deletes the plain copy
     * and closes the player. Cases 4, 7 and 8 mean failure and offer a retry popup.
     */
    private Handler StudyOnlineHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    mediaBaseActivity.loadDialog.loadHint(ResourceUtils.getString(R.string.course_detail_tab_dir_loadcarch_hit));
                    mediaBaseActivity.loadDialog.loadDialogShow();
                    break;
                case 3:
                    // Only video is checked here, because PDF and HTML5 were already marked
                    // studied in their playBack overloads.
                    if (mediaBaseActivity != null && mediaBaseActivity instanceof VideoActivity && !current_sectionBean.getIsStudy().equals("studyed")) {
                        if (mediaBaseActivity.getProgress() > 0.9f) {
                            refreshOfflineStudyProgress();
                        }
                    }
                    deleteOfflineDescry(mediaBaseActivity);
                    mediaBaseActivity.loadDialog.loadDialogDismiss();
                    // Restores the generic loading text that case 1 replaced, so the player's
                    // dialog does not keep the upload hint.
                    mediaBaseActivity.loadDialog.loadHint(ResourceUtils.getString(R.string.common_progressbar_loading));
                    ActivityUtils.finishActivity(mediaBaseActivity);
                    break;
                case 4:
                case 7:
                case 8:
                    mediaBaseActivity.loadDialog.loadDialogDismiss();
                    mediaBaseActivity.loadDialog.loadHint(ResourceUtils.getString(R.string.common_progressbar_loading));
                    showFailLoadCarchDialog(mediaBaseActivity);
                    break;
            }
            return true;
        }
    });

    /**
     * Shows the upload-failed popup over the player. The left button resends progress; the right
     * button closes the player and deletes the plain copy, leaving only the local resume row
     * written by saveLastPlay.
     */
    private void showFailLoadCarchDialog(final MediaBaseActivity mediaBaseActivity) {
        try {
            final CenterPopupWindow popupWindow = new CenterPopupWindow(mediaBaseActivity, true);
            popupWindow.showPopup(popupWindow.getContentView());
            popupWindow.getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
            popupWindow.getContent().setText(ResourceUtils.getString(R.string.course_detail_tab_dir_loadcarch_fail));
            popupWindow.getLeftBtn().setText(ResourceUtils.getString(R.string.course_detail_tab_dir_loadcarch_reload));
            popupWindow.getRightBtn().setText(ResourceUtils.getString(R.string.course_detail_tab_dir_loadcarch_cancle));
            popupWindow.getLeftBtn().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    String suspenddata = String.valueOf(mediaBaseActivity.getVideoViewCurrentPosition());
                    // Session time is measured up to the click. Example: inTime 1000 and a click
                    // at 1,360,000 ms send 360 seconds, which includes the time spent on the
                    // popup.
                    String sessionTimeInt = String.valueOf(System.currentTimeMillis() / 1000 - mediaBaseActivity.getInTime());
                    ((OfflineCourseController) activity.getController()).requestStudyOnlineProgress(mediaBaseActivity.getMediaPlayBean(), suspenddata, sessionTimeInt, lesson_status, StudyOnlineHandler);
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

        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Marks the current section as studied in memory, in every stored row with that child_id for
     * the org and user, and in the list adapter so the row updates on screen. It does nothing when
     * no section has been chosen.
     */
    private void refreshOfflineStudyProgress() {
        if (current_sectionBean != null) {
            current_sectionBean.setIsStudy("studyed");
            ContentValues values = new ContentValues();
            values.put("isStudy", current_sectionBean.getIsStudy());
            DataSupport.updateAll(OfflineCourseSectionBean.class, values, "orgName = ? and user_id = ? and child_id = ?", ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2(), current_sectionBean.getChild_id());
            activity.getAdapter().setIsStudy(current_sectionBean.getChild_id());
        }
    }
}
