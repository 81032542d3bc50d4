package com.zq.app.maker.entitiy;

import java.io.Serializable;

/**
 * A province for the address picker, returned to the address form as a Serializable extra.
 */
public class Province implements Serializable {

    private String proId;
    private String proName;

    public String getProId() {
        return proId;
    }

    public String getProName() {
        return proName;
    }

}
