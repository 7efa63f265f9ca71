/*
 * Keeps one shared floating button in its own window, added through WindowManager and placed by
 * wmParams. init(Context) tears down any existing window and builds a new hidden one, showFloat
 * makes it visible, and hideFloat or removeFloat take it off the screen. Dragging the image moves
 * the window, and on release the window animates to the left or right screen edge. Each release,
 * outside touch or showFloat restarts a 3-second handler timer; when it fires, the image slides
 * half its width past the edge and is marked hidden. While hidden, a touch or tap slides it back
 * instead of dragging or opening the float activity; the animating and hide flags carry this state
 * between the listeners and the handler.
 */
package com.calbelio.sdk.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.calbelio.sdk.UserManager;
import com.calbelio.sdk.ViewManager;
import com.calbelio.sdk.util.DimensionUtil;
import com.calbelio.sdk.util.MResource;
import com.calbelio.sdk.util.MgLog;
import com.calbelio.sdk.util.SimpleAnimateUtils;
import com.calbelio.sdk.view.OnClick;
import com.jy.sdk.screen.ScreenFactory;
import com.jy.sdk.utils.FileUtil;

public class FloatView {
    private Context mContext;
    /**
     * Screen size is read once in createFloatView. The snap-to-edge target and the vertical drag
     * offset use these values, so they only change when the window is rebuilt.
     */
    private int mWidth;
    private int mHeight;

    private WindowManager mWindowManager;
    /**
     * Params of the floating window. Dragging and the edge animation rewrite x and y; only
     * createFloatView creates a fresh set.
     */
    private WindowManager.LayoutParams wmParams;
    //悬浮球控件
    private RelativeLayout mFloatLayout;
    private ImageView mFloatView;
    /**
     * Single shared object returned by getInstance. Its context, window and flags persist across
     * init calls.
     */
    private static FloatView instance;

    /**
     * Message code used only by the auto-collapse timer. resetTime removes any pending one before
     * posting, so at most one collapse is queued.
     */
    private final int MOBILE_QUERY = 0x1;

    private int mStatusHeight;  //状态栏的高度
    /**
     * These mark the start and end of a touch, from down to up, so a long press can be told apart
     * from a tap.
     */
    private long mStartTime = 0, mEndTime = 0;

    /**
     * Returned by the image's touch listener. It becomes true when a touch lasts more than 200 ms,
     * which consumes the up event so the click listener does not fire after a drag.
     */
    private boolean isInterceptClick = false;

    private FloatView() {

    }

    public static boolean isGiveFromSDK_N = false;

    /**
     * mContext must already be set by init(Context). The layout is added while GONE, so nothing
     * shows until showFloat; then init() wires the listeners and resetTime starts the collapse
     * timer.
     */
    private void createFloatView() {
        wmParams = new WindowManager.LayoutParams();
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        //设置window type
        wmParams.type = WindowManager.LayoutParams.LAST_APPLICATION_WINDOW;
        //设置图片格式，效果为背景透明
        wmParams.format = PixelFormat.RGBA_8888;
        //设置Window flag
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;

        // With START | CENTER_VERTICAL, x counts from the left edge and y is an offset from
        // mid-height. So x=0, y=0 puts the button at the middle of the left edge, and this is why
        // the drag code subtracts mHeight / 2 from the raw Y.
        wmParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL; //初始位置

        mWidth = DimensionUtil.getWidth(mContext);
        mHeight = DimensionUtil.getHeight(mContext);
        mStatusHeight = getStatusHeight(mContext);

        wmParams.x = 0;
        wmParams.y = 0;

        //设置悬浮窗口长宽数据
        wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        } else {
            wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT; //自适应屏幕
        }

        //获取浮动窗口view
        mFloatLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(MResource.getIdByName(mContext, "layout", "calbelio_layout_view_float"), null);

