/*
 * Holds an order reply made of two strings, authinfo and orderinfo, plus an OrderpoBean with the
 * order record's fields. The getters and setters only read and write the fields, and toString
 * renders the whole object, nested bean included, as JSON through Gson.
 */
package com.zq.app.maker.entitiy;

import com.google.gson.Gson;

public class AutographOrder {

    private String authinfo;
    private String orderinfo;
    /**
     * Null until it is set, and while null it is left out of the toString output.
     */
    private OrderpoBean orderpo;

    public String getAuthinfo() {
        return this.authinfo;
    }

    public void setAuthinfo(String authinfo) {
        this.authinfo = authinfo;
    }

    public String getOrderinfo() {
        return this.orderinfo;
    }

    public void setOrderinfo(String orderinfo) {
        this.orderinfo = orderinfo;
    }

    public OrderpoBean getOrderpo() {
        return this.orderpo;
    }

    public void setOrderpo(OrderpoBean orderpo) {
        this.orderpo = orderpo;
    }

    @Override
    public String toString() {
        // A new Gson is built on each call. With default settings it leaves out null fields and
        // uses field names, not getter names, as keys, e.g.
        // {"authinfo":"a","orderpo":{"address_id":0,...}} when orderinfo is null.
        return new Gson().toJson(this);
    }

    /**
     * Static nested bean, so it can be created without an outer AutographOrder. Under Gson's
     * default naming, its snake_case field names are the JSON keys, so renaming a field changes
     * the key.
     */
    public static class OrderpoBean {

        /**
         * Primitive fields are 0 (goods_price 0.0) when never set, so they always appear in the
         * Gson output, and an unset value reads the same as a real 0.
         */
        private int address_id;
        private int consume_status;
        private String consumeno;
        private String goods_no;
        private double goods_price;
        private int is_delete;
        private String order_no;
        private int order_num;
        private int order_states;
        private int order_type;
        private String phone;
        private String shop_no;
        /**
         * user_id is a String while address_id is an int, so the two ids are read and set with
         * different types.
         */
        private String user_id;

        public int getAddress_id() {
            return this.address_id;
        }

        public void setAddress_id(int address_id) {
            this.address_id = address_id;
        }

        public int getConsume_status() {
            return this.consume_status;
        }

        public void setConsume_status(int consume_status) {
            this.consume_status = consume_status;
        }

        public String getConsumeno() {
            return this.consumeno;
        }

        public void setConsumeno(String consumeno) {
            this.consumeno = consumeno;
        }

        public String getGoods_no() {
            return this.goods_no;
        }

        public void setGoods_no(String goods_no) {
            this.goods_no = goods_no;
        }

        public double getGoods_price() {
            return this.goods_price;
        }

        public void setGoods_price(double goods_price) {
            this.goods_price = goods_price;
        }

        public int getIs_delete() {
            return this.is_delete;
        }

        public void setIs_delete(int is_delete) {
            this.is_delete = is_delete;
        }

        public String getOrder_no() {
            return this.order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public int getOrder_num() {
            return this.order_num;
        }

        public void setOrder_num(int order_num) {
            this.order_num = order_num;
        }

        public int getOrder_states() {
            return this.order_states;
        }

        public void setOrder_states(int order_states) {
            this.order_states = order_states;
        }

        public int getOrder_type() {
            return this.order_type;
        }

        public void setOrder_type(int order_type) {
            this.order_type = order_type;
        }

        public String getPhone() {
            return this.phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getShop_no() {
            return this.shop_no;
        }

        public void setShop_no(String shop_no) {
            this.shop_no = shop_no;
        }

        public String getUser_id() {
            return this.user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
