package com.g1677.example.quick;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IAdapterFactory;
import com.quicksdk.apiadapter.game1677.AdapterFactory;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.utility.AppConfig;

/**
 * The QuickSDK host's part for the game1677 plug-in (Application: ChannelApplication): gives the plug-in its config,
 * creates AdapterFactory, hands this Activity to the adapters (lifecycle and one button per host call) and shows what
 * each notifier receives as a line of text (tag "log").
 */
public class HostActivity extends Activity {

    /** The channel type the host's config gives; the host's order ids start with it. */
    public static final String CHANNEL_TYPE = "1677";

    private final IAdapterFactory factory = new AdapterFactory();
    private TextView log;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConfig.setConfigValue("quicksdk_channel_name", "game1677");
        AppConfig.setConfigValue("quicksdk_channel_type", CHANNEL_TYPE);
        AppConfig.setConfigValue("quicksdk_product_code", "example");
        factory.adtActivity().onApplicationInit(getApplicationContext());
        QuickSDK.getInstance()
                .setInitNotifier(new InitNotifier() {
                    @Override
                    public void onSuccess() {
                        show("init success");
                    }

                    @Override
                    public void onFailed(String message, String trace) {
                        show("init failed " + message);
                    }
                })
                .setLoginNotifier(new LoginNotifier() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        show("login success " + userInfo.getUID() + " " + userInfo.getToken());
                    }

                    @Override
                    public void onCancel() {
                        show("login cancel");
                    }

                    @Override
                    public void onFailed(String message, String trace) {
                        show("login failed " + message);
                    }
                })
                .setLogoutNotifier(new LogoutNotifier() {
                    @Override
                    public void onSuccess() {
                        show("logout success");
                    }

                    @Override
                    public void onFailed(String message, String trace) {
                        show("logout failed " + message);
                    }
                })
                .setPayNotifier(new PayNotifier() {
                    @Override
                    public void onSuccess(String sdkOrderId, String cpOrderId, String extrasParams) {
                        show("pay success " + sdkOrderId + " " + cpOrderId);
                    }

                    @Override
                    public void onCancel(String cpOrderId) {
                        show("pay cancel " + cpOrderId);
                    }

                    @Override
                    public void onFailed(String cpOrderId, String message, String trace) {
                        show("pay failed " + cpOrderId + " " + message);
                    }
                })
                .setExitNotifier(new ExitNotifier() {
                    @Override
                    public void onSuccess() {
                        show("exit success");
                        finish();
                    }

                    @Override
                    public void onFailed(String message, String trace) {
                        show("exit failed " + message);
                    }
                });

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        button(root, "login", v -> factory.adtUser().login(this));
        button(root, "pay", v -> {
            long now = System.currentTimeMillis();
            OrderInfo order = new OrderInfo();
            order.setCpOrderID("cp" + now);
            order.setGoodsName("60 gems");
            order.setGoodsDesc("60 gems");
            order.setCount(1);
            order.setAmount(6);
            order.setExtrasParams("extras");
            factory.adtPay().pay(this, CHANNEL_TYPE + now, "", order, role());
        });
        button(root, "role", v -> factory.adtUser().setGameRoleInfo(this, role(), true));
        button(root, "realname", v -> {
            if (factory.adtExtend().isFunctionSupported(105)) {
                factory.adtExtend().callFunctionWithParamsCallBack(this, 105, result -> show("realname " + result));
            }
        });
        button(root, "logout", v -> factory.adtUser().logout(this));
        button(root, "exit", v -> factory.adtSdk().exit(this));
        log = new TextView(this);
        log.setTag("log");
        root.addView(log);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(root);
        setContentView(scroll);

        factory.adtActivity().onCreate(this);
        factory.adtSdk().init(this);
    }

    /** The game's role; party, power and the other fields it leaves empty are the plug-in's to fill. */
    private GameRoleInfo role() {
        GameRoleInfo role = new GameRoleInfo();
        role.setServerID("1");
        role.setServerName("S1");
        role.setGameRoleID("r1");
        role.setGameRoleName("hero");
        role.setGameUserLevel("10");
        role.setVipLevel("1");
        role.setRoleCreateTime("1700000000");
        return role;
    }

    private void button(LinearLayout root, String name, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(name);
        button.setTag(name);
        button.setOnClickListener(listener);
        root.addView(button);
    }

    private void show(String line) {
        System.out.println("[host] " + line);
        log.append(line + "\n");
    }

    @Override
    protected void onStart() {
        super.onStart();
        factory.adtActivity().onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        factory.adtActivity().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        factory.adtActivity().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        factory.adtActivity().onStop(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        factory.adtActivity().onRestart(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        factory.adtActivity().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        factory.adtActivity().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        factory.adtActivity().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        factory.adtActivity().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        factory.adtActivity().onConfigurationChanged(newConfig);
    }
}
