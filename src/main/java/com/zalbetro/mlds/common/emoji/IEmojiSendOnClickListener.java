/*
 * Callback the emoji bar calls with the clicked send button.
 */
package com.zalbetro.mlds.common.emoji;

import android.view.View;

public interface IEmojiSendOnClickListener {

    /**
     * 处理点击逻辑
     * 
     */
    public void emojiOnClick(View view);

}
