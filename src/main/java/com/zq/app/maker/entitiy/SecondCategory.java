/*
 * Holds a category reply with three lists, of which only the second is typed, as
 * SecondCategoryBean entries that carry an id, name, parent id, two image URLs and integer flags.
 * Both classes are Serializable and implement raw Comparable. compareTo returns 0 for any
 * argument, so a stable sort such as Collections.sort leaves a list in its existing order.
 */
package com.zq.app.maker.entitiy;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class SecondCategory implements Serializable, Comparable {

    /**
     * With a wildcard element type, callers get no element type and must cast. The field is
     * spelled firstCatagory, and that spelling is the key written by toString.
     */
    private List<?> firstCatagory;
    private List<SecondCategoryBean> secondCategory;
    private List<?> thirdCategory;

    @Override
    public String toString() {
        // Same JSON rendering as the other entities: a fresh Gson on each call, with null lists
        // left out.
        return new Gson().toJson(this);
    }

    public List<?> getFirstCatagory() {
        return this.firstCatagory;
    }

    public void setFirstCatagory(List<?> firstCatagory) {
        this.firstCatagory = firstCatagory;
    }

    public List<SecondCategoryBean> getSecondCategory() {
        return this.secondCategory;
    }

    public void setSecondCategory(List<SecondCategoryBean> secondCategory) {
        this.secondCategory = secondCategory;
    }

    public List<?> getThirdCategory() {
        return this.thirdCategory;
    }

    public void setThirdCategory(List<?> thirdCategory) {
        this.thirdCategory = thirdCategory;
    }

    @Override
    public int compareTo(Object o) {
        // Returns 0 for every argument, including null, so every pair compares equal.
        return 0;
    }

    /**
     * Static nested bean, Serializable so that serializing the outer object can include its list
     * entries.
     */
    public static class SecondCategoryBean implements Serializable, Comparable {

        /**
         * Int fields read as 0 when never set, so Gson output always includes them.
         */
        private int category_type;
        private int categoryid;
        private String categoryname;
        private int is_priority;
        private String parentid;
        private String photourl;
        private String pictureurl;
        private int type;

        public int getCategory_type() {
            return this.category_type;
        }

        public void setCategory_type(int category_type) {
            this.category_type = category_type;
        }

        public int getCategoryid() {
            return this.categoryid;
        }

        public void setCategoryid(int categoryid) {
            this.categoryid = categoryid;
        }

        public String getCategoryname() {
            return this.categoryname;
        }

        public void setCategoryname(String categoryname) {
            this.categoryname = categoryname;
        }

        public int getIs_priority() {
            return this.is_priority;
        }

        public void setIs_priority(int is_priority) {
            this.is_priority = is_priority;
        }

        public String getParentid() {
            return this.parentid;
        }

        public void setParentid(String parentid) {
            this.parentid = parentid;
        }

        public String getPhotourl() {
            return this.photourl;
        }

        public void setPhotourl(String photourl) {
            this.photourl = photourl;
        }

        public String getPictureurl() {
            return this.pictureurl;
        }

        public void setPictureurl(String pictureurl) {
            this.pictureurl = pictureurl;
        }

        public int getType() {
            return this.type;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public int compareTo(Object o) {
            // Like the outer compareTo, this returns 0 for every argument, so it gives a list of
            // beans no order.
            return 0;
        }
    }
}
