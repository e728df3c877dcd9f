/*
 * Runs one encrypt or decrypt job for a document's file on a new background thread and reports
 * back on the main thread. Each path is a directory root plus the document id plus the file name.
 * A job either encrypts the downloading copy into the downloaded folder and rebuilds the cache
 * from it, or decrypts the downloaded copy into the cache. Output is written to a temporary file
 * first and then renamed into place. On success, whichever static listeners are set receive the
 * document id; on failure, a toast is shown.
 */
package com.zalbetro.mlds.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zalbetro.mlds.business.doc.bean.DocDetailBean;
import com.zalbetro.mlds.business.doc.bean.DownedDocBean;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.constant.GlobalConstants;

import java.io.File;

/**
 * 资料文件的加密与解密（在后台线程进行，完成后在主线程回调）。
 * 每份资料有三个目录（按资料 id 分开，文件名相同）：
 * 下载中 GlobalConstants.saveDocDowningFileDir()（下载得到的明文）、
 * 已下载 saveDocDownedFileDir()（加密后保存的文件）、缓存 saveDocCarchFileDir()（供阅读的解密文件）。
 * serviceType 0：下载刚完成，把下载中的明文加密到已下载目录，同时生成缓存，然后删除下载中的文件；
 * serviceType 1：把已下载的密文解密到缓存。
 * 加密用 AESUtils 的文件加密，密文与明文一样大，所以缓存与已下载文件大小相同即表示解密已完成。
 * 完成后回调 upDateDocDetailBeanInter1（资料详情页）与 upDateDocDetailBeanInter3（离线列表）中已设置的。
 */
public class EncryptFileUtils {

	/** 加密文件名与文件内容所用的密钥（与 DocDownloadController、离线课程相同） */
	private static final String AES_KEY = "AES_KEY_PLACEHOLDER";
	/** 写入中的临时文件后缀，写完后才改名，避免半个文件被当作完成 */
	private static final String TEMP_SUFFIX = ".tmp";

	/**
	 * These listeners are static, so every instance shares them; assigning one replaces the
	 * earlier one. They are only called on the main thread.
	 */
	public static UpDateDocDetailBeanInter upDateDocDetailBeanInter1;
	public static UpDateDocDetailBeanInter upDateDocDetailBeanInter3;

	private Context context;
	private String doc_id;
	private String fileName;
	private int serviceType;

	/**
	 * @param fileName    三个目录中的文件名（加密混淆后的名称）
	 * @param serviceType 0 下载完成后加密，1 解密
	 * @param decFileName 未用到时可为 ""；fileName 为空时以它为文件名
	 */
	public EncryptFileUtils(Context context, String doc_id, String fileName, int serviceType, String decFileName) {
		this.context = context;
		this.doc_id = doc_id;
		// An empty fileName falls back to decFileName, so the paths use whichever name is set.
		this.fileName = StringUtils.isEmpty(fileName) ? decFileName : fileName;
		this.serviceType = serviceType;
	}

	/**
	 * @param downedDocBean 下载完成时的资料记录（serviceType 0），其它情况为 null；
	 *                      这里只用到文件位置，记录本身由 DocDownloadController 以 OfflineDocInfoBean 保存
	 * @param decFileName   三个目录中的文件名（加密混淆后的名称）
	 */
	public EncryptFileUtils(Context context, DocDetailBean detailBean, DownedDocBean downedDocBean, int serviceType,
			String decFileName) {
		// detailBean must not be null, because its id is read straight away.
		this(context, detailBean.getMy_id(), decFileName, serviceType, decFileName);
	}

	/**
	 * 开始处理
	 */
	public void onStartCommand() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean success;
				try {
					// A type 0 job whose plain file is already gone falls through to decryption
					// and rebuilds the cache from the downloaded copy. Any other serviceType also
					// decrypts.
					if (serviceType == 0 && getDowningFile().exists()) {
						encryptDownloaded();
					} else {
						decryptToCarch();
					}
					success = true;
				} catch (Exception e) {
					e.printStackTrace();
					success = false;
				}
				// A final copy is needed because the main-thread Runnable can only capture
				// effectively final locals.
				final boolean ok = success;
				// Posting to the main Looper lets the listeners and the toast work with the UI.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (ok) {
							notifyFinish();
						} else {
							ToastUtils.show(context, ResourceUtils.getString(R.string.doc_detail_head_look_refail));
						}
					}
				});
			}
		}).start();
	}

	/** 下载完成：明文加密到已下载目录，明文另存为缓存，再删除下载中的文件 */
	private void encryptDownloaded() throws Exception {
		File downing = getDowningFile();
		File downed = getDownedFile();
		File carch = getCarchFile();
		File downedTemp = new File(downed.getPath() + TEMP_SUFFIX);
		AESUtils.encryptVoice(downing.getPath(), downedTemp.getPath(), AES_KEY);
		// The encrypted copy is renamed into place before the cache is made, so stopping midway
		// leaves at most a .tmp file rather than a partial downloaded file.
		replace(downedTemp, downed);
		File carchTemp = new File(carch.getPath() + TEMP_SUFFIX);
		// 缓存由密文解密得到，以确认保存的密文可以还原
		AESUtils.decryptFile(downed.getPath(), carchTemp.getPath(), AES_KEY);
		replace(carchTemp, carch);
		// The plain copy is deleted only after both the downloaded file and the cache exist. The
		// result of delete is not checked.
		downing.delete();
		File dir = downing.getParentFile();
		if (dir != null) {
			String[] rest = dir.list();
			// The per-document folder is removed only when nothing else is left in it.
			if (rest == null || rest.length == 0) {
				dir.delete();
			}
		}
	}

	/** 已下载的密文解密到缓存 */
	private void decryptToCarch() throws Exception {
		File downed = getDownedFile();
		// Throwing here sends the job to the failure branch, so the user sees the error toast
		// instead of getting no response.
		if (!downed.exists()) {
			throw new IllegalStateException("no downloaded file: " + downed.getPath());
		}
		File carch = getCarchFile();
		File carchTemp = new File(carch.getPath() + TEMP_SUFFIX);
		AESUtils.decryptFile(downed.getPath(), carchTemp.getPath(), AES_KEY);
		replace(carchTemp, carch);
	}

	private static void replace(File from, File to) throws Exception {
		// renameTo does not overwrite on every platform, so the target is deleted first. Between
		// the two steps the target is briefly absent.
		if (to.exists() && !to.delete()) {
			throw new IllegalStateException("cannot replace " + to.getPath());
		}
		if (!from.renameTo(to)) {
			throw new IllegalStateException("cannot rename " + from.getPath());
		}
	}

	private void notifyFinish() {
		if (upDateDocDetailBeanInter1 != null) {
			upDateDocDetailBeanInter1.updateDocDetailBean(doc_id);
		}
		if (upDateDocDetailBeanInter3 != null) {
			upDateDocDetailBeanInter3.updateDocDetailBean(doc_id);
		}
	}

	private File getDowningFile() {
		// The directory root is concatenated directly, so it must end with a separator. The same
		// fileName is used in all three folders.
		return new File(GlobalConstants.saveDocDowningFileDir() + doc_id + "/" + fileName);
	}

	private File getDownedFile() {
		return new File(GlobalConstants.saveDocDownedFileDir() + doc_id + "/" + fileName);
	}

	private File getCarchFile() {
		return new File(GlobalConstants.saveDocCarchFileDir() + doc_id + "/" + fileName);
	}

	/**
	 * 加密或解密完成的回调
	 */
	public interface UpDateDocDetailBeanInter {
		void updateDocDetailBean(String doc_id);
	}
}
