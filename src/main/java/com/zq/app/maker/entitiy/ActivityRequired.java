/*
 * Plain data holder for one activity requirement, an id with its name, read and written through
 * getters and setters.
 */
package com.zq.app.maker.entitiy;

public class ActivityRequired {

    private int id;
    private String requiredname;

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRequiredname() {
        return this.requiredname;
    }

    public void setRequiredname(String requiredname) {
        this.requiredname = requiredname;
    }

}
