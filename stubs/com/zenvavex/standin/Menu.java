// Part of the stand-in backend (see StandInServer): the float menu's endpoints (password, rebind
// phone, messages, activities, gifts, vouchers, FAQ, agreements).
package com.zenvavex.standin;

import com.zenvavex.standin.Accounts.Account;
import com.zenvavex.standin.StandInServer.Endpoint;
import com.zenvavex.standin.StandInServer.Refusal;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Answers use the JSON keys of the beans the SDK parses (PageBean, MessageItem, MessageDetailsBean,
 * ActivityItem, ActivityDetail, GiftItem, GiftReceiveBean, MyGiftItem, VoucherItem, MyVoucherItem,
 * IssueItem, PrivacyPolicyBean, CheckUnbindPhoneBean). Lists are paged from the request's page and
 * pageSize. Only StandInServer calls it, under its lock.
 */
public class Menu {

    /** The one game of the stand-in, named in lists. */
    static final String GAME_NAME = "示例游戏";
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** A voucher kind; typeId 1 runs between fixed dates, typeId 2 for `day` days after it is taken. */
    static final class Coupon {
        final int id, money, minMoney, typeId, day, grantNum;
        final String name, content;
        final LocalDate start, end;
        final boolean listed;
        int receiveNum;

        Coupon(int id, String name, int money, int minMoney, int typeId, int day, int grantNum, boolean listed, String content) {
            this.id = id;
            this.name = name;
            this.money = money;
            this.minMoney = minMoney;
            this.typeId = typeId;
            this.day = day;
            this.grantNum = grantNum;
            this.listed = listed;
            this.content = content;
            this.start = LocalDate.now();
            this.end = start.plusDays(30);
        }
    }

    /** A voucher one user holds; usedTime stays null until an order that uses it is paid. */
    static final class Voucher {
        final int id;
        final Coupon coupon;
        final String username;
        final LocalDate start, end;
        String usedTime;

        Voucher(int id, Coupon coupon, String username, LocalDate start, LocalDate end) {
            this.id = id;
            this.coupon = coupon;
            this.username = username;
            this.start = start;
            this.end = end;
        }

        boolean usable() {
            return usedTime == null && !LocalDate.now().isAfter(end);
        }
    }

    private static final class Gift {
        final int id, total;
        final String title, description, content, consumeStr, prefix;
        final boolean needPhone;
        final LocalDate start, end;
        int used;

        Gift(int id, String title, String description, String content, String consumeStr, boolean needPhone,
             int total, String prefix, LocalDate end) {
            this.id = id;
            this.title = title;
            this.description = description;
            this.content = content;
            this.consumeStr = consumeStr;
            this.needPhone = needPhone;
            this.total = total;
            this.prefix = prefix;
            this.start = end.minusDays(60);
            this.end = end;
        }
    }

    private static final class Claim {
        final Gift gift;
        final String code;
        final String time;

        Claim(Gift gift, String code) {
            this.gift = gift;
            this.code = code;
            this.time = LocalDateTime.now().format(TIME);
        }
    }

    /** A system message or an activity notice. */
    private static final class Notice {
        final int id;
        final String title, content, typeName;
        final LocalDateTime time;

        Notice(int id, String title, String content, String typeName, int daysAgo) {
            this.id = id;
            this.title = title;
            this.content = content;
            this.typeName = typeName;
            this.time = LocalDateTime.now().minusDays(daysAgo).withNano(0);
        }
    }

    private final Accounts accounts;
    private final Random random = new Random();
    private final List<Notice> messages = new ArrayList<>();
    private final List<Notice> activities = new ArrayList<>();
    private final List<Gift> gifts = new ArrayList<>();
    private final Map<String, List<Claim>> claims = new HashMap<>();
    private final Map<Integer, Coupon> coupons = new LinkedHashMap<>();
    private final Map<String, Integer> exchangeCodes = new HashMap<>();
    private final Set<String> exchanged = new HashSet<>();
    private final List<Voucher> vouchers = new ArrayList<>();
    private final Set<String> readMessages = new HashSet<>();
    private final Map<String, String> unbindChecks = new HashMap<>();
    private final List<Map<String, Object>> faq = new ArrayList<>();
    private final Map<String, Object> agreements = new LinkedHashMap<>();
    private int nextVoucherId = 1;

