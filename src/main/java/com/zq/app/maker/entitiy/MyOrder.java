/*
 * One order in the user's order lists. It carries the goods, the shop with its phone and user id,
 * the address and phone, and a star count and content. It is Serializable, but no serialVersionUID
 * is declared, so changing any field changes the computed one. There are no setters, so a
 * reflection-based mapper sets the fields by name.
 */
package com.zq.app.maker.entitiy;

import java.io.Serializable;

/**
 * One order of the user's order lists. distance is in metres.
 */
public class MyOrder implements Serializable {

    private String address;
    private String consumeno;
    private String content;
    private String createtime;
    private double distance;
    private String evaluation_no;
    private String goods_name;
    private String goods_no;
    /**
     * A double, so adding prices can show binary rounding, e.g. 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private double goods_price;
    private String goods_url;
    private String order_no;
    /**
     * order_states, order_type and star are ints that stay 0 when absent.
     */
    private int order_states;
    private int order_type;
    private String phone;
    private String shop_name;
    private String shop_no;
    private String shop_phone;
    private String shop_user_id;
    private int star;

    public String getAddress() {
        return address;
    }

    public String getConsumeno() {
        return consumeno;
    }

    public String getContent() {
        return content;
    }

    public String getCreatetime() {
        return createtime;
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

    public String getOrder_no() {
        return order_no;
    }

    public int getOrder_states() {
        return order_states;
    }

    public int getOrder_type() {
        return order_type;
    }

    public String getPhone() {
        return phone;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getShop_no() {
        return shop_no;
    }

    public String getShop_phone() {
        return shop_phone;
    }

    public String getShop_user_id() {
        return shop_user_id;
    }

    public int getStar() {
        return star;
    }

}
