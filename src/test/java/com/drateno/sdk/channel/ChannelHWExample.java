/*
 * Walks one session through the HW channel as the loading program would. It runs application
 * start, activity start with its offline login, resume and pause, an explicit login and
 * submitUser, then a pay and a missed-order query, printing every callback. The signed-in player
 * and billing answers come from HMSAgent's static state. Nothing is asserted; the output is for
 * reading.
 */
package com.drateno.sdk.channel;

import android.app.Activity;

import com.drateno.android.sdk.helper.Yodo1AccountHelper;
import com.drateno.sdk.adapter.ChannelAdapterBase;
import com.drateno.sdk.adapter.callback.ChannelSDKLoginCallback;
import com.drateno.sdk.adapter.entity.ChannelPayInfo;
import com.drateno.sdk.adapter.entity.User;
import com.drateno.sdk.adapter.function.AccountAdapterBase;
import com.drateno.sdk.adapter.function.BasicAdapterBase;
import com.drateno.sdk.adapter.function.PayAdapterBase;
import com.drateno.sdk.basic.SdkConfigHuawei;
import com.drateno.sdk.kit.Yodo1SharedPreferences;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.hms.support.api.entity.game.GamePlayerInfo;
import com.huawei.hms.support.api.entity.game.GameUserData;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.concurrent.TimeUnit;

/**
 * The start: plays the SDK core that loads channel HW inside a game, under Robolectric, and prints
 * each callback and the SDK's log. Run it with: mvn -q test -Dtest=ChannelHWExample
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelHWExample {

    /**
     * The >> prefix sets these lines apart from the log lines that ShadowLog writes to the same
     * stream.
     */
    private static void print(String line) {
        System.out.println(">> " + line);
    }

    @Test
    public void run() throws Exception {
        // Sends android.util.Log output, including YLog's, to standard output so it interleaves
        // with the printed steps.
        ShadowLog.stream = System.out;
        ChannelAdapterBase channel = new ChannelAdapterHW();
        print("channel " + channel.getChannelCode() + ", SDK version " + channel.getSDKVersion());
        AccountAdapterBase account = (AccountAdapterBase) channel.getAccountAdapterClass().newInstance();
        BasicAdapterBase basic = (BasicAdapterBase) channel.getBasicAdapterClass().newInstance();
        PayAdapterBase pay = (PayAdapterBase) channel.getPayAdapterClass().newInstance();
        ChannelSDKLoginCallback loginCallback = new ChannelSDKLoginCallback() {
            @Override
            public void onLogin(String token, String uid, String extra) {
                print("login: onLogin(token=" + token + ", uid=" + uid + ", extra=\"" + extra + "\")");
            }

            @Override
            public void onFailed(int errorCode, String message) {
                print("login: onFailed(" + errorCode + ", \"" + message + "\")");
            }
        };
        // Must come before basic.onCreate, whose offline login reads the helper's stored channel
        // and callback.
        Yodo1AccountHelper.init(channel, loginCallback);
        // The player signed in on the device; billing keeps answering unpaid.
        HMSAgent.Game.signIn(new GameUserData("player-1", 1, "auth-sign-1"));

        // Runs before any activity hook, as on a device. It decides the mode printed next.
        basic.onCreateApplication(RuntimeEnvironment.getApplication());
        print("app start: " + (SdkConfigHuawei.ONLINE_NETWORK ? "online" : "offline") + " mode, appId "
                + SdkConfigHuawei.APP_ID + ", cpId " + SdkConfigHuawei.CP_ID);
        // Only create() here, so the adapter's onCreate runs between the activity's own create and
        // start, as a forwarded hook would.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        Activity activity = controller.get();
        print("activity start (offline mode logs in here)");
        basic.onCreate(activity);
        controller.start().resume();
        basic.onResume(activity);
        print("onResume: float window shown = " + HMSAgent.Game.floatWindowShown);
        controller.pause();
        basic.onPause(activity);
        print("onPause: float window shown = " + HMSAgent.Game.floatWindowShown);

        // The tests expect false here even on success. The outcome is the callback line printed
        // before it.
        print("login returned " + account.login(activity, false, "", loginCallback));
        User user = new User();
        user.setLevel(5);
        user.setNickName("Hero");
        account.submitUser(activity, user);
        GamePlayerInfo saved = HMSAgent.Game.savedPlayerInfo;
        // savedPlayerInfo stays null in offline mode, as the account tests show, so both cases are
        // printed.
        print("player info: " + (saved == null ? "not saved (offline mode)"
                : "area " + saved.area + ", rank " + saved.rank + ", role " + saved.role));

        // The game server's response to the order carries the RSA key pair that signs it.
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        // Java encodes the private key as PKCS#8 and the public key as X.509, and both are Base64
        // text, the form the response JSON carries.
        String privateKey = Base64.getEncoder().encodeToString(keys.getPrivate().getEncoded());
        String publicKey = Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
        ChannelPayInfo order = new ChannelPayInfo();
        order.setOrderId("order-1");
        order.setProductId("coins_100");
        order.setProductName("100 coins");
        order.setProductDesc("A bag of 100 coins");
        // Expected to reach billing as the amount "6.00".
        order.setProductPrice(6);
        order.setResponse(new JSONObject().put("privateKey", privateKey).put("publicKey", publicKey).toString());
        // As the core does before it pays, the order is recorded for missed-order recovery.
        JSONObject record = new JSONObject().put("orderId", order.getOrderId()).put("productId", order.getProductId())
                .put("paytime", System.currentTimeMillis()).put("privateKey", privateKey).put("publicKey", publicKey);
        // The key the pay adapter reads its missed orders from, as PayAdapterHuaweiTest's STORE
        // shows. The record carries the order's key pair so the query can verify the result.
        Yodo1SharedPreferences.put(activity, "MissOrderProductData", new JSONArray().put(record).toString());
        // Billing answers unpaid by default, so this is expected to print result 0 with code
        // 30000.
        pay.pay(activity, order, null, "", user,
                (result, errorCode, message) -> print("pay: onResult(" + result + ", " + errorCode + ", \"" + message + "\")"));

        print("query missed orders; the answer comes after 1 * 1000 + 5000 ms");
        // products may be null, as when nothing is stored.
        pay.queryMissOrder(activity, (result, products) -> print("missed orders: onResult(" + result + ", "
                + (products == null ? "null" : products.size() + " paid") + ")"));
        // Moves the main looper's clock 6000 ms ahead. Without this, the delayed answer would
        // never run in this single-threaded test.
        ShadowLooper.idleMainLooper(6000, TimeUnit.MILLISECONDS);
        // The pay tests expect "2", true and true here.
        print("pay settings: channel version " + pay.getChannelVersion(activity) + ", needQueryOrder "
                + pay.needQueryOrder(activity) + ", needLogin " + pay.needLogin(activity));
    }
}
