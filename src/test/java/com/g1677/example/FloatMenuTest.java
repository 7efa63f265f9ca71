package com.g1677.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.base.sdk.base.BaseHViewPagerFragment;
import com.zenvavex.sdk.ui.FloatActivity;
import com.zenvavex.sdk.ui.SDKMainActivity;
import com.zenvavex.sdk.ui.gift.GiftMainFragment;
import com.zenvavex.sdk.util.MResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The float button after login and the float menu it opens: header and tabs in both orientations. */
@RunWith(RobolectricTestRunner.class)
public class FloatMenuTest {

    @Test
    public void floatButtonShowsAfterLoginTucksAwayAndOpensTheMenu() {
        StandIn.server();
        agree();
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        assertEquals(View.GONE, ((View) floatButton(game).getParent()).getVisibility());
        login(game, "player01", "pass1234");
        View button = floatButton(game);
        assertEquals(View.VISIBLE, ((View) button.getParent()).getVisibility());
        // 3 秒无操作后收起一半到屏幕左边，第一次点击只拉出来
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(button.getTranslationX() < 0);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0f, button.getTranslationX(), 0f);
        assertNull(shadowOf(game).getNextStartedActivity());
        button.performClick();
        assertEquals(FloatActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());

        game.getWindow().getDecorView().findViewWithTag("logout").performClick();
        StandIn.until(() -> log(game).contains("logout"));
        assertNull(floatButton(game));
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeMenuShowsNameBalanceAndTabs() {
        StandIn.server().billing().creditCoin("player01", 12.5);
        FloatActivity menu = openMenu(loginGame("player01", "pass1234"));
        assertEquals("player01", text(menu, "game1677_float_main_name"));
        String balance = "余额：" + StandIn.server().billing().coinBalance("player01");
        StandIn.until(() -> balance.equals(text(menu, "game1677_float_main_name_money")));
        assertEquals(Arrays.asList("我的", "活动", "订单", "充值", "礼包"), tabs(menu, "game1677_float_main_menuitem"));
        tab(menu, "礼包");
        assertEquals(4, ((ViewPager) find(menu.getWindow().getDecorView(), "game1677_float_view_pager")).getCurrentItem());
        assertEquals("新手礼包", text(row(menu, "game1677_recyclerView", 0), "game1677_gift_name"));
    }

