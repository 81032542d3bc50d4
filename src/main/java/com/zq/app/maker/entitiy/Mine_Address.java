/*
 * One of the user's addresses: recipient, phone, postcode, street text and three name and id pairs
 * (city, pcity and ppcity). There are no setters, so the fields are filled only through
 * reflection.
 */
package com.zq.app.maker.entitiy;

import java.io.Serializable;

/**
 * One address of the user. defaultAddress 1 marks the default address.
 */
public class Mine_Address implements Serializable {

    private String address;
    private String city;
    private String cityId;
    /**
     * Stays 0 when absent, which reads as not the default.
     */
    private int defaultAddress;
    private String id;
    private String pcity;
    private String pcityId;
    private String person;
    private String phone;
    private String postcode;
    private String ppcity;
    /**
     * Like the other names and ids, this is null when the reply omits it.
     */
    private String ppcityId;

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getCityId() {
        return cityId;
    }

    public int getDefaultAddress() {
        return defaultAddress;
    }

    public String getId() {
        return id;
    }

    public String getPcity() {
        return pcity;
    }

    public String getPcityId() {
        return pcityId;
    }

    public String getPerson() {
        return person;
    }

    public String getPhone() {
        return phone;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getPpcity() {
        return ppcity;
    }

    public String getPpcityId() {
        return ppcityId;
    }

}
