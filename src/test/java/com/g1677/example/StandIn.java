package com.g1677.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.base.sdk.base.BaseHViewPagerFragment;
import com.zenvavex.sdk.service.db.impl.UserLoginInfoDao;
import com.zenvavex.sdk.ui.AgreementActivity;
import com.zenvavex.sdk.ui.AutoLoginFragment;
import com.zenvavex.sdk.ui.BindPhoneFragment;
import com.zenvavex.sdk.ui.FloatActivity;
import com.zenvavex.sdk.ui.LoginUserNameFragment;
import com.zenvavex.sdk.ui.RegisterPhoneFragment;
import com.zenvavex.sdk.ui.RegisterSettingPasswordFragment;
import com.zenvavex.sdk.ui.SDKMainActivity;
import com.zenvavex.sdk.util.Constants;
import com.zenvavex.sdk.util.MResource;
import com.zenvavex.standin.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.security.Permission;
import java.time.Duration;
import java.util.Map;
import java.util.Random;
import java.util.function.BooleanSupplier;

/** The stand-in server of the running test, waiting for the SDK's answers, and a player's steps through the example game. */
public final class StandIn {

    private static final Random RANDOM = new Random();
    private static StandInServer server;
    private static Application startedFor;

    private StandIn() {
    }

    /**
     * The server of the running test: each test (each new Application) gets a fresh one with only the seed data, on the port
     * of the first, since the SDK keeps its first base URL. Points the SDK at it before its init reads the asset's address.
     */
    public static synchronized StandInServer server() {
        Application app = RuntimeEnvironment.getApplication();
        if (server == null || startedFor != app) {
            try {
                int port = server == null ? 0 : server.port();
                if (server != null) {
                    server.stop();
                }
                server = new StandInServer();
                server.start(port);
                startedFor = app;
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        Constants.API_BASE_URL = server.baseUrl();
        return server;
    }

    /** Runs the main looper until the condition holds (network answers arrive on background threads). */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            idle(50);
            sleep(20);
        }
    }

    /** How many requests for this endpoint the server has had. */
    static int count(StandInServer server, String endpoint) {
        return (int) server.requests().stream().filter(r -> r.endpoint.equals(endpoint)).count();
    }

    /** The fields of the last request for this endpoint. */
    static Map<String, String> last(StandInServer server, String endpoint) {
        Map<String, String> fields = null;
        for (StandInServer.Request r : server.requests()) {
            if (r.endpoint.equals(endpoint)) fields = r.fields;
        }
        assertNotNull(endpoint, fields);
        return fields;
    }

    /** Waits for the activity that `from` starts and brings it to the resumed state. */
    static ActivityController<? extends Activity> next(Activity from) {
        until(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(c, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the action with System.exit refused; returns the status it asked for, or null when it asked for none. */
    static Integer exitStatus(Runnable action) {
        SecurityManager before = System.getSecurityManager();
        Integer[] status = {null};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit " + code);
            }
        });
        try {
            action.run();
        } catch (SecurityException e) {
            if (status[0] == null) throw e;
        } finally {
            System.setSecurityManager(before);
        }
        return status[0];
    }

    // ---- views ----

    /** The view with this resource name under root. */
    static <T extends View> T find(View root, String name) {
        T v = root.findViewById(MResource.getIdByName(root.getContext(), "id", name));
        assertNotNull(name, v);
        return v;
    }

    static <T extends View> T find(Activity activity, String name) {
        return find(activity.getWindow().getDecorView(), name);
    }

    static String text(View root, String id) {
        return ((TextView) find(root, id)).getText().toString();
    }

    static String text(Activity activity, String id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static void type(View root, String id, String text) {
        ((EditText) find(root, id)).setText(text);
    }

    static void type(Activity activity, String id, String text) {
        type(activity.getWindow().getDecorView(), id, text);
    }

    static void click(View root, String id) {
        tap(find(root, id));
    }

    static void click(Activity activity, String id) {
        tap(find(activity, id));
    }

    /** Taps an enabled view at a user's pace (the SDK drops taps within 500 ms of the last) and lets the main looper run. */
    static void tap(View view) {
        assertTrue("tapped a disabled view", view.isEnabled());
        idle(600);
        view.performClick();
        idle();
    }

    // ---- the example game ----

    /** The game's button (or its log) with this tag. */
    static View tag(Activity game, String tag) {
        return game.getWindow().getDecorView().findViewWithTag(tag);
    }

    static void tap(Activity game, String tag) {
        tap(tag(game, tag));
    }

    /** The game's log, one line per callback result. */
    static String log(Activity game) {
        return ((TextView) tag(game, "log")).getText().toString();
    }

    /** SDKManagerPresenter drops a login, pay or exit call within 2 s (wall clock) of the last accepted one, in any test of this JVM. */
    static void waitOutTapThrottle() {
        sleep(2100);
    }

    static void tapThrottled(Activity game, String tag) {
        waitOutTapThrottle();
        tag(game, tag).performClick();
    }

    /** Taps again, as a player would, until the condition holds: the 2 s throttle drops a login, pay or exit tap. */
    static void tapUntil(Activity game, String tag, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue(tag + " had no effect", System.currentTimeMillis() < end);
            tap(game, tag);
            if (!condition.getAsBoolean()) sleep(200);
        }
    }

