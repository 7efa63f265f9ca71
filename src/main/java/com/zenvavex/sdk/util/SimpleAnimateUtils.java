package com.zenvavex.sdk.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * 悬浮球贴边、收起用的简单动画。
 */
public class SimpleAnimateUtils {

    private static final long DURATION = 300;

    /**
     * 从 from 变到 to，每一帧回调 onValue，结束时回调 onFinish。
     */
    public static void floatAnimate(float from, float to, final SimpleFloatCallback callback) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                callback.onValue((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                callback.onFinish();
            }
        });
        animator.start();
    }

    /**
     * 把 view 的 translationX 动画到给定值，动画已开始，返回它以便调用方加监听。
     */
    public static Animator objectAnimate(View view, float translationX) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", view.getTranslationX(), translationX);
        animator.setDuration(DURATION);
        animator.start();
        return animator;
    }

    public interface SimpleFloatCallback {
        void onValue(float value);

        void onFinish();
    }
}
