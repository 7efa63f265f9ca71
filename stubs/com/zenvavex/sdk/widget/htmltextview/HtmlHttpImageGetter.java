// Stand-in for the vendored html-textview library's HtmlHttpImageGetter, which no package registry
// serves; only what the SDK calls.
package com.zenvavex.sdk.widget.htmltextview;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 为 HtmlTextView 加载网络图片：先返回占位图，图片在后台由 Glide 加载，完成后按文字宽度缩放并重新设置文字。
 */
public class HtmlHttpImageGetter implements Html.ImageGetter {

    private final TextView textView;

    public HtmlHttpImageGetter(TextView textView) {
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        int size = (int) (48 * textView.getResources().getDisplayMetrics().density);
        Drawable placeholder = new ColorDrawable(Color.LTGRAY);
        placeholder.setBounds(0, 0, size, size);
        // Level 0 is the placeholder, level 1 the loaded image; the span keeps this one drawable.
        final LevelListDrawable drawable = new LevelListDrawable();
        drawable.addLevel(0, 0, placeholder);
        drawable.setBounds(placeholder.getBounds());
        Glide.with(textView).asBitmap().load(source).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                BitmapDrawable image = new BitmapDrawable(textView.getResources(), resource);
                int width = resource.getWidth(), height = resource.getHeight();
                int max = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                // Wider images are scaled down to the text width, keeping their aspect ratio.
                if (max > 0 && width > max) {
                    height = height * max / width;
                    width = max;
                }
                image.setBounds(0, 0, width, height);
                drawable.addLevel(1, 1, image);
                drawable.setLevel(1);
                drawable.setBounds(0, 0, width, height);
                // Setting the same text again re-measures the lines around the new image size.
                textView.setText(textView.getText());
            }

            @Override
            public void onLoadCleared(@Nullable Drawable cleared) {
                drawable.setLevel(0);
                drawable.setBounds(0, 0, size, size);
            }
        });
        return drawable;
    }
}
