/*
 * Keeps the PayAccountSetActivity passed to its constructor and has no other state or behaviour.
 */
package com.zalbetro.mlds.business.pay.controller;

import com.zalbetro.mlds.business.pay.view.PayAccountSetActivity;

public class AccountSetController {
    private PayAccountSetActivity activity;

    public AccountSetController(PayAccountSetActivity activity) {
        this.activity = activity;
    }

}
