package com.seldezo.client.core

import android.os.Looper
import com.seldezo.core.ServiceLocator
import com.seldezo.sdk.Seldezo
import com.seldezo.sdk.SeldezoAccountStatus
import com.seldezo.sdk.SeldezoConnectionError
import com.seldezo.sdk.SeldezoContact
import com.seldezo.sdk.SeldezoCredentials
import com.seldezo.sdk.SeldezoIncomingVoiceMessage
import com.seldezo.sdk.SeldezoOutgoingVoiceMessage
import com.seldezo.sdk.SeldezoState
import com.seldezo.sdk.SeldezoTextMessage
import com.seldezo.sdk.SeldezoAlertMessage
import com.seldezo.sdk.SeldezoImageMessage
import com.seldezo.sdk.SeldezoLocationMessage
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

@RunWith(RobolectricTestRunner::class)
class PttServerSignInTest {
  private lateinit var server: PttServer
  private lateinit var host: String
  private val events = mutableListOf<String>()

  @Before fun setUp() {
    org.robolectric.shadows.ShadowLog.stream = System.err
    host = "127.0.${Random.nextInt(1, 255)}.${Random.nextInt(1, 255)}"
    server = PttServer.start(Paths.get("src/test/resources/pttserver/accounts.json"), host, 80, null)
  }

  @After fun tearDown() { server.close() }

  private fun idleUntil(ms: Long, done: () -> Boolean) {
    val end = System.currentTimeMillis() + ms
    while (!done() && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
    }
  }

  private fun startedApp(): Seldezo {
    val app = RuntimeEnvironment.getApplication() as MainApplication
    idleUntil(5000) { app.seldezo.state == SeldezoState.Started }
    ServiceLocator.configuration.setBooleanValue("disableTls", true)
    app.seldezo.listener = object : Seldezo.Listener {
      override fun onConnectStarted(seldezo: Seldezo) { events += "started" }
      override fun onConnectFailed(seldezo: Seldezo, error: SeldezoConnectionError) { events += "failed:$error" }
      override fun onConnectSucceeded(seldezo: Seldezo) { events += "succeeded" }
      override fun onWillReconnect(seldezo: Seldezo) { events += "reconnect" }
      override fun onDisconnected(seldezo: Seldezo) { events += "disconnected" }
      override fun onContactListUpdated(seldezo: Seldezo) { events += "contacts" }
      override fun onIncomingVoiceMessageStarted(seldezo: Seldezo, message: SeldezoIncomingVoiceMessage) {}
      override fun onIncomingVoiceMessageStopped(seldezo: Seldezo, message: SeldezoIncomingVoiceMessage) {}
      override fun onOutgoingVoiceMessageConnecting(seldezo: Seldezo, message: SeldezoOutgoingVoiceMessage) {}
      override fun onOutgoingVoiceMessageStarted(seldezo: Seldezo, message: SeldezoOutgoingVoiceMessage) {}
      override fun onOutgoingVoiceMessageStopped(seldezo: Seldezo, message: SeldezoOutgoingVoiceMessage, error: SeldezoOutgoingVoiceMessage.Error?) {}
      override fun onIncomingTextMessage(message: SeldezoTextMessage) {}
      override fun onIncomingAlertMessage(seldezo: Seldezo, message: SeldezoAlertMessage) {}
      override fun onIncomingImageMessage(message: SeldezoImageMessage) {}
      override fun onIncomingLocationMessage(seldezo: Seldezo, message: SeldezoLocationMessage) {}
      override fun onAccountStatusChanged(seldezo: Seldezo, status: SeldezoAccountStatus?) { events += "status:$status" }
      override fun onStateChanged(sdk: Seldezo, state: SeldezoState) {}
      override fun onSelectedContactChanged(seldezo: Seldezo, contact: SeldezoContact?) {}
    }
    return app.seldezo
  }

  @Test fun signInWithTheRightPassword() {
    val sdk = startedApp()
    sdk.connect(SeldezoCredentials(host, "alice", "alice-pass-1"))
    idleUntil(20000) { events.any { it == "succeeded" || it.startsWith("failed") } }
    System.err.println("EVENTS " + events); Thread.sleep(700); ServiceLocator.log.getSnapshot(0).logs.forEach { System.err.println("LOG " + it) }
    assertEquals("succeeded", events.first { it == "succeeded" || it.startsWith("failed") })
  }

  @Test fun signInWithAWrongPassword() {
    val sdk = startedApp()
    sdk.connect(SeldezoCredentials(host, "alice", "wrong"))
    idleUntil(20000) { events.any { it == "succeeded" || it.startsWith("failed") } }
    System.err.println("EVENTS " + events); Thread.sleep(700); ServiceLocator.log.getSnapshot(0).logs.forEach { System.err.println("LOG " + it) }
    assertEquals("failed:${SeldezoConnectionError.INVALID_CREDENTIALS}", events.first { it == "succeeded" || it.startsWith("failed") })
  }
}
