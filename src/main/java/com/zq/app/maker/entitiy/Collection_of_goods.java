/*
 * One goods item from the user's collection list. There are no setters, so a reflection-based
 * mapper such as Gson sets the fields by name, and renaming a field stops it from being filled.
 */
package com.zq.app.maker.entitiy;

/**
 * One collected goods item. distance is in metres.
 */
public class Collection_of_goods {

    /**
     * Stays 0 when the reply has no such key; the text fields stay null instead.
     */
    private int collection_id;
    private double distance;
    private String evaluation_no;
    private String goods_name;
    private String goods_no;
    private double goods_price;
    private String goods_url;
    private String shop_no;
    private String user_id;

    public int getCollection_id() {
        return collection_id;
    }

    public double getDistance() {
        return distance;
    }

    public String getEvaluation_no() {
        return evaluation_no;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_no() {
        return goods_no;
    }

    public double getGoods_price() {
        return goods_price;
    }

    public String getGoods_url() {
        return goods_url;
    }

    public String getShop_no() {
        return shop_no;
    }

    public String getUser_id() {
        return user_id;
    }

}
