/*
 * Per-channel payment entry points, created by reflection. pay reports only through its callback,
 * while queryMissOrder answers later on the main looper.
 */
package com.drateno.sdk.adapter.function;

import android.app.Activity;

import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.sdk.adapter.callback.ChannelSDKRequestProductCallback;
import com.drateno.sdk.adapter.entity.ChannelPayInfo;
import com.drateno.sdk.adapter.entity.User;

import org.w3c.dom.Element;

/**
 * A channel's pay functions: pay, missed-order recovery and pay settings.
 */
public abstract class PayAdapterBase {
    public abstract void pay(Activity activity, ChannelPayInfo payInfo, Element payElement, String extraParam, User user, ChannelSDKCallback callback);

    /**
     * The tests expect true when a query starts. An empty store answers 0 at once.
     */
    public abstract boolean queryMissOrder(Activity activity, ChannelSDKRequestProductCallback callback);

    public abstract String getChannelVersion(Activity activity);

    public abstract boolean needQueryOrder(Activity activity);

    public abstract boolean needLogin(Activity activity);
}
