/*
 * Holds the menu items of several sub-pages, keyed by an Integer page index in allmenus, with tag
 * and menuitems kept as plain settable state. A shared instance is exposed through the static
 * field. getItems turns one page's list into an array for array-based users such as
 * MenuPagerAdapter.
 */
package com.zq.app.maker.ui.index;

import android.util.Log;

import java.util.List;
import java.util.Map;

/**
 * 类描述：几个子页面的菜单
 */

public class Menu {
    /**
     * Shared instance built with the private constructor, so every field starts as null or 0 until
     * the setters run.
     */
    public static Menu instance=new Menu();

    private int tag;
    private List<MenuItem> menuitems;
    private Map<Integer,List<MenuItem>> allmenus;

    public Map<Integer, List<MenuItem>> getAllmenus() {
        return allmenus;
    }

    public void setAllmenus(Map<Integer, List<MenuItem>> allmenus) {
        this.allmenus = allmenus;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public List<MenuItem> getMenuitems() {
        return menuitems;
    }

    public void setMenuitems(List<MenuItem> menuitems) {
        this.menuitems = menuitems;
    }

    public Menu(int tag, List<MenuItem> menuitems, Map<Integer, List<MenuItem>> allmenus) {
        this.tag = tag;
        this.menuitems = menuitems;
        this.allmenus = allmenus;
    }

    private Menu(){}


    /**
     * Copies the list stored under index into a new array in the same order. It returns null when
     * allmenus has not been set.
     */
    public MenuItem[] getItems(int index){
        MenuItem[] menuItems;
        if (allmenus!=null){
            List<MenuItem> menuItemList=allmenus.get(index);
            Log.e("ssssssssssssss","getItems: "+menuItemList.size());
            int len=menuItemList.size();
             menuItems=new MenuItem[len];

            for (int i=0;i<len;i++){
                menuItems[i]=menuItemList.get(i);
            }
        }else {
            menuItems= null;
            Log.e("jjjjjjjjjjjj","getItems: ");
        }
        return menuItems;
    }

}
