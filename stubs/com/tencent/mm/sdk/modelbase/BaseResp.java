/*
 * Stand-in for the old WeChat SDK's com.tencent.mm.sdk.modelbase.BaseResp: WeChat's answer to a
 * request. errCode 0 is success, -1 a failure, -2 the user cancelled.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

	/** Result codes of errCode. */
	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_COMM = -1;
		int ERR_USER_CANCEL = -2;
		int ERR_SENT_FAILED = -3;
		int ERR_AUTH_DENIED = -4;
		int ERR_UNSUPPORT = -5;
	}

	public int errCode;
	public String errStr;
	public String transaction;
	public String openId;

	/** The command type answered (5 is a payment). */
	public abstract int getType();

	@Override
	public String toString() {
		return getClass().getSimpleName() + "{type=" + getType() + ", errCode=" + errCode + ", errStr=" + errStr + "}";
	}
}
