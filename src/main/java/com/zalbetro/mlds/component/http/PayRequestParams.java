/*
 * Builds request parameter maps for account settings, SMS verification codes, phone and
 * pay-password changes, and Alipay orders. Each builder starts from the map sidParams() returns.
 * type(int) turns a numeric tag into a type string for the SMS builders. The pay password goes
 * through DESUtils.encryptStr before it enters a map.
 */
package com.zalbetro.mlds.component.http;

import com.zalbetro.mlds.common.utils.DESUtils;

import java.util.Map;

/**
 * 支付的请求参数
 */
public class PayRequestParams extends BaseRequestParams {

	/**
	 * 获取账户设置
	 */
	public static Map<String, Object> accountSettings() {
		Map<String, Object> params = sidParams();
		return params;
	}
	
	/**
	 * 获取短信验证码
	 * 
	 * @param phone
	 * @param type
	 */
	public static Map<String, Object> getSIMVCodeOfAccount(String phone, String type) {
		Map<String, Object> params = sidParams();
		// phone and type are sent unchanged; no check is made here that type is one of the strings
		// type(int) returns.
		params.put("phone", phone);
		params.put("type", type);
		return params;
	}
	
	/**
	 * 设置类型
	 * 
	 * @param tag
	 */
	public static String type(int tag) {
		// Tag 1 gives setPhone, 2 gives modifyPhone and 4 gives modifyPayPwd. Every other value,
		// including 3, 0 or a negative number, falls through to setPayPwd.
		if(tag == 1) {
			return "setPhone";
		} else if(tag == 2) {
			return "modifyPhone";
		} else if(tag == 4) {
			return "modifyPayPwd";
		} else {
			return "setPayPwd";
		}
	}
	
	/**
	 * 验证手机短信原始号码
	 * 
	 * @param phone
	 * @param type
	 * @param vcode
	 */
	public static Map<String, Object> verifySIMVcodeOfAccount(String phone, String type, String vcode) {
		Map<String, Object> params = sidParams();
		// Same three keys as setAndUpdatePhone, so both builders produce identical maps for the
		// same arguments.
		params.put("phone", phone);
		params.put("type", type);
		params.put("vcode", vcode);
		return params;
	}

	/**
	 * 设置和修改手机号码
	 * 
	 * @param phone
	 * @param type
	 * @param vcode
	 */
	public static Map<String, Object> setAndUpdatePhone(String phone, String type, String vcode) {
		Map<String, Object> params = sidParams();
		params.put("phone", phone);
		params.put("type", type);
		params.put("vcode", vcode);
		return params;
	}
	
	/**
	 * 设置支付密码
	 * 
	 * @param phone
	 * @param pwd
	 */
	public static Map<String, Object> setAndUpdatePayPassword(String phone, String pwd) {
		Map<String, Object> params = sidParams();
		params.put("phone", phone);
		// The map holds the result of DESUtils.encryptStr over pwd with a fixed key literal, so
		// pwd itself never goes into the map.
		params.put("password", DESUtils.encryptStr(pwd, "DES_KEY_PLACEHOLDER"));
		return params;
	}
	
	/**
	 * 支付宝支付会员
	 */
	public static Map<String, Object> aliPayVipOrders(String payVipRulesId, String vipTime, String moneys, String order_no) {
		Map<String, Object> params = sidParams();
		params.put("payVipRulesId", payVipRulesId);
		params.put("vipTime", vipTime);
		params.put("moneys", moneys);
		params.put("order_no", order_no);
		params.put("payType", "1"); //支付类型:1:支付宝，2，微信支付
		return params;
	}
	
	/**
	 * 支付宝支付加钱
	 */
	public static Map<String, Object> aliPayRechargeOrders(String moneys, String amounts, String order_no) {
		Map<String, Object> params = sidParams();
		// moneys and amounts are sent as the strings given, with no parsing or rounding here.
		params.put("moneys", moneys);
		params.put("amounts", amounts);
		params.put("order_no", order_no);
		params.put("payType", "1"); //支付类型:1:支付宝，2，微信支付
		return params;
	}
	
	/**
	 * 支付宝支付-支付回调
	 */
	public static Map<String, Object> aliPayCallback(String order_no) {
		Map<String, Object> params = sidParams();
		// The callback identifies the order by order_no alone.
		params.put("order_no", order_no);
		return params;
	}
}
