/*
 * Reports a pay outcome. The tests expect result 1 even with a nonzero code while payment is
 * pending.
 */
package com.drateno.sdk.adapter.callback;

/**
 * The game's pay callback, handed in by the loading program: result 1 is success, 0 failure.
 */
public interface ChannelSDKCallback {
    void onResult(int result, int errorCode, String message);
}
