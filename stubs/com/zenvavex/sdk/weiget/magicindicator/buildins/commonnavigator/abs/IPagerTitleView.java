// Stand-in for the vendored MagicIndicator tab library (IPagerTitleView), which no package registry
// serves; only what the SDK calls.
package com.zenvavex.sdk.weiget.magicindicator.buildins.commonnavigator.abs;

/**
 * 标题：选中状态变化时被回调。
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
