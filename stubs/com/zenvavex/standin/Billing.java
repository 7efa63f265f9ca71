// Part of the stand-in backend (see StandInServer): roles, pay orders, platform coin and 专属币.
package com.zenvavex.standin;

import com.sun.net.httpserver.HttpExchange;
import com.zenvavex.standin.Accounts.Account;
import com.zenvavex.standin.StandInServer.Endpoint;
import com.zenvavex.standin.StandInServer.Refusal;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers use the JSON keys of the beans the SDK parses (PayInfoBean, PayEntity/PayBean,
 * OrderResultEntity, PlatformBean/PlatformEntity, LebiEntity, PayTypeBean/PayTypeEntity, OrderItem,
 * OrderInfoBean, PayDetailsItem, PayVoucherEntity). An order paid through a third-party channel
 * stays unpaid (status 0) until a test calls markPaid; balances start at zero and only grow through
 * creditCoin/creditPtb or a paid platform coin recharge. The server calls it under its lock; the
 * public methods take the same lock.
 */
public class Billing {

    /** Path of the H5 cashier page that pay answers point to (GET, ?orderid=). */
    static final String H5_PATH = "pay/h5";
    /** The game's platform coin discount (1 = none). */
    private static final String COIN_DISCOUNT = "1";
    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("yyyy-MM");
    private static final String[] STATUS = {"待支付", "已支付", "已取消"};
    private static final String[] ENTRY_TYPE = {"", "充值", "消费", "回退"};

    /** One role as the game last reported it through v1.role/add.html or v1.role/update.html. */
    public static final class Role {
        public final String username, serverId, roleId;
        public String serverName, roleName, roleLevel, partyName, vipLevel, roleBalance;

        Role(String username, String serverId, String roleId) {
            this.username = username;
            this.serverId = serverId;
            this.roleId = roleId;
        }
    }

    /**
     * One order: type "1" is a game purchase (v1.pay/index.html), type "2" a platform coin recharge
     * (v2.coin/pay) for target. status 0 unpaid, 1 paid, 2 cancelled. request holds the fields sent.
     */
    public static final class Order {
        public final String orderId, username, type, paytype, target;
        public final BigDecimal amount, coinAmt, ptbAmt;
        public final Map<String, String> request;
        public final LocalDateTime created = LocalDateTime.now().withNano(0);
        public int status;
        Menu.Voucher voucher;

        Order(String orderId, String username, String type, String paytype, String target, BigDecimal amount,
              BigDecimal coinAmt, BigDecimal ptbAmt, Map<String, String> request) {
            this.orderId = orderId;
            this.username = username;
            this.type = type;
            this.paytype = paytype;
            this.target = target;
            this.amount = amount;
            this.coinAmt = coinAmt;
            this.ptbAmt = ptbAmt;
            this.request = request;
        }
    }

    /** A platform coin movement: type 1 充值, 2 消费 (amount negative). */
    private static final class Entry {
        final String orderId;
        final BigDecimal amount;
        final int type;
        final LocalDateTime time = LocalDateTime.now().withNano(0);

        Entry(String orderId, BigDecimal amount, int type) {
            this.orderId = orderId;
            this.amount = amount;
            this.type = type;
        }
    }

    private final StandInServer server;
    private final Accounts accounts;
    private final Menu menu;
    /** Third-party channels offered: paytype to name; a pay answer carries "<paytype>_param". */
    private final Map<String, String> channels = new LinkedHashMap<>();
    private final List<Role> roles = new ArrayList<>();
    private final List<Order> orders = new ArrayList<>();
    private final Map<String, BigDecimal> coin = new HashMap<>();
    private final Map<String, BigDecimal> ptb = new HashMap<>();
    private final Map<String, List<Entry>> ledger = new HashMap<>();
    private int nextOrder = 1;

    Billing(StandInServer server, Accounts accounts, Menu menu) {
        this.server = server;
        this.accounts = accounts;
        this.menu = menu;
        // 种子数据：两个 H5 支付渠道
        channels.put("quzhilianalih5", "支付宝");
        channels.put("quzhilianwxh5", "微信支付");
    }

