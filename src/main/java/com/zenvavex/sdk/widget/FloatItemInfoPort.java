package com.zenvavex.sdk.widget;

/**
 * Portrait menu entry: adds the icon shown while the item is not selected.
 */
public class FloatItemInfoPort extends FloatItemInfo {
    int uncheckedIcon;

    public FloatItemInfoPort(int checkedIcon, int uncheckedIcon, String title, int position) {
        super(checkedIcon, title, position);
        this.uncheckedIcon = uncheckedIcon;
    }
}