    Menu(Accounts accounts) {
        this.accounts = accounts;
        accounts.menu = this;
        // 种子数据：系统消息、活动、礼包、代金券、常见问题、协议
        messages.add(new Notice(2, "账号安全提醒", "请勿向他人透露验证码和密码，官方不会索要您的密码。", "", 1));
        messages.add(new Notice(1, "欢迎来到游戏", "感谢您的支持，祝您游戏愉快！", "", 2));
        activities.add(new Notice(2, "开服庆典", "<p>活动期间每日登录即可领取<b>金币x500</b>。</p>", "活动", 1));
        activities.add(new Notice(1, "版本更新公告", "<p>新版本已上线，修复了若干问题。</p>", "公告", 3));
        LocalDate inMonth = LocalDate.now().plusDays(30);
        gifts.add(new Gift(1, "新手礼包", "在游戏内兑换码界面输入礼包码领取", "金币x1000、体力药水x5", "无", false, 100, "XS", inMonth));
        gifts.add(new Gift(2, "绑定手机礼包", "在游戏内兑换码界面输入礼包码领取", "钻石x50", "账号已绑定手机", true, 50, "BD", inMonth));
        Gift expired = new Gift(3, "限时礼包", "在游戏内兑换码界面输入礼包码领取", "金币x300", "无", false, 20, "XL",
                LocalDate.now().minusDays(1));
        gifts.add(expired);
        coupons.put(1, new Coupon(1, "新人代金券", 5, 30, 1, 0, 100, true, "满30元可用，仅限本游戏"));
        // 种子代金券都有门槛，不会抵满一笔订单；要抵满的测试自己建券
        coupons.put(2, new Coupon(2, "小额代金券", 2, 10, 2, 7, 50, true, "满10元可用，领取后7天内有效，仅限本游戏"));
        coupons.put(3, new Coupon(3, "兑换专享券", 10, 50, 2, 15, 1000, false, "兑换后15天内有效，满50元可用"));
        exchangeCodes.put("VIP888", 3);
        // 答案是 HTML 段落，客户端显示时去掉段落末尾的两个换行
        faq.add(Map.of("id", 1, "title", "忘记密码怎么办？", "answer", "<p>在登录页点击“忘记密码”，通过绑定的手机号重置密码。</p>"));
        faq.add(Map.of("id", 2, "title", "如何更换绑定的手机号？", "answer", "<p>在个人中心选择“换绑手机”，先验证原手机号，再绑定新手机号。</p>"));
        faq.add(Map.of("id", 3, "title", "充值未到账怎么办？", "answer", "<p>请在账单中查看订单状态，已支付仍未到账请联系客服。</p>"));
        agreements.put("user_agreement", "<h3>用户协议</h3><p>使用本游戏服务前，请仔细阅读本协议。</p>");
        agreements.put("privacy_agreement", "<h3>隐私政策</h3><p>我们仅为提供服务收集必要的信息。</p>");
        agreements.put("preventing", "<h3>防沉迷说明</h3><p>未成年人游戏时间受国家相关规定限制。</p>");
        agreements.put("privacy_app", "<h3>应用隐私说明</h3><p>本应用使用的权限及用途见此说明。</p>");
        // player01 已领过过期的限时礼包，持有一张新人代金券和一张已失效的代金券
        claims.computeIfAbsent("player01", k -> new ArrayList<>()).add(new Claim(expired, "XL20240001"));
        expired.used = 1;
        Coupon first = coupons.get(1);
        vouchers.add(new Voucher(nextVoucherId++, first, "player01", first.start, first.end));
        first.receiveNum++;
        Coupon exchangeOnly = coupons.get(3);
        vouchers.add(new Voucher(nextVoucherId++, exchangeOnly, "player01", LocalDate.now().minusDays(20), LocalDate.now().minusDays(5)));
        exchangeOnly.receiveNum++;
    }

