// Part of the stand-in backend (see StandInServer): accounts, tokens, SMS codes and real-name data.
package com.zenvavex.standin;

import com.zenvavex.standin.StandInServer.Endpoint;
import com.zenvavex.standin.StandInServer.Refusal;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Account endpoints. Answers use the JSON keys of the beans the SDK parses (UserEntity, UserInfoBean,
 * RealNameEntity, VerifiedInfoEntity, LoginPopupBean, PayPopupBean, UserListEntity,
 * CheckForgetPasswordEntity, ConfigBean). Only the stand-in calls it, under StandInServer's lock.
 */
public class Accounts {

    /** One stored account; offlineTime is epoch seconds after which its session ends (0 = never). */
    public static final class Account {
        public final int id;
        public final String username;
        public String password;
        public String subUsername;
        public String token;
        public String phone;
        public String realname;
        public String idcard;
        public boolean verified;
        public boolean visitor;
        public long offlineTime;

        Account(int id, String username, String password) {
            this.id = id;
            this.username = username;
            this.password = password;
            this.subUsername = "g" + id;
        }
    }

    final Map<String, Account> byName = new LinkedHashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    String lastSmsCode;
    boolean realNameRequired = true;
    boolean bindPhoneRequired = false;
    /** Set by the Menu that holds the system messages. */
    Menu menu;
    private final Map<String, String> checkTokens = new HashMap<>();
    private final Map<String, String> thirdLinks = new HashMap<>();
    private final Random random = new Random();
    private int nextId = 10001;

    Accounts() {
        // 种子数据：一个已实名并绑定手机的账号，一个未实名未绑定的账号
        Account a = create("player01", "pass1234");
        a.phone = "13800000001";
        a.realname = "张三";
        a.idcard = "110101199001011234";
        a.verified = true;
        create("player02", "pass5678");
    }

    void register(Map<String, Endpoint> routes) {
        routes.put("v1.login/index.html", f -> {
            Account a = byName.get(f.get("username"));
            if (a == null || !a.password.equals(f.get("password"))) throw new Refusal("用户名或密码错误");
            return session(a);
        });
        routes.put("v1.complex_login/index.html", routes.get("v1.login/index.html"));
        // 游戏侧认识的账号 ID：登录应答里的 sub_username
        routes.put("v1.complex_login/getSpecialParam", f -> Map.of("openid", byToken(f).subUsername));
        routes.put("v1.login/checkToken.html", f -> {
            byToken(f);
            return "";
        });
        routes.put("v1.login/logout.html", f -> {
            byToken(f).token = null;
            return "";
        });
        routes.put("v1.login/third", f -> {
            String openId = f.get("username");
            if (empty(openId) || empty(f.get("type_id"))) throw new Refusal("参数错误");
            String key = f.get("type_id") + ":" + openId;
            Account a = byName.get(thirdLinks.get(key));
            if (a == null) {
                a = create(freeName("u"), newToken());
                a.visitor = "1".equals(f.get("type_id"));
                thirdLinks.put(key, a.username);
            }
            return session(a);
        });
        routes.put("v1.register/createUsername.html", f -> Map.of("username", freeName("yk")));
        routes.put("v1.register/index.html", f -> {
            String name = f.get("username");
            boolean mobile = "mobile".equals(f.get("type"));
            if (empty(name) || empty(f.get("password"))) throw new Refusal("用户名或密码不能为空");
            if (byName.containsKey(name)) throw new Refusal("用户名已存在");
            if (mobile) {
                checkPhone(name);
                useCode(name, f.get("sms_code"));
            }
            Account a = create(name, f.get("password"));
            a.visitor = "visitor".equals(f.get("type"));
            a.phone = mobile ? name : null;
            return session(a);
        });
        routes.put("v1.send_sms/index.html", f -> {
            String phone = f.get("mobile");
            checkPhone(phone);
            if ("register".equals(f.get("action")) && byName.containsKey(phone)) throw new Refusal("该手机号已注册");
            sendCode(phone);
            return "";
        });
        routes.put("v2.user/userinfo", f -> userInfo(byToken(f)));
        routes.put("v2.user/getBindPhoneCode", f -> {
            Account a = byToken(f);
            checkPhoneFree(a, f.get("phone"));
            if ("1".equals(f.get("type")) && !empty(a.phone)) throw new Refusal("账号已绑定手机");
            sendCode(f.get("phone"));
            return "";
        });
        routes.put("v2.user/bindPhone", f -> {
            Account a = byToken(f);
            checkPhoneFree(a, f.get("phone"));
            useCode(f.get("phone"), f.get("code"));
            a.phone = f.get("phone");
            return "";
        });
        routes.put("v2.user/personalIdentity", f -> {
            Account a = byToken(f);
            if (a.verified) throw new Refusal("账号已实名认证");
            if (empty(f.get("realname"))) throw new Refusal("请输入真实姓名");
            if (f.get("idcard") == null || !f.get("idcard").matches("\\d{17}[\\dXx]")) throw new Refusal("身份证号格式错误");
            a.realname = f.get("realname");
            a.idcard = f.get("idcard");
            a.verified = true;
            return "";
        });
        routes.put("v1.is_identity/verifyInfo.html", f -> verifyInfo(byToken(f)));
        routes.put("v1.is_identity/isVerified.html", f -> Map.of("isVerified", byToken(f).verified ? 1 : 0));
        routes.put("v1.Is_Identity/isLoginPopup.html", f -> Map.of("isLoginPopup", popup(byToken(f))));
        routes.put("v1.Is_Identity/isPayPopup.html", f -> Map.of("isPayPopup", popup(byToken(f))));
        routes.put("v2.forget/resetPwdSendCode", f -> {
            String phone = f.get("phone");
            checkPhone(phone);
            List<Map<String, String>> users = new ArrayList<>();
            for (Account a : byName.values()) {
                if (phone.equals(a.phone)) users.add(Map.of("id", String.valueOf(a.id), "username", a.username));
            }
            if (users.isEmpty()) throw new Refusal("该手机号未绑定账号");
            sendCode(phone);
            return Map.of("user", users);
        });
        routes.put("v2.forget/resetPwdCheckCode", f -> {
            Account found = null;
            for (Account a : byName.values()) {
                if (String.valueOf(a.id).equals(f.get("user_id")) && a.phone != null && a.phone.equals(f.get("phone"))) found = a;
            }
            if (found == null) throw new Refusal("账号与手机号不匹配");
            useCode(found.phone, f.get("code"));
            String checkToken = newToken();
            checkTokens.put(checkToken, found.username);
            return Map.of("checkToken", checkToken);
        });
        routes.put("v2.forget/forgetPwdToReset", f -> {
            Account a = byName.get(checkTokens.get(f.get("checkToken")));
            if (a == null) throw new Refusal("验证已失效，请重新获取验证码");
            if (empty(f.get("password")) || !f.get("password").equals(f.get("repassword"))) throw new Refusal("两次输入的密码不一致");
            a.password = f.get("password");
            checkTokens.remove(f.get("checkToken"));
            return "";
        });
        routes.put("v2.config/getconfig", f -> {
            // 第三方登录（QQ/微信）未开启
            Map<String, Object> config = new LinkedHashMap<>();
            config.put("game_id", f.get("gameid"));
            config.put("qq_type", 0);
            config.put("qq_apppid", "");
            config.put("qq_secret", "");
            config.put("wx_type", 0);
            config.put("wx_apppid", "");
            config.put("wx_secret", "");
            return config;
        });
    }

