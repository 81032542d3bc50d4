package com.zq.app.maker.entitiy;

/**
 * The latest app version. version_number is an Integer so it can be compared with equals.
 */
public class Edition {

    private String app_name;
    private String download_path;
    private Integer version_number;

    public String getApp_name() {
        return app_name;
    }

    public String getDownload_path() {
        return download_path;
    }

    public Integer getVersion_number() {
        return version_number;
    }

}
