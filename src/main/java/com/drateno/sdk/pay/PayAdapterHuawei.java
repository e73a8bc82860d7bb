/*
 * Runs the HMS in-app payment flow for one channel order and later re-checks orders that were
 * never confirmed. pay reads a private/public key pair from the JSON response in payInfo and signs
 * a PayReq built by createPayReq with the private key. It then checks the pay result with the
 * public key; if that check fails, it signs an OrderRequest and asks for the order detail instead.
 * queryMissOrder reads a JSON array of cached orders from the MissOrderProductData preference,
 * looks each one up, collects verified paid orders and prunes failed or stale entries through
 * removeProductDatatoLocal. Every outcome reaches the caller only through the callbacks, as a
 * status of 1 or 0 plus a code and a message.
 */
package com.drateno.sdk.pay;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.pay.PaySignUtil;
import com.huawei.android.hms.agent.pay.handler.GetOrderHandler;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.pay.OrderRequest;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.OrderResult;
import com.huawei.hms.support.api.pay.PayResultInfo;
import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.sdk.adapter.callback.ChannelSDKRequestProductCallback;
import com.drateno.sdk.adapter.entity.ChannelPayInfo;
import com.drateno.sdk.adapter.entity.User;
import com.drateno.sdk.adapter.function.PayAdapterBase;
import com.drateno.sdk.basic.SdkConfigHuawei;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;

/**
 * Holds no fields of its own: each call takes its keys from the response payload or from a cached
 * order entry, so pay and queryMissOrder do not depend on each other's state.
 */
public class PayAdapterHuawei extends PayAdapterBase {
    @Override
    public void pay(final Activity activity, final ChannelPayInfo payInfo, Element payElement, final String extraParam, final User user, final ChannelSDKCallback callback) {
        // The response must be a JSON object with privateKey and publicKey, plus error when the
        // server failed; text that is not JSON ends in the catch below with status 0.
        final String msg = payInfo.getResponse();
        YLog.d("HW pay : " + msg);
        try {
            final JSONObject object = new JSONObject(msg);
            String error = object.optString("error");
            final String privatekey = object.optString("privateKey");
            final String publickey = object.optString("publicKey");

            // Both keys must be non-empty and error must be empty before any HMS call is made; for
            // example {"privateKey":"a","publicKey":"b","error":"x"} still reports status 0 here.
            if (TextUtils.isEmpty(privatekey) || TextUtils.isEmpty(publickey) || !TextUtils.isEmpty(error)) {
                YLog.e("下单失败,参数获取异常");
                if (callback != null) {
                    callback.onResult(0, 0, "下单失败,参数获取异常");
                }
            } else {
                // 构造支付请求对象
                PayReq payReq = createPayReq(payInfo, privatekey);
                // 调用pay接口发起支付
                HMSAgent.Pay.pay(payReq, new PayHandler() {
                    @Override
                    public void onResult(int retCode, PayResultInfo payresultInfo) {
                        // Only retCode 0 with a non-null result reaches the signature check, and
                        // success (1, 0) is reported only when the result verifies against
                        // publicKey.
                        if (retCode == 0 && payresultInfo != null) {
                            // 验签成功，支付成功，发送商品
                            boolean checkRst = PaySignUtil.checkSign(payresultInfo, publickey);
                            if (checkRst) {
                                if (callback != null) {
                                    callback.onResult(1, 0, "");
                                }
                            } else {// 验签失败，查询订单，分析订单是否支付完成
                                // A failed check is not treated as failure: the order is looked up
                                // by the same requestId that createPayReq put in the PayReq, so a
                                // real payment can still end as success.
                                OrderRequest or = new OrderRequest();
                                or.setRequestId(payInfo.getOrderId());
                                // All fields must be set before getStringForSign builds the text
                                // to sign, since the signature covers them; keyType "1" and the
                                // merchant id match the pay request.
                                or.setTime(String.valueOf(System.currentTimeMillis()));
                                or.setKeyType("1");
                                or.setMerchantId(SdkConfigHuawei.CP_ID);
                                // 用私钥签名
                                or.sign = PaySignUtil.rsaSign(PaySignUtil.getStringForSign(or), privatekey);
                                // 查询订单详情接口
                                HMSAgent.Pay.getOrderDetail(or, new GetOrderHandler() {
                                    @Override
                                    public void onResult(int retCode, OrderResult checkPayResult) {
                                        // The lookup counts only when a result exists and its own
                                        // return code equals retCode; otherwise it falls to the
                                        // final branch with status 0.
                                        if (checkPayResult != null && checkPayResult.getReturnCode() == retCode) {
                                            if (retCode == 0) {
                                                // The order detail is checked against the public key
                                                // again, so an order reported as paid but with a bad
                                                // signature ends with status 0.
                                                boolean checkRst = PaySignUtil.checkSign(checkPayResult, publickey);
                                                if (checkRst) {
                                                    YLog.i("支付成功，发放商品");
                                                    if (callback != null) {
                                                        callback.onResult(1, 0, "");
                                                    }
                                                } else {
                                                    YLog.i("验证签名失败，支付失败");
                                                    if (callback != null) {
                                                        callback.onResult(0, 0, "验证签名失败，支付失败");
                                                    }
                                                }
                                            } else if (retCode == 30012
                                                    || retCode == 30013
                                                    || retCode == 30002) {
                                                // 未处理完，需要重新查询
                                                if (callback != null) {
                                                    // Pending codes are reported as status 1 with the
                                                    // code itself, so the caller must read the second
                                                    // argument to tell a pending order from a finished
                                                    // one, which carries 0.
                                                    callback.onResult(1, retCode, "未处理完，需要重新查询");
                                                }
                                            } else if (retCode == 30005) {
                                                if (callback != null) {
                                                    callback.onResult(1, retCode, "网络失败，需要重新查询");
                                                }
                                            } else {
                                                if (callback != null) {
                                                    callback.onResult(0, retCode, "支付失败");
                                                }
                                                // For any other code, failure is reported first and
                                                // the order status is only logged afterwards.
                                                YLog.d("retCode==" + retCode + " checkPayResult==" + checkPayResult.getOrderStatus());
                                            }

                                        } else {
                                            if (callback != null) {
                                                callback.onResult(0, retCode, "没有结果回来，需要重新查询");
                                            }
                                        }
                                    }
                                });
                            }

                        } else if (retCode == -1005
                                || retCode == 30002
                                || retCode == 30005) {
                            // On the first pay result, -1005, 30002 and 30005 give status 1 with
                            // that code and no order lookup. Any other non-zero code, or 0 with a
                            // null result, gives status 0 with that code.
                            if (callback != null) {
                                callback.onResult(1, retCode, "");
                            }
                        } else {
                            YLog.d("retCode==" + retCode);
                            if (callback != null) {
                                callback.onResult(0, retCode, "");
                            }
                        }
                    }
                });
            }

        } catch (JSONException e) {
            // A malformed response gives status 0, code 0 and an empty message.
            if (callback != null) {
                callback.onResult(0, 0, "");
            }
        }


    }