    void register(Map<String, Endpoint> routes) {
        routes.put("v1.role/add.html", this::role);
        routes.put("v1.role/update.html", this::role);
        routes.put("v2.role/add", this::role);
        routes.put("v2.order/getPayInfo", f -> {
            Account a = accounts.byToken(f);
            BigDecimal money = money(f.get("money"));
            List<Map<String, Object>> types = new ArrayList<>();
            types.add(payType(1, "coinpay", "平台币"));
            types.add(payType(2, "ptb", "专属币"));
            types.addAll(channelTypes());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("pay_type", types);
            data.put("coupon", payVouchers(a, money, f));
            data.put("member_coin", coinEntity(a));
            data.put("member_zs_coin", lebi(a, f));
            return data;
        });
        routes.put("v1.pay/index.html", this::pay);
        routes.put("v1.complex_pay/index.html", this::pay);
        routes.put("v1.pay/querypay.html", f -> Map.of("status", String.valueOf(order(accounts.byToken(f), f, null).status)));
        routes.put("v1.member_coin/getCoin", f -> coinEntity(accounts.byToken(f)));
        routes.put("v1.coin/remain", f -> lebi(accounts.byToken(f), f));
        routes.put("v1.game_pay_type/index.html", f -> channelTypes());
        routes.put("v2.coupon/getPayCoupon", f -> Map.of("list", payVouchers(accounts.byToken(f), money(f.get("money")), f)));
        routes.put("v2.coin/payType", f -> {
            accounts.byToken(f);
            return channelTypes();
        });
        routes.put("v2.coin/pay", f -> {
            Account a = accounts.byToken(f);
            // accountType 1 给自己充值，2 给 user_name 指定的账号充值
            String target = "2".equals(f.get("accountType")) ? f.get("user_name") : a.username;
            if (target == null || !accounts.byName.containsKey(target)) throw new Refusal("充值账号不存在");
            if (!channels.containsKey(f.get("paytype"))) throw new Refusal("不支持的支付方式");
            Order o = new Order(newOrderId(), a.username, "2", f.get("paytype"), target, money(f.get("amount")),
                    BigDecimal.ZERO, BigDecimal.ZERO, f);
            orders.add(o);
            return payAnswer(o, f.get("paytype"));
        });
        routes.put("v2.order/orderList", f -> {
            Account a = accounts.byToken(f);
            List<Map<String, Object>> items = new ArrayList<>();
            for (int i = orders.size() - 1; i >= 0; i--) {
                Order o = orders.get(i);
                if (o.username.equals(a.username) && matches(f.get("type"), o.type) && inMonth(f, o.created)) items.add(orderItem(o));
            }
            return Menu.page(items, f);
        });
        routes.put("v2.order/orderInfo", f -> {
            Order o = order(accounts.byToken(f), f, f.get("type"));
            Map<String, Object> data = orderItem(o);
            data.put("cpStatusStr", o.status == 1 ? "已发货" : "未发货");
            return data;
        });
        routes.put("v2.order/cancelOrder", f -> {
            Order o = order(accounts.byToken(f), f, f.get("type"));
            if (o.status != 0) throw new Refusal("订单已支付或已取消，不能取消");
            o.status = 2;
            return "";
        });
        routes.put("v2.order/getMemberCoinList", f -> {
            Account a = accounts.byToken(f);
            List<Entry> entries = ledger.getOrDefault(a.username, List.of());
            List<Map<String, Object>> items = new ArrayList<>();
            for (int i = entries.size() - 1; i >= 0; i--) {
                Entry e = entries.get(i);
                // type 0 全部，1 充值，2 消费，3 回退
                if (!"0".equals(f.get("type")) && !matches(f.get("type"), String.valueOf(e.type)) || !inMonth(f, e.time)) continue;
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", i + 1);
                item.put("orderid", e.orderId);
                item.put("amount", text(e.amount));
                item.put("type", e.type);
                item.put("typeStr", ENTRY_TYPE[e.type]);
                item.put("create_time", e.time.format(Menu.TIME));
                item.put("game_name", Menu.GAME_NAME);
                item.put("logo_img", "");
                item.put("gameid", gameId(f));
                items.add(item);
            }
            return Menu.page(items, f);
        });
    }

    /** Every role reported so far, oldest first. */
    public List<Role> roles() {
        synchronized (server) {
            return new ArrayList<>(roles);
        }
    }

