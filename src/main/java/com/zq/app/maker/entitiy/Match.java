/*
 * One contest of the contest list, with dates kept as the server's text and a numeric id and fee.
 * No serialVersionUID is declared, so the computed one changes whenever the fields change.
 */
package com.zq.app.maker.entitiy;

import java.io.Serializable;

/**
 * One contest of the contest list.
 */
public class Match implements Serializable {

    private String closing_date;
    private String contest_name;
    private String contest_photo;
    /**
     * The entry count arrives as text, not as a number.
     */
    private String counts;
    private String creation_time;
    private double expense;
    /**
     * Stays 0 when the reply has no id.
     */
    private int id;
    private String organizd;
    private String place;
    private String start_time;

    public String getClosing_date() {
        return closing_date;
    }

    public String getContest_name() {
        return contest_name;
    }

    public String getContest_photo() {
        return contest_photo;
    }

    public String getCounts() {
        return counts;
    }

    public String getCreation_time() {
        return creation_time;
    }

    public double getExpense() {
        return expense;
    }

    public int getId() {
        return id;
    }

    public String getOrganizd() {
        return organizd;
    }

    public String getPlace() {
        return place;
    }

    public String getStart_time() {
        return start_time;
    }

}
