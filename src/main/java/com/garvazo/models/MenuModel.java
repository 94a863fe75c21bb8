package com.garvazo.models;

/**
 * One row of the side menu: its label and its icon drawable resource.
 */
public class MenuModel {

    private String menuName;
    private int menuIcon;

    public MenuModel(String menuName, int menuIcon) {
        this.menuName = menuName;
        this.menuIcon = menuIcon;
    }

    public String getMenuName() {
        return menuName;
    }

    public int getMenuIcon() {
        return menuIcon;
    }
}
