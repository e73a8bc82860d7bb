// Stand-in for Huawei Mobile Services, which no registry here serves.
package com.huawei.android.hms.agent.game.handler;

import com.huawei.hms.support.api.entity.game.GameUserData;

public interface LoginHandler {
    void onResult(int retCode, GameUserData userData);

    /** The device's player has switched to another. */
    void onChange();
}
