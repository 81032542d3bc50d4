/*
 * One weekday's service slots, each held as a separate text field, with week_id naming the
 * weekday. The getters follow the fields' alphabetical order, not the slot order.
 */
package com.zq.app.maker.entitiy;

/**
 * The six service time slots of one weekday.
 */
public class OrderTime {

    private String fifth;
    private String first;
    private String fourth;
    private String second;
    private String sixth;
    private String third;
    /**
     * Stays 0 when the reply omits it.
     */
    private int week_id;

    public String getFifth() {
        return fifth;
    }

    public String getFirst() {
        return first;
    }

    public String getFourth() {
        return fourth;
    }

    public String getSecond() {
        return second;
    }

    public String getSixth() {
        return sixth;
    }

    public String getThird() {
        return third;
    }

    public int getWeek_id() {
        return week_id;
    }

}
