package com.seldezo.client.core

import com.seldezo.sdk.SeldezoDispatchChannel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Dispatch through the SDK of the application from the manifest against the push-to-talk stand-in: "desk" is a
 * dispatch channel of the data file, alice (the app) one of its callers, dan its dispatcher.
 */
@RunWith(RobolectricTestRunner::class)
class PttServerDispatchTest {
  private val rig = PttRig()

  @After fun tearDown() = rig.close()

  @Test fun aChannelWhoseStatusSaysDispatchIsADispatchChannel() {
    rig.signIn()
    rig.waitFor("desk as a dispatch channel") { rig.sdk.getChannel("desk") is SeldezoDispatchChannel }
    assertEquals(listOf(false, false), listOf("ops", "sos").map { rig.sdk.getChannel(it) is SeldezoDispatchChannel })
  }
}
