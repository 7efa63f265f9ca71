// Stand-in for the vendored html-textview library's HtmlTextView, which no package registry
// serves; only what the SDK calls.
package com.zenvavex.sdk.widget.htmltextview;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

/**
 * 显示 HTML 内容的 TextView（在 XML 中使用）。
 */
public class HtmlTextView extends TextView {

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 把 html 渲染为带样式的文字；&lt;img&gt; 的图片由 imageGetter 提供。
     */
    public void setHtml(String html, Html.ImageGetter imageGetter) {
        setText(HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY, imageGetter, null));
    }
}
