/*
 * Implemented per channel and created with newInstance. login reports its outcome through the
 * callback, and the tests expect it to return false even after a successful login.
 */
package com.drateno.sdk.adapter.function;

import android.app.Activity;

import com.drateno.sdk.adapter.callback.ChannelSDKLoginCallback;
import com.drateno.sdk.adapter.entity.User;

/**
 * A channel's account functions: login and player info.
 */
public abstract class AccountAdapterBase {
    public abstract boolean hasSupport();

    public abstract boolean login(Activity activity, boolean isChange, String params, ChannelSDKLoginCallback callback);

    public abstract void submitUser(Activity activity, User userInfo);
}
