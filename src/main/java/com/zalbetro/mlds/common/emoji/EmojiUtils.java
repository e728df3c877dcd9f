/*
 * Turns emoji tokens in text into HTML img tags, using two lookup tables loaded once when the
 * class is initialised. It can also strip one trailing token.
 */
package com.zalbetro.mlds.common.emoji;

import com.zalbetro.mlds.business.live.bean.ExpressionBean;
import com.zalbetro.mlds.common.utils.StringUtils;

import java.util.Map;

/**
 * 
 * @Description：表情拼接类
 *                 
 */
public class EmojiUtils {
    public static Map<String, ExpressionBean> map = EmojiResUtils.initMmojiResBeanMap();
    public static Map<String, ExpressionBean> map2 = EmojiResUtils.initMmojiResBeanMap2();

    /**
     * 转换表情
     * 
     */
    public static String convertTag(String content) {
        if (!StringUtils.isEmpty(content)) {
            // Replaces only when the entry's name text occurs. replaceAll treats the key as a
            // regular expression, not as literal text.
            for (String key : map.keySet()) {
                if (content.contains(map.get(key).getNameStr())) {
                    content = content.replaceAll(key, "<img src='" + map.get(key).getImgInt() + "'/>");
                }
            }
        }
        return content;
    }

    /**
     * 转换表情
     * 
     */
    public static String convertTag2(String content) {
        if (!StringUtils.isEmpty(content)) {
            for (String key : map2.keySet()) {
                // Replaces every key without a contains check, also matching the key as a regular
                // expression.
                content = content.replaceAll(key.toString(), "<img src='" + map2.get(key).getImgInt() + "'/>");
            }
        }
        return content;
    }

    /**
     * 删除弹幕包含表情的字段
     * 
     */
    public static String deletTag(String str) {
        // Needs at least one character, since an empty string makes substring(-1, 0) throw. For
        // example, "hi【x】" with key "【x】" in map returns "hi"; an unknown token is kept.
        String s = str.substring(str.length() - 1, str.length());
        if (s.equals("】")) {
            int start = str.lastIndexOf("【");
            if (start >= 0) {
                String a = str.substring(start, str.length());
                if (map.containsKey(a)) {
                    str = str.substring(0, start);
                }
            }
        }
        return str;
    }
}
