/*
 * Carries an id and a track number as strings, with plain getters and setters that do no checking.
 */
package com.zalbetro.mlds.business.competition.bean;

import java.io.Serializable;

public class TrackSelectedNumberBean implements Serializable {

    /**
     * my_id : 10000001720
     * track_number : 01
     */

    private String my_id;
    /**
     * As a String the track number keeps a leading zero that a numeric type would drop.
     */
    private String track_number;

    public String getMy_id() {
        return my_id;
    }

    public void setMy_id(String my_id) {
        this.my_id = my_id;
    }

    public String getTrack_number() {
        return track_number;
    }

    public void setTrack_number(String track_number) {
        this.track_number = track_number;
    }
}
