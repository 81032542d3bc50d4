/*
 * The signed-in user, including its token. There are no setters, so a changed user means a new
 * object, filled by a reflection-based mapper.
 */
package com.zq.app.maker.entitiy;

import java.io.Serializable;

/**
 * The signed-in user. Kept app-wide.
 */
public class User implements Serializable {

    /**
     * An int that stays 0 when absent.
     */
    private int gender;
    private String id;
    private String phone;
    private String portrait;
    private String realname;
    private String school;
    private String token;
    private String userName;

    public int getGender() {
        return gender;
    }

    public String getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getRealname() {
        return realname;
    }

    public String getSchool() {
        return school;
    }

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return userName;
    }

}
