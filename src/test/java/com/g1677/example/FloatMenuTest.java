package com.g1677.example;

import static com.g1677.example.StandIn.click;
import static com.g1677.example.StandIn.find;
import static com.g1677.example.StandIn.floatButton;
import static com.g1677.example.StandIn.game;
import static com.g1677.example.StandIn.idle;
import static com.g1677.example.StandIn.log;
import static com.g1677.example.StandIn.login;
import static com.g1677.example.StandIn.loginGame;
import static com.g1677.example.StandIn.openMenu;
import static com.g1677.example.StandIn.row;
import static com.g1677.example.StandIn.tab;
import static com.g1677.example.StandIn.tag;
import static com.g1677.example.StandIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenvavex.sdk.ui.FloatActivity;
import com.zenvavex.sdk.ui.gift.GiftMainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The float button after login and the float menu it opens: header and tabs in both orientations. */
@RunWith(RobolectricTestRunner.class)
public class FloatMenuTest {

    @Test
    public void floatButtonShowsAfterLoginTucksAwayAndOpensTheMenu() {
        GameActivity game = game();
        assertEquals(View.GONE, ((View) floatButton(game).getParent()).getVisibility());
        login(game, "player01", "pass1234");
        View button = floatButton(game);
        assertEquals(View.VISIBLE, ((View) button.getParent()).getVisibility());
        // 3 秒无操作后收起一半到屏幕左边，第一次点击只拉出来
        idle(4000);
        assertTrue(button.getTranslationX() < 0);
        button.performClick();
        idle(1000);
        assertEquals(0f, button.getTranslationX(), 0f);
        assertNull(shadowOf(game).getNextStartedActivity());
        button.performClick();
        assertEquals(FloatActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());

        tag(game, "logout").performClick();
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
        assertEquals(4, ((ViewPager) find(menu, "game1677_float_view_pager")).getCurrentItem());
        assertEquals("新手礼包", text(row(menu, "game1677_recyclerView", 0), "game1677_gift_name"));
    }

    @Test
    public void portraitMenuOrdersTabsAndSwitchesPages() {
        FloatActivity menu = openMenu(loginGame("player01", "pass1234"));
        assertEquals(Arrays.asList("我的", "活动", "订单", "礼包", "充值"), tabs(menu, "game1677_float_main_menuitem_body"));
        tab(menu, "礼包");
        ViewPager pager = find(menu, "game1677_float_view_pager");
        assertEquals(3, pager.getCurrentItem());
        assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(3) instanceof GiftMainFragment);
        // 手动滑到活动页后再点礼包，仍回到礼包页
        pager.setCurrentItem(1);
        idle();
        tab(menu, "礼包");
        assertEquals(3, pager.getCurrentItem());
        click(menu, "game1677_back");
        assertTrue(menu.isFinishing());
    }

    /** The menu's tab titles in order. */
    private static List<String> tabs(Activity menu, String bodyId) {
        ViewGroup body = find(menu, bodyId);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < body.getChildCount(); i++) {
            titles.add(text(body.getChildAt(i), "game1677_menu_title_view"));
        }
        return titles;
    }
}
