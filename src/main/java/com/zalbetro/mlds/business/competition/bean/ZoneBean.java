/*
 * Holds a zone's id, division type and list of ZeneContest entries, each stored and returned
 * exactly as given.
 */
package com.zalbetro.mlds.business.competition.bean;

import java.io.Serializable;
import java.util.List;

/** 分赛区列表的bean */
public class ZoneBean implements Serializable {


    private String my_id;
    private String division_type;

    public String getMy_id() {
        return my_id;
    }

    public void setMy_id(String my_id) {
        this.my_id = my_id;
    }

    public String getDivision_type() {
        return division_type;
    }

    public void setDivision_type(String division_type) {
        this.division_type = division_type;
    }

    /**
     * Returns the stored list itself, so it may be null and edits through it change this bean.
     */
    public List<ZeneContest> getContest_list() {
        return contest_list;
    }

    public void setContest_list(List<ZeneContest> contest_list) {
        this.contest_list = contest_list;
    }

    private List<ZeneContest> contest_list;

}
