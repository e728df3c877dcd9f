/*
 * Stand-in for the Gensee live SDK's com.gensee.common.GenseeConfig: global switches of the SDK.
 */
package com.gensee.common;

public class GenseeConfig {

	/** Whether document pages are delivered as PNG data (else drawn as vectors). */
	public static boolean isDocDataPng = true;

	private GenseeConfig() {
	}
}
