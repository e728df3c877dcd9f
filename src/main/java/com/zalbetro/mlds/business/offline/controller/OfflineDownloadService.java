/*
 * Runs a background service that downloads course files for offline use, keeping one
 * OfflineDownloader per organisation, user and file key in a concurrent map. A start intent or the
 * queue logic marks a file "download" in the LitePal table and starts it on a new thread. Each
 * downloader reports through mHandler, which turns message codes into broadcasts carrying a
 * "state" extra. When a file finishes, or connectivity returns, nextDownload picks a "waitting"
 * file of the same course from the database. Bound clients reach the map and these operations
 * through MyBinder.
 */
package com.zalbetro.mlds.business.offline.controller;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.zalbetro.mlds.business.main.ZXYApplication;
import com.zalbetro.mlds.business.offline.bean.OfflineCourseSectionBean;
import com.zalbetro.mlds.component.download.back.MultiDownloadService;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.litepal.crud.DataSupport;

/**
 * OfflineDownloader 管理类.
 */
public class OfflineDownloadService extends MultiDownloadService
{

    public static final String TAG = "CourseDownloadService";

    /**
     * Action of every broadcast sent by toSendBroadcase; receivers tell events apart by the
     * "state" extra ("startdown", "download", "pause" or "finish").
     */
    public static final String DOWNLOAD_RECEIVER = "com.zalbetro.mlds.business.cach.CourseDownloadService.stopDownload";

    private NetState receiver;

    // 存储下载器
    private Map<String, OfflineDownloader> downloaders = new ConcurrentHashMap<String, OfflineDownloader>();

    /**
     * Returned unchanged from every onBind, so all bound clients share this binder and therefore
     * the same downloaders map.
     */
    private MyBinder mBinder = new MyBinder();

    /**
     * Each method works on the enclosing service's map, with keys built as org_name + "_" +
     * user_id + "_" + downFile_id, e.g. "org1_42_7", the same form startDownload uses.
     */
    private class MyBinder extends Binder implements OfflineDownloadServiceIBinder
    {

        @Override
        public OfflineDownloader getDownloader(String org_name, String user_id, String downFile_id)
        {
            String downloader_id = org_name + "_" + user_id + "_" + downFile_id;
            OfflineDownloader downloader = downloaders.get(downloader_id);
            return downloader;
        }

        @Override
        public void stopDownload(String org_name, String user_id, String downFile_id, String pauseOrWaitting)
        {
            OfflineDownloadService.this.stopDownload(org_name, user_id, downFile_id, pauseOrWaitting);
        }

        @Override
        public void deleteDownload(String org_name, String user_id, String downFile_id)
        {
            String downloader_id = org_name + "_" + user_id + "_" + downFile_id;
            OfflineDownloader downloader = downloaders.get(downloader_id);
            // Only the map entry is dropped; the stored down_state is left as it is, and a later
            // startDownload for this key builds a fresh downloader.
            if(downloader != null){
                downloaders.remove(downloader_id);
            }
        }

        @Override
        public void nextDownload(String org_name, String user_id, String course_id)
        {
            OfflineDownloadService.this.nextDownload(org_name, user_id, course_id);
        }

    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        Log.d(TAG, "onCreate() executed");

        // 注册网络监听广播
        receiver = new NetState();
        // CONNECTIVITY_ACTION is a sticky broadcast, so the current connectivity intent is
        // delivered right after registration and onReceive runs once at start-up. onDestroy
        // unregisters this receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        Log.d(TAG, "onStartCommand() executed");
        Log.d(TAG + "地址", this.toString());
        // A null intent is skipped; otherwise the intent must carry a serializable "downBean"
        // extra.
        if (intent != null)
        {
            OfflineCourseSectionBean downBean = (OfflineCourseSectionBean) intent.getSerializableExtra("downBean");
            // The state is written before the thread starts, so nextDownload's query for
            // "waitting" rows no longer returns this file.
            changeDownloadState(downBean.getChild_id(), "download");
            Log.i("即将下载的课程 id 和文件 id 是：", downBean.getCourse_id() + "------" + downBean.getChild_id());
            // The download runs off the main thread.
            new Thread(new StartDownload(downBean)).start();

        }
        return super.onStartCommand(intent, flags, startId);
    }

