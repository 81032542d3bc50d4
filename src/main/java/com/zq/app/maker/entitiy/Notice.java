/*
 * One message as read from the server; message_status is an int that stays 0 when the reply omits
 * it.
 */
package com.zq.app.maker.entitiy;

/**
 * One message: title, content and status.
 */
public class Notice {

    private String content;
    private int message_status;
    private String title;

    public String getContent() {
        return content;
    }

    public int getMessage_status() {
        return message_status;
    }

    public String getTitle() {
        return title;
    }

}
