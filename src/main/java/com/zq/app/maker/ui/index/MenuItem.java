package com.zq.app.maker.ui.index;

/**
 * One entry of the home menu grid: its label, its icon URL ("" for none), its category id and the
 * screen class it was made for.
 */
public class MenuItem {
    private String resName;
    private String resIcon;
    private int id;
    private Class<?> cls;

    public MenuItem(String resName, String resIcon, int id, Class<?> cls) {
        this.resName = resName;
        this.resIcon = resIcon;
        this.id = id;
        this.cls = cls;
    }

    public String getResName() {
        return resName;
    }

    public String getResIcon() {
        return resIcon;
    }

    public int getId() {
        return id;
    }
}
