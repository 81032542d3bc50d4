package com.zq.app.maker.entitiy;

import java.io.Serializable;

/**
 * One advertisement: picture url, title and target url. Passed to AdvActivity as a Serializable extra.
 */
public class Banner implements Serializable {

    private String picture;
    private String title;
    private String url;

    public String getPicture() {
        return picture;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

}