    /** Every order so far, oldest first. */
    public List<Order> orders() {
        synchronized (server) {
            return new ArrayList<>(orders);
        }
    }

    /**
     * Marks an unpaid order paid, as the pay channel's notice would: a purchase spends its coin,
     * 专属币 and voucher, a recharge credits its target's platform coin.
     */
    public void markPaid(String orderId) {
        synchronized (server) {
            for (Order o : orders) {
                if (o.orderId.equals(orderId)) {
                    if (o.status != 0) throw new IllegalStateException("order " + orderId + " is not unpaid");
                    if (balance(coin, o.username).compareTo(o.coinAmt) < 0 || balance(ptb, o.username).compareTo(o.ptbAmt) < 0) {
                        throw new IllegalStateException("balance of " + o.username + " no longer covers order " + orderId);
                    }
                    paid(o);
                    return;
                }
            }
            throw new IllegalArgumentException("no order " + orderId);
        }
    }

    /** Adds platform coin to an account, as a recharge outside the SDK would. */
    public void creditCoin(String username, double amount) {
        synchronized (server) {
            credit(username, coin, BigDecimal.valueOf(amount));
            ledger.computeIfAbsent(username, k -> new ArrayList<>()).add(new Entry("", BigDecimal.valueOf(amount), 1));
        }
    }

    /** Adds 专属币 (the game's own coin) to an account. */
    public void creditPtb(String username, double amount) {
        synchronized (server) {
            credit(username, ptb, BigDecimal.valueOf(amount));
        }
    }

    /** The account's platform coin balance. */
    public double coinBalance(String username) {
        synchronized (server) {
            return balance(coin, username).doubleValue();
        }
    }

    /** The account's 专属币 balance. */
    public double ptbBalance(String username) {
        synchronized (server) {
            return balance(ptb, username).doubleValue();
        }
    }

