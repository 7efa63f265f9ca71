/*
 * Shows a draggable floating button in its own app-level window, added through WindowManager and
 * held by one shared instance. init(Context) tears down any earlier window and builds a new one
 * that starts hidden. showFloat makes it visible, first building it if a user is logged in and
 * none exists, and arms a 3-second timer. Dragging moves the window with the finger, and on
 * release it animates to the left or right edge. When the timer fires, the image slides half its
 * width toward that edge and sets hide; the next touch or click slides it back, while animating
 * swallows touches during every animation.
 */
package com.zenvavex.sdk.ui;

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
import com.g1677.sdk.screen.ScreenFactory;
import com.g1677.sdk.utils.FileUtil;
import com.zenvavex.sdk.UserManager;
import com.zenvavex.sdk.ViewManager;
import com.zenvavex.sdk.util.DimensionUtil;
import com.zenvavex.sdk.util.MResource;
import com.zenvavex.sdk.util.MgLog;
import com.zenvavex.sdk.util.SimpleAnimateUtils;
import com.zenvavex.sdk.view.OnClick;

public class FloatView {


    /**
     * Shared by creation, dragging, the edge-snap animation and the timer handler; its x at
     * retract time decides which way the image slides.
     */
    private WindowManager.LayoutParams wmParams;
    //创建浮动窗口设置布局参数的对象
    private WindowManager mWindowManager;

    private ImageView mFloatView;
    private RelativeLayout mFloatLayout;
    private Context mContext;
    /**
     * Screen size captured once in createFloatView; drag offsets and snap targets use these
     * values, not a fresh reading.
     */
    private int mWidth;
    private int mHeight;
    public static boolean isGiveFromSDK_N = false;
    private int mStatusHeight;
    /**
     * Message code for the delayed retract; resetTime removes any pending one before posting, so
     * at most one is queued.
     */
    private final int MOBILE_QUERY = 1;
    /**
     * Press start and release times; a gap over 200 ms marks the gesture as a drag.
     */
    private long mStartTime = 0;
    private long mEndTime = 0;
    /**
     * Returned from onTouch; true on ACTION_UP consumes the release so the click listener does not
     * fire after a drag.
     */
    private boolean isInterceptClick = false;
    /**
     * True while the snap, retract or pull-back animation runs; every touch is consumed and
     * ignored meanwhile.
     */
    private boolean animating = false;
    /**
     * Set only when the half-retract animation ends and cleared by pullFloatViewHide; while set, a
     * touch or click only pulls the button back.
     */
    private boolean hide = false;

    private static FloatView instance = null;

    /**
     * Lazily creates the single instance under the class lock; that instance keeps whatever
     * context the last init(Context) call gave it.
     */
    public static synchronized FloatView getInstance() {
        if (instance == null) {
            instance = new FloatView();
        }
        return instance;
    }

    private FloatView() {
    }

    /**
     * Needs mContext already set by init(Context). FLAG_NOT_FOCUSABLE leaves key and input focus
     * with the app, and FLAG_WATCH_OUTSIDE_TOUCH makes touches outside the window arrive as
     * ACTION_OUTSIDE. The layout is added GONE and only becomes visible through showFloat.
     */
    private void createFloatView() {
        wmParams = new WindowManager.LayoutParams();
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        wmParams.type = WindowManager.LayoutParams.LAST_APPLICATION_WINDOW;

        wmParams.format = PixelFormat.RGBA_8888; // 设置图片格式，效果为背景透明

        wmParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        // 悬浮窗口靠左、垂直居中
        wmParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        mWidth = DimensionUtil.getWidth(mContext);
        mHeight = DimensionUtil.getHeight(mContext);
        mStatusHeight = getStatusHeight(mContext);

        wmParams.x = 0;
        wmParams.y = 0;
        wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        } else {
            wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }

        mFloatLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(MResource.getIdByName(mContext, "layout", "game1677_layout_view_float"), null);
        mFloatLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch anywhere outside the button restarts the 3-second retract timer.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE){
                    resetTime();
                }
                return false;
            }
        });
        mFloatLayout.setVisibility(View.GONE);
        mWindowManager.addView(mFloatLayout, wmParams);

        // Listeners are wired and the layout measured before the first timer is armed, so a
        // retract always has a measured width to use.
        init();
        resetTime();
    }

    /**
     * Reads the platform navigation_bar_height dimen, but returns it only when isShowNavBar
     * detects a bar and the screen is not portrait; otherwise 0. In portrait this is therefore
     * always 0.
     */
    private int getNavigationBarHeight() {
        Resources resources = mContext.getResources();
        @SuppressWarnings("ResourceType") int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        //获取NavigationBar的高度
        int height = resources.getDimensionPixelSize(resourceId);
        return isShowNavBar(mContext) ? (mContext.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT ? height : 0) : 0;
    }

    /**
     * Infers a bottom bar from real display height minus status bar minus the visible frame
     * height; for example 2400 - 80 - 2200 = 120, so it returns true. Any non-zero difference
     * counts, and a null or non-Activity context returns false.
     */
    public boolean isShowNavBar(Context v) {

        if (v == null) {
            return false;
        }

        Rect rect = new Rect();
        try {
            Activity activity = ((Activity) v);
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        } catch (ClassCastException e) {
            e.printStackTrace();
            return false;

        }
        int statusHeight = getStatusHeight(mContext);//状态栏
        int AppHeight = rect.height();//app区域
        int DisplayHeight = getRealHeight();//屏幕高度

        int navigationBar = DisplayHeight - statusHeight - AppHeight;//底部导航栏

        return navigationBar != 0;
    }

    /**
     * getRealSize includes the system bars, giving the full physical height in the current
     * orientation.
     */
    public int getRealHeight() {
        Display display;
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Point pt = new Point();
        display = windowManager.getDefaultDisplay();
        display.getRealSize(pt);
        return pt.y;
    }

    /**
     * Reflectively reads the status_bar_height field of the internal dimen class to get a resource
     * id, then converts it to pixels. Any exception along the way leaves the result at -1.
     */
    private int getStatusHeight(Context context) {
        int statusHeight = -1;
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

    /**
     * Measuring with UNSPECIFIED specs gives getMeasuredWidth/Height real values before any layout
     * pass, which the drag offsets and the retract distance rely on.
     */
    private void init() {
        mFloatView = (ImageView) mFloatLayout.findViewById(MResource.getIdByName(mContext, "id", "game1677_id_float_iv_float"));

        mFloatLayout.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // When the asset flag isHongBao reads "true", the button shows an animated GIF through
        // Glide instead of the layout's own image.
        if (TextUtils.equals(FileUtil.assetFileName(mContext, "isHongBao"), "true")) {
            Glide.with(mContext)
                    .asGif()
                    .load(MResource.getIdByName(mContext, "drawable", "game1677_ic_hongbao_entrance"))
                    .into(mFloatView);
        }
        mFloatView.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click on a retracted button only pulls it back; it does not open the float
                // activity.
                if (hide) {
                    pullFloatViewHide();
                    return;
                }
                ViewManager.startFloatActivity(mContext);
            }
        }));
        mFloatView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (animating) {
                    return true;
                }
                // The first touch on a retracted button pulls it back and consumes the whole
                // gesture, so no drag or click follows from it.
                if (hide) {
                    pullFloatViewHide();
                    return true;
                }
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        isInterceptClick = false;
                        mStartTime = System.currentTimeMillis();
                        // Runs on the handler thread: it cancels the pending retract so the button
                        // cannot slide away mid-press, and restores the image, either the GIF or
                        // the normal drawable.
                        hendler.post(new Runnable() {
                            @Override
                            public void run() {
                                hendler.removeMessages(MOBILE_QUERY);
                                if (TextUtils.equals(FileUtil.assetFileName(mContext, "isHongBao"), "true")) {
                                    Glide.with(mContext)
                                            .asGif()
                                            .load(MResource.getIdByName(mContext, "drawable", "game1677_ic_hongbao_entrance"))
                                            .into(mFloatView);
                                } else {
                                    mFloatView.setImageResource(MResource.getIdByName(mContext, "drawable", "game1677_image_float_normal"));
                                }

                            }
                        });
                        MgLog.msg("Down wmparams.y =" + wmParams.y + "...sheight =" + mStatusHeight / 2 + "...mHeight =" + mHeight / 2);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int offLandScoupX = 0;
                        wmParams.alpha = 10;
                        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            // Landscape centers the button under the finger, minus the nav bar
                            // height, plus the notch height when supported. For example, rawX 500,
                            // width 100, no bar and no notch gives x = 450.
                            wmParams.x = (int) event.getRawX() - mFloatView.getMeasuredWidth() / 2 - getNavigationBarHeight() + (ScreenFactory.createScreen().isNotchSupport(mContext) ? ScreenFactory.createScreen().getNotchHeight(mContext) : offLandScoupX);
                        } else {
                            // Portrait puts the button's right edge under the finger: rawX 500
                            // with width 100 gives x = 400.
                            wmParams.x = (int) event.getRawX() - mFloatView.getMeasuredWidth();
                        }
                        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            // For example, with mHeight 2000 and rawY 1300, landscape gives y =
                            // 300; portrait also subtracts half the button height, so a height of
                            // 100 gives y = 250.
                            wmParams.y = (int) event.getRawY() - mHeight / 2;
                        } else {
                            wmParams.y = (int) event.getRawY() - mHeight / 2 - mFloatView.getMeasuredHeight() / 2;
                        }
                        mWindowManager.updateViewLayout(mFloatLayout, wmParams);
                        break;
                    case MotionEvent.ACTION_UP:
                        mEndTime = System.currentTimeMillis();
                        // Only the hold time decides; a quick press that moves under 200 ms still
                        // lets the click fire.
                        if (mEndTime - mStartTime > 200) {
                            isInterceptClick = true;
                        }
                        int realWidth = mWidth;
                        int mPosX = (int) event.getRawX();
                        float x = 0;
                        // A release in the left half snaps to x = 0; the right half snaps to
                        // mWidth. For example, mWidth 1080 and rawX 700 give target 1080. The
                        // portrait branch subtracts twice a nav height that is 0 in portrait.
                        if (mPosX > realWidth / 2) {
                            if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                x = mWidth;
                            } else {
                                x = (mWidth - getNavigationBarHeight() * 2);
                            }
                        }
                        animating = true;
                        // Each animation frame writes x into wmParams and pushes it to the window;
                        // onFinish reopens touch input.
                        SimpleAnimateUtils.floatAnimate(wmParams.x, x, new SimpleAnimateUtils.SimpleFloatCallback() {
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
                }
                return isInterceptClick;
            }
        });
    }

    /**
     * Built with the no-argument constructor, so it uses the Looper of the thread that created the
     * instance; both the retract message and the ACTION_DOWN runnable run there.
     */
    private Handler hendler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MOBILE_QUERY) {
                // Skipped once hideFloat or removeFloat has dropped the layout, so a retract still
                // queued after removal does nothing.
                if (mWindowManager != null && mFloatLayout != null) {
                    animating = true;
                    // 贴左边时向左收起一半，否则向右收起一半
                    float x = -0.5f;
                    // A button at x = 0, or at the nav-bar offset, counts as left-docked. For
                    // example, a width of 120 gives an offset of -60 there and +60 anywhere else.
                    // Only the image view moves; the window's params stay as they are.
                    if (wmParams.x != 0 && wmParams.x != getNavigationBarHeight()) {
                        x = 0.5f;
                    }
                    SimpleAnimateUtils.objectAnimate(mFloatView, mFloatView.getMeasuredWidth() * x).addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);

                            animating = false;
                            // hide is set only after the animation ends; touches during the slide
                            // hit the animating guard instead.
                            hide = true;
                        }
                    });
                }
            }
        }
    };

    /**
     * Animates the image back to offset 0 and clears hide on completion; the window position is
     * unchanged.
     */
    private void pullFloatViewHide() {
        animating = true;
        SimpleAnimateUtils.objectAnimate(mFloatView, 0.0f).addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                animating = false;
                hide = false;
            }
        });
    }

    private void resetTime() {
        //重置 3秒后收到侧边
        hendler.removeMessages(MOBILE_QUERY);
        Message message = hendler.obtainMessage(MOBILE_QUERY);
        // Each call pushes the retract 3 seconds past the latest show, release or outside touch.
        hendler.sendMessageDelayed(message, 3000);
    }

    /**
     * Removes the window immediately only when it is attached, but always drops the reference, so
     * the next init or logged-in showFloat builds a fresh one.
     */
    public void hideFloat() {
        //hide the float button
        if (mFloatLayout != null && mFloatLayout.isAttachedToWindow()) {
            mFloatLayout.clearAnimation();
            mFloatLayout.setVisibility(View.GONE);
            mWindowManager.removeViewImmediate(mFloatLayout);
        }
        mFloatLayout = null;
    }

    /**
     * Must run once before showFloat can create anything, since createFloatView reads mContext.
     */
    public void init(Context context) {
        hideFloat();
        mContext = context;
        createFloatView();
    }

    /**
     * Hides the layout and detaches it through removeView without an attachment check, then drops
     * the reference.
     */
    public void removeFloat() {
        //remove win ,when exit
        if (mFloatLayout != null) {
            mFloatLayout.setVisibility(View.GONE);
        }
        if (mWindowManager != null) {
            if (mFloatLayout != null) {
                mWindowManager.removeView(mFloatLayout);
            }
        }
        mFloatLayout = null;
    }

    public void showFloat() {
        // Creation happens only for a logged-in user with no existing window; otherwise an
        // existing hidden window is just made visible.
        if (UserManager.getInstance().isLogin() && mFloatLayout == null) {//登录后开启浮窗
            createFloatView();
        }
        //show float button
        if (mFloatLayout != null) {
            if (mFloatLayout.getVisibility() != View.VISIBLE) {
                mFloatLayout.setVisibility(View.VISIBLE);
                mWindowManager.updateViewLayout(mFloatLayout, wmParams);
            }
        }
        // Runs even when no window exists; handleMessage then finds mFloatLayout null and does
        // nothing.
        resetTime();
    }
}