    @Test
    public void portraitMenuOrdersTabsAndSwitchesPages() {
        FloatActivity menu = openMenu(loginGame("player01", "pass1234"));
        assertEquals(Arrays.asList("我的", "活动", "订单", "礼包", "充值"), tabs(menu, "game1677_float_main_menuitem_body"));
        tab(menu, "礼包");
        ViewPager pager = (ViewPager) find(menu.getWindow().getDecorView(), "game1677_float_view_pager");
        assertEquals(3, pager.getCurrentItem());
        assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(3) instanceof GiftMainFragment);
        click(menu.getWindow().getDecorView(), "game1677_back");
        assertTrue(menu.isFinishing());
    }

    /** The agreement was accepted on an earlier start, so no popup comes first. */
    static void agree() {
        RuntimeEnvironment.getApplication().getSharedPreferences("AGREEMENT_QINGFENG", 0).edit().putInt("agree", 1).commit();
    }

    /** Starts the example with the agreement already accepted and logs in through the login screen. */
    static GameActivity loginGame(String username, String password) {
        StandIn.server();
        agree();
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        login(game, username, password);
        return game;
    }

    /** Taps the game's login button and logs in on the SDK's login screen. */
    static void login(GameActivity game, String username, String password) {
        Activity sdk = submitLogin(game, username, password);
        StandIn.until(() -> log(game).contains("login success") && sdk.isFinishing());
    }

    /** Taps the game's login button and submits the SDK's login screen; returns that screen. */
    static Activity submitLogin(GameActivity game, String username, String password) {
        // 登录、支付、退出共用 2 秒防连点，被丢弃的点击稍后再点
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(game).peekNextStartedActivity() == null) {
            assertTrue("login screen did not open", System.currentTimeMillis() < end);
            game.getWindow().getDecorView().findViewWithTag("login").performClick();
            shadowOf(Looper.getMainLooper()).idle();
            sleep(shadowOf(game).peekNextStartedActivity() == null ? 200 : 0);
        }
        Activity sdk = Robolectric.buildActivity(SDKMainActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        View root = sdk.getWindow().getDecorView();
        ((EditText) find(root, "game1677_id_usernamelogin_et_username")).setText(username);
        ((EditText) find(root, "game1677_id_usernamelogin_et_pwd")).setText(password);
        ((CheckBox) find(root, "game1677_id_usernamelogin_iv_autologin")).setChecked(true);
        find(root, "game1677_id_usernamelogin_btn_login").performClick();
        return sdk;
    }

    /** Taps the float button and starts the menu it asks for. */
    static FloatActivity openMenu(GameActivity game) {
        floatButton(game).performClick();
        Intent intent = shadowOf(game).getNextStartedActivity();
        FloatActivity menu = Robolectric.buildActivity(FloatActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return menu;
    }

    /** The menu's tab titles in order. */
    static List<String> tabs(Activity menu, String bodyId) {
        ViewGroup body = (ViewGroup) find(menu.getWindow().getDecorView(), bodyId);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < body.getChildCount(); i++) {
            titles.add(((TextView) find(body.getChildAt(i), "game1677_menu_title_view")).getText().toString());
        }
        return titles;
    }

    /** Taps the tab with this title. */
    static void tab(Activity menu, String title) {
        View root = menu.getWindow().getDecorView();
        int id = MResource.getIdByName(menu, "id", "game1677_float_main_menuitem");
        ViewGroup body = (ViewGroup) (root.findViewById(id) != null ? root.findViewById(id) : find(root, "game1677_float_main_menuitem_body"));
        for (int i = 0; i < body.getChildCount(); i++) {
            View v = find(body.getChildAt(i), "game1677_menu_title_view");
            if (title.equals(((TextView) v).getText().toString())) {
                while (!v.hasOnClickListeners()) {
                    v = (View) v.getParent();
                }
                v.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /** The visible child page of the menu's current tab. */
    static View page(FloatActivity menu) {
        ViewPager pager = (ViewPager) find(menu.getWindow().getDecorView(), "game1677_float_view_pager");
        BaseHViewPagerFragment tab = (BaseHViewPagerFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idle();
        return tab.mFragments.get(tab.mFragments.size() - 1).getView();
    }

    /** The row at this position of a list on the current page, once the list holds that many items. */
    static View row(FloatActivity menu, String listId, int position) {
        StandIn.until(() -> {
            RecyclerView.Adapter<?> adapter = ((RecyclerView) find(page(menu), listId)).getAdapter();
            return adapter != null && adapter.getItemCount() > position;
        });
        RecyclerView list = (RecyclerView) find(page(menu), listId);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** How many items a list on the current page holds. */
    static int items(FloatActivity menu, String listId) {
        return ((RecyclerView) find(page(menu), listId)).getAdapter().getItemCount();
    }

    /** Taps the view a moment after the last tap (taps closer than 500 ms are dropped). */
    static void click(View root, String id) {
        tap(find(root, id));
    }

    static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(View root, String id, String text) {
        ((EditText) find(root, id)).setText(text);
    }

    static String text(View root, String id) {
        return ((TextView) find(root, id)).getText().toString();
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    static String log(Activity game) {
        return ((TextView) game.getWindow().getDecorView().findViewWithTag("log")).getText().toString();
    }

    static String text(Activity activity, String id) {
        return ((TextView) find(activity.getWindow().getDecorView(), id)).getText().toString();
    }

    static View find(View root, String name) {
        View v = root.findViewById(MResource.getIdByName(root.getContext(), "id", name));
        assertNotNull(name, v);
        return v;
    }

    /** The float button in the window the SDK added, or null when none is attached. */
    static View floatButton(Activity game) {
        ShadowWindowManagerImpl wm = Shadow.extract(game.getWindowManager());
        for (View v : wm.getViews()) {
            View b = v.findViewById(MResource.getIdByName(game, "id", "game1677_id_float_iv_float"));
            if (b != null) return b;
        }
        return null;
    }
}
