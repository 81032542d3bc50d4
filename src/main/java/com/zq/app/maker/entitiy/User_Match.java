/*
 * One contest the user entered. Its apply number and contest id are text, unlike Match, whose id
 * is an int.
 */
package com.zq.app.maker.entitiy;

import java.io.Serializable;

/**
 * One contest the user entered. contestType 0..3: not started, ended, enrolling, in progress.
 */
public class User_Match implements Serializable {

    private String apply_no;
    private String closing_date;
    /**
     * Stays 0 when the key is absent, which reads the same as type 0, not started.
     */
    private int contestType;
    /**
     * Held as text, so comparing it with Match.getId() needs a conversion, e.g. "12" to 12.
     */
    private String contest_id;
    private String contest_name;
    private String contest_photo;
    private String place;
    private String userid;

    public String getApply_no() {
        return apply_no;
    }

    public String getClosing_date() {
        return closing_date;
    }

    public int getContestType() {
        return contestType;
    }

    public String getContest_id() {
        return contest_id;
    }

    public String getContest_name() {
        return contest_name;
    }

    public String getContest_photo() {
        return contest_photo;
    }

    public String getPlace() {
        return place;
    }

    public String getUserid() {
        return userid;
    }

}
