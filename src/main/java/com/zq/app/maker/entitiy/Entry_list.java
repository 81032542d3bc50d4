/*
 * An activity's entry list as read from the server, with one ActivityBean per entrant. The fields
 * have no setters, so they are filled by name through reflection.
 */
package com.zq.app.maker.entitiy;

import java.util.List;

/**
 * An activity's entry list: the entrants and the path of the exported list.
 */
public class Entry_list {

    private List<ActivityBean> activity;
    private String webpath;

    public List<ActivityBean> getActivity() {
        return activity;
    }

    public String getWebpath() {
        return webpath;
    }

    public static class ActivityBean {

        private String portrait;
        private String realname;
        /**
         * The sign-in status is text, while signup_status is an int that stays 0 when absent.
         */
        private String sign_in_status;
        private int signup_status;

        public String getPortrait() {
            return portrait;
        }

        public String getRealname() {
            return realname;
        }

        public String getSign_in_status() {
            return sign_in_status;
        }

        public int getSignup_status() {
            return signup_status;
        }
    }

}
