/*
 * Stand-in for the old WeChat SDK's com.tencent.mm.sdk.modelbase.BaseReq (the SDK is not served
 * by any registry we reach): a request the app sends to WeChat.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

	/** Set by the caller to match a response to its request. */
	public String transaction;
	public String openId;

	/** The command type of the request (5 is a payment). */
	public abstract int getType();

	/** True when the request carries what its command needs. */
	public boolean checkArgs() {
		return true;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "{type=" + getType() + ", transaction=" + transaction + "}";
	}
}
