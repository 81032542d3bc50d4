/*
 * The user's profile as read from the server: contact fields, school, major, signature and
 * portrait. It is not Serializable, so unlike User it cannot be put in an extra as a Serializable.
 * The fields are filled only through reflection.
 */
package com.zq.app.maker.entitiy;

/**
 * The user's personal information.
 */
public class Mine_User {

    private String birthdays;
    /**
     * gender and degrees are ints that stay 0 when the reply omits them.
     */
    private int degrees;
    private String email;
    private int gender;
    private String id;
    private String major;
    private String phone;
    private String portrait;
    private String realname;
    private String school;
    private String signature;
    private String userId;

    public String getBirthdays() {
        return birthdays;
    }

    public int getDegrees() {
        return degrees;
    }

    public String getEmail() {
        return email;
    }

    public int getGender() {
        return gender;
    }

    public String getId() {
        return id;
    }

    public String getMajor() {
        return major;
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

    public String getSignature() {
        return signature;
    }

    public String getUserId() {
        return userId;
    }

}
