/*
 * Serializable holder for a list of HistotyBean records; the list starts empty, so callers can add
 * to beans directly.
 */
package com.zalbetro.mlds.business.main.bean;

import com.zalbetro.mlds.business.pay.bean.HistotyBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 历史记录列表
 */
public class HistoryList implements Serializable {
private static final long serialVersionUID = 1L;
public  List<HistotyBean> beans=new ArrayList<HistotyBean>();
}
