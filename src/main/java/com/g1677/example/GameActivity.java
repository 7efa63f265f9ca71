package com.g1677.example;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.g1677.sdk.G1677SDKManager;
import com.g1677.sdk.bean.RoleInfo;
import com.g1677.sdk.listener.LoginResultParam;
import com.g1677.sdk.listener.OnExitCallback;
import com.g1677.sdk.listener.OnLoginCallback;
import com.g1677.sdk.listener.OnLogoutCallback;
import com.g1677.sdk.listener.OnPayCallback;
import com.g1677.sdk.listener.OnUploadCallback;
import com.g1677.sdk.listener.OnVerifiedInfoCallback;
import com.g1677.sdk.listener.PayParam;
import com.g1677.sdk.listener.VerifiedInfoResult;

/**
 * The example game: forwards its lifecycle to the SDK and has one button for each call a game makes.
 * Each callback's result is shown as a line of text (tag "log").
 */
public class GameActivity extends Activity {

    private TextView log;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        button(root, "login", v -> G1677SDKManager.getInstance().login(this, true, new OnLoginCallback() {
            @Override
            public void onLoginSuccess(LoginResultParam param) {
                show("login success " + param.getUsername() + " " + param.getToken());
            }

            @Override
            public void onLoginFailure(int code, String msg) {
                show("login failure " + code + " " + msg);
            }
        }));
        button(root, "pay", v -> {
            PayParam payParam = new PayParam();
            payParam.money = "6";
            payParam.serverid = "1";
            payParam.serverName = "S1";
            payParam.attach = "order-" + System.currentTimeMillis();
            payParam.roleId = "r1";
            payParam.roleName = "hero";
            payParam.roleLevel = "10";
            payParam.productName = "60 gems";
            payParam.productDesc = "60 gems";
            G1677SDKManager.getInstance().pay(this, payParam, new OnPayCallback() {
                @Override
                public void paySuccess(int code, String msg) {
                    show("pay success " + code + " " + msg);
                }

                @Override
                public void payError(int code, String msg) {
                    show("pay error " + code + " " + msg);
                }
            });
        });
        button(root, "role", v -> {
            RoleInfo info = new RoleInfo();
            info.serverId = "1";
            info.serverName = "S1";
            info.roleId = "r1";
            info.roleName = "hero";
            info.roleLevel = "10";
            info.vipLevel = "0";
            info.roleBalance = "0";
            info.partyName = "guild";
            info.roleCreateTime = "1700000000";
            info.isCreateRole = true;
            G1677SDKManager.getInstance().updateGameRoleData(this, info, new OnUploadCallback() {
                @Override
                public void upLoadSucced() {
                    show("role uploaded");
                }

                @Override
                public void upLoadFail(int code, String msg) {
                    show("role upload failed " + code + " " + msg);
                }
            });
        });
        button(root, "verified", v -> G1677SDKManager.getInstance().getVerifiedInfo(this, new OnVerifiedInfoCallback() {
            @Override
            public void requestSucc(VerifiedInfoResult result) {
                show("verified " + result.getData().isIs_verified() + " " + result.getData().getRealname());
            }

            @Override
            public void requestFail(int code, String msg) {
                show("verified failure " + code + " " + msg);
            }
        }));
        button(root, "logout", v -> G1677SDKManager.getInstance().logout(this));
        button(root, "exit", v -> G1677SDKManager.getInstance().exit(this, new OnExitCallback() {
            @Override
            public void success() {
                show("exit success");
            }

            @Override
            public void fail() {
                show("exit fail");
            }
        }));
        log = new TextView(this);
        log.setTag("log");
        root.addView(log);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(root);
        setContentView(scroll);

        G1677SDKManager.getInstance().onCreate(this);
        G1677SDKManager.getInstance().setUserLogoutCallback(new OnLogoutCallback() {
            @Override
            public void onSuccess() {
                show("logout");
            }
        });
    }

    private void button(LinearLayout root, String name, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(name);
        button.setTag(name);
        button.setOnClickListener(listener);
        root.addView(button);
    }

    private void show(String line) {
        System.out.println("[game] " + line);
        log.append(line + "\n");
    }

    @Override
    protected void onStart() {
        super.onStart();
        G1677SDKManager.getInstance().onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        G1677SDKManager.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        G1677SDKManager.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        G1677SDKManager.getInstance().onStop(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        G1677SDKManager.getInstance().onRestart(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        G1677SDKManager.getInstance().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        G1677SDKManager.getInstance().onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        G1677SDKManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        G1677SDKManager.getInstance().onConfigurationChanged(this, newConfig);
    }

    @Override
    public void onBackPressed() {
        G1677SDKManager.getInstance().onBackPressed(this);
    }
}