    /**
     * Builds and signs the request; the sign must be computed last because getStringForSign reads
     * the fields already set. The requestId is the channel order id, which the order lookup in pay
     * reuses.
     */
    private PayReq createPayReq(ChannelPayInfo channelPayInfo, String privateKey) {

        PayReq payReq = new PayReq();

        // The price is formatted to two decimals; for example 6.0 becomes "6.00" and 0.999 becomes
        // "1.00".
        String amount = String.format("%.2f", channelPayInfo.getProductPrice());

        payReq.productName = channelPayInfo.getProductName();
        payReq.productDesc = channelPayInfo.getProductDesc();
        // The merchant and app ids come from static config rather than from payInfo, so every
        // request uses the same pair.
        payReq.merchantId = SdkConfigHuawei.CP_ID;
        payReq.applicationID = SdkConfigHuawei.APP_ID; // 申请的应用ID
        payReq.amount = amount; // 价格(小数)
        payReq.requestId = channelPayInfo.getOrderId();
        payReq.country = "CN";
        payReq.currency = "CNY";
        payReq.sdkChannel = 3;
        payReq.urlVer = "2";
        payReq.merchantName = "示例商户"; // 商户名称
        payReq.serviceCatalog = "X6"; // 商品类别
        payReq.extReserved = ""; // 商户保留信息
        payReq.sign = PaySignUtil.rsaSign(PaySignUtil.getStringForSign(payReq), privateKey); // 签名

        return payReq;
    }

