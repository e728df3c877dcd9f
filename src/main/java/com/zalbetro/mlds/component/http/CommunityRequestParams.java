/*
 * Builds request parameters for the community endpoints. Most methods return the map from
 * keyParams or sidParams with the current sid plus one or two keys. sendTalk instead builds a
 * loopj RequestParams so that files can be attached, taking the images from the shared static
 * UploadBitmap.bmp list. That means the image list must be filled before sendTalk is called. The
 * text-only variant returns a plain map for posts without pictures.
 */
package com.zalbetro.mlds.component.http;

import com.zalbetro.mlds.business.community.controller.UploadBitmap;
import com.zalbetro.mlds.common.base.bean.UserBean;
import com.zalbetro.mlds.common.utils.ListUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * 社区的请求参数
 */
public class CommunityRequestParams extends BaseRequestParams {

	/**
	 * 个人信息详情
	 * 
	 * @param user_id
	 */
	public static Map<String, Object> userInfo(String user_id) {
		return keyParams("user_id", user_id);
	}

	/**
	 * 判断个人在某社区的身份
	 * 
	 * @param community_id
	 */
	public static Map<String, Object> judgeIdentity(String community_id) {
		return keyParams("community_id", community_id);
	}

	/**
	 * 发布带图动态：图片取自 UploadBitmap.bmp，按 photo0、photo1…依次作为文件上传
	 * 
	 * @param community_id
	 * @param content
	 */
	public static com.loopj.android.http.RequestParams sendTalk(String community_id, String content) {
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		// Takes sid straight from the last stored UserBean rather than through sidParams, so the
		// "democompany" default does not apply here.
		params.put("sid", DataSupport.findLast(UserBean.class).getSid());
		params.put("community_id", community_id);
		params.put("content", content);
		// An empty or null image list gives a request with only sid, community_id and content.
		if (!ListUtils.isEmpty(UploadBitmap.bmp)) {
			for (int i = 0; i < UploadBitmap.bmp.size(); i++) {
				File file = new File(UploadBitmap.bmp.get(i).getLocalPath());
				try {
					// A file that cannot be opened throws FileNotFoundException and is skipped
					// while the index keeps advancing. Example: three images with the second
					// missing give photo0 and photo2.
					params.put("photo" + i, file);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		return params;
	}

	/**
	 * 发布纯文字动态
	 * 
	 * @param community_id
	 * @param content
	 */
	public static Map<String, Object> sendTalkContent(String community_id, String content) {
		// Same fields as sendTalk but as a plain map, with no file parts.
		Map<String, Object> params = sidParams();
		params.put("community_id", community_id);
		params.put("content", content);
		return params;
	}

	/**
	 * 删除动态评论
	 * 
	 * @param comment_id
	 */
	public static Map<String, Object> delTalkComment(String comment_id) {
		return keyParams("comment_id", comment_id);
	}

	/**
	 * 删除动态回复
	 * 
	 * @param reply_id
	 */
	public static Map<String, Object> delTalkReply(String reply_id) {
		return keyParams("reply_id", reply_id);
	}
}
