// Stand-in for Huawei Mobile Services, which no registry here serves.
package com.huawei.android.hms.agent.game.handler;

public interface SaveInfoHandler {
    void onResult(int retCode);
}
