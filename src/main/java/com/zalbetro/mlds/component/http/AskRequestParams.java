package com.zalbetro.mlds.component.http;

import com.zalbetro.mlds.business.community.controller.UploadBitmap;
import com.zalbetro.mlds.common.base.bean.UserBean;
import com.zalbetro.mlds.common.utils.ListUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * 答疑的请求参数
 */
public class AskRequestParams extends BaseRequestParams {

	/**
	 * 答疑首页信息
	 */
	public static Map<String, Object> askIndexInfo() {
		return sidParams();
	}

	/**
	 * 问题明细
	 * 
	 * @param question_id
	 */
	public static Map<String, Object> askItemOnClick(String question_id) {
		return keyParams("question_id", question_id);
	}

	/**
	 * 关闭问题
	 * 
	 * @param question_id
	 */
	public static Map<String, Object> closeQuestion(String question_id) {
		return keyParams("question_id", question_id);
	}

	/**
	 * 问题回复列表：把问题 id 写入调用者带分页参数的 map 并返回同一个 map
	 * 
	 * @param map
	 * @param question_id
	 */
	public static Map<String, Object> answerList(Map<String, Object> map, String question_id) {
		map.put("question_id", question_id);
		return map;
	}

	/**
	 * 回答详情
	 * 
	 * @param answer_id
	 */
	public static Map<String, Object> answerDetail(String answer_id) {
		return keyParams("answer_id", answer_id);
	}

	/**
	 * 收藏或取消收藏问题
	 * 
	 * @param question_id
	 * @param type
	 *            "1" 收藏，"0" 取消收藏
	 */
	public static Map<String, Object> favourite(String question_id, String type) {
		Map<String, Object> params = keyParams("question_id", question_id);
		params.put("type", type);
		return params;
	}

	/**
	 * 补充问题或回答问题（两者的地址不同，参数相同）
	 * 
	 * @param question_id
	 * @param content
	 */
	public static Map<String, Object> supplyOrAnswerQuestion(String question_id, String content) {
		Map<String, Object> params = keyParams("question_id", question_id);
		params.put("content", content);
		return params;
	}

	/**
	 * 查询问题列表
	 * 
	 * @param content
	 *            搜索的文字
	 */
	public static Map<String, Object> findQuestionList(String content) {
		return keyParams("content", content);
	}

	/**
	 * 设置最佳答案
	 * 
	 * @param question_id
	 * @param answer_id
	 * @param answer_user_id
	 *            回答者，悬赏积分给他
	 * @param score
	 *            问题的悬赏积分
	 */
	public static Map<String, Object> setBestAnswer(String question_id, String answer_id, String answer_user_id,
			String score) {
		Map<String, Object> params = keyParams("question_id", question_id);
		params.put("answer_id", answer_id);
		params.put("user_id", answer_user_id);
		params.put("score", score);
		return params;
	}

	/**
	 * 回答下的回复列表：把回答 id 写入调用者带分页参数的 map 并返回同一个 map
	 * 
	 * @param map
	 * @param answer_id
	 */
	public static Map<String, Object> replyAnswer(Map<String, Object> map, String answer_id) {
		map.put("answer_id", answer_id);
		return map;
	}

	/**
	 * 回复答案
	 * 
	 * @param answer_id
	 * @param content
	 */
	public static Map<String, Object> replyAnswer(String answer_id, String content) {
		Map<String, Object> params = keyParams("answer_id", answer_id);
		params.put("content", content);
		return params;
	}

	/**
	 * 发布带图问题：图片取自 UploadBitmap.bmp，按 photo0、photo1…依次作为文件上传
	 * 
	 * @param content
	 * @param score
	 *            悬赏积分
	 * @param tag_ids
	 *            所选标签 id
	 */
	public static com.loopj.android.http.RequestParams sendQuestion(String content, int score, String tag_ids) {
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("sid", DataSupport.findLast(UserBean.class).getSid());
		params.put("content", content);
		params.put("score", String.valueOf(score));
		params.put("tag_ids", tag_ids);
		if (!ListUtils.isEmpty(UploadBitmap.bmp)) {
			for (int i = 0; i < UploadBitmap.bmp.size(); i++) {
				File file = new File(UploadBitmap.bmp.get(i).getLocalPath());
				try {
					params.put("photo" + i, file);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		return params;
	}

	/**
	 * 发布纯文字问题
	 * 
	 * @param content
	 * @param score
	 * @param tag_ids
	 */
	public static Map<String, Object> sendQuestionContent(String content, int score, String tag_ids) {
		Map<String, Object> params = sidParams();
		params.put("content", content);
		params.put("score", score);
		params.put("tag_ids", tag_ids);
		return params;
	}
}
