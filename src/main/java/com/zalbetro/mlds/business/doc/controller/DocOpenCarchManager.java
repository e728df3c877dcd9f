/*
 * Reopens a document from its offline record using only local files in the downed and cache
 * folders for that document id. When the cache copy exists with the same byte count as the downed
 * file, it is opened at once. Otherwise the dialog is shown, this object is set as the static
 * EncryptFileUtils callback, and EncryptFileUtils is started on the downed file.
 * updateDocDetailBean then clears the callback, closes the dialog and opens the document, relying
 * on the fields that isExitCarchDoc set.
 */
package com.zalbetro.mlds.business.doc.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.offline.bean.OfflineDocInfoBean;
import com.zalbetro.mlds.common.base.model.media.MP4Activity;
import com.zalbetro.mlds.common.base.model.media.MediaPlayBean;
import com.zalbetro.mlds.common.base.model.media.PDFActivity;
import com.zalbetro.mlds.common.constant.GlobalConstants;
import com.zalbetro.mlds.common.myview.dialog.MyDialog;
import com.zalbetro.mlds.common.utils.EncryptFileUtils;
import com.zalbetro.mlds.common.utils.FileUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;

import java.io.File;

/**
 *
 * 离线文件下载管理
 */
public class DocOpenCarchManager  implements EncryptFileUtils.UpDateDocDetailBeanInter{
	private Context mContext;
	private MyDialog dialog;
	/**
	 * The stored file name from the record. The same name is used in both the downed and the cache
	 * folder.
	 */
	private String docDownedFile;
	/**
	 * Holds the record's title, which is used as the player or reader title, not as a file name.
	 */
	private String decfileName;
	private String type;

	public DocOpenCarchManager(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * 判断选择的下载文件是否存在 
	 */
	public void isExitCarchDoc(OfflineDocInfoBean currentBean ,MyDialog dialog) {
		this.dialog = dialog;
		this.docDownedFile = currentBean.getFileName();
		this.decfileName = currentBean.getTitleName();
		this.type = currentBean.getType();
		// Needs the downed file. If the cache also exists with an equal size, the document is
		// opened; otherwise the dialog waits while the file is decrypted again.
		if(isDownedFileExit(currentBean.getDoc_id(), docDownedFile)){//这里需要检测俩个路径下,是否两个文件的大小一致
			if(isDownCarchFileExit(currentBean.getDoc_id(),docDownedFile)){
				File fileDowned = new File(GlobalConstants.saveDocDownedFileDir()+currentBean.getDoc_id()+"/"+docDownedFile);//已下载完毕的文件
				File fileCarch = new File(GlobalConstants.saveDocCarchFileDir()+currentBean.getDoc_id()+"/"+docDownedFile);//解密后的缓存文件
				int downedFile = FileUtils.getFileByte(fileDowned);
				int carchFile = FileUtils.getFileByte(fileCarch);
				if(downedFile == carchFile){
					openDoc(currentBean.getDoc_id());
				}else{
					//再一次重新的下载中
					if(!dialog.isShowing()){
						dialog.show();
					}
					// The callback is static, so it is set just before the work starts and cleared
					// again in updateDocDetailBean.
					EncryptFileUtils.upDateDocDetailBeanInter3 = this;
					new EncryptFileUtils(mContext,currentBean.getDoc_id(),docDownedFile,1,"").onStartCommand();
				}
			}else{
				if(!dialog.isShowing()){
					dialog.show();
				}
				//开始重新加密文件
				EncryptFileUtils.upDateDocDetailBeanInter3 = this;
				EncryptFileUtils efUtils = new EncryptFileUtils(   
						mContext,currentBean.getDoc_id(),docDownedFile,1,"");
				efUtils.onStartCommand();
			}
		}else{
			// Without the downed file nothing can be opened offline, so only the network-error
			// message is shown.
			ToastUtils.show(mContext, ResourceUtils.getString(R.string.common_network_wrong));
		}
		
	}

	/**
	 * 下载文件是否存在
	 * @param doc_id
	 * @param fileName
	 * @return
	 */
	private boolean isDownCarchFileExit(String doc_id,String fileName){
		boolean ret = false;
		try {
			ret = new File(GlobalConstants.saveDocCarchFileDir()+doc_id+"/"+fileName).exists();
		} catch (Exception e) {
		}
		return ret;
	}
	
	/**
	 * 加密后文件是否存在
	 * @param doc_id
	 * @param fileName
	 * @return
	 */
	private boolean isDownedFileExit(String doc_id,String fileName){
		boolean ret = false;
		try {
			ret = new File(GlobalConstants.saveDocDownedFileDir()+doc_id+"/"+fileName).exists();
		} catch (Exception e) {
		}
		return ret;
	}

	/**
	 * Only types stored with a leading dot, such as ".mp4" or ".mp3", go to the player. Every
	 * other value, including "mp4" without a dot, goes to PDFActivity. Both branches read the copy
	 * in the cache folder.
	 */
	private void openDoc(String doc_id){
		//判断是否音频或者视频文件
		if(type.equals(".mp4") || type.equals(".mp3") ){
			//直接打开此路径
			//释放播放器的接口
			MP4Activity.videoImpl = null;
			//视频播放
			MediaPlayBean mediaPlayBean = new MediaPlayBean();
			mediaPlayBean.setMediaTitle(this.decfileName);
			mediaPlayBean.setUrlType(type);
			mediaPlayBean.setMideaUrl(GlobalConstants.saveDocCarchFileDir()+doc_id+"/"+docDownedFile);
			Intent MP4Intent = new Intent (mContext,MP4Activity.class); 
			Bundle bundle = new Bundle(); 
			bundle.putBoolean("isCarchLoad", true);
			bundle.putSerializable("serializeEntity", mediaPlayBean);
			MP4Intent.putExtras(bundle);
			mContext.startActivity(MP4Intent);
		}else{//其他的使用我们的pdf阅读器进行解密
			//释放阅读器的接口
			PDFActivity.pdfImpl = null;
			//文档阅读
			MediaPlayBean mediaPlayBean = new MediaPlayBean();
			mediaPlayBean.setMediaTitle(this.decfileName);
			mediaPlayBean.setUrlType(type);
			mediaPlayBean.setMideaUrl(GlobalConstants.saveDocCarchFileDir()+doc_id+"/"+docDownedFile);
			Intent PDFIntent = new Intent (mContext,PDFActivity.class); 
			Bundle bundle = new Bundle(); 
			bundle.putSerializable("serializeEntity", mediaPlayBean);
			PDFIntent.putExtras(bundle);
			PDFIntent.setAction("android.intent.action.VIEW");
			mContext.startActivity(PDFIntent);
		}
	}

	@Override
	public void updateDocDetailBean(String doc_id) {
		// Cleared first so that EncryptFileUtils no longer holds this object. The dialog is
		// cancelled only if one was set and is still showing.
		EncryptFileUtils.upDateDocDetailBeanInter3 = null;
		if(dialog != null && dialog.isShowing()){
			dialog.cancel();
		}
		this.openDoc(doc_id);
	}
}