    private Account create(String username, String password) {
        Account a = new Account(nextId++, username, password);
        byName.put(username, a);
        return a;
    }

    private Map<String, Object> session(Account a) {
        a.token = newToken();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("username", a.username);
        data.put("token", a.token);
        data.put("sub_username", a.subUsername);
        data.put("offline_time", a.offlineTime);
        return data;
    }

    Account byToken(Map<String, String> f) throws Refusal {
        String token = f.get("token");
        for (Account a : byName.values()) {
            if (token != null && token.equals(a.token)
                    && (a.offlineTime == 0 || System.currentTimeMillis() / 1000 <= a.offlineTime)) return a;
        }
        throw new Refusal("登录已失效，请重新登录");
    }

    private Map<String, Object> userInfo(Account a) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", a.id);
        user.put("username", a.username);
        user.put("nickname", a.username);
        user.put("mobile", a.phone == null ? "" : a.phone);
        user.put("email", "");
        user.put("isVisitor", a.visitor ? "1" : "0");
        user.put("realname", a.realname == null ? "" : a.realname);
        user.put("idcard", a.idcard == null ? "" : a.idcard);
        Map<String, Object> service = new LinkedHashMap<>();
        service.put("id", 1);
        service.put("nickname", "客服QQ");
        service.put("qq", "800000001");
        service.put("time", "09:00-22:00");
        service.put("notice", "");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userInfo", user);
        data.put("customer_service", List.of(service));
        data.put("system_message_count", menu.unreadMessages(a));
        data.put("is_mobile", bindPhoneRequired ? 2 : 1);
        data.put("m_url", "");
        return data;
    }

    /** Birthday, sex and age come from the 18-digit id card number. */
    private Map<String, Object> verifyInfo(Account a) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("is_verified", a.verified);
        data.put("realname", a.verified ? a.realname : "");
        data.put("idcard", a.verified ? a.idcard : "");
        String birthday = "", sex = "", age = "";
        if (a.verified) {
            LocalDate born = LocalDate.parse(a.idcard.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            birthday = born.toString();
            sex = (a.idcard.charAt(16) - '0') % 2 == 1 ? "男" : "女";
            age = String.valueOf(Period.between(born, LocalDate.now()).getYears());
        }
        data.put("birthday", birthday);
        data.put("sex", sex);
        data.put("age", age);
        return data;
    }

    private int popup(Account a) {
        return realNameRequired && !a.verified ? 2 : 1;
    }

    private void checkPhone(String phone) throws Refusal {
        if (phone == null || !phone.matches("1\\d{10}")) throw new Refusal("请输入正确的手机号");
    }

    void checkPhoneFree(Account a, String phone) throws Refusal {
        checkPhone(phone);
        for (Account other : byName.values()) {
            if (other != a && phone.equals(other.phone)) throw new Refusal("该手机号已绑定其他账号");
        }
    }

    void sendCode(String phone) {
        lastSmsCode = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, lastSmsCode);
    }

    void useCode(String phone, String code) throws Refusal {
        if (code == null || !code.equals(smsCodes.get(phone))) throw new Refusal("验证码错误");
        smsCodes.remove(phone);
    }

    private String freeName(String prefix) {
        String name;
        do {
            name = prefix + (10000000 + random.nextInt(90000000));
        } while (byName.containsKey(name));
        return name;
    }

    static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
