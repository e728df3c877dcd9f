/*
 * Stand-in for the Gensee live SDK's com.gensee.view.ChatEditText: the chat input box, an
 * EditText whose getChatText gives the text to send.
 */
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class ChatEditText extends EditText {

	public ChatEditText(Context context) {
		super(context);
	}

	public ChatEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChatEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** The text typed, as it is sent. */
	public String getChatText() {
		return getText() == null ? "" : getText().toString();
	}
}
