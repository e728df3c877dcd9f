package com.zalbetro.mlds.component.download.back;

/**
 * 后台下载服务的 Binder 接口：按机构、用户和文件 id 取得该文件的下载器
 */
public interface MultiDownloadServiceIBinder {

	MultiDownloader getDownloader(String org_name, String user_id, String downFile_id);
}
