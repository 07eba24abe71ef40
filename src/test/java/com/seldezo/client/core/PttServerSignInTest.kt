package com.seldezo.client.core

import com.seldezo.sdk.SeldezoConnectionError
import com.seldezo.sdk.SeldezoConnectionState
import com.seldezo.sdk.SeldezoCredentials
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Signing in through the SDK of the application from the manifest, against the push-to-talk stand-in. The app finds
 * the stand-in by the account's network (see [PttRig]); over TLS the stand-in presents a certificate signed by its CA,
 * which the app trusts through its CA assets.
 */
@RunWith(RobolectricTestRunner::class)
class PttServerSignInTest {
  private val rig = PttRig()

  @After fun tearDown() = rig.close()

  @Test fun signInWithAWrongPasswordIsRefusedAsInvalidCredentials() {
    rig.sdk.connect(SeldezoCredentials(rig.host, "alice", "wrong"))
    assertEquals(listOf(rig.sdk, SeldezoConnectionError.INVALID_CREDENTIALS), rig.await("onConnectFailed"))
  }

  @Test fun signInWithTheRightPasswordConnects() {
    rig.signIn()
    assertEquals(SeldezoConnectionState.Connected, rig.sdk.connectionState)
  }
}
