/*
 * Html tag handler that, each time the parser reports an unknown tag, sets a fixed text size in
 * pixels on the first occurrence of a fixed bracketed title within the text built so far.
 */
package com.zenvavex.sdk.ui;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import org.xml.sax.XMLReader;

public class SizeLabel implements Html.TagHandler {

    private Context context;
    private int size = 16;

    public SizeLabel(Context context){
        this.context = context;
    }
    public int dip2px(float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel, so 16 dp at density 2.0
        // gives 32.5, which is cut to 32.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Called when an unrecognized tag is found.
     *
     * @param opening 是否是打开标签
     * @param tag     标签对应的字符串
     * @param output  输出
     */
    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        String content = output.toString();
        if(content.contains("《第三方服务共享清单》")){
            // With limit -1 the split keeps trailing empty pieces, and the first piece's length is
            // the index where the title starts. For "ab" followed by the title and "c", s is 2.
            String[] list = content.split("《第三方服务共享清单》", -1);
            int s = list[0].length();

            output.setSpan(new AbsoluteSizeSpan(dip2px(size)), s, s+ "《第三方服务共享清单》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

    }
}