    /**
     * Always returns true; the real outcome arrives through the callback. It comes at once as (0,
     * null) when nothing is cached, or once, after a fixed delay, with the collected list.
     */
    @Override
    public boolean queryMissOrder(final Activity activity, final ChannelSDKRequestProductCallback callback) {
        // The helper returns null for an empty preference and for unparsable text, so both cases
        // take the else branch.
        JSONArray arrayDatas = getProductDatafromLocal(activity);
        if (arrayDatas != null && arrayDatas.length() != 0) {


            // Filled from the asynchronous lookup handlers; it is final so that the handlers and
            // the delayed Runnable can all reach it.
            final List<ChannelPayInfo> products = new ArrayList<ChannelPayInfo>();
            try {

                for (int i = 0; i < arrayDatas.length(); i++) {
                    final JSONObject object = arrayDatas.getJSONObject(i);
                    // Entries lacking either key are skipped without a lookup and stay in the
                    // cache.
                    if (!object.has("privateKey") || !object.has("publicKey")) {
                        continue;
                    }

                    final String productId = object.optString("productId");
                    final String requestId = object.optString("orderId");
                    // optLong yields 0 when paytime is absent, so an entry without a time counts
                    // as older than a day in the age checks below.
                    final long paytime = object.optLong("paytime");


                    // Each lookup is signed with that entry's own private key, so cached orders
                    // can carry different key pairs.
                    OrderRequest or = new OrderRequest();
                    or.setRequestId(requestId);
                    or.setTime(String.valueOf(System.currentTimeMillis()));
                    or.setKeyType("1");
                    or.setMerchantId(SdkConfigHuawei.CP_ID);
                    final String privatekey = object.optString("privateKey");
                    // 用私钥签名
                    or.sign = PaySignUtil.rsaSign(PaySignUtil.getStringForSign(or), privatekey);
                    // 查询订单详情接口
                    HMSAgent.Pay.getOrderDetail(or, new GetOrderHandler() {
                        @Override
                        public void onResult(int retCode, OrderResult checkPayResult) {

                            if (checkPayResult != null) {
                                YLog.d("retCode==" + retCode + "  checkPayResult==" + checkPayResult.getOrderStatus()
                                        + "   ReturnCode=" + checkPayResult.getReturnCode());
                            }
                            // Same acceptance rule as in pay: the result must exist and its return
                            // code must equal retCode.
                            if (checkPayResult != null && checkPayResult.getReturnCode() == retCode) {

                                //订单已支付成功
                                if (retCode == 0) {
                                    final String publickey = object.optString("publicKey");
                                    boolean checkRst = PaySignUtil.checkSign(checkPayResult, publickey);
                                    // A verified paid order is added to the list and left in the
                                    // cache.
                                    if (checkRst) {
                                        YLog.i("支付成功，发放商品");
                                        ChannelPayInfo productMiss = new ChannelPayInfo();
                                        productMiss.setProductId(productId);
                                        productMiss.setOrderId(requestId);
                                        products.add(productMiss);

                                    } else {
                                        YLog.i("验证签名失败，支付失败");
                                        // A paid order whose signature fails is dropped from the
                                        // cache for good.
                                        removeProductDatatoLocal(activity, requestId);
                                    }

                                }

                                //网络问题，需要重新查询
                                else if (retCode == 30005) {
                                    // A network failure keeps the entry for the next query,
                                    // whatever its age.
                                    YLog.e("网络失败，需要重新查询");
                                }

                                //未处理完，需要重新查询，超过一天则移除本地记录
                                else if (retCode == 30012
                                        || retCode == 30013
                                        || retCode == 30002) {

                                    YLog.e("未处理完，需要重新查询");

                                    // Pending entries are removed once at least 86400000 ms (24
                                    // hours) have passed since paytime; for example, an entry
                                    // saved at 1,000 and queried at 86,401,000 gives exactly
                                    // 86,400,000 and is removed.
                                    if (System.currentTimeMillis() - paytime >= 86400000L) {
                                        removeProductDatatoLocal(activity, requestId);
                                    }
                                }

                                //其他错误，移除本地记录
                                else {
                                    // Any other code removes the entry at once.
                                    removeProductDatatoLocal(activity, requestId);
                                }

                            } else {
                                //没有结果返回，超过一天则移除本地记录
                                if (System.currentTimeMillis() - paytime >= 86400000L) {
                                    // With no usable result, the same one-day age rule decides
                                    // removal.
                                    removeProductDatatoLocal(activity, requestId);
                                }
                            }
                        }
                    });
                }
                // The report waits one second per cached entry plus five seconds; for example, 3
                // entries give 8000 ms. The callback reads whatever the list holds at that moment.
                // new Handler() binds to the calling thread's Looper, so this must run on a thread
                // that has one.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // A non-empty list gives status 1; otherwise status 0 comes with the empty
                        // list, not null.
                        if (products.size() > 0) {
                            YLog.e("products.size()===" + products.size());
                            if (callback != null) {
                                callback.onResult(1, products);
                            }
                        } else {
                            if (callback != null) {
                                callback.onResult(0, products);
                            }
                        }
                    }
                }, arrayDatas.length() * 1000 + 5000);

            } catch (JSONException e) {
                // An entry that is not a JSON object throws inside the loop, which ends before the
                // delayed report is scheduled.
                e.printStackTrace();
            }
        } else {
            YLog.d("Yodo1PayHelper, queryMissOrder 本地漏单信息为空");
            if (callback != null) {
                callback.onResult(0, null);
            }
        }
        return true;
    }


    /**
     * Rebuilds a ChannelPayInfo from a cached entry and marks it repeated (1). productPrice and
     * coin are read as strings and parsed, so a missing or non-numeric value throws
     * NumberFormatException.
     */
    private ChannelPayInfo productInfo(JSONObject object) {

        ChannelPayInfo channelPayInfo = new ChannelPayInfo();
        channelPayInfo.setOrderId(object.optString("orderId"));
        channelPayInfo.setProductId(object.optString("productId"));
        channelPayInfo.setIsRepeated(1);
        channelPayInfo.setChannelFid(object.optString("productFid"));
        channelPayInfo.setPriceDisplay(object.optString("productDisplay"));
        channelPayInfo.setProductPrice(Double.parseDouble(object.optString("productPrice")));
        channelPayInfo.setCurrency(object.optString("currency"));
        channelPayInfo.setProductName(object.optString("productName"));
        channelPayInfo.setCoin(Integer.parseInt(object.optString("coin")));
        channelPayInfo.setProductDesc(object.optString("productDesc"));

        return channelPayInfo;
    }

    @Override
    public String getChannelVersion(Activity activity) {
        return "2";
    }

    /**
     * The channel version and both flags are constants that ignore the activity.
     */
    @Override
    public boolean needQueryOrder(Activity activity) {
        return true;
    }

    @Override
    public boolean needLogin(Activity activity) {
        return true;
    }

    /**
     * Rewrites the cached array without every entry whose orderId equals removeOrderId, so
     * duplicate ids all go. Entries with an empty orderId are dropped as well.
     */
    private void removeProductDatatoLocal(final Activity activity, String removeOrderId) {

        String data = Yodo1SharedPreferences.getString(activity, "MissOrderProductData");
        YLog.d("PayAdapterHuawei remove 获取本地缓存的订单信息 " + data);
        YLog.d("待移除的商品订单号" + removeOrderId);
        if (TextUtils.isEmpty(data)) {
            YLog.d("本地没有缓存的漏单信息");
        } else {
            JSONArray array = new JSONArray();
            try {
                JSONArray arr = new JSONArray(data);
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject object = arr.getJSONObject(i);
                    String orderId = object.optString("orderId");
                    if (!TextUtils.isEmpty(orderId) && !orderId.equals(removeOrderId)) {
                        array.put(object);
                    }
                }
            } catch (JSONException e) {
                // If parsing fails partway, only the entries copied so far are saved back; an
                // unparsable string saves "[]".
                e.printStackTrace();
            }
            if (array != null) {
                //保存数据.
                Yodo1SharedPreferences.put(activity, "MissOrderProductData", array.toString());
                YLog.d("PayAdapterHuawei 移除订单后新的本地缓存信息为 " + array.toString());
            } else {
                YLog.d("PayAdapterHuawei 移除订单后本地没有需要缓存至本地的订单信息");
                Yodo1SharedPreferences.put(activity, "MissOrderProductData", "");
            }
        }
    }

    /**
     * Returns null both for an empty preference and for text that is not a JSON array, printing
     * the stack trace in the second case.
     */
    private JSONArray getProductDatafromLocal(final Activity activity) {

        String data = Yodo1SharedPreferences.getString(activity, "MissOrderProductData");
        YLog.d("PayAdapterHuawei 获取本地缓存的订单信息 " + data);
        JSONArray array = null;
        if (TextUtils.isEmpty(data)) {
            array = null;
            YLog.d("本地没有缓存的漏单信息");
        } else {
            try {
                array = new JSONArray(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return array;
    }

}
