/*
 * One shop from the user's collection, together with its collection id. There are no setters, so a
 * reflection-based mapper fills the fields by name.
 */
package com.zq.app.maker.entitiy;

/**
 * One collected shop. distance is in metres; star is a whole number as text.
 */
public class Mine_Bookmark {

    private double average;
    /**
     * Stays 0 when absent, so a 0 cannot be told apart from a missing id.
     */
    private int collection_id;
    private double distance;
    private String people;
    private String shop_name;
    private String shop_no;
    private String shop_photo;
    /**
     * Text, so it must be parsed before any arithmetic, e.g. "4" to 4.
     */
    private String star;
    private String user_id;

    public double getAverage() {
        return average;
    }

    public int getCollection_id() {
        return collection_id;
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

    public String getStar() {
        return star;
    }

    public String getUser_id() {
        return user_id;
    }

}
