/*
 * Holds the saved state of one directory level: the row that was highlighted in the first column,
 * plus the title, rule id and parent id needed to reload that level's list. DirLevelLayout keeps
 * one instance per level number and reads it back when the go-back row is tapped.
 */
package com.zalbetro.mlds.common.base.model.dirlayout;

/**
 * 主要是记录下翻到哪一个二级目录了，用来点击快速跳转的返回按钮返回
 * 
 */
public class DirLevelBean {
    /**
     * 在当前一级目录中被点击的是第几项用于位标志
     */
    private int adapter_Position;
    /**
     * Passed as the third argument of findSDirData when this level is restored.
     */
    private String bean_ParentId;
    /**
     * Taken from the level's '全部' entry, which is row 0 on the top level and row 1 below it.
     */
    private String bean_ruleId;
    private String titleName;

    public DirLevelBean(int adapter_Position, String bean_ParentId, String bean_ruleId, String titleName) {
        super();
        this.adapter_Position = adapter_Position;
        this.bean_ParentId = bean_ParentId;
        this.bean_ruleId = bean_ruleId;
        this.titleName = titleName;
    }

    public int getAdapter_Position() {
        return adapter_Position;
    }

    public void setAdapter_Position(int adapter_Position) {
        this.adapter_Position = adapter_Position;
    }

    public String getBean_ParentId() {
        return bean_ParentId;
    }

    public void setBean_ParentId(String bean_ParentId) {
        this.bean_ParentId = bean_ParentId;
    }

    public String getBean_ruleId() {
        return bean_ruleId;
    }

    public void setBean_ruleId(String bean_ruleId) {
        this.bean_ruleId = bean_ruleId;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

}
