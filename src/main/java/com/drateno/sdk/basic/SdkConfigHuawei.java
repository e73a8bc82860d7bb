/*
 * Holds the Huawei channel settings in static fields. BasicAdapterHuawei.onCreateApplication fills
 * APP_ID, CP_ID and ONLINE_NETWORK from the config keys named here.
 */
package com.drateno.sdk.basic;

public class SdkConfigHuawei {
    /**
     * 华为渠道代码
     * HuaWei channel code
     */
    public static final String CHANNEL_CODE = "HW";

    public static final String NETWORK_MODE = "drateno_sdk_mode";

    public static boolean ONLINE_NETWORK = false; // true when drateno_sdk_mode is "online"

    public static String APP_ID = "";
    public static String KEY_HUAWEI_APP_ID = "huawei_appId";

    public static String CP_ID = "";
    public static String KEY_HUAWEI_CP_ID = "huawei_cpId";

}
