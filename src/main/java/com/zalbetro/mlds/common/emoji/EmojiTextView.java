/*
 * TextView that renders text with inline emoji images. Most setters first turn the text into HTML
 * with img tags via EmojiUtils; setEmojiText2 takes its HTML as is. The HTML is then parsed with
 * Html.fromHtml. Each img src is resolved through imageGetter to a drawable in the app's
 * resources, sized from the current text size. Every setter also sets vertical-centre gravity.
 */
package com.zalbetro.mlds.common.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 直播标签内容专用
 * 
 */
public class EmojiTextView extends TextView {

    private Context context;

    public EmojiTextView(Context context) {
        super(context);
        this.context = context;
    }

    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public EmojiTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Scratch fields that imageGetter overwrites for each image.
     */
    int id;
    Drawable emoji;

    /**
     * The src attribute is looked up as a drawable resource name in this app's package. An unknown
     * name gives id 0, so null is returned.
     */
    Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            id = getResources().getIdentifier(source, "drawable", context.getPackageName());
            if (id == 0) {
                return null;
            }
            emoji = getResources().getDrawable(id);
            // Sizes each image from the text size: 30px text gives a 34 by 38 pixel image. Only
            // the text size in effect when the text is set is used.
            emoji.setBounds(0, 0, (int) getTextSize() + 4, (int) getTextSize() + 8);
            return emoji;
        }
    };

    public void setEmojiText(String text) {
        CharSequence charSequence = Html.fromHtml(EmojiUtils.convertTag(text), imageGetter, null);
        this.setGravity(Gravity.CENTER_VERTICAL);
        this.setText(charSequence);
    }

    public void setLiveEmojiText(String text) {
        // Uses convertTag2, the second mapping table, instead of convertTag.
        CharSequence charSequence = Html.fromHtml(EmojiUtils.convertTag2(text), imageGetter, null);
        this.setGravity(Gravity.CENTER_VERTICAL);
        this.setText(charSequence);
    }

    public void setEmojiText(String text, double sd) {
        CharSequence charSequence = Html.fromHtml(EmojiUtils.convertTag(text), imageGetter, null);
        this.setGravity(Gravity.CENTER_VERTICAL);
        this.setText(charSequence);
    }

    public void setEmojiText(SpannableStringBuilder tag, String text) {
        // The tag builder contributes only its toString text, which is parsed as HTML together
        // with the converted content, so its spans do not carry over.
        CharSequence charSequence = Html.fromHtml(tag + EmojiUtils.convertTag(text), imageGetter, null);
        this.setGravity(Gravity.CENTER_VERTICAL);
        this.setText(charSequence);
    }

    public void setEmojiText(SpannableStringBuilder tag, String text, double sd) {
        CharSequence charSequence = Html.fromHtml(tag + EmojiUtils.convertTag(text), imageGetter, null);
        this.setGravity(Gravity.CENTER_VERTICAL);
        this.setText(charSequence);
    }

    /**
     * 设置表情文字内容
     * 
     */
    public void setEmojiText(String text, BufferType type) {
        CharSequence charSequence = Html.fromHtml(EmojiUtils.convertTag(text), imageGetter, null);
        this.setText(charSequence, type);
        this.setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * 设置表情文字内容
     * 
     */
    public void setEmojiText2(String text, BufferType type) {
        // The text is not converted, so any img tags in it must already name drawables.
        CharSequence charSequence = Html.fromHtml(text, imageGetter, null);
        this.setText(charSequence, type);
        this.setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * 设置表情文字内容
     * 
     */
    public void setEmojiText2(String text) {
        CharSequence charSequence = Html.fromHtml(text, imageGetter, null);
        this.setText(charSequence);
        this.setGravity(Gravity.CENTER_VERTICAL);
    }

}
