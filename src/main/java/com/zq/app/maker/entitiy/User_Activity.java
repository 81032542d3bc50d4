/*
 * One activity of an activity list, with its creator's id, creation time and entrant count. It is
 * Serializable and has no setters, so a reflection-based mapper fills the fields by name.
 */
package com.zq.app.maker.entitiy;

import java.io.Serializable;

/**
 * One activity of an activity list.
 */
public class User_Activity implements Serializable {

    private String activityaddress;
    /**
     * activityid is an int that stays 0 when absent, while the creator id is text.
     */
    private int activityid;
    private String activityname;
    /**
     * The price is a double and is 0.0 when absent.
     */
    private double activityprice;
    private String activityurl;
    private String begintime;
    private String creattime;
    private String creatuserid;
    private String enterCount;
    private String lasttime;

    public String getActivityaddress() {
        return activityaddress;
    }

    public int getActivityid() {
        return activityid;
    }

    public String getActivityname() {
        return activityname;
    }

    public double getActivityprice() {
        return activityprice;
    }

    public String getActivityurl() {
        return activityurl;
    }

    public String getBegintime() {
        return begintime;
    }

    public String getCreattime() {
        return creattime;
    }

    public String getCreatuserid() {
        return creatuserid;
    }

    public String getEnterCount() {
        return enterCount;
    }

    public String getLasttime() {
        return lasttime;
    }

}
