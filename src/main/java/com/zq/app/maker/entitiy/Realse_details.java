/*
 * One released activity in full, with times kept as the server's text, a numeric id and price, and
 * the content text. No serialVersionUID is declared, so the computed one changes with the fields,
 * and the sender and receiver of the extra must use the same class shape.
 */
package com.zq.app.maker.entitiy;

import java.io.Serializable;

/**
 * Details of one released activity. A list of these is passed to the editor as a Serializable extra.
 */
public class Realse_details implements Serializable {

    private String activityaddress;
    private String activitycontent;
    private int activityid;
    private String activityname;
    /**
     * A double that stays 0.0 when absent.
     */
    private double activityprice;
    private String activityurl;
    private String begintime;
    private String endtime;
    /**
     * The entrant count is text, not an int.
     */
    private String enterCount;
    private String lasttime;

    public String getActivityaddress() {
        return activityaddress;
    }

    public String getActivitycontent() {
        return activitycontent;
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

    public String getEndtime() {
        return endtime;
    }

    public String getEnterCount() {
        return enterCount;
    }

    public String getLasttime() {
        return lasttime;
    }

}
