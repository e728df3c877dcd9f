/*
 * LitePal-persistable, Serializable invoice request with public string fields for id, title,
 * recipient, address, amount, telephone, posecode and content, used directly without accessors.
 */
package com.zalbetro.mlds.business.pay.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class TicketBean extends DataSupport implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id;

    public String invoice_title;

    public String invoice_user;

    public String invoice_address;

    public String amount;

    public String telephone;

    public String posecode;

    public String invoice_content;
}
