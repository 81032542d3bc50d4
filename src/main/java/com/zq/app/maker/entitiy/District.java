package com.zq.app.maker.entitiy;

import java.io.Serializable;

/**
 * A district for the address picker, returned to the address form as a Serializable extra.
 */
public class District implements Serializable {

    private String disId;
    private String disName;

    public String getDisId() {
        return disId;
    }

    public String getDisName() {
        return disName;
    }

}
