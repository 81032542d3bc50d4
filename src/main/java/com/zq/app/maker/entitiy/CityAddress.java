package com.zq.app.maker.entitiy;

import java.io.Serializable;

/**
 * A city for the address picker, returned to the address form as a Serializable extra.
 */
public class CityAddress implements Serializable {

    private String cityId;
    private String cityName;

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

}