        // Returns false, so it never consumes events. It only uses an outside touch to postpone
        // the collapse.
        mFloatLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    //重新计时收起悬浮球
                    resetTime();
                }
                return false;
            }
        });
        mFloatLayout.setVisibility(View.GONE);
        //添加mFloatLayout
        mWindowManager.addView(mFloatLayout, wmParams);
        init();
        resetTime();
    }

    /**
     * Created lazily on first call; synchronized so concurrent first calls still share one object.
     */
    public static synchronized FloatView getInstance() {
        if (instance == null) {
            instance = new FloatView();
        }
        return instance;
    }

    /**
     * Full display height from getRealSize, including system bars. isShowNavBar compares the
     * visible frame against this value. mContext must be set.
     */
    public int getRealHeight(){
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        Point point = new Point();
        d.getRealSize(point);
        return point.y;
    }

    /**
     * Reads the status bar dimension id by reflection on the internal R$dimen class and converts
     * it to pixels. Any failure leaves the result at -1.
     */
    private int getStatusHeight(Context context) {
        int statusHeight = -1;
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

    /**
     * Returns the system navigation bar height, but only when isShowNavBar reports a bar and the
     * screen is not portrait; otherwise 0. For example, a 126 px bar in landscape gives 126, and
     * any bar in portrait gives 0.
     */
    private int getNavigationBarHeight() {
        Resources resources = mContext.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        //获取NavigationBar的高度
        int height = resources.getDimensionPixelSize(resourceId);
        return isShowNavBar(mContext) && mContext.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT ? height : 0;
    }

    private void init() {
        mFloatView = mFloatLayout.findViewById(MResource.getIdByName(mContext, "id", "calbelio_id_float_iv_float"));

        // Measuring with UNSPECIFIED makes getMeasuredWidth and getMeasuredHeight usable before
        // layout. The drag math and the half-width hide offset both rely on this.
        mFloatLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // When the asset named isHongBao reads "true", the image shows the animated GIF drawable
        // instead of the layout's default.
        if (TextUtils.equals(FileUtil.assetFileName(mContext, "isHongBao"), "true")) {
            Glide.with(mContext).asGif()
                    .load(MResource.getIdByName(mContext, "drawable", "calbelio_ic_hongbao_entrance"))
                    .into(mFloatView);
        }

        mFloatView.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on a hidden button only slides it back. A tap on a visible button opens
                // the float activity.
                if (hide) {
                    pullFloatViewHide();
                } else {
                    ViewManager.startFloatActivity(mContext);
                }
            }
        }));

        //悬浮球触摸事件监听
        mFloatView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While an animation runs, touches are swallowed so a drag cannot fight the
                // animator writing the same coordinates.
                if (animating) return true;

                if (hide) {
                    pullFloatViewHide();
                    return true;
                }
                //获取相对屏幕的坐标，即以屏幕左上角为原点
                switch (event.getAction()) {

                    // Resets the long-press flag, records the start time, and posts a job that
                    // cancels any pending collapse and restores the normal image. resetTime on
                    // release restarts the timer.
                    case MotionEvent.ACTION_DOWN:
                        isInterceptClick = false;
                        mStartTime = System.currentTimeMillis();
                        hendler.post(new Runnable() {
                            @Override
                            public void run() {
                                hendler.removeMessages(MOBILE_QUERY);
                                if (TextUtils.equals(FileUtil.assetFileName(mContext, "isHongBao"), "true")) {
                                    Glide.with(mContext).asGif()
                                            .load(MResource.getIdByName(mContext, "drawable", "calbelio_ic_hongbao_entrance"))
                                            .into(mFloatView);
                                } else
                                    mFloatView.setImageResource(MResource.getIdByName(mContext, "drawable", "calbelio_image_float_normal"));
                            }
                        });
                        MgLog.msg("Down wmparams.y =" + wmParams.y + "...sheight =" + mStatusHeight / 2 + "...mHeight =" + mHeight / 2);
                        break;
                    case MotionEvent.ACTION_UP:
                        mEndTime = System.currentTimeMillis();
                        // A press held longer than 200 ms counts as a drag and suppresses the
                        // click.
                        if (mEndTime - mStartTime > 200) {
                            isInterceptClick = true;
                        }
                        int objXValue = 0;
                        // The target is the left edge (x=0) unless the finger is released past
                        // mid-screen. For example, with mWidth 1080 in portrait and a release at
                        // raw x 700 (700 > 540), the target is 1080 minus twice the navigation
                        // height, which is 0 in portrait, so 1080.
                        if ((int) event.getRawX() > mWidth / 2) {
                            if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                objXValue = mWidth;
                            } else {
                                objXValue = mWidth - getNavigationBarHeight() * 2;
                            }
                        }
                        // animating is set before the animator starts and cleared in onFinish.
                        // Each interpolated value is written to x and pushed to the window.
                        animating = true;
                        SimpleAnimateUtils.floatAnimate(wmParams.x, objXValue, new SimpleAnimateUtils.SimpleFloatCallback() {
                            @Override
                            public void onFinish() {
                                animating = false;
                            }

                            @Override
                            public void onValue(float value) {
                                wmParams.x = (int) value;
                                mWindowManager.updateViewLayout(mFloatLayout, wmParams);
                            }
                        });
                        resetTime();
                        break;
                    // Moves the window so it follows the finger. In landscape, x is offset by half
                    // the image width and the navigation bar, plus the notch height when the
                    // device reports one; in portrait, it is offset by the full image width. Y
                    // subtracts half the screen height because of the vertical-centre gravity. For
                    // example, in portrait with mHeight 2000, raw Y 1000 and image height 100, y =
                    // 1000 - 1000 - 50 = -50.
                    case MotionEvent.ACTION_MOVE:
                        wmParams.alpha = 10.0f;

                        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            wmParams.x = (int) event.getRawX() - (mFloatView.getMeasuredWidth()) / 2 - getNavigationBarHeight() + (ScreenFactory.createScreen().isNotchSupport(mContext) ? ScreenFactory.createScreen().getNotchHeight(mContext): 0);
                        } else {
                            wmParams.x = (int) event.getRawX() - mFloatView.getMeasuredWidth();
                        }
                        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            wmParams.y = (int) event.getRawY() - mHeight / 2;
                        } else {
                            wmParams.y = (int) event.getRawY() - mHeight / 2 - mFloatView.getMeasuredHeight() / 2;
                        }
                        //刷新
                        mWindowManager.updateViewLayout(mFloatLayout, wmParams);
                        break;
                }
                // This is false for the down event, so the view still receives the press sequence.
                // It only becomes true on the up event of a press held over 200 ms.
                return isInterceptClick;
            }
        });
    }

    /**
     * Shared by the touch listener, the click listener and the handler. hide is true only after
     * the collapse animation finishes, and pullFloatViewHide clears it again.
     */
    private boolean animating = false;
    private boolean hide = false;

    /**
     * Animates the image back to offset 0 through SimpleAnimateUtils. It holds animating for the
     * duration and clears hide when the animation ends.
     */
    private void pullFloatViewHide() {
        animating = true;
        SimpleAnimateUtils.objectAnimate(mFloatView, 0).addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animating = false;
                hide = false;
            }
        });
    }

    /**
     * Clears the reference, so the next showFloat rebuilds the window. A collapse timer that fires
     * afterwards finds mFloatLayout null and does nothing.
     */
    public void removeFloat() {
        if (mFloatLayout != null) {
            mFloatLayout.setVisibility(View.GONE);
        }
        // 移除悬浮窗口
        if (mWindowManager != null && mFloatLayout != null) {
            mWindowManager.removeView(mFloatLayout);
        }
        mFloatLayout = null;
    }

    /**
     * Removes the window only when it is attached, using the immediate variant. The reference is
     * dropped either way, so init(Context) can call this before any window exists.
     */
    public void hideFloat() {
        if ((mFloatLayout != null) && (mFloatLayout.isAttachedToWindow())) {
            // 移除悬浮窗口
            mFloatLayout.clearAnimation();
            mFloatLayout.setVisibility(View.GONE);
            mWindowManager.removeViewImmediate(mFloatLayout);
        }
        mFloatLayout = null;
    }

    public void showFloat() {
        // A new window is built only for a logged-in user and only when none exists. This needs
        // mContext from an earlier init(Context); without a window, only the timer restarts, and
        // it then fires harmlessly.
        if (UserManager.getInstance().isLogin() && mFloatLayout == null){
            createFloatView();
        }
        if (mFloatLayout != null && mFloatLayout.getVisibility() != View.VISIBLE) {
            mFloatLayout.setVisibility(View.VISIBLE);
            mWindowManager.updateViewLayout(mFloatLayout, wmParams);
        }
        //3s后悬浮球自动收起
        resetTime();
    }

    /**
     * Replaces any pending collapse with a new one 3000 ms from now.
     */
    private void resetTime() {
        hendler.removeMessages(MOBILE_QUERY);
        Message message1 = hendler.obtainMessage(MOBILE_QUERY);
        hendler.sendMessageDelayed(message1, 3000);
    }

    private Handler hendler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MOBILE_QUERY) {
                if (mWindowManager != null && mFloatLayout != null) {
                    animating = true;
                    // The image slides half its width past whichever edge it sits on. It goes
                    // right (+0.5) by default and left (-0.5) when x is 0 or equal to the
                    // navigation bar height. For example, a 120 px image at the left edge shifts
                    // by -60.
                    float direction = 0.5f;
                    int navigationBarHeight = getNavigationBarHeight();
                    if (wmParams.x == 0 || wmParams.x == navigationBarHeight) {
                        direction = - 0.5f;
                    }
                    SimpleAnimateUtils.objectAnimate(mFloatView, direction * mFloatView.getMeasuredWidth()).addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            animating = false;
                            hide = true;
                        }
                    });
                }
            }
        }
    };

    /**
     * hideFloat runs first, so repeated calls do not stack windows. The rebuilt window stays
     * hidden until showFloat.
     */
    public void init(Context mContext) {
        hideFloat();
        this.mContext = mContext;
        createFloatView();
    }

    /**
     * Only an Activity context can be checked; any other context yields false. A bar counts as
     * shown when the visible frame height differs from the real height minus the status bar. For
     * example, with a real height of 2400 and a status bar of 80, a frame of 2320 gives false and
     * a frame of 2190 gives true.
     */
    public boolean isShowNavBar(Context context) {
        if (context == null) {
            return false;
        }
        Rect frame = new Rect();
        try {
            ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        } catch (ClassCastException e) {
            e.printStackTrace();
            return false;
        }
        int r = frame.height();
        int statusHeight = getStatusHeight(mContext);
        return r != getRealHeight() - statusHeight;
    }

}
