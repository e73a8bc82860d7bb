/*
 * Checks the HW basic adapter. It covers how onCreateApplication sets SdkConfigHuawei's mode and
 * ids, whether onCreate logs in through Yodo1AccountHelper, and the float window. setUp wires the
 * helper to a recording callback and signs p1 in.
 */
package com.drateno.sdk.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.drateno.android.sdk.helper.Yodo1AccountHelper;
import com.drateno.sdk.adapter.callback.ChannelSDKLoginCallback;
import com.drateno.sdk.adapter.function.BasicAdapterBase;
import com.drateno.sdk.channel.ChannelAdapterHW;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.hms.support.api.entity.game.GameUserData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BasicAdapterHuaweiTest {
    private final List<String> logins = new ArrayList<>();
    private BasicAdapterBase basic;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        ChannelAdapterHW channel = new ChannelAdapterHW();
        basic = (BasicAdapterBase) channel.getBasicAdapterClass().newInstance();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // onCreate reaches login only through the helper's static fields, so the helper must be
        // set up with this channel before any test calls onCreate.
        Yodo1AccountHelper.init(channel, new ChannelSDKLoginCallback() {
            @Override
            public void onLogin(String token, String uid, String extra) {
                logins.add(token + " " + uid);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                logins.add("failed " + errorCode);
            }
        });
        // Signing out first keeps the sign-in below from counting as a player switch, which would
        // call a login handler left over from another test.
        HMSAgent.Game.signIn(null);
        HMSAgent.Game.signIn(new GameUserData("p1", 1, "sign1"));
    }

    /** The application start with drateno_sdk_mode set to mode, or as the config file has it when null. */
    private void createApplication(String mode) {
        if (mode != null) {
            // A set property is expected to take precedence over the config file's value for this
            // key.
            System.setProperty(SdkConfigHuawei.NETWORK_MODE, mode);
        }
        try {
            basic.onCreateApplication(RuntimeEnvironment.getApplication());
        } finally {
            // Cleared in finally, so even a failing start never leaves the mode set for the next
            // application start.
            System.clearProperty(SdkConfigHuawei.NETWORK_MODE);
        }
    }

    @Test
    public void offlineActivityStartLogsInThroughTheHelper() {
        createApplication(null);
        assertFalse(SdkConfigHuawei.ONLINE_NETWORK);
        // The values the test config file is expected to hold. A null mode is expected to mean
        // offline.
        assertEquals("100000001", SdkConfigHuawei.APP_ID);
        assertEquals("890000000000000001", SdkConfigHuawei.CP_ID);
        basic.onCreate(activity);
        assertEquals(Arrays.asList("sign1 p1"), logins);
    }

    @Test
    public void onlineActivityStartDoesNotLogIn() {
        createApplication("online");
        assertTrue(SdkConfigHuawei.ONLINE_NETWORK);
        basic.onCreate(activity);
        // In online mode onCreate is expected not to log in, so the callback records nothing.
        assertEquals(Collections.emptyList(), logins);
    }

    @Test
    public void onlyTheExactWordOnlineSetsOnlineMode() {
        for (String mode : Arrays.asList("Online", "online ", "")) {
            // Setting online first means each check proves the mode is switched back off, not
            // merely left at its default.
            createApplication("online");
            createApplication(mode);
            // "Online", "online " with a trailing space, and "" must each leave offline mode.
            assertFalse(mode, SdkConfigHuawei.ONLINE_NETWORK);
        }
    }

    @Test
    public void floatWindowShowsOnResumeAndHidesOnPause() {
        basic.onResume(activity);
        assertTrue(HMSAgent.Game.floatWindowShown);
        basic.onPause(activity);
        assertFalse(HMSAgent.Game.floatWindowShown);
    }
}
