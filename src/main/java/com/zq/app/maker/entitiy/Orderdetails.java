/*
 * Details of one order being paid: goods and shop names and photos, price, address, phone and
 * order state. It is not Serializable, so it cannot travel in an extra as a Serializable. There
 * are no setters, so the fields are filled by reflection.
 */
package com.zq.app.maker.entitiy;

/**
 * Details of one order being paid.
 */
public class Orderdetails {

    private String address;
    private String goods_name;
    private String goods_photo;
    private double goods_price;
    private String order_no;
    /**
     * An int that stays 0 when the reply omits it.
     */
    private int order_states;
    private String phone;
    private String shop_name;
    private String shop_no;
    private String shop_photo;

    public String getAddress() {
        return address;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_photo() {
        return goods_photo;
    }

    public double getGoods_price() {
        return goods_price;
    }

    public String getOrder_no() {
        return order_no;
    }

    public int getOrder_states() {
        return order_states;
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

    public String getShop_photo() {
        return shop_photo;
    }

}
