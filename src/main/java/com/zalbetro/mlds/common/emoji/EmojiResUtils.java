package com.zalbetro.mlds.common.emoji;

import com.zalbetro.mlds.business.live.bean.ExpressionBean;
import com.zalbetro.mlds.business.main.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * @Description：表情资源表
 * 
 * 每个表情：序号(nameInt)、图片资源id(imgInt)、显示名称(nameStr，带【】，输入框里插入的就是它)、
 * 图片资源名(imgName)、PC端(直播富文本)图片名(pcImgName)。
 * 第一套用于社区、问答、讨论；第二套用于直播聊天，只含直播端也认识的表情。
 * 名称只用汉字和【】，EmojiUtils 把名称当正则替换，不能含正则特殊字符。
 */
public class EmojiResUtils {

	/** 通用表情：名称、图片、PC端图片名 */
	private static final String[] EMOJI_NAMES = { "【微笑】", "【撇嘴】", "【色】", "【发呆】", "【得意】", "【流泪】", "【害羞】",
			"【闭嘴】", "【睡】", "【大哭】", "【尴尬】", "【发怒】", "【调皮】", "【呲牙】", "【惊讶】", "【难过】", "【酷】", "【偷笑】",
			"【再见】", "【鼓掌】", "【强】", "【握手】", "【玫瑰】", "【爱心】" };

	private static final int[] EMOJI_IMGS = { R.drawable.emoji_res_smile, R.drawable.emoji_res_pout,
			R.drawable.emoji_res_love, R.drawable.emoji_res_daze, R.drawable.emoji_res_proud, R.drawable.emoji_res_tears,
			R.drawable.emoji_res_shy, R.drawable.emoji_res_silent, R.drawable.emoji_res_sleep, R.drawable.emoji_res_cry,
			R.drawable.emoji_res_awkward, R.drawable.emoji_res_angry, R.drawable.emoji_res_naughty,
			R.drawable.emoji_res_grin, R.drawable.emoji_res_surprise, R.drawable.emoji_res_sad, R.drawable.emoji_res_cool,
			R.drawable.emoji_res_snicker, R.drawable.emoji_res_bye, R.drawable.emoji_res_clap, R.drawable.emoji_res_good,
			R.drawable.emoji_res_handshake, R.drawable.emoji_res_rose, R.drawable.emoji_res_heart };

	private static final String[] EMOJI_IMG_NAMES = { "emoji_res_smile", "emoji_res_pout", "emoji_res_love",
			"emoji_res_daze", "emoji_res_proud", "emoji_res_tears", "emoji_res_shy", "emoji_res_silent",
			"emoji_res_sleep", "emoji_res_cry", "emoji_res_awkward", "emoji_res_angry", "emoji_res_naughty",
			"emoji_res_grin", "emoji_res_surprise", "emoji_res_sad", "emoji_res_cool", "emoji_res_snicker",
			"emoji_res_bye", "emoji_res_clap", "emoji_res_good", "emoji_res_handshake", "emoji_res_rose",
			"emoji_res_heart" };

	private static final String[] EMOJI_PC_NAMES = { "emotion.smile.gif", "emotion.pout.gif", "emotion.love.gif",
			"emotion.daze.gif", "emotion.proud.gif", "emotion.tears.gif", "emotion.shy.gif", "emotion.silent.gif",
			"emotion.sleep.gif", "emotion.cry.gif", "emotion.awkward.gif", "emotion.angry.gif", "emotion.naughty.gif",
			"emotion.grin.gif", "emotion.surprise.gif", "emotion.sad.gif", "emotion.cool.gif", "emotion.snicker.gif",
			"emotion.bye.gif", "emotion.clap.gif", "emotion.good.gif", "emotion.handshake.gif", "emotion.rose.gif",
			"emotion.heart.gif" };

	/** 直播表情：在通用表情中的下标 */
	private static final int[] LIVE_EMOJI_INDEXS = { 0, 2, 4, 5, 6, 9, 11, 13, 14, 16, 19, 20, 21, 22, 23 };

	/**
	 * 通用表情列表（表情面板按此顺序显示）
	 */
	public static List<ExpressionBean> initMmojiResBeanList() {
		List<ExpressionBean> list = new ArrayList<ExpressionBean>();
		for (int i = 0; i < EMOJI_NAMES.length; i++) {
			list.add(createBean(i));
		}
		return list;
	}

	/**
	 * 直播表情列表
	 */
	public static List<ExpressionBean> initMmojiResBeanList2() {
		List<ExpressionBean> list = new ArrayList<ExpressionBean>();
		for (int index : LIVE_EMOJI_INDEXS) {
			list.add(createBean(index));
		}
		return list;
	}

	/**
	 * 通用表情：key为表情名称(如"【微笑】")
	 */
	public static Map<String, ExpressionBean> initMmojiResBeanMap() {
		Map<String, ExpressionBean> map = new LinkedHashMap<String, ExpressionBean>();
		for (ExpressionBean bean : initMmojiResBeanList()) {
			map.put(bean.getNameStr(), bean);
		}
		return map;
	}

	/**
	 * 直播表情：key为表情名称(如"【微笑】")
	 */
	public static Map<String, ExpressionBean> initMmojiResBeanMap2() {
		Map<String, ExpressionBean> map = new LinkedHashMap<String, ExpressionBean>();
		for (ExpressionBean bean : initMmojiResBeanList2()) {
			map.put(bean.getNameStr(), bean);
		}
		return map;
	}

	private static ExpressionBean createBean(int index) {
		// 序号从1开始
		return new ExpressionBean(index + 1, EMOJI_IMGS[index], EMOJI_NAMES[index], EMOJI_IMG_NAMES[index],
				EMOJI_PC_NAMES[index]);
	}
}
