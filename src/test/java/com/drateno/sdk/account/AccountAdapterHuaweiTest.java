/*
 * Checks the HW account adapter against HMSAgent's game part. Each test signs a player in or out,
 * calls login or submitUser, and compares the recorded callback lines or the saved player info.
 * setUp signs out any player left by an earlier test, because HMSAgent keeps its player in static
 * fields.
 */
package com.drateno.sdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.drateno.sdk.adapter.callback.ChannelSDKLoginCallback;
import com.drateno.sdk.adapter.entity.User;
import com.drateno.sdk.adapter.function.AccountAdapterBase;
import com.drateno.sdk.basic.SdkConfigHuawei;
import com.drateno.sdk.channel.ChannelAdapterHW;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.hms.support.api.entity.game.GamePlayerInfo;
import com.huawei.hms.support.api.entity.game.GameUserData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountAdapterHuaweiTest {
    private final List<String> calls = new ArrayList<>();
    /**
     * Records each callback as one text line, so a single assertEquals checks the order and the
     * arguments together.
     */
    private final ChannelSDKLoginCallback callback = new ChannelSDKLoginCallback() {
        @Override
        public void onLogin(String token, String uid, String extra) {
            calls.add("onLogin " + token + " " + uid + " [" + extra + "]");
        }

        @Override
        public void onFailed(int errorCode, String message) {
            calls.add("onFailed " + errorCode + " [" + message + "]");
        }
    };
    private AccountAdapterBase account;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Built from the channel's class by reflection, as the loading program does.
        account = (AccountAdapterBase) new ChannelAdapterHW().getAccountAdapterClass().newInstance();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        HMSAgent.Game.signIn(null);
    }

    @Test
    public void loginPassesAnAuthorisedPlayerOn() {
        HMSAgent.Game.signIn(new GameUserData("p1", 1, "sign1"));
        // login answers through the callback and returns false. The expected line shows sign1
        // passed as the token, p1 as the uid and an empty extra.
        assertFalse(account.login(activity, false, "", callback));
        assertEquals(Arrays.asList("onLogin sign1 p1 []"), calls);
    }

    @Test
    public void loginFailsWithNoPlayerAndPassesNoUnauthorisedOne() {
        account.login(activity, false, "", callback);
        // With nobody signed in, the first login gives onFailed 0 with an empty message. Signing
        // in from nobody is no switch, and the second login adds nothing for p2, whose second
        // value is 0.
        HMSAgent.Game.signIn(new GameUserData("p2", 0, "sign2"));
        account.login(activity, false, "", callback);
        assertEquals(Arrays.asList("onFailed 0 []"), calls);
    }

    @Test
    public void aSwitchedPlayerLogsInAgain() {
        HMSAgent.Game.signIn(new GameUserData("p1", 1, "sign1"));
        account.login(activity, false, "", callback);
        // Switching from p1 to p3 makes HMSAgent call onChange on the stored handler. The expected
        // second onLogin shows the adapter logs in again without being asked.
        HMSAgent.Game.signIn(new GameUserData("p3", 1, "sign3"));
        assertEquals(Arrays.asList("onLogin sign1 p1 []", "onLogin sign3 p3 []"), calls);
    }

    @Test
    public void submitUserSavesPlayerInfoInOnlineModeOnly() {
        User user = new User();
        user.setLevel(5);
        user.setNickName("Hero");
        // Both static fields outlive a test, so they are reset before each half.
        HMSAgent.Game.savedPlayerInfo = null;
        SdkConfigHuawei.ONLINE_NETWORK = false;
        account.submitUser(activity, user);
        assertNull(HMSAgent.Game.savedPlayerInfo);

        SdkConfigHuawei.ONLINE_NETWORK = true;
        account.submitUser(activity, user);
        GamePlayerInfo saved = HMSAgent.Game.savedPlayerInfo;
        // In online mode, rank and role come from level and nickname, and area is the fixed text
        // drateno.
        assertEquals(Arrays.asList("drateno", "5", "Hero"), Arrays.asList(saved.area, saved.rank, saved.role));
    }
}
