/*
 * Coordinates the document detail screen. The constructor builds the tab-page and bottom-bar
 * controllers, while the download controller is created only in setDownloadController. Showing
 * permission, downloading, opening and deleting all read the activity's DocDetailBean. The read,
 * download, length and decrypt-finish calls only forward to the download controller. deleteDoc
 * clears the decrypted cache and, for a document opened only for reading, also removes the
 * downloaded files and the matching offline records.
 */
package com.zalbetro.mlds.business.doc.controller;

import android.view.View;

import com.zalbetro.mlds.business.doc.view.DocDetailActivity;
import com.zalbetro.mlds.business.main.ZXYApplication;
import com.zalbetro.mlds.business.offline.bean.OfflineDocInfoBean;
import com.zalbetro.mlds.common.base.activity.SimpleActivity;
import com.zalbetro.mlds.common.base.model.dislayout.DisControllerImpl;
import com.zalbetro.mlds.common.constant.GlobalConstants;
import com.zalbetro.mlds.common.utils.FileUtils;

import java.io.File;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 文档详情的控制器：查看权限、下载与打开、删除本地副本
 */
public class DocDetailController implements SimpleActivity.SubDisControllerImpl {

	private DocDetailActivity activity;
	/**
	 * Null until setDownloadController runs. hasDownloadFile, downloadFile, loadDocLength and
	 * finishDesDoc all dereference it, so they throw NullPointerException if called earlier.
	 */
	private DocDownloadController downloadController;
	private TabBottomController tabBottomController;
	private TabViewPagerController tabPagerController;

	/**
	 * Built in the activity's constructor, so nothing here may touch views or the intent.
	 */
	public DocDetailController(DocDetailActivity activity) {
		this.activity = activity;
		tabPagerController = new TabViewPagerController(activity);
		// 底部栏和输入框在 setContentView 时就取这个控制器，所以在这里创建
		tabBottomController = new TabBottomController(activity);
	}

	/**
	 * 讨论标签页（DetailDisView）的评论控制器
	 */
	@Override
	public DisControllerImpl getDisControllerImpl() {
		return tabPagerController;
	}

	/**
	 * 文档数据到位后创建下载的控制器
	 */
	public void setDownloadController() {
		downloadController = new DocDownloadController(activity);
		downloadController.setDatas();
	}

	/**
	 * 无查看权限时显示提示层
	 */
	public void initLookStatus() {
		View notLookView = activity.getNotLookView();
		if (notLookView != null) {
			// A missing view is skipped, but the detail bean must already be set, since a null
			// bean would throw here.
			notLookView.setVisibility(activity.getDetailBean().getHas_permission() == 1 ? View.GONE : View.VISIBLE);
		}
	}

	public TabBottomController getTabBottomController() {
		return tabBottomController;
	}

	/**
	 * 本地是否已有下载完成的文件
	 */
	public boolean hasDownloadFile() {
		return downloadController.hasDownloadFile();
	}

	/**
	 * 阅读（false）或下载（true）文档
	 */
	public void downloadFile(boolean realyDownload) {
		downloadController.downloadFile(realyDownload);
	}

	/**
	 * 请求文档长度，随后开始下载
	 */
	public void loadDocLength() {
		downloadController.loadDocLength();
	}

	/**
	 * 解密完成，打开文档
	 */
	public void finishDesDoc() {
		downloadController.openDesDoc();
	}

	/**
	 * 删除解密后的缓存文件；没有真正下载（只为阅读）时，连同下载的文件和离线记录一起删除
	 */
	public void deleteDoc() {
		String doc_id = activity.getDetailBean().getMy_id();
		deleteDir(GlobalConstants.saveDocCarchFileDir() + doc_id);
		if (!activity.isDownedDoc()) {
			deleteDir(GlobalConstants.saveDocDownedFileDir() + doc_id);
			deleteDir(GlobalConstants.saveDocDowningFileDir() + doc_id);
			// Only rows for the logged-in organisation, the current user and this document are
			// matched. Rows marked as a real download are kept even here.
			List<OfflineDocInfoBean> infoBeans = DataSupport.where("orgName = ? and user_id = ? and doc_id = ?",
					ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2(), doc_id).find(OfflineDocInfoBean.class);
			for (OfflineDocInfoBean infoBean : infoBeans) {
				if (!infoBean.isRealyDownload()) {
					infoBean.delete();
				}
			}
		}
	}

	/**
	 * Paths that do not exist are skipped, so calling deleteDoc twice is harmless.
	 */
	private void deleteDir(String path) {
		File file = new File(path);
		if (file.exists()) {
			FileUtils.deleteFile(file);
		}
	}

}
