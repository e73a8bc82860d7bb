/*
 * Links a channel's basic adapter back to that channel's login. init stores the channel and the
 * game's login callback in static fields. login then builds a new account adapter from the
 * channel's account class and hands the stored callback on. init must run before login, or
 * channelAdapter is null and login throws a NullPointerException.
 */
package com.drateno.android.sdk.helper;

import android.app.Activity;

import com.drateno.sdk.adapter.ChannelAdapterBase;
import com.drateno.sdk.adapter.callback.ChannelSDKLoginCallback;
import com.drateno.sdk.adapter.function.AccountAdapterBase;

/**
 * Logs in through the account adapter of the loaded channel, with the game's login callback.
 * A channel's basic adapter reaches it by reflection, through the no-argument constructor.
 */
public class Yodo1AccountHelper {
    private static ChannelAdapterBase channelAdapter;
    private static ChannelSDKLoginCallback loginCallback;

    /**
     * Called once by the loading program at start.
     */
    public static void init(ChannelAdapterBase channel, ChannelSDKLoginCallback callback) {
        channelAdapter = channel;
        loginCallback = callback;
    }

    /**
     * A failure is thrown on to the caller, which prints it.
     */
    public boolean login(Activity activity, boolean isChange, int loginType, String params)
            throws InstantiationException, IllegalAccessException {
        // A fresh adapter is built on every call, so no state from an earlier login is kept. The
        // cast throws if the class is not an AccountAdapterBase.
        AccountAdapterBase account = (AccountAdapterBase) channelAdapter.getAccountAdapterClass().newInstance();
        return account.login(activity, isChange, params, loginCallback);
    }
}
