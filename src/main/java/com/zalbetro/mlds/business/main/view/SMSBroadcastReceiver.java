/*
 * Joins the bodies of all PDUs in an incoming SMS broadcast into one text and passes the first
 * stand-alone 4 to 6 digit number to the registered SMSInteraction. Nothing is passed when the
 * action differs, when the extras or PDUs are missing, when no code is found, or when no listener
 * is set.
 */
package com.zalbetro.mlds.business.main.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 收到短信时取出其中的验证码（4到6位数字），交给注册、找回密码等页面自动填写
 */
public class SMSBroadcastReceiver extends BroadcastReceiver {

	public static final String SMS_RECEIVED_ACTION = "android.provider.Telephony.SMS_RECEIVED";

	/**
	 * The lookarounds reject digits inside a longer number. For example, "order 12345678, code
	 * 4821" yields 4821, because no 4 to 6 digit run inside 12345678 lacks a digit neighbour.
	 */
	private static final Pattern CODE = Pattern.compile("(?<!\\d)(\\d{4,6})(?!\\d)");

	/**
	 * 接收验证码的页面
	 */
	public interface SMSInteraction {
		void setCodeValue(String code);
	}

	private SMSInteraction interaction;

	public void setSMSInteractionListener(SMSInteraction interaction) {
		this.interaction = interaction;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null || !SMS_RECEIVED_ACTION.equals(intent.getAction())) {
			return;
		}
		Bundle bundle = intent.getExtras();
		if (bundle == null) {
			return;
		}
		Object[] pdus = (Object[]) bundle.get("pdus");
		if (pdus == null) {
			return;
		}
		StringBuilder body = new StringBuilder();
		// When the format extra is present, the two-argument createFromPdu is used; otherwise the
		// single-argument form is used.
		String format = bundle.getString("format");
		for (Object pdu : pdus) {
			SmsMessage message = format == null ? SmsMessage.createFromPdu((byte[]) pdu)
					: SmsMessage.createFromPdu((byte[]) pdu, format);
			if (message != null && message.getMessageBody() != null) {
				// Parts are appended in PDU order, so a code split across the parts of a multipart
				// message is still found.
				body.append(message.getMessageBody());
			}
		}
		String code = getCode(body.toString());
		if (code != null && interaction != null) {
			interaction.setCodeValue(code);
		}
	}

	/**
	 * 短信中的第一个4到6位数字，没有时返回null
	 */
	public static String getCode(String body) {
		if (body == null) {
			return null;
		}
		Matcher matcher = CODE.matcher(body);
		return matcher.find() ? matcher.group(1) : null;
	}

}
