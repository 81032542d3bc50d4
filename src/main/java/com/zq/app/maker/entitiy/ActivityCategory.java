package com.zq.app.maker.entitiy;

/**
 * One activity category: its id and display name.
 */
public class ActivityCategory {

    private String acId;
    private String acName;

    public String getAcId() {
        return acId;
    }

    public String getAcName() {
        return acName;
    }

}
