/*
 * Plain JUnit check, without Robolectric, that the HW channel reports code HW and its SDK version.
 * It also checks that each adapter class can be created with no arguments and cast to its base, as
 * the loading program requires.
 */
package com.drateno.sdk.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drateno.sdk.adapter.ChannelAdapterBase;
import com.drateno.sdk.adapter.function.AccountAdapterBase;
import com.drateno.sdk.adapter.function.BasicAdapterBase;
import com.drateno.sdk.adapter.function.PayAdapterBase;

import org.junit.Test;

public class ChannelAdapterHWTest {
    @Test
    public void channelHWHandsOutItsAdapters() throws Exception {
        ChannelAdapterBase channel = new ChannelAdapterHW();
        assertEquals("HW", channel.getChannelCode());
        assertEquals("2.6.1.301", channel.getSDKVersion());
        assertTrue(channel.getAccountAdapterClass().newInstance() instanceof AccountAdapterBase);
        assertTrue(channel.getBasicAdapterClass().newInstance() instanceof BasicAdapterBase);
        assertTrue(channel.getPayAdapterClass().newInstance() instanceof PayAdapterBase);
    }
}
