/*
 * Holds one floating-menu entry: an icon resource id, a title and a position. The fields are
 * package-private, so the menu item views in this package read checkedIcon and title directly.
 */
package com.zenvavex.sdk.widget;

public class FloatItemInfo {
    int checkedIcon;
    String title;
    int position;


    public FloatItemInfo(int checkedIcon, String title, int position) {
        this.checkedIcon = checkedIcon;
        this.title = title;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