    /** GET pay/h5?orderid=: the cashier page of an order, or 404. */
    void h5(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getQuery();
        String id = query != null && query.startsWith("orderid=") ? query.substring("orderid=".length()) : "";
        String html = null;
        synchronized (server) {
            for (Order o : orders) {
                if (o.orderId.equals(id)) html = cashier(o);
            }
        }
        if (html == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        byte[] body = html.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private String cashier(Order o) {
        return "<html><head><meta charset=\"utf-8\"><title>收银台</title></head><body>"
                + "<p>订单号：" + o.orderId + "</p><p>支付方式：" + payTypeStr(o.paytype) + "</p>"
                + "<p>金额：¥" + text(o.amount) + "</p><p>状态：" + STATUS[o.status] + "</p></body></html>";
    }

    private Object role(Map<String, String> f) throws Refusal {
        Account a = accounts.byToken(f);
        if (Accounts.empty(f.get("serverid")) || Accounts.empty(f.get("roleid"))) throw new Refusal("区服或角色ID不能为空");
        Role r = null;
        for (Role each : roles) {
            if (each.username.equals(a.username) && each.serverId.equals(f.get("serverid")) && each.roleId.equals(f.get("roleid"))) r = each;
        }
        if (r == null) {
            r = new Role(a.username, f.get("serverid"), f.get("roleid"));
            roles.add(r);
        }
        r.serverName = f.get("servername");
        r.roleName = f.get("rolename");
        r.roleLevel = f.get("rolelevel");
        r.partyName = f.get("partyname");
        r.vipLevel = f.get("viplevel");
        r.roleBalance = f.get("rolebalance");
        return "";
    }

    /**
     * paytype: coinpay / ptb / coupon when coin or a voucher covers all, a channel, or "coin-" /
     * "mix-" plus a channel when platform coin / 专属币 covers part of it.
     */
    private Object pay(Map<String, String> f) throws Refusal {
        Account a = accounts.byToken(f);
        BigDecimal amount = money(f.get("amount"));
        String paytype = f.get("paytype") == null ? "" : f.get("paytype");
        String channel = paytype.replaceFirst("^(coin|mix)-", "");
        boolean whole = paytype.equals("coinpay") || paytype.equals("ptb") || paytype.equals("coupon");
        if (!whole && !channels.containsKey(channel)) throw new Refusal("不支持的支付方式");
        BigDecimal coinAmt = part(f.get("coin_amt")), ptbAmt = part(f.get("ptb_amt"));
        if ((paytype.equals("coinpay") || paytype.startsWith("coin-"))
                && (coinAmt.signum() <= 0 || balance(coin, a.username).compareTo(coinAmt) < 0)) {
            throw new Refusal("平台币余额不足");
        }
        if ((paytype.equals("ptb") || paytype.startsWith("mix-"))
                && (ptbAmt.signum() <= 0 || balance(ptb, a.username).compareTo(ptbAmt) < 0)) {
            throw new Refusal("专属币余额不足");
        }
        Menu.Voucher voucher = null;
        if (!Accounts.empty(f.get("coupon_member_id")) && !"0".equals(f.get("coupon_member_id"))) {
            for (Menu.Voucher v : menu.usableVouchers(a)) {
                if (String.valueOf(v.id).equals(f.get("coupon_member_id"))) voucher = v;
            }
            if (voucher == null) throw new Refusal("代金券不可用");
            if (amount.compareTo(BigDecimal.valueOf(voucher.coupon.minMoney)) < 0) throw new Refusal("未满足代金券使用条件");
        }
        if (whole) {
            // 代金券抵扣后按平台币折扣计算应付，币必须付清余下部分
            BigDecimal left = amount.subtract(voucher == null ? BigDecimal.ZERO : BigDecimal.valueOf(voucher.coupon.money)).max(BigDecimal.ZERO);
            BigDecimal due = left.multiply(new BigDecimal(COIN_DISCOUNT)).setScale(2, RoundingMode.HALF_UP);
            if (coinAmt.add(ptbAmt).compareTo(due) < 0) throw new Refusal("支付金额不足");
        }
        Order o = new Order(newOrderId(), a.username, "1", paytype, a.username, amount, coinAmt, ptbAmt, f);
        o.voucher = voucher;
        orders.add(o);
        if (whole) paid(o);
        return payAnswer(o, channel);
    }

    private void paid(Order o) {
        o.status = 1;
        if ("2".equals(o.type)) {
            credit(o.target, coin, o.amount);
            ledger.computeIfAbsent(o.target, k -> new ArrayList<>()).add(new Entry(o.orderId, o.amount, 1));
            return;
        }
        if (o.coinAmt.signum() > 0) {
            coin.put(o.username, balance(coin, o.username).subtract(o.coinAmt));
            ledger.computeIfAbsent(o.username, k -> new ArrayList<>()).add(new Entry(o.orderId, o.coinAmt.negate(), 2));
        }
        if (o.ptbAmt.signum() > 0) ptb.put(o.username, balance(ptb, o.username).subtract(o.ptbAmt));
        if (o.voucher != null) o.voucher.usedTime = LocalDateTime.now().format(Menu.TIME);
    }

    private Map<String, Object> payAnswer(Order o, String channel) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderid", o.orderId);
        data.put("pay_status", o.status);
        if (o.status == 0) {
            Map<String, Object> param = new LinkedHashMap<>();
            param.put("prepay_id", o.orderId);
            // 支付宝的页面由 SDK 当作 HTML 载入，其余渠道给出收银台地址
            param.put("mweb_url", "支付宝".equals(channels.get(channel)) ? cashier(o) : server.baseUrl() + "/" + H5_PATH + "?orderid=" + o.orderId);
            param.put("referer", server.baseUrl());
            param.put("trade_type", "MWEB");
            data.put(channel + "_param", param);
        }
        return data;
    }

    private Order order(Account a, Map<String, String> f, String type) throws Refusal {
        for (Order o : orders) {
            if (o.orderId.equals(f.get("orderid")) && o.username.equals(a.username) && matches(type, o.type)) return o;
        }
        throw new Refusal("订单不存在");
    }

    private Map<String, Object> orderItem(Order o) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("orderid", o.orderId);
        item.put("amount", text(o.amount));
        item.put("paytype", o.paytype);
        item.put("payTypeStr", payTypeStr(o.paytype));
        item.put("status", o.status);
        item.put("statusStr", STATUS[o.status]);
        item.put("create_time", o.created.format(Menu.TIME));
        item.put("game_name", Menu.GAME_NAME);
        item.put("logo_img", "");
        item.put("gameid", gameId(o.request));
        return item;
    }

