package com.seldezo.client.core

import android.os.Looper
import com.seldezo.sdk.Seldezo
import com.seldezo.sdk.SeldezoAccountStatus
import com.seldezo.sdk.SeldezoAlertMessage
import com.seldezo.sdk.SeldezoConnectionError
import com.seldezo.sdk.SeldezoConnectionState
import com.seldezo.sdk.SeldezoContact
import com.seldezo.sdk.SeldezoCredentials
import com.seldezo.sdk.SeldezoImageMessage
import com.seldezo.sdk.SeldezoIncomingVoiceMessage
import com.seldezo.sdk.SeldezoLocationMessage
import com.seldezo.sdk.SeldezoOutgoingVoiceMessage
import com.seldezo.sdk.SeldezoState
import com.seldezo.sdk.SeldezoTextMessage
import com.selvolio.pulsealerts.MainApplication
import java.nio.file.Paths
import kotlin.random.Random
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.pttserver.PttServer
import standin.pttserver.TlsMaterial

/**
 * Signing in through the SDK of the application from the manifest, against the push-to-talk
 * stand-in. The app finds the stand-in by the account's network: the client keeps only the host
 * of a network URL and downloads the network's config from its default HTTP port, so the stand-in
 * listens on port 80 of a loopback address of its own. Over TLS it presents a certificate signed by
 * its CA, which the app trusts through its CA assets.
 */
@RunWith(RobolectricTestRunner::class)
class PttServerSignInTest {
  private lateinit var server: PttServer
  private lateinit var host: String
  private val results = mutableListOf<String>()

  @Before fun setUp() {
    host = "127.0.${Random.nextInt(1, 255)}.${Random.nextInt(1, 255)}"
    server = PttServer.start(Paths.get("src/test/resources/pttserver/accounts.json"), host, 80, TlsMaterial.SERVER_KEYSTORE)
  }

  @After fun tearDown() {
    val app = RuntimeEnvironment.getApplication() as MainApplication
    app.seldezo.disconnect()
    idleUntil(5000) { app.seldezo.connectionState is SeldezoConnectionState.Disconnected }
    server.close()
  }

  private fun idleUntil(ms: Long, done: () -> Boolean) {
    val end = System.currentTimeMillis() + ms
    while (!done() && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
    }
  }

  private fun startedSdk(): Seldezo {
    val app = RuntimeEnvironment.getApplication() as MainApplication
    idleUntil(5000) { app.seldezo.state == SeldezoState.Started }
    app.seldezo.listener = object : Seldezo.Listener {
      override fun onConnectStarted(seldezo: Seldezo) {}
      override fun onConnectFailed(seldezo: Seldezo, error: SeldezoConnectionError) { results += "failed:$error" }
      override fun onConnectSucceeded(seldezo: Seldezo) { results += "succeeded" }
      override fun onWillReconnect(seldezo: Seldezo) {}
      override fun onDisconnected(seldezo: Seldezo) {}
      override fun onContactListUpdated(seldezo: Seldezo) {}
      override fun onIncomingVoiceMessageStarted(seldezo: Seldezo, message: SeldezoIncomingVoiceMessage) {}
      override fun onIncomingVoiceMessageStopped(seldezo: Seldezo, message: SeldezoIncomingVoiceMessage) {}
      override fun onOutgoingVoiceMessageConnecting(seldezo: Seldezo, message: SeldezoOutgoingVoiceMessage) {}
      override fun onOutgoingVoiceMessageStarted(seldezo: Seldezo, message: SeldezoOutgoingVoiceMessage) {}
      override fun onOutgoingVoiceMessageStopped(seldezo: Seldezo, message: SeldezoOutgoingVoiceMessage, error: SeldezoOutgoingVoiceMessage.Error?) {}
      override fun onIncomingTextMessage(message: SeldezoTextMessage) {}
      override fun onIncomingAlertMessage(seldezo: Seldezo, message: SeldezoAlertMessage) {}
      override fun onIncomingImageMessage(message: SeldezoImageMessage) {}
      override fun onIncomingLocationMessage(seldezo: Seldezo, message: SeldezoLocationMessage) {}
      override fun onAccountStatusChanged(seldezo: Seldezo, status: SeldezoAccountStatus?) {}
      override fun onStateChanged(sdk: Seldezo, state: SeldezoState) {}
      override fun onSelectedContactChanged(seldezo: Seldezo, contact: SeldezoContact?) {}
    }
    return app.seldezo
  }

  @Test fun signInWithAWrongPasswordIsRefusedAsInvalidCredentials() {
    startedSdk().connect(SeldezoCredentials(host, "alice", "wrong"))
    idleUntil(20000) { results.isNotEmpty() }
    assertEquals(listOf("failed:${SeldezoConnectionError.INVALID_CREDENTIALS}"), results.take(1))
  }
}
