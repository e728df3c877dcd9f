/*
 * LitePal-persistable, Serializable record of one past invoice request, exposing id, title,
 * recipient, address, amount, creation time and status as public string fields.
 */
package com.zalbetro.mlds.business.pay.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class HistotyBean extends DataSupport implements Serializable {

    private static final long serialVersionUID = 1L;
    public String id;
    public String invoice_title;
    public String invoice_user;
    public String invoice_address;
    public String amount;
    public String create_time;
    public String status;

}