    /** How many system messages the account has not read yet. */
    int unreadMessages(Account a) {
        int unread = 0;
        for (Notice m : messages) {
            if (!readMessages.contains(a.username + ":" + m.id)) unread++;
        }
        return unread;
    }

    void register(Map<String, Endpoint> routes) {
        routes.put("v2.user/updatePwd", f -> {
            Account a = accounts.byToken(f);
            if (!a.password.equals(f.get("oldpassword"))) throw new Refusal("原密码错误");
            if (Accounts.empty(f.get("password"))) throw new Refusal("新密码不能为空");
            if (!f.get("password").equals(f.get("repassword"))) throw new Refusal("两次输入的密码不一致");
            a.password = f.get("password");
            return "";
        });
        // 换绑手机：先向原手机号发码并校验，得到 checkToken，再用新手机号的验证码完成绑定
        routes.put("v2.user/unbindingPhoneCode", f -> {
            Account a = accounts.byToken(f);
            if (Accounts.empty(a.phone)) throw new Refusal("账号未绑定手机");
            accounts.sendCode(a.phone);
            return "";
        });
        routes.put("v2.user/checkUnbindingPhoneCode", f -> {
            Account a = accounts.byToken(f);
            if (Accounts.empty(a.phone)) throw new Refusal("账号未绑定手机");
            accounts.useCode(a.phone, f.get("code"));
            String checkToken = Accounts.newToken();
            unbindChecks.put(checkToken, a.username);
            return Map.of("checkToken", checkToken);
        });
        routes.put("v2.user/unbindingPhone", f -> {
            Account a = accounts.byToken(f);
            if (!a.username.equals(unbindChecks.get(f.get("checkToken")))) throw new Refusal("请先验证原手机号");
            accounts.checkPhoneFree(a, f.get("phone"));
            if (f.get("phone").equals(a.phone)) throw new Refusal("新手机号与原手机号相同");
            accounts.useCode(f.get("phone"), f.get("code"));
            a.phone = f.get("phone");
            unbindChecks.remove(f.get("checkToken"));
            return "";
        });
        routes.put("v2.system_message/getMessageList", f -> {
            Account a = accounts.byToken(f);
            List<Map<String, Object>> items = new ArrayList<>();
            for (Notice m : messages) items.add(message(a, m));
            return page(items, f);
        });
        routes.put("v2.system_message/getMessageDetail", f -> {
            Account a = accounts.byToken(f);
            Notice m = find(messages, f.get("id"), "消息不存在");
            readMessages.add(a.username + ":" + m.id);
            return message(a, m);
        });
        routes.put("v2.system_message/read", f -> {
            Account a = accounts.byToken(f);
            for (Notice m : messages) readMessages.add(a.username + ":" + m.id);
            return "";
        });
        routes.put("v1.game_notify/notifyList", f -> {
            List<Map<String, Object>> items = new ArrayList<>();
            for (Notice n : activities) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", n.id);
                item.put("title", n.title);
                item.put("type_name", n.typeName);
                item.put("img_url", "");
                // 列表显示日期文本，详情里的 create_time 是秒级时间戳
                item.put("create_time", n.time.format(DAY));
                item.put("begin_time", seconds(n.time));
                items.add(item);
            }
            return page(items, f);
        });
        routes.put("v1.game_notify/detail", f -> {
            Notice n = find(activities, f.get("id"), "活动不存在");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("id", n.id);
            data.put("title", n.title);
            data.put("type_name", n.typeName);
            data.put("img_url", "");
            data.put("content", n.content);
            data.put("create_time", String.valueOf(seconds(n.time)));
            data.put("begin_time", seconds(n.time));
            return data;
        });
        routes.put("v2.Gift/giftList", f -> {
            Account a = accounts.byToken(f);
            List<Map<String, Object>> items = new ArrayList<>();
            for (Gift g : gifts) {
                if (LocalDate.now().isAfter(g.end)) continue;
                Map<String, Object> item = gift(g, f);
                item.put("consumeStr", g.consumeStr);
                item.put("eligibility", eligible(a, g) ? 1 : 0);
                item.put("percent", String.valueOf((g.total - g.used) * 100 / g.total));
                item.put("status", claim(a, g) == null ? "1" : "2");
                items.add(item);
            }
            return page(items, f);
        });
        routes.put("v2.Gift/giftPack", f -> {
            Account a = accounts.byToken(f);
            Gift g = null;
            for (Gift each : gifts) {
                if (String.valueOf(each.id).equals(f.get("id")) && !LocalDate.now().isAfter(each.end)) g = each;
            }
            if (g == null) throw new Refusal("礼包不存在");
            if (claim(a, g) != null) throw new Refusal("您已领取过该礼包");
            if (!eligible(a, g)) throw new Refusal("未满足领取条件：" + g.consumeStr);
            if (g.used >= g.total) throw new Refusal("礼包已领完");
            Claim c = new Claim(g, g.prefix + code(8));
            claims.computeIfAbsent(a.username, k -> new ArrayList<>()).add(c);
            g.used++;
            return Map.of("code", c.code);
        });
        routes.put("v2.Gift/getMyGiftList", f -> {
            Account a = accounts.byToken(f);
            boolean expired = "2".equals(f.get("type"));
            List<Map<String, Object>> items = new ArrayList<>();
            for (Claim c : claims.getOrDefault(a.username, List.of())) {
                if (LocalDate.now().isAfter(c.gift.end) != expired) continue;
                Map<String, Object> item = gift(c.gift, f);
                item.put("code", c.code);
                item.put("update_time", c.time);
                items.add(item);
            }
            return page(items, f);
        });
        routes.put("v2.coupon/getcoupon", f -> {
            Account a = accounts.byToken(f);
            List<Map<String, Object>> items = new ArrayList<>();
            for (Coupon c : coupons.values()) {
                if (!c.listed) continue;
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", c.id);
                item.put("name", c.name);
                item.put("money", c.money);
                item.put("min_money", c.minMoney);
                item.put("type_id", c.typeId);
                item.put("day", c.day);
                item.put("start_time", c.typeId == 1 ? c.start.format(DAY) : "");
                item.put("end_time", c.typeId == 1 ? c.end.format(DAY) : "");
                item.put("content", c.content);
                item.put("game_id", f.get("gameid"));
                item.put("game_name", GAME_NAME);
                item.put("grant_num", c.grantNum);
                item.put("receive_num", c.receiveNum);
                item.put("percentage", (c.grantNum - c.receiveNum) * 100 / c.grantNum);
                item.put("is_show", 1);
                item.put("receive", holds(a, c) ? 2 : 1);
                items.add(item);
            }
            return page(items, f);
        });
        routes.put("v2.coupon/receiveCoupon", f -> {
            Account a = accounts.byToken(f);
            Coupon c = null;
            for (Coupon each : coupons.values()) {
                if (each.listed && String.valueOf(each.id).equals(f.get("id"))) c = each;
            }
            if (c == null) throw new Refusal("代金券不存在");
            if (holds(a, c)) throw new Refusal("您已领取过该代金券");
            if (c.receiveNum >= c.grantNum) throw new Refusal("代金券已领完");
            give(a, c);
            return "";
        });
        routes.put("v2.coupon/exchangeCoupon", f -> {
            Account a = accounts.byToken(f);
            String code = f.get("code") == null ? "" : f.get("code").trim().toUpperCase();
            Coupon c = coupons.get(exchangeCodes.get(code));
            if (c == null) throw new Refusal("兑换码无效");
            if (!exchanged.add(a.username + ":" + code)) throw new Refusal("该兑换码已使用");
            give(a, c);
            return "";
        });
        routes.put("v2.coupon/getMyCoupon", f -> {
            Account a = accounts.byToken(f);
            List<Map<String, Object>> items = new ArrayList<>();
            for (Voucher v : vouchers) {
                // type_id 1 未使用，2 已使用，3 已失效
                String state = v.usedTime != null ? "2" : v.usable() ? "1" : "3";
                if (v.username.equals(a.username) && state.equals(f.get("type_id"))) items.add(myVoucher(a, v, f));
            }
            return page(items, f);
        });
        routes.put("v2.user/problem", f -> page(faq, f));
        routes.put("v2.privacy/privacy", f -> agreements);
    }

    /** The user's vouchers that an order can still use. */
    List<Voucher> usableVouchers(Account a) {
        List<Voucher> list = new ArrayList<>();
        for (Voucher v : vouchers) {
            if (v.username.equals(a.username) && v.usable()) list.add(v);
        }
        return list;
    }

    /** One page of items as PageBean reads it; page and pageSize come from the request (1 and 10 when absent). */
    static Map<String, Object> page(List<?> items, Map<String, String> f) {
        int size = Math.max(1, number(f.get("pageSize"), 10));
        int page = Math.max(1, number(f.get("page"), 1));
        int from = Math.min(items.size(), (page - 1) * size);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("data", new ArrayList<>(items.subList(from, Math.min(items.size(), from + size))));
        data.put("last_page", Math.max(1, (items.size() + size - 1) / size));
        return data;
    }

    static long seconds(LocalDateTime time) {
        return time.atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    private static int number(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private Map<String, Object> message(Account a, Notice m) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", m.id);
        item.put("member_id", a.id);
        item.put("type_id", 1);
        item.put("title", m.title);
        item.put("content", m.content);
        item.put("create_time", m.time.format(TIME));
        item.put("update_time", m.time.format(TIME));
        item.put("is_show", readMessages.contains(a.username + ":" + m.id) ? 0 : 1);
        return item;
    }

    private static Notice find(List<Notice> list, String id, String missing) throws Refusal {
        for (Notice n : list) {
            if (String.valueOf(n.id).equals(id)) return n;
        }
        throw new Refusal(missing);
    }

    private static Map<String, Object> gift(Gift g, Map<String, String> f) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", g.id);
        item.put("name", g.title);
        item.put("title", g.title);
        item.put("description", g.description);
        item.put("content", g.content);
        item.put("mobileicon", "");
        item.put("gameid", f.get("gameid"));
        item.put("starttime", g.start.format(DAY));
        item.put("endtime", g.end.format(DAY));
        item.put("total", g.total);
        item.put("used", g.used);
        return item;
    }

    private boolean eligible(Account a, Gift g) {
        return !g.needPhone || !Accounts.empty(a.phone);
    }

    private Claim claim(Account a, Gift g) {
        for (Claim c : claims.getOrDefault(a.username, List.of())) {
            if (c.gift == g) return c;
        }
        return null;
    }

    private boolean holds(Account a, Coupon c) {
        for (Voucher v : vouchers) {
            if (v.username.equals(a.username) && v.coupon == c) return true;
        }
        return false;
    }

    private void give(Account a, Coupon c) {
        LocalDate start = c.typeId == 1 ? c.start : LocalDate.now();
        vouchers.add(new Voucher(nextVoucherId++, c, a.username, start, c.typeId == 1 ? c.end : start.plusDays(c.day)));
        c.receiveNum++;
    }

    private Map<String, Object> myVoucher(Account a, Voucher v, Map<String, String> f) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", v.id);
        item.put("member_id", a.id);
        item.put("coupon_id", v.coupon.id);
        item.put("type_id", v.coupon.typeId);
        item.put("name", v.coupon.name);
        item.put("money", v.coupon.money);
        item.put("min_money", v.coupon.minMoney);
        item.put("code", voucherCode(v));
        item.put("content", v.coupon.content);
        item.put("start_time", v.start.format(DAY));
        item.put("end_time", v.end.format(DAY));
        item.put("use_time", v.usedTime == null ? "" : v.usedTime);
        item.put("is_use", v.usedTime == null ? "0" : "1");
        item.put("state", v.usedTime == null ? 0 : 1);
        item.put("game_id", f.get("gameid"));
        item.put("game_name", GAME_NAME);
        return item;
    }

    static String voucherCode(Voucher v) {
        return String.format("DJ%08d", v.id);
    }

    private String code(int length) {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) sb.append(chars.charAt(random.nextInt(chars.length())));
        return sb.toString();
    }
}
