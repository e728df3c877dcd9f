/*
 * Mutable holder of a money range, from start_money to end_money, and a policy_percent, all kept
 * as strings.
 */
package com.zalbetro.mlds.business.pay.bean;

import com.zalbetro.mlds.common.utils.StringUtils;

public class BlanceRuleBean {
    
    private String start_money;
    
    private String end_money;
    
    private String policy_percent;
    
    /**
     * Each getter here returns "0" when StringUtils.isEmpty reports the stored value empty, so an
     * unset bound or percent reads as zero rather than blank.
     */
    public String getStart_money() {
        return StringUtils.isEmpty(start_money)?"0":start_money;
    }
    public void setStart_money(String start_money) {
        this.start_money = start_money;
    }
    
    public String getEnd_money() {
        return StringUtils.isEmpty(end_money)?"0":end_money;
    }
    public void setEnd_money(String end_money) {
        this.end_money = end_money;
    }
    
    public String getPolicy_percent() {
        return StringUtils.isEmpty(policy_percent)?"0":policy_percent;
    }
    public void setPolicy_percent(String policy_percent) {
        this.policy_percent = policy_percent;
    }
}
