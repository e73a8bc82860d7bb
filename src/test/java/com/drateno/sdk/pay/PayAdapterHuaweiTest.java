/*
 * Drives the HW pay adapter against HMSAgent's pay part, whose answers each test sets with
 * answerPay and answerOrder, and checks the exact lines the callbacks record. Orders carry the
 * KEYS pair, so anything signed with OTHER_KEYS fails verification. Missed orders are JSON records
 * in the SDK preferences under STORE, and the main looper is advanced to reach the delayed
 * answers.
 */
package com.drateno.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.sdk.adapter.callback.ChannelSDKRequestProductCallback;
import com.drateno.sdk.adapter.entity.ChannelPayInfo;
import com.drateno.sdk.adapter.function.PayAdapterBase;
import com.drateno.sdk.channel.ChannelAdapterHW;
import com.drateno.sdk.kit.Yodo1SharedPreferences;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.pay.PaySignUtil;
import com.huawei.hms.support.api.pay.OrderResult;
import com.huawei.hms.support.api.pay.PayResultInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PayAdapterHuaweiTest {
    private static final String STORE = "MissOrderProductData";
    /**
     * Created once for the class. The second pair lets a test produce a signature that the order's
     * public key rejects.
     */
    private static final KeyPair KEYS = keyPair();
    private static final KeyPair OTHER_KEYS = keyPair();
    private final List<String> results = new ArrayList<>();
    /**
     * Joins result, code and message with spaces, so an empty message leaves a trailing space, as
     * in "1 0 ".
     */
    private final ChannelSDKCallback callback = (result, errorCode, message) -> results.add(result + " " + errorCode + " " + message);
    private final ChannelSDKRequestProductCallback productCallback = (result, products) -> results.add(result + " " + products);
    private PayAdapterBase pay;
    private Activity activity;

    private static KeyPair keyPair() {
        try {
            return KeyPairGenerator.getInstance("RSA").generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String privateKey(KeyPair keys) {
        return Base64.getEncoder().encodeToString(keys.getPrivate().getEncoded());
    }

    private static String publicKey(KeyPair keys) {
        return Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
    }

    /**
     * Signs the text PaySignUtil builds from the result, as billing would. The request id and
     * amount match the order that pay(String) builds.
     */
    private static PayResultInfo payResult(KeyPair signer) {
        PayResultInfo result = new PayResultInfo();
        result.requestId = "order-1";
        result.amount = "6.00";
        result.sign = PaySignUtil.rsaSign(PaySignUtil.getStringForSign(result), privateKey(signer));
        return result;
    }

    private static OrderResult orderResult(int returnCode, KeyPair signer) {
        OrderResult result = new OrderResult();
        result.returnCode = returnCode;
        result.requestId = "order-1";
        result.sign = PaySignUtil.rsaSign(PaySignUtil.getStringForSign(result), privateKey(signer));
        return result;
    }

    private static JSONObject keys() throws Exception {
        return new JSONObject().put("privateKey", privateKey(KEYS)).put("publicKey", publicKey(KEYS));
    }

    private static JSONObject record(String orderId, long paytime) throws Exception {
        return keys().put("orderId", orderId).put("productId", "coins").put("paytime", paytime);
    }

    @Before
    public void setUp() throws Exception {
        pay = (PayAdapterBase) new ChannelAdapterHW().getPayAdapterClass().newInstance();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // HMSAgent's answers are static, so each test starts with unpaid for both pay and order
        // query.
        HMSAgent.Pay.answerPay(HMSAgent.Pay.UNPAID, null);
        HMSAgent.Pay.answerOrder(HMSAgent.Pay.UNPAID, null);
    }

    /**
     * Builds the same order each time. Only the response JSON varies, and the user is null.
     */
    private void pay(String response) {
        ChannelPayInfo order = new ChannelPayInfo();
        order.setOrderId("order-1");
        order.setProductName("100 coins");
        order.setProductPrice(6);
        order.setResponse(response);
        pay.pay(activity, order, null, "", null, callback);
    }

    @Test
    public void payWithoutBothKeysOrWithAnErrorFails() throws Exception {
        pay(new JSONObject().put("publicKey", publicKey(KEYS)).toString());
        pay(keys().put("error", "closed").toString());
        pay("not json");
        // A response without the private key and one with an error entry give the same message
        // with code 0. Text that is not JSON gives an empty message.
        assertEquals(Arrays.asList("0 0 下单失败,参数获取异常", "0 0 下单失败,参数获取异常", "0 0 "), results);
    }

    @Test
    public void unpaidFailsWithItsCodeAfterASignedRequest() throws Exception {
        pay(keys().toString());
        // Unpaid reaches the callback as result 0 with billing's code 30000.
        assertEquals(Arrays.asList("0 30000 "), results);
        assertEquals("6.00", HMSAgent.Pay.lastPayReq.amount);
        // The request is expected to be signed with the response's private key, so its public key
        // verifies it.
        assertTrue(PaySignUtil.checkSign(HMSAgent.Pay.lastPayReq, publicKey(KEYS)));
    }

    @Test
    public void verifiedPaySucceedsAndPendingPayReportsItsCode() throws Exception {
        // Code 0 with a correctly signed result succeeds. Code 30005 with no result is still
        // reported as result 1 with that code.
        HMSAgent.Pay.answerPay(0, payResult(KEYS));
        pay(keys().toString());
        HMSAgent.Pay.answerPay(30005, null);
        pay(keys().toString());
        assertEquals(Arrays.asList("1 0 ", "1 30005 "), results);
    }

    @Test
    public void unverifiedPayIsDecidedByTheOrderQuery() throws Exception {
        // The pay result fails the check against the order's public key, so each row's outcome
        // comes from the order query instead.
        HMSAgent.Pay.answerPay(0, payResult(OTHER_KEYS));
        // Each row holds the query code, the query result and the expected line. A good signature
        // on 0 succeeds and a bad one fails. 30012 and 30005 give 1 with their code, another code
        // fails, and 0 with returnCode 30099 fails with code 0.
        Object[][] answers = {
                {0, orderResult(0, KEYS), "1 0 "},
                {0, orderResult(0, OTHER_KEYS), "0 0 验证签名失败，支付失败"},
                {30012, orderResult(30012, KEYS), "1 30012 未处理完，需要重新查询"},
                {30005, orderResult(30005, KEYS), "1 30005 网络失败，需要重新查询"},
                {30099, orderResult(30099, KEYS), "0 30099 支付失败"},
                {0, orderResult(30099, KEYS), "0 0 没有结果回来，需要重新查询"},
        };
        for (Object[] answer : answers) {
            // Cleared per row, so each assertion sees only that row's line.
            results.clear();
            HMSAgent.Pay.answerOrder((Integer) answer[0], (OrderResult) answer[1]);
            pay(keys().toString());
            assertEquals(Collections.singletonList(answer[2]), results);
        }
    }

    @Test
    public void noMissedOrdersAnswersAtOnce() {
        // An empty store means no missed orders, so 0 with null comes back at once, with no delay.
        Yodo1SharedPreferences.put(activity, STORE, "");
        pay.queryMissOrder(activity, productCallback);
        assertEquals(Arrays.asList("0 null"), results);
    }

    @Test
    public void aVerifiedPaidMissedOrderIsReportedAfterTheDelay() throws Exception {
        Yodo1SharedPreferences.put(activity, STORE, new JSONArray().put(record("order-1", System.currentTimeMillis())).toString());
        HMSAgent.Pay.answerOrder(0, orderResult(0, KEYS));
        // The callback reads the first product, so it also checks that the list holds the stored
        // order and product ids.
        assertTrue(pay.queryMissOrder(activity, (result, products) ->
                results.add(result + " " + products.get(0).getOrderId() + " " + products.get(0).getProductId())));
        // Nothing at 5999 ms and the answer at 6000 ms pins the delay to exactly 1 * 1000 + 5000
        // ms.
        ShadowLooper.idleMainLooper(5999, TimeUnit.MILLISECONDS);
        assertEquals(Collections.emptyList(), results);
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList("1 order-1 coins"), results);
    }

    @Test
    public void failedAndDayOldPendingMissedOrdersAreDropped() throws Exception {
        long now = System.currentTimeMillis();
        // 86400000 ms is 24 hours, so "old" is exactly one day past and is expected to be dropped
        // while still pending.
        Yodo1SharedPreferences.put(activity, STORE,
                new JSONArray().put(record("old", now - 86400000L)).put(record("new", now)).toString());
        HMSAgent.Pay.answerOrder(30012, orderResult(30012, KEYS));
        pay.queryMissOrder(activity, productCallback);
        // The store is rewritten during the call itself, before any delayed answer, so it can be
        // read straight away.
        assertEquals("new", new JSONArray(Yodo1SharedPreferences.getString(activity, STORE)).getJSONObject(0).getString("orderId"));
        assertEquals(1, new JSONArray(Yodo1SharedPreferences.getString(activity, STORE)).length());

        HMSAgent.Pay.answerOrder(30099, orderResult(30099, KEYS));
        // Code 30099 counts as failed, so the remaining record is dropped too, leaving an empty
        // JSON array.
        pay.queryMissOrder(activity, productCallback);
        assertEquals("[]", Yodo1SharedPreferences.getString(activity, STORE));
        ShadowLooper.idleMainLooper(7000, TimeUnit.MILLISECONDS);
        // Once the 7000 ms pass, both queries answer 0 with an empty list, since neither found a
        // paid order.
        assertEquals(Arrays.asList("0 []", "0 []"), results);
    }

    @Test
    public void paySettings() {
        assertEquals("2", pay.getChannelVersion(activity));
        assertTrue(pay.needQueryOrder(activity));
        assertTrue(pay.needLogin(activity));
    }
}
