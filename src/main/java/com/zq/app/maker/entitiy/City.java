/*
 * A city with its districts as read from the server; setCityName is the only way to change a value
 * after filling.
 */
package com.zq.app.maker.entitiy;

import java.io.Serializable;
import java.util.List;

/**
 * A city with its id, name and districts. Kept as the app-wide current city.
 */
public class City implements Serializable {

    private String cityId;
    private String cityName;
    private List<DistrictsBean> districts;

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public List<DistrictsBean> getDistricts() {
        return districts;
    }

    /**
     * Must be Serializable as well, since serializing a City also writes its district list.
     */
    public static class DistrictsBean implements Serializable {

        private String disName;

        public String getDisName() {
            return disName;
        }
    }

}
