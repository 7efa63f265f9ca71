/*
 * Launch screen that asks KyzhManager to show its agreement, then either starts the game activity
 * named in this activity's meta-data or, on refusal, finishes and exits the process.
 */
package com.jy.sdk.ninefourwan;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.kyzh.sdk2.init.KyzhManager;
import com.kyzh.sdk2.listener.InitListener;

//闪屏：展示协议，同意后跳转到游戏主界面
public class SplashActivity extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Nothing else happens in this activity until the listener reports a result.
        KyzhManager.getInstance().onKyzhShowPact(new InitListener() {
            @Override
            public void success() {
                goGameActivity();
            }

            @Override
            public void error() {
                //用户不同意协议和隐私 退出游戏
                finish();
                System.exit(0);
            }
        });

    }

    private void goGameActivity() {
        try {
            Class<?> forName;
            // OLD_GAME_MAIN_ACTIVITY has to hold a fully qualified class name; if the key is
            // missing, getString returns null and Class.forName throws an uncaught
            // NullPointerException.
            forName = Class.forName(getPackageManager().getActivityInfo(this.getComponentName(), PackageManager.GET_META_DATA).metaData.getString("OLD_GAME_MAIN_ACTIVITY"));
            startActivity(new Intent(this, forName));
            finish();
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            // A wrong class name or a missing component rethrows as an unchecked exception, which
            // crashes the app instead of showing the game.
            throw new RuntimeException(e);
        }
    }
    
}
