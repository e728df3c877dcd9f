/*
 * Downloads, decrypts and opens the document shown by a DocDetailActivity. setDatas derives the
 * per-document folders and an encrypted file name from the detail bean, and it must run before the
 * other methods read those fields. downloadFile then chooses a path from the files already on
 * disk: stream audio or video, open a finished cache, decrypt a finished download again, wait for
 * a running download, or fetch the size on a background thread through LoadDocLengthRun. The size
 * and download callbacks start FrontDownload. On success, a local offline record is saved and
 * EncryptFileUtils is started on the downloaded file.
 */
package com.zalbetro.mlds.business.doc.controller;

import android.content.Intent;
import android.os.Bundle;

import com.zalbetro.mlds.business.doc.bean.DownedDocBean;
import com.zalbetro.mlds.business.doc.view.DocDetailActivity;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.ZXYApplication;
import com.zalbetro.mlds.business.offline.bean.OfflineDocInfoBean;
import com.zalbetro.mlds.common.base.model.media.MP4Activity;
import com.zalbetro.mlds.common.base.model.media.MediaPlayBean;
import com.zalbetro.mlds.common.base.model.media.PDFActivity;
import com.zalbetro.mlds.common.constant.GlobalConstants;
import com.zalbetro.mlds.common.utils.AESUtils;
import com.zalbetro.mlds.common.utils.EncryptFileUtils;
import com.zalbetro.mlds.common.utils.FileUtils;
import com.zalbetro.mlds.common.utils.PhoneUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;
import com.zalbetro.mlds.component.download.NetWork2G3G4G;
import com.zalbetro.mlds.component.download.front.FrontDownload;
import com.zalbetro.mlds.component.download.front.LoadDocLengthRun;

import java.io.File;

/**
 *
 * 资料文件下载
 */
public class DocDownloadController  implements FrontDownload.FrontDownloadImpl,LoadDocLengthRun.DocDownloadImpl{
	private DocDetailActivity activity;
	private String decFileName;//加密混淆过后的名称
	private String expendName;
	private String view_url;
	private String secDownedPath;
	private String secDowningPath;
	private String secCarchPath;
	/**
	 * Byte length reported through getDocSize. It is passed to FrontDownload and stored in the
	 * offline record and the DownedDocBean, so it stays 0 until getDocSize has run.
	 */
	private int fileSize;
	private boolean realyDownload;//是否运用户真实下载
	
