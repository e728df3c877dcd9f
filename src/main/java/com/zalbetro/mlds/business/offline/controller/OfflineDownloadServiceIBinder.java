/*
 * Defines the calls that bound clients use to look up, pause, remove and advance downloads, each
 * keyed by organisation, user and a file or course id.
 */
package com.zalbetro.mlds.business.offline.controller;

import com.zalbetro.mlds.component.download.back.MultiDownloadServiceIBinder;
import com.zalbetro.mlds.component.download.back.MultiDownloader;

public interface OfflineDownloadServiceIBinder extends MultiDownloadServiceIBinder
{

    /**
     * The shown implementation returns the OfflineDownloader stored under the key, or null if
     * there is none.
     */
    public MultiDownloader getDownloader(String org_name, String user_id, String downFile_id);

    public void stopDownload(String org_name, String user_id, String downFile_id, String pauseOrWaitting);

    public void deleteDownload(String org_name, String user_id, String downFile_id);

    public void nextDownload(String org_name, String user_id, String course_id);
}
