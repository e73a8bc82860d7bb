/*
 * Answers a missed-order query. The tests expect 0 with null when nothing is stored, and 1 with
 * the verified paid orders.
 */
package com.drateno.sdk.adapter.callback;

import com.drateno.sdk.adapter.entity.ChannelPayInfo;

import java.util.List;

/**
 * The game's missed-order callback, handed in by the loading program: result 1 with the paid orders.
 */
public interface ChannelSDKRequestProductCallback {
    void onResult(int result, List<ChannelPayInfo> products);
}
