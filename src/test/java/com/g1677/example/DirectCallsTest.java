package com.g1677.example;

import static com.g1677.example.StandIn.find;
import static com.g1677.example.StandIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import com.g1677.sdk.net.CALBELIOHttpCliecnt;
import com.zenvavex.sdk.mvp.view.CaptchaDialog;
import com.zenvavex.sdk.service.net.EncryptInterceptor;
import com.zenvavex.standin.Billing;
import com.zenvavex.standin.StandInServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;

/** What a game or a screen calls on its own: CALBELIOHttpCliecnt's posts, and the captcha dialog. */
@RunWith(RobolectricTestRunner.class)
public class DirectCallsTest {

    @Test
    public void httpClientLogsInPaysUploadsTheRoleAndAsksTheOpenId() throws Exception {
        StandInServer server = StandIn.server();
        // The SDK's init reads the app key that signs each body.
        StandIn.game();
        JSONObject refused = post(CALBELIOHttpCliecnt::comlpexLogin, "{\"username\":\"player01\",\"password\":\"wrong\"}");
        assertEquals(0, refused.getInt("code"));
        assertEquals("用户名或密码错误", refused.getString("msg"));
        JSONObject login = post(CALBELIOHttpCliecnt::comlpexLogin, "{\"username\":\"player01\",\"password\":\"pass1234\"}");
        assertEquals(1, login.getInt("code"));
        String token = login.getJSONObject("data").getString("token");

        JSONObject pay = post(CALBELIOHttpCliecnt::comlpexPay, "{\"token\":\"" + token
                + "\",\"amount\":\"6\",\"paytype\":\"quzhilianwxh5\",\"productname\":\"gems\"}");
        List<Billing.Order> orders = server.billing().orders();
        Billing.Order order = orders.get(orders.size() - 1);
        assertEquals(order.orderId, pay.getJSONObject("data").getString("orderid"));
        assertEquals("player01", order.username);
        assertEquals(0, order.status);

        assertEquals(1, post(CALBELIOHttpCliecnt::uploadRoleInfo, "{\"token\":\"" + token
                + "\",\"serverid\":\"7\",\"roleid\":\"r7\",\"rolename\":\"mage\"}").getInt("code"));
        assertTrue(server.billing().roles().stream().anyMatch(r -> r.username.equals("player01")
                && r.roleId.equals("r7") && "mage".equals(r.roleName)));

        JSONObject openId = post(CALBELIOHttpCliecnt::comlpexLoginOpenId, "{\"token\":\"" + token + "\"}");
        assertEquals(server.account("player01").subUsername, openId.getJSONObject("data").getString("openid"));

        CompletableFuture<String> unknown = new CompletableFuture<>();
        com.jy.sdk.net.CALBELIOHttpCliecnt.comlpexLoginOpenId(body("{\"token\":\"none\"}"),
                new com.jy.sdk.net.CALBELIOHttpCliecnt.AyHttpListener() {
                    @Override
                    public void onSucc(String result) {
                        unknown.complete(result);
                    }

                    @Override
                    public void onFail(String error) {
                        unknown.completeExceptionally(new AssertionError(error));
                    }
                });
        JSONObject answer = new JSONObject(unknown.get(10, TimeUnit.SECONDS));
        assertEquals(0, answer.getInt("code"));
        assertEquals("登录已失效，请重新登录", answer.getString("msg"));
    }

    @Test
    public void captchaShowsTheServersImageAndHandsOnTheCodeWithItsToken() {
        StandInServer server = StandIn.server();
        GameActivity game = StandIn.game();
        String[] got = new String[2];
        CaptchaDialog dialog = new CaptchaDialog(game, (captcha, random) -> {
            got[0] = captcha;
            got[1] = random;
        });
        dialog.show();
        ImageView image = find(dialog.mContentView, "game1677_captcha_iv");
        // The placeholder is square; the stand-in's captcha is wide.
        until(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() > ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight());
        Map.Entry<String, String> drawn = server.captcha().codes().entrySet().iterator().next();

        EditText code = find(dialog.mContentView, "game1677_captcha_et");
        code.setText(drawn.getValue().substring(1));
        assertFalse(find(dialog.mContentView, "game1677_normal_confirm").isEnabled());
        code.setText(drawn.getValue());
        find(dialog.mContentView, "game1677_normal_confirm").performClick();
        assertEquals(drawn.getValue(), got[0]);
        assertEquals(drawn.getKey(), got[1]);
        assertFalse(dialog.isShowing());
    }

    /** Posts the fields as the SDK's own encoder writes a body and returns the decrypted answer. */
    private static JSONObject post(BiConsumer<String, CALBELIOHttpCliecnt.AyHttpListener> call, String json) throws Exception {
        CompletableFuture<String> answer = new CompletableFuture<>();
        call.accept(body(json), new CALBELIOHttpCliecnt.AyHttpListener() {
            @Override
            public void onSucc(String res) {
                answer.complete(res);
            }

            @Override
            public void onFail(String res) {
                answer.completeExceptionally(new AssertionError(res));
            }
        });
        return new JSONObject(answer.get(10, TimeUnit.SECONDS));
    }

    private static String body(String json) throws Exception {
        return new String(new EncryptInterceptor().encrypt(json));
    }
}
