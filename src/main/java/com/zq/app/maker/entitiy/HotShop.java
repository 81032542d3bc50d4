/*
 * One shop of the hot shop list with its name, photo, average and star value. There are no
 * setters, so the fields are filled by name through reflection.
 */
package com.zq.app.maker.entitiy;

/**
 * One shop of the hot shop list. distance is in metres; star is a number as text.
 */
public class HotShop {

    private double average;
    private double distance;
    private String people;
    private String shop_name;
    private String shop_no;
    private String shop_photo;
    private String shop_user_id;
    /**
     * Held as text, so comparing or sorting by it needs parsing first, e.g. "10" sorts before "9"
     * as a string.
     */
    private String star;
    private String user_id;

    public double getAverage() {
        return average;
    }

    public double getDistance() {
        return distance;
    }

    public String getPeople() {
        return people;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getShop_no() {
        return shop_no;
    }

    public String getShop_photo() {
        return shop_photo;
    }

    public String getShop_user_id() {
        return shop_user_id;
    }

    public String getStar() {
        return star;
    }

    public String getUser_id() {
        return user_id;
    }

}