	public DocDownloadController(DocDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * 设置填充的数据
	 */
	public void setDatas(){
		// Each document gets its own subfolder, named by its id, under the downed, downing and
		// cache roots, so the same file name can be used in all three.
		secDownedPath = GlobalConstants.saveDocDownedFileDir()+
				activity.getDetailBean().getMy_id()+"/";
		secDowningPath = GlobalConstants.saveDocDowningFileDir()+
				activity.getDetailBean().getMy_id()+"/";
		secCarchPath = GlobalConstants.saveDocCarchFileDir()+
				activity.getDetailBean().getMy_id()+"/";
		
		view_url = activity.getDetailBean().getUrl();
		if(!StringUtils.isEmpty(view_url)){
			// The extension is the text after the last dot of the URL, so ".../guide.pdf" gives
			// "pdf". A URL with no dot yields the whole URL, because lastIndexOf returns -1 and
			// substring starts at 0.
			expendName = view_url.substring(view_url.lastIndexOf(".") + 1);
			// Slashes in the encrypted name are swapped for "$" so the name stays a single path
			// segment inside each folder.
			decFileName = AESUtils.encryptStr(activity.getDetailBean().getName()+"."+expendName, "AES_KEY_PLACEHOLDER").replace("/", "$");
		}
	}
	
	/**
	 * 下载文件
	 */
	public void downloadFile(boolean realyDownload){
		// A document already marked as downloaded is always handled as a real download, so the
		// streaming branch below is skipped for it.
		if(activity.isDownedDoc()){
			this.realyDownload = true;
		}else{
			this.realyDownload = realyDownload;
		}
		if(StringUtils.isEmpty(view_url)){
			((DocDetailActivity)activity).loadDialog.loadDialogDismiss();
			ToastUtils.show(activity, ResourceUtils.getString(R.string.doc_detail_head_look_refail));	
		}else if(!this.realyDownload && (activity.getDetailBean().getType().equals("mp4") || activity.getDetailBean().getType().equals("mp3"))){//视频和音频直接使用流播放
			//释放播放器的接口
			MP4Activity.videoImpl = null;
			//视频播放
			MediaPlayBean mediaPlayBean = new MediaPlayBean();
			// Streaming plays the remote detail URL directly, so no local file is written or
			// checked on this path.
			mediaPlayBean.setMediaTitle(activity.getDetailBean().getName());
			mediaPlayBean.setUrlType(activity.getDetailBean().getType());
			mediaPlayBean.setMideaUrl(activity.getDetailBean().getUrl());
			Intent MP4Intent = new Intent (activity,MP4Activity.class); 
			Bundle bundle = new Bundle(); 
			bundle.putBoolean("isCarchLoad", true);
			bundle.putSerializable("serializeEntity", mediaPlayBean);
			MP4Intent.putExtras(bundle);
			activity.startActivity(MP4Intent);
		}else{
			//先判断最终的文件是否存在
			String downingFilename = secDowningPath + decFileName;
			// All three paths share one name and differ only in folder: downing holds a file being
			// written, downed a finished download, and the cache the copy that openDesDoc hands to
			// the reader.
			String downedFilename = secDownedPath + decFileName;
			String carchFileName = secCarchPath + decFileName;
			File fileDowning = new File(downingFilename);//正在下载的文件
			File fileDowned = new File(downedFilename);//已下载完毕的文件
			File fileCarch = new File(carchFileName);//解密后的缓存文件
			
			// The downing check comes before any decryption, so a file that is still being written
			// is never passed to EncryptFileUtils.
			if(fileDowned.exists()){//已经下载过文件  加密的临时文件
				if(!fileDowning.exists()){//文件还没开始下载
					if(fileCarch.exists()){//是否重复点击 
						// Equal sizes are taken to mean decryption has finished. A different size
						// means the cache is partial, so the file is decrypted again.
						int downedFile = FileUtils.getFileByte(fileDowned);
						int carchFile = FileUtils.getFileByte(fileCarch);
						if(downedFile == carchFile){
							openDesDoc();
							((DocDetailActivity)activity).loadDialog.loadDialogDismiss();
						}else{
							startEncryptFile(1);
						}
					}else{//开始解密文件
						startEncryptFile(1);
					}
				}else{//文件正在下载
					((DocDetailActivity)activity).loadDialog.loadDialogShow();
				}
			}else if(PhoneUtils.isNetworkOk(activity)){//开始下载文件
				// Only Wi-Fi starts the size lookup. Other network types close the dialog and show
				// the NetWork2G3G4G prompt, and the download is not started.
				if(PhoneUtils.getNetworkType(activity).equals("WIFI")){
					((DocDetailActivity)activity).loadDialog.loadDialogShow();
					loadDocLength();
				}else{
					((DocDetailActivity)activity).loadDialog.loadDialogDismiss();
					new NetWork2G3G4G(activity).show2G3G4G();
				}
			}else{
				ToastUtils.show(activity, activity.preStr(R.string.common_network_wrong));
			}
		}
	}
	
	/**
	 * 加密文件
	 */
	private void startEncryptFile(int service_type){
		((DocDetailActivity)activity).loadDialog.loadDialogShow();
		DownedDocBean downedDocBean = null;
		// Type 0 is used by downloadSuccess after a fresh download and carries a DownedDocBean
		// built from the detail bean. Type 1 is used by downloadFile when the downed file already
		// exists, and it passes null instead.
		if(service_type == 0){
			downedDocBean = new DownedDocBean();
			downedDocBean.setAuthor(activity.getDetailBean().getCreate_user());
			downedDocBean.setType(activity.getDetailBean().getType());
			downedDocBean.setTitleName(activity.getDetailBean().getName());
			downedDocBean.setFileName(decFileName);
			downedDocBean.setSize(fileSize);
			downedDocBean.setUrl(view_url);
			downedDocBean.setDoc_id(activity.getDetailBean().getMy_id());
		}
		EncryptFileUtils efUtils = new EncryptFileUtils(   
				activity,activity.getDetailBean(),downedDocBean,service_type,decFileName);
		efUtils.onStartCommand();
	}

	/**
	 * 文件下载成功
	 */
	@Override
	public void downloadSuccess() {
		// The record is keyed by org, user and doc id, which are the same three fields that
		// searchOfflineDoc in DocListController uses to look it up.
		OfflineDocInfoBean docInfoBean = new OfflineDocInfoBean();
		docInfoBean.setOrgName(ZXYApplication.getLogin_Org());
		docInfoBean.setUser_id(ZXYApplication.getUserId_2());
		docInfoBean.setFileName(decFileName);
		docInfoBean.setTitleName(activity.getDetailBean().getName());
		docInfoBean.setSize(fileSize);
		docInfoBean.setUrl(view_url);
		docInfoBean.setAuthor(activity.getDetailBean().getCreate_user());
		docInfoBean.setType(activity.getDetailBean().getType());
		docInfoBean.setDoc_id(activity.getDetailBean().getMy_id());
		docInfoBean.setCover(activity.getDetailBean().getCover());
		docInfoBean.setRealyDownload(realyDownload);
		// The record is saved before EncryptFileUtils starts, so it already exists when the
		// offline list refresh broadcast is sent.
		docInfoBean.save();
		startEncryptFile(0);//解密文件
		activity.sendBroadcast(new Intent("com.zalbetro.mlds.business.offline.view.OfflineCourseFragment.refreshReceiver"));//通知离线列表更新数据
	}

	/**
	 * 文件下载失败
	 */
	@Override
	public void downloadFail() {
		ToastUtils.show(activity, activity.preStr(R.string.doc_detail_head_look_refail));	
	}

	/**
	 * 文件的长度
	 */
	@Override
	public void getDocSize(int fileSize) {
		// Called through the DocDownloadImpl interface handed to LoadDocLengthRun. The value is
		// later used by startDownloadDoc and downloadSuccess.
		this.fileSize = fileSize;
	}
	
	/**
	 * 开始下载文件
	 */
	@Override
	public void startDownloadDoc(){
		// The downing folder is created here because FrontDownload writes into it. The downed and
		// cache folders are not created anywhere in this class.
		File file=new  File(secDowningPath);
		if(!file.exists()){
			file .mkdirs();
		}
		if(StringUtils.isEmpty(view_url)){
			ToastUtils.show(activity, activity.preStr(R.string.doc_detail_head_look_refail));	
		}else{
			((DocDetailActivity)activity).loadDialog.loadDialogDismiss();
			String downFilename = secDowningPath + decFileName;
			FrontDownload download = new FrontDownload(activity, this);
			// Exceptions thrown by startDownload are only printed and not reported to the user.
			// Failures that FrontDownload reports later arrive through downloadFail.
			try {
				//进行下载文件
				download.startDownload(view_url, downFilename,fileSize);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 加载文件的长度
	 */
	public void loadDocLength() {
		// LoadDocLengthRun runs on a new thread with this object as its DocDownloadImpl.
		// getDocSize and startDownloadDoc are the methods of that interface.
		new Thread(new LoadDocLengthRun(activity,this,view_url)).start();
	}

	/**
	 * 打开资料文件
	 */
	public void openDesDoc() {
		activity.setDownedDoc(this.realyDownload);
		// Audio and video still open the remote detail URL here. Every other type opens the copy
		// in the cache folder through PDFActivity.
		if(activity.getDetailBean().getType().equals("mp4") || activity.getDetailBean().getType().equals("mp3")){
			//释放播放器的接口
			MP4Activity.videoImpl = null;
			//视频播放
			MediaPlayBean mediaPlayBean = new MediaPlayBean();
			mediaPlayBean.setMediaTitle(activity.getDetailBean().getName());
			mediaPlayBean.setUrlType(activity.getDetailBean().getType());
			mediaPlayBean.setMideaUrl(activity.getDetailBean().getUrl());
			Intent MP4Intent = new Intent (activity,MP4Activity.class); 
			Bundle bundle = new Bundle(); 
			bundle.putBoolean("isCarchLoad", true);
			bundle.putSerializable("serializeEntity", mediaPlayBean);
			MP4Intent.putExtras(bundle);
			activity.startActivity(MP4Intent);
		}else{
			//释放阅读器的接口
			PDFActivity.pdfImpl = null;
			//文档阅读
			MediaPlayBean mediaPlayBean = new MediaPlayBean();
			mediaPlayBean.setMediaTitle(activity.getDetailBean().getName());
			mediaPlayBean.setMideaUrl(secCarchPath+decFileName);
			Intent PDFIntent = new Intent (activity,PDFActivity.class); 
			Bundle bundle = new Bundle(); 
			bundle.putSerializable("serializeEntity", mediaPlayBean);
			PDFIntent.putExtras(bundle);
			PDFIntent.setAction("android.intent.action.VIEW");
			activity.startActivity(PDFIntent);
		}
	}
	
	/**
	 * 文件是否存在
	 * @return
	 */
	public boolean hasDownloadFile(){
		// Reports only whether the finished download exists. Any exception yields false.
		boolean result = false;
		try {
			String downedFilename = secDownedPath + decFileName;
			File fileDowned = new File(downedFilename);//已下载完毕的文件
			result = fileDowned.exists();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
