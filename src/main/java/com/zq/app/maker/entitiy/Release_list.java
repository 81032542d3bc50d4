/*
 * One released activity as a list row, without the content, price, end time or last time that the
 * full details carry.
 */
package com.zq.app.maker.entitiy;

import java.io.Serializable;

/**
 * One activity the user released. activity_state 0..3: not started, ended, enrolling, in progress.
 */
public class Release_list implements Serializable {

    /**
     * Stays 0 when the key is absent, which reads the same as state 0, not started.
     */
    private int activity_state;
    private String activityaddress;
    private int activityid;
    private String activityname;
    private String activityurl;
    private String begintime;
    /**
     * The entrant count arrives as text.
     */
    private String enterCount;

    public int getActivity_state() {
        return activity_state;
    }

    public String getActivityaddress() {
        return activityaddress;
    }

    public int getActivityid() {
        return activityid;
    }

    public String getActivityname() {
        return activityname;
    }

    public String getActivityurl() {
        return activityurl;
    }

    public String getBegintime() {
        return begintime;
    }

    public String getEnterCount() {
        return enterCount;
    }

}