    /** The agreement was accepted on an earlier start, so no popup comes first. */
    static void agree() {
        RuntimeEnvironment.getApplication().getSharedPreferences("AGREEMENT_QINGFENG", 0).edit().putInt("agree", 1).commit();
    }

    /** UserLoginInfoDao keeps the Context of the first test for the whole JVM; each test's app has its own data dir. */
    static void forgetSavedAccountsDao() {
        try {
            Field dao = UserLoginInfoDao.class.getDeclaredField("userlogininfodao");
            dao.setAccessible(true);
            dao.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the example game against the stand-in with the agreement accepted. */
    static GameActivity game() {
        server();
        forgetSavedAccountsDao();
        agree();
        return Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    static GameActivity loginGame(String username, String password) {
        return login(game(), username, password);
    }

    /** Logs in through the game's login button and the SDK's login screen; returns once the screen has closed. */
    static <T extends Activity> T login(T game, String username, String password) {
        SDKMainActivity sdk = openLogin(game);
        submitLogin(sdk, username, password);
        until(() -> log(game).contains("login success") && sdk.isFinishing());
        return game;
    }

    /** Taps the game's login button and starts the login screen it asks for. */
    static SDKMainActivity openLogin(Activity game) {
        tapUntil(game, "login", () -> shadowOf(game).peekNextStartedActivity() != null);
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(SDKMainActivity.class.getName(), intent.getComponent().getClassName());
        SDKMainActivity sdk = Robolectric.buildActivity(SDKMainActivity.class, intent).setup().get();
        idle(50);
        return sdk;
    }

    /** The login screen on its username form; a saved session's auto login is switched away first. */
    static SDKMainActivity loginForm(Activity game) {
        SDKMainActivity sdk = openLogin(game);
        if (shown(sdk) instanceof AutoLoginFragment) {
            click(sdk, "game1677_id_logindialog_tv_cut");
        }
        assertShown(sdk, LoginUserNameFragment.class);
        return sdk;
    }

    /** Types the account, ticks the agreement box and taps 登录. */
    static void submitLogin(Activity sdk, String username, String password) {
        type(sdk, "game1677_id_usernamelogin_et_username", username);
        type(sdk, "game1677_id_usernamelogin_et_pwd", password);
        ((CheckBox) find(sdk, "game1677_id_usernamelogin_iv_autologin")).setChecked(true);
        click(sdk, "game1677_id_usernamelogin_btn_login");
    }

    /** The fragment the SDK's screen shows. */
    static Fragment shown(FragmentActivity sdk) {
        idle();
        return sdk.getSupportFragmentManager().findFragmentById(MResource.getIdByName(sdk, "id", "game1677_main_container"));
    }

    static void assertShown(FragmentActivity sdk, Class<? extends Fragment> type) {
        Fragment fragment = shown(sdk);
        assertTrue(String.valueOf(fragment), type.isInstance(fragment));
    }

    /** Taps a link to the agreement screen, answers it with a button once its text is there and hands the result back. */
    static Activity answerAgreement(FragmentActivity sdk, String link, String button) {
        find(sdk, link).performClick();
        Intent request = shadowOf(sdk).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), request.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(AgreementActivity.class, request).setup().get();
        until(() -> text(page, "game1677_id_agreement_content").length() > 0);
        find(page, button).performClick();
        assertTrue(page.isFinishing());
        shadowOf(sdk).receiveResult(request, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        idle(100);
        return page;
    }

    // ---- register and SMS codes ----

    static String newPhone() {
        return "139" + (10000000 + RANDOM.nextInt(90000000));
    }

    /**
     * Taps a send-code button and returns the code the stand-in sent to the phone once the SDK has its answer (the button
     * counts down): the stand-in stores the code before it answers, and an answer still on its way would land after the next.
     */
    static String sendCode(View root, String button, String phone) {
        click(root, button);
        until(() -> !find(root, button).isEnabled());
        return server().smsCode(phone);
    }

    static String sendCode(Activity activity, String button, String phone) {
        return sendCode(activity.getWindow().getDecorView(), button, phone);
    }

    /** Username register with a random name, the box ticked by the agreement page; returns the name once the bind-phone step shows. */
    static String registerByName(SDKMainActivity sdk, String password) {
        click(sdk, "game1677_id_usernamelogin_tv_register");
        click(sdk, "game1677_id_register_btn_getname");
        type(sdk, "game1677_id_register_et_pwd", password);
        answerAgreement(sdk, "calbelio_id_register_tv1", "game1677_id_agreement_btn_confirm");
        String name = text(sdk, "game1677_id_register_et_username");
        click(sdk, "game1677_id_register_btn_register");
        until(() -> shown(sdk) instanceof BindPhoneFragment);
        return name;
    }

    /** Phone register up to the register tap on the password step; the first step's box is ticked by the agreement page. */
    static void registerByPhone(SDKMainActivity sdk, String phone, String password) {
        click(sdk, "game1677_id_usernamelogin_tv_phone_register");
        assertShown(sdk, RegisterPhoneFragment.class);
        type(sdk, "game1677_id_phone_register_et_phone", phone);
        String code = sendCode(sdk, "game1677_id_tv_phone_register_sendsms", phone);
        assertEquals(server().lastSmsCode(), code);
        type(sdk, "game1677_id_phone_register_et_verifyCode", code);
        answerAgreement(sdk, "calbelio_id_phone_register_tv1", "game1677_id_agreement_btn_confirm");
        click(sdk, "game1677_id_phone_register_btn_login");
        assertShown(sdk, RegisterSettingPasswordFragment.class);
        type(sdk, "game1677_id_setting_password_et_password", password);
        type(sdk, "game1677_id_setting_password_et_resetting", password);
        ((CheckBox) find(sdk, "game1677_id_phone_register_cb")).setChecked(true);
        click(sdk, "game1677_id_setting_password_btn_login");
    }

    // ---- the float button and its menu ----

    /** The float button in the windows the SDK added, or null when none is attached. */
    static View floatButton(Activity game) {
        ShadowWindowManagerImpl wm = Shadow.extract(game.getWindowManager());
        for (View v : wm.getViews()) {
            View b = v.findViewById(MResource.getIdByName(game, "id", "game1677_id_float_iv_float"));
            if (b != null) return b;
        }
        return null;
    }

    /** Taps the float button and starts the menu it asks for. */
    static FloatActivity openMenu(Activity game) {
        floatButton(game).performClick();
        Intent intent = shadowOf(game).getNextStartedActivity();
        FloatActivity menu = Robolectric.buildActivity(FloatActivity.class, intent).setup().get();
        idle();
        return menu;
    }

    /** Taps the menu tab with this title. */
    static void tab(Activity menu, String title) {
        View root = menu.getWindow().getDecorView();
        int id = MResource.getIdByName(menu, "id", "game1677_float_main_menuitem");
        ViewGroup body = root.findViewById(id) != null ? root.findViewById(id) : find(root, "game1677_float_main_menuitem_body");
        for (int i = 0; i < body.getChildCount(); i++) {
            View v = find(body.getChildAt(i), "game1677_menu_title_view");
            if (title.equals(((TextView) v).getText().toString())) {
                while (!v.hasOnClickListeners()) {
                    v = (View) v.getParent();
                }
                v.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /** The visible child page of the menu's current tab. */
    static View page(FloatActivity menu) {
        ViewPager pager = find(menu, "game1677_float_view_pager");
        BaseHViewPagerFragment tab = (BaseHViewPagerFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        idle();
        return tab.mFragments.get(tab.mFragments.size() - 1).getView();
    }

    /** The row at this position of a list on the current page, once the list holds that many items. */
    static View row(FloatActivity menu, String listId, int position) {
        until(() -> {
            RecyclerView.Adapter<?> adapter = ((RecyclerView) find(page(menu), listId)).getAdapter();
            return adapter != null && adapter.getItemCount() > position;
        });
        RecyclerView list = find(page(menu), listId);
        list.scrollToPosition(position);
        idle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