    class StartDownload implements Runnable
    {

        private OfflineCourseSectionBean downBean;

        public StartDownload(OfflineCourseSectionBean downBean)
        {
            this.downBean = downBean;
        }

        @Override
        public void run()
        {
            startDownload(downBean);
        }

    }

    /**
     * Synchronized on the service, so the get-or-create of a downloader is atomic and two threads
     * cannot create two downloaders for one key. A start request for a downloader that is already
     * running is ignored. The key uses the logged-in organisation rather than a field of the bean.
     */
    private synchronized void startDownload(OfflineCourseSectionBean downBean)
    {
        String downloader_id = ZXYApplication.getLogin_Org() + "_" + downBean.getUser_id() + "_" + downBean.getChild_id();
        OfflineDownloader downloader = downloaders.get(downloader_id);
        if (downloader == null)
        {
            downloader = new OfflineDownloader(this, downBean, mHandler);
            downloaders.put(downloader_id, downloader);
        }
        if (downloader.isdownloading())
            return;

        downloader.getDownloaderInfors();
        downloader.download();
    }

    private void stopDownload(String org_name, String user_id, String downFile_id, String pauseOrWaitting)
    {
        // The database state is set first, even when no downloader exists for the key. The
        // in-memory bean then gets the same value, and only a running downloader is paused.
        changeDownloadState(downFile_id, pauseOrWaitting);
        String downloader_id = org_name + "_" + user_id + "_" + downFile_id;
        OfflineDownloader downloader = downloaders.get(downloader_id);
        if (downloader != null)
        {
            downloader.getChildBean().setDown_state(pauseOrWaitting);
            if (downloader.isdownloading())
                downloader.pause();
        }

    }

    /**
     * Created while the service is constructed on the main thread, so messages posted by download
     * threads are handled there, one at a time.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            Intent intent;
            Bundle getBundle;
            String course_id;

            // Each code maps to one state extra: 69905 "startdown", 69906 "download", 69908
            // "pause", 69907 "finish". The message's data bundle is copied into the intent; any
            // other code is ignored.
            switch (msg.what)
            {
            case 69905:
                intent = new Intent();
                intent.setAction(OfflineDownloadService.DOWNLOAD_RECEIVER);
                intent.putExtras(msg.getData());
                intent.putExtra("state", "startdown");
                Log.i("此处操作：", "发送开始下载广播...");
                toSendBroadcase(intent);
                break;
            case 69906:
                intent = new Intent();
                intent.setAction(OfflineDownloadService.DOWNLOAD_RECEIVER);
                intent.putExtras(msg.getData());
                intent.putExtra("state", "download");
                toSendBroadcase(intent);
                break;
            case 69908:
                intent = new Intent();
                intent.setAction(OfflineDownloadService.DOWNLOAD_RECEIVER);
                intent.putExtras(msg.getData());
                intent.putExtra("state", "pause");
                Log.i("此处操作：", "发送暂停下载广播...");
                toSendBroadcase(intent);
                break;
            case 69907:
                getBundle = msg.getData();
                intent = new Intent();
                intent.setAction(DOWNLOAD_RECEIVER);
                intent.putExtras(getBundle);
                intent.putExtra("state", "finish");
                Log.i("此处操作：", "发送下载完毕广播...");
                toSendBroadcase(intent);

                // 单个文件下载完毕
                if (getBundle != null)
                {
                    course_id = getBundle.getString("course_id");
                    nextDownload(ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2(), course_id);
                }
                break;
            }
        }
    };

    /**
     * Shares the service's lock with startDownload.
     */
    private synchronized void toSendBroadcase(Intent intent)
    {
        Context context = OfflineDownloadService.this;
        context.sendBroadcast(intent);
    }

    @Override
    public boolean onUnbind(Intent intent)
    {
        return super.onUnbind(intent);
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return mBinder;
    }

