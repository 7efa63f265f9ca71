package com.g1677.example;

import static com.g1677.example.StandIn.click;
import static com.g1677.example.StandIn.count;
import static com.g1677.example.StandIn.find;
import static com.g1677.example.StandIn.idle;
import static com.g1677.example.StandIn.last;
import static com.g1677.example.StandIn.loginGame;
import static com.g1677.example.StandIn.openMenu;
import static com.g1677.example.StandIn.page;
import static com.g1677.example.StandIn.row;
import static com.g1677.example.StandIn.tab;
import static com.g1677.example.StandIn.tap;
import static com.g1677.example.StandIn.text;
import static com.g1677.example.StandIn.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.zenvavex.sdk.dialog.CopyDialog;
import com.zenvavex.sdk.mvp.presenter.WebViewPresenter;
import com.zenvavex.sdk.ui.FloatActivity;
import com.zenvavex.sdk.ui.FloatWebActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenvavex.standin.Billing;
import com.zenvavex.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The float menu's 活动, 订单, 充值 and 礼包 tabs against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MenuPagesTest {

    @Test
    public void activityCenterListsRefreshesAndShowsHtmlDetails() {
        StandInServer server = StandIn.server();
        FloatActivity menu = openMenu(loginGame("player01", "pass1234"));
        tab(menu, "活动");
        assertEquals("版本更新公告", text(row(menu, "game1677_recyclerView", 1), "game1677_activity_content"));
        assertEquals("开服庆典", text(row(menu, "game1677_recyclerView", 0), "game1677_activity_content"));
        int before = count(server, "v1.game_notify/notifyList");
        SmartRefreshLayout refresh = find(page(menu), "game1677_refresh_layout");
        assertTrue(refresh.autoRefresh());
        StandIn.until(() -> count(server, "v1.game_notify/notifyList") == before + 1 && !refresh.isRefreshing());
        assertEquals("1", last(server, "v1.game_notify/notifyList").get("page"));
        // 两条活动只有一页，不能再加载更多
        assertFalse(refresh.autoLoadMore());
        tap(row(menu, "game1677_recyclerView", 0));
        View details = page(menu);
        assertEquals("开服庆典", text(details, "game1677_activity_title"));
        StandIn.until(() -> text(details, "game1677_activity_content").contains("金币x500"));
        assertEquals("活动", text(details, "game1677_activity_type"));
        assertEquals(LocalDate.now().minusDays(1).toString(), text(details, "game1677_activity_time"));
    }

    @Test
    public void orderHistoryFiltersByTypeAndMonthCancelsAndShowsDetails() {
        StandInServer server = StandIn.server();
        FloatActivity menu = openMenu(loginGame("player01", "pass1234"));
        tab(menu, "充值");
        String first = recharge(menu, server);
        String second = recharge(menu, server);
        tab(menu, "订单");
        String month = new SimpleDateFormat("yyyy-MM").format(Calendar.getInstance().getTime());
        assertEquals(month, text(page(menu), "game1677_month"));
        StandIn.until(() -> count(server, "v2.order/orderList") > 0);
        assertEquals("1", last(server, "v2.order/orderList").get("type"));
        click(page(menu), "game1677_game_pay");
        pick(1);
        assertEquals("平台币充值", text(page(menu), "game1677_game_pay"));
        StandIn.until(() -> "2".equals(last(server, "v2.order/orderList").get("type")));
        View firstRow = row(menu, "game1677_recyclerView", 1);
        assertEquals("待支付", text(firstRow, "game1677_pay_status"));
        assertEquals("10.00元", text(firstRow, "game1677_money"));
        click(firstRow, "game1677_cancel_pay");
        StandIn.until(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, order(server, first).status);
        StandIn.until(() -> "已取消".equals(text(row(menu, "game1677_recyclerView", 1), "game1677_pay_status")));
        assertEquals(View.GONE, find(row(menu, "game1677_recyclerView", 1), "game1677_cancel_pay").getVisibility());

        tap(row(menu, "game1677_recyclerView", 0));
        View details = page(menu);
        StandIn.until(() -> second.equals(text(details, "game1677_order_code")));
        assertEquals("10.00元", text(details, "game1677_money"));
        assertEquals("待支付", text(details, "game1677_pay_status"));
        assertEquals("未发货", text(details, "game1677_shipments_status"));
        click(details, "game1677_water_back");

        Calendar previous = Calendar.getInstance();
        previous.add(Calendar.MONTH, -1);
        click(page(menu), "game1677_month");
        pick(previous.get(Calendar.YEAR) - 1900, previous.get(Calendar.MONTH));
        String previousMonth = new SimpleDateFormat("yyyy-MM").format(previous.getTime());
        assertEquals(previousMonth, text(page(menu), "game1677_month"));
        StandIn.until(() -> previousMonth.equals(last(server, "v2.order/orderList").get("month")));
        StandIn.until(() -> items(menu, "game1677_recyclerView") == 0);
    }

    @Test
    public void payCenterRechargesTheOwnAccountAndTheResultRefreshesTheBalance() {
        StandInServer server = StandIn.server();
        server.billing().creditCoin("player01", 5);
        FloatActivity menu = openMenu(loginGame("player01", "pass1234"));
        tab(menu, "充值");
        View pay = page(menu);
        String balance = "平台币余额：" + server.billing().coinBalance("player01");
        StandIn.until(() -> balance.equals(text(pay, "game1677_platform_money")));
        assertEquals("支付宝", text(row(menu, "game1677_recyclerView_pay_type", 0), "game1677_pay_type"));
        View wechat = row(menu, "game1677_recyclerView_pay_type", 1);
        assertEquals("微信支付", text(wechat, "game1677_pay_type"));
        tap(wechat);
        tap(row(menu, "game1677_recyclerView", 2));
        assertEquals("50", text(pay, "game1677_input_pay_money"));
        int before = server.billing().orders().size();
        click(pay, "game1677_confirm");
        StandIn.until(() -> server.billing().orders().size() == before + 1);
        Billing.Order o = server.billing().orders().get(before);
        assertEquals("quzhilianwxh5", o.paytype);
        assertEquals("player01", o.target);
        assertEquals(0, o.amount.compareTo(new BigDecimal(50)));
        StandIn.until(() -> shadowOf(menu).peekNextStartedActivity() != null);
        Intent web = shadowOf(menu).getNextStartedActivity();
        assertEquals(FloatWebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra(WebViewPresenter.KEY_URL_EXTRA).endsWith("orderid=" + o.orderId));

        // 支付渠道通知到账后，微信回调广播把结果交给充值页
        server.billing().markPaid(o.orderId);
        menu.sendBroadcast(new Intent("aoy.wx.BroadcastRecevier").putExtra("code", 0).setPackage(menu.getPackageName()));
        StandIn.until(() -> ("支付成功：" + o.orderId).equals(ShadowToast.getTextOfLatestToast()));
        String paid = String.format("平台币余额：%.2f", server.billing().coinBalance("player01"));
        StandIn.until(() -> paid.equals(text(pay, "game1677_platform_money")));

        click(pay, "game1677_pay_details");
        View entry = row(menu, "game1677_recyclerView", 0);
        assertEquals(o.orderId, text(entry, "game1677_order_code"));
        assertEquals("50.00", text(entry, "game1677_money"));
        assertEquals("充值", text(entry, "game1677_type"));
        assertEquals("5.00", text(row(menu, "game1677_recyclerView", 1), "game1677_money"));
    }

    @Test
    public void payCenterAsksToConfirmAnotherAccountAndTheStandInRefusesAnUnknownOne() {
        StandInServer server = StandIn.server();
        FloatActivity menu = openMenu(loginGame("player01", "pass1234"));
        tab(menu, "充值");
        View pay = page(menu);
        StandIn.until(() -> items(menu, "game1677_recyclerView_pay_type") > 0);
        click(pay, "game1677_other_account_rl");
        click(pay, "game1677_confirm");
        assertEquals("请输入要充值的账号", ShadowToast.getTextOfLatestToast());
        int before = server.billing().orders().size();
        type(pay, "game1677_other_account", "nobody9");
        click(pay, "game1677_confirm");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("请确认当前充值账号是否为：nobody9", text(dialog, "game1677_normal_title"));
        click(dialog, "game1677_normal_confirm");
        StandIn.until(() -> "充值账号不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, server.billing().orders().size());
        type(pay, "game1677_other_account", "player02");
        click(pay, "game1677_confirm");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "game1677_normal_confirm");
        StandIn.until(() -> server.billing().orders().size() == before + 1);
        Billing.Order o = server.billing().orders().get(before);
        assertEquals("player02", o.target);
        double balance = server.billing().coinBalance("player02");
        server.billing().markPaid(o.orderId);
        assertEquals(balance + 10, server.billing().coinBalance("player02"), 0.001);

        // 清空另一个账号后改选当前账号：当前账号不需要填写，确认按钮重新可用
        type(pay, "game1677_other_account", "");
        assertFalse(find(pay, "game1677_confirm").isEnabled());
        click(pay, "game1677_current_account_rl");
        assertTrue(find(pay, "game1677_confirm").isEnabled());
    }

    @Test
    public void giftCenterClaimsAGiftShowsTheCodeToCopyAndListsItInMyGifts() {
        StandInServer server = StandIn.server();
        FloatActivity menu = openMenu(loginGame("player01", "pass1234"));
        tab(menu, "礼包");
        assertEquals("绑定手机礼包", text(row(menu, "game1677_recyclerView", 1), "game1677_gift_name"));
        View gift = row(menu, "game1677_recyclerView", 0);
        assertEquals("新手礼包", text(gift, "game1677_gift_name"));
        assertEquals("领取", text(gift, "game1677_receive_gift"));
        click(gift, "game1677_receive_gift");
        StandIn.until(() -> ShadowDialog.getLatestDialog() instanceof CopyDialog);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        String code = text(dialog, "game1677_normal_content");
        assertTrue(code.startsWith("XS"));
        click(dialog, "game1677_normal_confirm");
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) menu.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已领取", text(row(menu, "game1677_recyclerView", 0), "game1677_receive_gift"));

        click(page(menu), "game1677_my_gift");
        View mine = myGiftRow(menu, 0, 0);
        assertEquals(code, text(mine, "game1677_activation_code"));
        assertEquals("新手礼包", text(mine, "game1677_gift_name"));
        // 已过期：种子数据里领过的限时礼包
        View tabs = find(page(menu), "game1677_tabLayout");
        tap(findText(tabs, "已过期"));
        View expired = myGiftRow(menu, 1, 0);
        assertEquals("XL20240001", text(expired, "game1677_activation_code"));
        assertFalse(find(expired, "game1677_copy").isEnabled());
        assertEquals("2", last(server, "v2.Gift/getMyGiftList").get("type"));
    }

    @Test
    public void claimingAGiftAlreadyClaimedElsewhereGetsTheStandInRefusal() {
        StandInServer server = StandIn.server();
        GameActivity game = loginGame("player01", "pass1234");
        FloatActivity stale = openMenu(game);
        tab(stale, "礼包");
        View gift = row(stale, "game1677_recyclerView", 1);
        assertEquals("领取", text(gift, "game1677_receive_gift"));
        // 另一处（再开一个菜单）先领了这个礼包
        FloatActivity other = openMenu(game);
        tab(other, "礼包");
        click(row(other, "game1677_recyclerView", 1), "game1677_receive_gift");
        StandIn.until(() -> "已领取".equals(text(row(other, "game1677_recyclerView", 1), "game1677_receive_gift")));
        click(gift, "game1677_receive_gift");
        StandIn.until(() -> "您已领取过该礼包".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("领取", text(row(stale, "game1677_recyclerView", 1), "game1677_receive_gift"));
    }

    /** A row of the my-gift tab (0 未过期, 1 已过期), once it is loaded. */
    private static View myGiftRow(FloatActivity menu, int tab, int position) {
        ViewPager2 pager = find(page(menu), "game1677_viewPager");
        StandIn.until(() -> {
            RecyclerView list = visibleList(pager);
            return pager.getCurrentItem() == tab && list != null && list.getAdapter().getItemCount() > position;
        });
        RecyclerView list = visibleList(pager);
        list.scrollToPosition(position);
        idle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static RecyclerView visibleList(ViewPager2 pager) {
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        RecyclerView.ViewHolder holder = pages.findViewHolderForAdapterPosition(pager.getCurrentItem());
        return holder == null ? null : find(holder.itemView, "game1677_recyclerView");
    }

    private static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** On the pay center: pays the preset 10 to the own account with the first pay type; returns the order id. */
    private static String recharge(FloatActivity menu, StandInServer server) {
        int before = server.billing().orders().size();
        StandIn.until(() -> ((RecyclerView) find(page(menu), "game1677_recyclerView_pay_type")).getChildCount() > 0);
        click(page(menu), "game1677_confirm");
        StandIn.until(() -> server.billing().orders().size() == before + 1);
        StandIn.until(() -> shadowOf(menu).peekNextStartedActivity() != null);
        Intent web = shadowOf(menu).getNextStartedActivity();
        assertEquals(FloatWebActivity.class.getName(), web.getComponent().getClassName());
        return server.billing().orders().get(before).orderId;
    }

    /** In the open picker dialog, turns each wheel to the given index as a user would and confirms. */
    private static void pick(int... indexes) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), wheels);
        for (int i = 0; i < indexes.length; i++) {
            NumberPicker wheel = wheels.get(i);
            int old = wheel.getValue();
            wheel.setValue(indexes[i]);
            // 日期滚轮随每次转动更新，选项滚轮在确认时才读取
            if (shadowOf(wheel).getOnValueChangeListener() != null) {
                shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, indexes[i]);
            }
        }
        click(dialog.getWindow().getDecorView(), "btnSubmit");
        assertFalse(dialog.isShowing());
    }

    private static void collect(View view, List<NumberPicker> wheels) {
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }

    private static Billing.Order order(StandInServer server, String orderId) {
        return server.billing().orders().stream().filter(o -> o.orderId.equals(orderId)).findFirst().get();
    }

    /** How many items a list on the current page holds. */
    private static int items(FloatActivity menu, String listId) {
        return ((RecyclerView) find(page(menu), listId)).getAdapter().getItemCount();
    }
}
