/*
 * Serializable holder of payment values code, appId, timeStamp, nonceStr, prepayId, partnerId,
 * packageValue and sign, as public strings without accessors.
 */
package com.zalbetro.mlds.business.pay.bean;

import java.io.Serializable;

public class WXpayBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String code;

    public String appId;

    public String timeStamp;

    public String nonceStr;

    public String prepayId;

    public String partnerId;

    public String packageValue;

    public String sign;
}