    private String payTypeStr(String paytype) {
        switch (paytype) {
            case "coinpay":
                return "平台币";
            case "ptb":
                return "专属币";
            case "coupon":
                return "代金券";
            default:
                String name = channels.get(paytype.replaceFirst("^(coin|mix)-", ""));
                return paytype.startsWith("coin-") ? "平台币+" + name : paytype.startsWith("mix-") ? "专属币+" + name : name;
        }
    }

    private List<Map<String, Object>> channelTypes() {
        List<Map<String, Object>> list = new ArrayList<>();
        int id = 3;
        for (Map.Entry<String, String> c : channels.entrySet()) list.add(payType(id++, c.getKey(), c.getValue()));
        return list;
    }

    private static Map<String, Object> payType(int id, String paytype, String name) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", id);
        item.put("paytype", paytype);
        item.put("payname", name);
        return item;
    }

    /** The user's usable vouchers, those that money reaches first (PayPresenter preselects the first). */
    private List<Map<String, Object>> payVouchers(Account a, BigDecimal money, Map<String, String> f) {
        List<Map<String, Object>> reached = new ArrayList<>(), others = new ArrayList<>();
        for (Menu.Voucher v : menu.usableVouchers(a)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", v.id);
            item.put("coupon_id", v.coupon.id);
            item.put("member_id", a.id);
            item.put("type_id", v.coupon.typeId);
            item.put("name", v.coupon.name);
            item.put("money", v.coupon.money);
            item.put("min_money", v.coupon.minMoney);
            item.put("code", Menu.voucherCode(v));
            item.put("game_id", f.get("gameid"));
            item.put("game_name", Menu.GAME_NAME);
            item.put("start_time", v.start.format(Menu.DAY));
            item.put("end_time", v.end.format(Menu.DAY));
            item.put("is_pay", 1);
            item.put("is_use", 0);
            item.put("state", 0);
            item.put("coupon_state", 0);
            (money.compareTo(BigDecimal.valueOf(v.coupon.minMoney)) >= 0 ? reached : others).add(item);
        }
        reached.addAll(others);
        return reached;
    }

    private Map<String, Object> coinEntity(Account a) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", a.id);
        data.put("amount", text(balance(coin, a.username)));
        data.put("discount", COIN_DISCOUNT);
        data.put("discount_str", "平台币折扣");
        return data;
    }

    private Map<String, Object> lebi(Account a, Map<String, String> f) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("mc_id", a.id);
        data.put("userid", a.id);
        data.put("title", "专属币");
        data.put("coin_type", f.get("gameid"));
        data.put("game_id", gameId(f));
        data.put("status", 1);
        data.put("amount", text(balance(ptb, a.username)));
        data.put("mc_coin_residue", text(balance(ptb, a.username)));
        data.put("mc_expire_time", "");
        return data;
    }

    private void credit(String username, Map<String, BigDecimal> purse, BigDecimal amount) {
        if (!accounts.byName.containsKey(username)) throw new IllegalArgumentException("no account " + username);
        purse.put(username, balance(purse, username).add(amount));
    }

    private static BigDecimal balance(Map<String, BigDecimal> purse, String username) {
        return purse.getOrDefault(username, BigDecimal.ZERO);
    }

    private static BigDecimal money(String s) throws Refusal {
        try {
            BigDecimal m = new BigDecimal(s);
            if (m.signum() > 0) return m;
        } catch (RuntimeException e) {
            // refused below
        }
        throw new Refusal("金额错误");
    }

    private static BigDecimal part(String s) throws Refusal {
        if (Accounts.empty(s)) return BigDecimal.ZERO;
        try {
            return new BigDecimal(s).max(BigDecimal.ZERO);
        } catch (NumberFormatException e) {
            throw new Refusal("金额错误");
        }
    }

    private static String text(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static boolean matches(String filter, String value) {
        return Accounts.empty(filter) || filter.equals(value);
    }

    private static boolean inMonth(Map<String, String> f, LocalDateTime time) {
        return Accounts.empty(f.get("month")) || f.get("month").equals(time.format(MONTH));
    }

    private static int gameId(Map<String, String> f) {
        try {
            return Integer.parseInt(f.get("gameid"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String newOrderId() {
        return "SD" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%04d", nextOrder++);
    }
}
