// Stand-in for the vendored MagicIndicator tab library (IPagerIndicator), which no package registry
// serves; only what the SDK calls.
package com.zenvavex.sdk.weiget.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

/**
 * 指示器：跟随翻页移动到对应标题下方。
 */
public interface IPagerIndicator {

    /**
     * @param titles         已排好的标题（与指示器同一坐标系）
     * @param position       当前页
     * @param positionOffset 向下一页滑动的比例 0..1
     */
    void onPageScrolled(List<View> titles, int position, float positionOffset);
}
