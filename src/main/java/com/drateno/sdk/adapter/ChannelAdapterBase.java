/*
 * Describes one channel to the loading program, which reads its code and version and creates each
 * adapter class by reflection, so every class needs a public no-argument constructor.
 */
package com.drateno.sdk.adapter;

/**
 * A channel: its code, its SDK version and the classes of its account, basic and pay adapters,
 * which the loading program creates with newInstance().
 */
public abstract class ChannelAdapterBase {
    public abstract String getChannelCode();

    public abstract String getSDKVersion();

    public abstract Class<?> getAccountAdapterClass();

    public abstract Class<?> getBasicAdapterClass();

    public abstract Class<?> getPayAdapterClass();
}