    /**
     * Matches rows for the given organisation, user and course whose type is "mp4", "mp3" or "p"
     * and whose down_state is "waitting". Only the first result is started, and the query has no
     * ordering clause. A course's files therefore chain one after another: with three waiting
     * files, this call starts one, its finish message starts the second, and that one's finish
     * starts the third.
     */
    private void nextDownload(String org_name, String user_id, String course_id)
    {
        Log.i("正在查询课程是否有文件需要下载…… 课程id是：", course_id);
        List<OfflineCourseSectionBean> pauseBeans = DataSupport
            .where("orgName = ? and user_id = ? and course_id = ? and (type = ? or type = ? or type = ?) and down_state = ? ", org_name, user_id, course_id, "mp4", "mp3", "p",
                "waitting").find(OfflineCourseSectionBean.class);
        if (pauseBeans != null && pauseBeans.size() > 0)
        {
            OfflineCourseSectionBean downBean = pauseBeans.get(0);
            changeDownloadState(downBean.getChild_id(), "download");
            Log.i("即将下载的课程 id 和文件 id 是：", course_id + "------" + downBean.getChild_id());
            new Thread(new StartDownload(downBean)).start();
            Log.i("下载结果：", "已添加下载，请到离线缓存查看！");
        }
        else
        {
            Log.i("下载结果：", "没有视频或文档可下载");
        }

    }

    /**
     * Every row matching the logged-in organisation, user and child_id is updated. Course is not
     * part of the filter, so rows for the same child_id under different courses all change
     * together.
     */
    private void changeDownloadState(String child_id, String state)
    {
        ContentValues values = new ContentValues();
        values.put("down_state", state);
        DataSupport.updateAll(OfflineCourseSectionBean.class, values, "orgName = ? and user_id =  ? and child_id = ?", ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2(), child_id);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Nulling the field keeps a second call from unregistering the receiver twice.
        if (receiver != null)
        {
            unregisterReceiver(receiver);
            receiver = null;
        }
        Log.d(TAG, "onDestroy() executed");
    }

    private class NetState extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            // A type the device lacks is treated as DISCONNECTED by stateOf, so getState is never
            // called on a null NetworkInfo.
            ConnectivityManager connectivityManager = (ConnectivityManager) OfflineDownloadService.this.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo.State mobile = stateOf(connectivityManager, ConnectivityManager.TYPE_MOBILE);
            NetworkInfo.State wifi = stateOf(connectivityManager, ConnectivityManager.TYPE_WIFI);

            // States other than CONNECTED, such as CONNECTING, count as offline here.
            if (!mobile.equals(NetworkInfo.State.CONNECTED) && !wifi.equals(NetworkInfo.State.CONNECTED))
            { // 断网情况
                Log.i("网络状态：", "断网");
                // 设置下载暂停方式
                OfflineDownloader downloader;
                for (Iterator<OfflineDownloader> itr = downloaders.values().iterator(); itr.hasNext();)
                {
                    downloader = itr.next();
                    // Downloaders stay in the map; only their pause style changes, to "2" while
                    // offline.
                    downloader.setPauseStyle("2");
                }

                return;
            }

            // 有网络的情况下
            // 设置下载暂停方式，并继续下载各课程的等待文件
            Log.i("网络状态：", "联网");
            // The set removes duplicate course ids, so nextDownload runs once per course. For
            // example, three downloaders spread over two courses lead to two database queries.
            Set<String> course_ids = new HashSet<String>();
            for (OfflineDownloader downloader : downloaders.values())
            {
                downloader.setPauseStyle("0");
                course_ids.add(downloader.getCourse_id());
            }
            for (String course_id : course_ids)
            {
                nextDownload(ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2(), course_id);
            }
        }

        /** A network type the device lacks (no mobile radio, no wifi) counts as disconnected. */
        private NetworkInfo.State stateOf(ConnectivityManager connectivityManager, int type)
        {
            NetworkInfo info = connectivityManager.getNetworkInfo(type);
            return info != null ? info.getState() : NetworkInfo.State.DISCONNECTED;
        }

    }

}
