package com.drateno.sdk.basic;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.drateno.sdk.adapter.function.BasicAdapterBase;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;

import java.lang.reflect.Method;

/**
 * The basic adapter Huawei implementation
 */
public class BasicAdapterHuawei extends BasicAdapterBase {

    /**
     * Called when running program for ApplicationBase initialization
     *
     * @param application The current ApplicationBase context
     */
    @Override
    public void onCreateApplication(Application application) {

        // These values must be set here, before onCreate, because the connect callback reads
        // ONLINE_NETWORK.
        SdkConfigHuawei.APP_ID = Yodo1PropertiesUtils.getInstance().getBasicConfigValue(SdkConfigHuawei.KEY_HUAWEI_APP_ID);
        SdkConfigHuawei.CP_ID = Yodo1PropertiesUtils.getInstance().getBasicConfigValue(SdkConfigHuawei.KEY_HUAWEI_CP_ID);
        String net = Yodo1PropertiesUtils.getInstance().getBasicConfigValue(SdkConfigHuawei.NETWORK_MODE);
        // Only the exact value "online" selects online mode. A missing, empty or other value means
        // offline.
        if(!TextUtils.isEmpty(net) && "online".equals(net)){
            SdkConfigHuawei.ONLINE_NETWORK = true;
        }else {
            SdkConfigHuawei.ONLINE_NETWORK = false;
        }
        HMSAgent.init(application);
    }

    /**
     * Called when the application attaches its base context
     *
     * @param application The application instance
     * @param context     The base context
     */
    @Override
    public void attachBaseContextApplication(android.app.Application application, Context context) {
    }

    /**
     * Called when running activity  is starting
     *
     * @param activity    The current activity context
     */
    @Override
    public void onCreate(final Activity activity) {
        // In offline mode, login starts as soon as the connect attempt ends, whatever rst is. The
        // update check runs afterwards in both modes.
        HMSAgent.connect(activity, new ConnectHandler() {
            @Override
            public void onConnect(int rst) {
                YLog.i("HMS connect end:" + rst);
                if (!SdkConfigHuawei.ONLINE_NETWORK) {
                    loginAccount(activity);
                }
                HMSAgent.checkUpdate(activity, new CheckUpdateHandler() {
                    @Override
                    public void onResult(int rst) {
                    }
                });
            }
        });
    }

    /**
     * The login call is made by reflection, so this class has no compile-time reference to the
     * helper. Any failure is printed and swallowed.
     */
    public static void loginAccount(Activity activity) {
        try {
            Class clz = getAccountHelperClass();
            if (clz != null) {
                YLog.i("loginAccount name = " + clz.getName());
                Method m = clz.getDeclaredMethod("login", Activity.class, boolean.class, int.class, String.class);
                // This needs a no-argument constructor. The arguments must match the looked-up
                // signature (Activity, boolean, int, String).
                m.invoke(clz.newInstance(), new Object[]{activity, false, 0, ""});
            } else {
                YLog.i("BasicAdapterhuawei login   未找到 ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the helper class is not on the classpath.
     */
    private static Class getAccountHelperClass() {
        String helperClassName = "com.drateno.android.sdk.helper.Yodo1AccountHelper";
        Class clz = null;
        try {
            clz = Class.forName(helperClassName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return clz;
    }

    /**
     * Called when running activity  is starting
     *
     * @param activity The current activity context
     */
    @Override
    public void onStart(final Activity activity) {
    }

    /**
     * Called when running activity  is stopping
     *
     * @param activity The current activity context
     */
    @Override
    public void onStop(final Activity activity) {
    }

    /**
     * Called when running activity  is destroyed
     *
     * @param activity The current activity context
     */
    @Override
    public void onDestroy(final Activity activity) {
    }

    /**
     * Called when running activity  is resuming
     *
     * @param activity The current activity context
     */
    @Override
    public void onResume(final Activity activity) {
        // The float window is shown on resume, and onPause hides it again.
        HMSAgent.Game.showFloatWindow(activity);
    }

    /**
     * Called when running activity  is paused
     *
     * @param activity The current activity context
     */
    @Override
    public void onPause(final Activity activity) {
        HMSAgent.Game.hideFloatWindow(activity);
    }

    /**
     * Called when running activity  is restarting
     *
     * @param activity The current activity context
     */
    @Override
    public void onRestart(final Activity activity) {
    }

    /**
     * Called when running activity  is activity result
     *
     * @param activity The current activity context
     */
    @Override
    public void onActivityResult(final Activity activity, final int requestCode, final int resultCode, final Intent data) {
    }

    /**
     * Called when running activity  receives a new intent
     *
     * @param activity The current activity context
     */
    @Override
    public void onNewIntent(final Activity activity, final Intent intent) {
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }
}
