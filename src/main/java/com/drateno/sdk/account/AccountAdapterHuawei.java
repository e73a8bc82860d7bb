/*
 * Runs player login through HMSAgent's game login and passes the result to a
 * ChannelSDKLoginCallback, and saves player info when online mode is set. login hands off to
 * accountLogin, and the outcome arrives later in the LoginHandler. The ONLINE_NETWORK flag it
 * reads is set by BasicAdapterHuawei.onCreateApplication.
 */
package com.drateno.sdk.account;

import android.app.Activity;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.android.hms.agent.game.handler.SaveInfoHandler;
import com.huawei.hms.support.api.entity.game.GamePlayerInfo;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.drateno.sdk.adapter.callback.ChannelSDKLoginCallback;
import com.drateno.sdk.adapter.entity.User;
import com.drateno.sdk.adapter.function.AccountAdapterBase;
import com.drateno.sdk.basic.SdkConfigHuawei;
import com.drateno.sdk.kit.YLog;

public class AccountAdapterHuawei extends AccountAdapterBase {

    @Override
    public boolean hasSupport() {
        return true;
    }

    @Override
    public boolean login(Activity activity, boolean isChange, String params, ChannelSDKLoginCallback callback) {
        accountLogin(callback);
        // Returns false at once, because the login result reaches the callback later from the
        // handler.
        return false;
    }

    public void accountLogin(final ChannelSDKLoginCallback callback) {
        HMSAgent.Game.login(new LoginHandler() {
            @Override
            public void onChange() {
                YLog.i("game login: login changed!");
                // When the account changes, login starts again with the same callback, so the new
                // account's result goes to that callback too.
                accountLogin(callback);
            }

            @Override
            public void onResult(final int retCode, GameUserData userData) {
                // A nonzero retCode or null userData is reported as onFailed with code 0 and an
                // empty message.
                if (retCode != 0 || userData == null) {
                    YLog.e("game login: onResult.retCode==" + retCode);
                    if (callback != null)
                        callback.onFailed(0, "");
                    return;
                }
                YLog.i("game login: onResult.retCode==" + retCode + "  userData==" + userData.getPlayerId());

                // onLogin is called only when getIsAuth() is 1, with the auth sign first and the
                // player id second; for any other value no callback is made.
                if (userData.getIsAuth() == 1) { //服务器鉴权
                    if (callback != null)
                        callback.onLogin(userData.getGameAuthSign(), userData.getPlayerId(), "");
                }
            }
        }, 1);
    }

    @Override
    public void submitUser(Activity activity, User userInfo) {
        if (SdkConfigHuawei.ONLINE_NETWORK) {
            GamePlayerInfo gpi = new GamePlayerInfo();
            gpi.area = "drateno";
            // The level becomes a string by concatenation, for example 12 becomes "12".
            gpi.rank = (userInfo.getLevel()) + "";// 玩家等级
            gpi.role = userInfo.getNickName();
            HMSAgent.Game.savePlayerInfo(gpi, new SaveInfoHandler() {
                @Override
                public void onResult(int retCode) {
                    YLog.i("game savePlayerInfo: onResult=" + retCode);
                }
            });
        }
    }
}
