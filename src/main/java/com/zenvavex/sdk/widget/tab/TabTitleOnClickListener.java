/*
 * Package-private callback that reports the index of a clicked tab title.
 */
package com.zenvavex.sdk.widget.tab;

interface TabTitleOnClickListener {
    void onTabClick(int index);
}
