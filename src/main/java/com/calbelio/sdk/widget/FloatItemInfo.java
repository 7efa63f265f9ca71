/*
 * Holds the data for one menu entry as MainMenuItemView uses it: an icon drawable resource id, a
 * title and a position index.
 */
package com.calbelio.sdk.widget;

public class FloatItemInfo {
    /**
     * Package-private with no getter, so MainMenuItemView reads it directly and uses it as the
     * icon's background resource.
     */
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
