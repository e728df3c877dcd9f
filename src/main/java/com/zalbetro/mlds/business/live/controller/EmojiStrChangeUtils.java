/*
 * Converts chat text that holds tags between 【 and 】 into markup. changeImageUrl wraps each tag,
 * brackets included, in an img element. changeRichText wraps the whole text in a styled SPAN,
 * turns tags found in the emoji map into IMG elements and HTML-escapes all other text.
 */
package com.zalbetro.mlds.business.live.controller;

import com.zalbetro.mlds.business.live.bean.ExpressionBean;
import com.zalbetro.mlds.common.emoji.EmojiResUtils;
import com.zalbetro.mlds.common.utils.MapUtils;

import java.util.Map;

public class EmojiStrChangeUtils {

	/*
	 * 字符串替换
	 */
	public static String changeImageUrl(String str) {
		// str must be non-null. For example, "hi【smile】!" becomes "hi<img src='【smile】'/>!".
		char[] b = str.toCharArray();
		String prefix = "【";
		String suffix = "】";
		StringBuffer temp = new StringBuffer("");
		StringBuffer re = new StringBuffer("");
		for (int i = 0; i < b.length; i++) {
			if (String.valueOf(b[i]).equals(prefix)) {
				// A 【 inside an open tag becomes part of that tag, so "【a【b】" yields one tag whose
				// text is 【a【b】.
				if (temp.indexOf(prefix) == -1) {
					temp = new StringBuffer(prefix);
				} else {
					temp.append(String.valueOf(b[i]));
				}
			} else {
				if (temp.indexOf(prefix) != -1) {
					temp.append(String.valueOf(b[i]));
					if (String.valueOf(b[i]).equals(suffix)) {
						re.append("<img src='" + temp + "'/>");
						temp = new StringBuffer("");
					} else {
						// A tag still open at the last character is emitted as it stands, so
						// "x【ab" ends as "x<img src='【ab'/>".
						if (i == b.length - 1) {
							re.append("<img src='" + temp + "'/>");
							temp = new StringBuffer("");
						}
					}
				} else {
					re.append(String.valueOf(b[i]));
				}
			}
		}
		return re.toString() + "";
	}

	
	/*
	 * 富文本标签匹配
	 */
	public static String changeRichText(String str) {
		Map<String, ExpressionBean> exMap =EmojiResUtils.initMmojiResBeanMap();
		
		char[] b = str.toCharArray();
		String prefix = "【";
		String suffix = "】";
		StringBuffer temp = new StringBuffer("");
		StringBuffer re = new StringBuffer("<SPAN style ='FONT-STYLE: normal; " +
				"COLOR: #000000; FONT-SIZE: 10pt; FONT-WEIGHT: normal'>");
		for (int i = 0; i < b.length; i++) {
			if (String.valueOf(b[i]).equals(prefix)) {
				if (temp.indexOf(prefix) == -1) {
					temp = new StringBuffer(prefix);
				} else {
					temp.append(String.valueOf(b[i]));
				}
			} else {
				if (temp.indexOf(prefix) != -1) {
					temp.append(String.valueOf(b[i]));
					if (String.valueOf(b[i]).equals(suffix)) {
						// The lookup key is the whole bracketed text, brackets included; tags not
						// in the map are escaped and kept as plain text.
						if (exMap.containsKey(temp.toString())) {
							// The "\\" in the literal puts a single backslash into the output
							// path.
							re.append("<IMG src='emotion\\" + exMap.get(temp.toString()).getPcImgName()
									+ "' custom='false' />");
						} else {
							re.append(escapeHtml(temp.toString()));
						}
						temp = new StringBuffer("");
					} else {
						// A tag left open at the end is emitted only when it matches a map key;
						// otherwise it is dropped.
						if (i == b.length - 1) {
							if (!MapUtils.isEmpty(exMap)&&exMap.containsKey(temp.toString())) {
							re.append("<IMG src='emotion\\" + exMap.get(temp.toString()).getPcImgName()
									+ "' custom='false' />");
							}
							temp = new StringBuffer("");
						}
					}
				} else {
					re.append(escapeHtml(String.valueOf(b[i])));
				}
			}
		}
	     re.append("</SPAN>");
		return re.toString()+ "";
	}

	private static String escapeHtml(String s) {
		StringBuilder sb = new StringBuilder();
		// Replaces the five HTML-special characters with entities, so "a<b" becomes "a&lt;b" and
		// text cannot open tags inside the SPAN.
		for (char c : s.toCharArray()) {
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '\'': sb.append("&#39;"); break;
			case '"': sb.append("&quot;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

}
