/*
 * A first-level category that holds its second-level categories; the second level also carries a
 * photo URL.
 */
package com.zq.app.maker.entitiy;

import java.util.List;

/**
 * A first-level category with its second-level categories.
 */
public class Gategorys {

    private int categoryid;
    private String categoryname;
    /**
     * Null, not an empty list, when the reply carries no such key.
     */
    private List<SecondCategoryBean> secondCategory;

    public int getCategoryid() {
        return categoryid;
    }

    public String getCategoryname() {
        return categoryname;
    }

    public List<SecondCategoryBean> getSecondCategory() {
        return secondCategory;
    }

    /**
     * Uses the same field names as the outer class but is a separate class, so the two levels are
     * filled independently.
     */
    public static class SecondCategoryBean {

        private int categoryid;
        private String categoryname;
        private String photourl;

        public int getCategoryid() {
            return categoryid;
        }

        public String getCategoryname() {
            return categoryname;
        }

        public String getPhotourl() {
            return photourl;
        }
    }

}
