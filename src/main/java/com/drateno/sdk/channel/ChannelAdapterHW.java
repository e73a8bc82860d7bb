/*
 * Supplies the Huawei channel's code ("HW") and SDK version, and names the adapter classes for
 * account, basic and pay. These are returned as Class objects, not instances.
 */
package com.drateno.sdk.channel;

import com.drateno.sdk.account.AccountAdapterHuawei;
import com.drateno.sdk.adapter.ChannelAdapterBase;
import com.drateno.sdk.basic.BasicAdapterHuawei;
import com.drateno.sdk.basic.SdkConfigHuawei;
import com.drateno.sdk.pay.PayAdapterHuawei;

public class ChannelAdapterHW extends ChannelAdapterBase {
    @Override
    public String getChannelCode() {
        return SdkConfigHuawei.CHANNEL_CODE;
    }

    @Override
    public String getSDKVersion() {
        // The version is a fixed string literal.
        return "2.6.1.301";
    }

    @Override
    public Class<?> getAccountAdapterClass() {
        return AccountAdapterHuawei.class;
    }

    @Override
    public Class<?> getBasicAdapterClass() {
        return BasicAdapterHuawei.class;
    }

    @Override
    public Class<?> getPayAdapterClass() {
        return PayAdapterHuawei.class;
    }

}
