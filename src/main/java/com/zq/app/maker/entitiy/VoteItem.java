package com.zq.app.maker.entitiy;

/**
 * One vote option: its id (a number as text) and its vote count.
 */
public class VoteItem {

    private String option_id;
    private String value;

    public String getOption_id() {
        return option_id;
    }

    public String getValue() {
        return value;
    }

}
