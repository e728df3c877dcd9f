/*
 * Input filter that removes each code point matched by isEmojiCodePoint from an edit and keeps
 * every other character. filtEmojiEditText appends it after an EditText's existing filters. filter
 * walks the inserted range one code point at a time and builds the kept copy lazily, starting at
 * the first emoji, so an edit without emoji returns null and is accepted unchanged.
 * containsNoEmoji applies the same test to a whole string.
 */
package com.zalbetro.mlds.common.myview.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;
import android.widget.Toast;

import com.zalbetro.mlds.business.main.R;

/**
 * 过滤 emoji 表情输入的 InputFilter。
 * 输入(或粘贴)的内容里的 emoji 字符被去掉，其余字符照常输入，并提示"不支持输入表情"。
 * 应用自带的表情是【微笑】这样的文字，不受影响。
 */
public class EmojiFilter implements InputFilter {

	/**
	 * Used only to show the toast; when null, emoji are still removed, just without the message.
	 */
	private Context context;

	public EmojiFilter(Context context) {
		this.context = context;
	}

	/**
	 * 给输入框加上表情过滤，输入框原有的过滤器(如长度限制)保留
	 */
	public static void filtEmojiEditText(Context context, EditText editText) {
		if (editText == null) {
			return;
		}
		// The old filters are copied into an array one longer, so a length limit, for example,
		// still runs before this filter.
		InputFilter[] oldFilters = editText.getFilters();
		InputFilter[] newFilters = new InputFilter[oldFilters.length + 1];
		System.arraycopy(oldFilters, 0, newFilters, 0, oldFilters.length);
		newFilters[oldFilters.length] = new EmojiFilter(context);
		editText.setFilters(newFilters);
	}

	/**
	 * 判断文字是否全部是普通字符：不含 emoji 时返回 true，含有 emoji 时返回 false。
	 * 空串或 null 返回 true。
	 */
	public static boolean containsNoEmoji(String source) {
		if (source == null) {
			return true;
		}
		int i = 0;
		while (i < source.length()) {
			// Stepping by Character.charCount tests a surrogate pair as one code point; a lone
			// surrogate falls in the D800–DFFF range and counts as emoji.
			int codePoint = source.codePointAt(i);
			if (isEmojiCodePoint(codePoint)) {
				return false;
			}
			i += Character.charCount(codePoint);
		}
		return true;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		StringBuilder kept = null;
		int i = start;
		while (i < end) {
			int codePoint = Character.codePointAt(source, i);
			int count = Character.charCount(codePoint);
			if (isEmojiCodePoint(codePoint)) {
				if (kept == null) {
					// On the first emoji the clean prefix start..i is copied; after that,
					// non-emoji code points are appended and emoji are skipped. E.g. "a😀b" becomes
					// "ab".
					kept = new StringBuilder(source.subSequence(start, i));
				}
			} else if (kept != null) {
				// Math.min stops a surrogate pair that is cut by end from being read past the
				// range.
				kept.append(source, i, Math.min(i + count, end));
			}
			i += count;
		}
		if (kept == null) {
			// 没有表情，原样接受
			return null;
		}
		if (context != null) {
			Toast.makeText(context, context.getString(R.string.cannot_emoji_input), Toast.LENGTH_SHORT).show();
		}
		// Returning a String replaces the inserted range with the kept characters as plain text,
		// without spans.
		return kept.toString();
	}

	/**
	 * emoji 所在的码位：补充平面的表情符号、杂项符号、装饰符号，以及组成表情的连接符、变体选择符等
	 */
	private static boolean isEmojiCodePoint(int codePoint) {
		return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF) // 表情、交通、旗帜等
				|| (codePoint >= 0xE0020 && codePoint <= 0xE007F) // 旗帜标签
				|| (codePoint >= 0x2600 && codePoint <= 0x27BF) // 杂项符号、装饰符号
				|| (codePoint >= 0x2300 && codePoint <= 0x23FF) // 技术符号(⌚⏰等)
				|| (codePoint >= 0x2B00 && codePoint <= 0x2BFF) // ⭐⬆等
				|| (codePoint >= 0xFE00 && codePoint <= 0xFE0F) // 变体选择符
				|| codePoint == 0x200D // 零宽连接符
				|| codePoint == 0x20E3 // 键帽
				|| codePoint == 0x3030 || codePoint == 0x303D || codePoint == 0x3297 || codePoint == 0x3299
				|| (codePoint >= 0xD800 && codePoint <= 0xDFFF); // 落单的代理字符
	}
}
