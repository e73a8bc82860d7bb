/*
 * Reports the login outcome: onLogin carries the player's token and uid, and onFailed carries a
 * code and message.
 */
package com.drateno.sdk.adapter.callback;

/**
 * The game's login callback, handed in by the loading program.
 */
public interface ChannelSDKLoginCallback {
    void onLogin(String token, String uid, String extra);

    void onFailed(int errorCode, String message);
}
