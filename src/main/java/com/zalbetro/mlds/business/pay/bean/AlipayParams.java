/*
 * Immutable pair of an order number and a payment result string, both set once in the constructor
 * and only read afterwards.
 */
package com.zalbetro.mlds.business.pay.bean;

public class AlipayParams {
    private final String order_no;
    private final String payResult;

    public AlipayParams(String order_no, String payResult) {
        this.order_no = order_no;
        this.payResult = payResult;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getPayResult() {
        return payResult;
    }
}
