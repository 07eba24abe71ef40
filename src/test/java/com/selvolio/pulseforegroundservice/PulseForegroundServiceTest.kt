package com.selvolio.pulseforegroundservice

import android.app.Application
import android.app.ForegroundServiceStartNotAllowedException
import android.app.NotificationManager
import android.content.ContextWrapper
import android.content.Intent
import android.os.Looper
import android.telephony.TelephonyManager
import com.facebook.react.PackageList
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import java.nio.file.Path
import java.time.Duration
import java.util.concurrent.CompletableFuture
import javax.net.ssl.HttpsURLConnection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToneGenerator
import standin.pulsebackend.PulseBackend

// The duty service needs no more than a plain application; the app's own (MainApplication) starts the
// SDK in the background, which would outlive each test here.
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class PulseForegroundServiceTest {
  private lateinit var app: Application
  private lateinit var backend: PulseBackend
  private lateinit var reactContext: ReactApplicationContext
  private lateinit var module: PulseForegroundServiceModule
  private var service: ServiceController<PulseForegroundService>? = null

  @Before
  fun setUp() {
    app = RuntimeEnvironment.getApplication()
    backend = PulseBackend(PulseBackend.readDevices(Path.of("src/test/resources/pulsebackend/devices.txt")), 0, 100L)
    // As the React host does: create the modules of the autolinked packages, register them, initialize the context.
    reactContext = ReactApplicationContext(app)
    PackageList(app).packages.flatMap { it.createNativeModules(reactContext) }.forEach(reactContext::registerNativeModule)
    reactContext.initializeModules()
    module = reactContext.getNativeModule(PulseForegroundServiceModule::class.java)!!
  }

  @After
  fun tearDown() {
    service?.destroy()
    reactContext.destroy()
    backend.close()
  }

  @Test
  fun configureAndStartRunsInTheForegroundAndSendsHeartbeats() {
    call { module.configure(backend.baseUrl(), DEVICE, SECRET, true, it) }
    startServiceAsAndroidDoes(call { module.start(it) })

    assertNotNull(shadowOf(service!!.get()).lastForegroundNotification)
    waitFor("a heartbeat") { backend.heartbeats(DEVICE).isNotEmpty() }
    assertTrue(backend.heartbeats(DEVICE)[0].contains("\"deviceId\":\"$DEVICE\""))
    waitFor("the online status") { status()["connectionStatus"] == "online" }
    val status = status()
    assertEquals(true, status["running"])
    assertEquals("sent", status["lastHeartbeatStatus"])
    assertEquals("manual", status["recoveryReason"])
    assertTrue(events("onServiceStatusUpdate").isNotEmpty())
  }

  @Test
  fun aWrongSecretIsRefusedAndTheHeartbeatRecordedAsFailed() {
    call { module.configure(backend.baseUrl(), DEVICE, "not-the-secret", true, it) }
    startServiceAsAndroidDoes(call { module.start(it) })

    waitFor("a failed heartbeat") { status()["lastHeartbeatStatus"] == "failed" }
    assertTrue((status()["lastError"] as String).contains("401"))
    assertTrue(backend.heartbeats(DEVICE).isEmpty())
  }

  @Test
  fun anAssignmentAndADeviceActionArriveAsEvents() {
    call { module.configure(backend.baseUrl(), DEVICE, SECRET, true, it) }
    startServiceAsAndroidDoes(call { module.start(it) })
    backend.setAssignment(DEVICE, "A-17", "{\"site\":\"Gate 3\"}")
    val actionId = backend.queueDeviceAction(DEVICE, "set_speaker_ready", "{\"speakerReady\":false}")

    waitFor("the assignment event") { events("onAssignmentUpdate").isNotEmpty() }
    waitFor("the device action event") { events("onDeviceActionUpdate").isNotEmpty() }
    val assignment = events("onAssignmentUpdate").single()
    assertTrue((assignment["assignmentKey"] as String).startsWith("A-17@"))
    assertTrue((assignment["responseJson"] as String).contains("Gate 3"))
    val action = events("onDeviceActionUpdate").single()
    assertEquals(actionId, action["actionId"])
    assertEquals("executed", action["status"])
    assertFalse(PulseNativeStorage.readConfig(app)!!.speakerReady)
    assertEquals("set_speaker_ready", status()["lastExecutedActionType"])
  }

  @Test
  fun stopEndsTheServiceAndTheStatusSaysSo() {
    call { module.configure(backend.baseUrl(), DEVICE, SECRET, true, it) }
    startServiceAsAndroidDoes(call { module.start(it) })
    waitFor("the polling loops") { status()["assignmentPollingRunning"] == true }

    call { module.stop(it) }
    assertEquals(PulseForegroundService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
    service!!.destroy()
    service = null

    val status = status()
    assertEquals(false, status["running"])
    assertEquals("stopped", status["connectionStatus"])
    assertEquals(false, status["assignmentPollingRunning"])
    assertEquals(false, status["voiceMessagesRunning"])
  }

  @Test
  fun bootRestartsTheServiceFromTheSavedConfig() {
    call { module.configure(backend.baseUrl(), DEVICE, SECRET, true, it) }
    call { module.setServiceEnabled(true, it) }

    PulseBootReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
    val intent = shadowOf(app).nextStartedService
    assertEquals("com.selvolio.pulseforegroundservice.START", intent.action)
    assertEquals("boot", intent.getStringExtra("recoveryReason"))
    startServiceAsAndroidDoes(intent)

    waitFor("a heartbeat") { backend.heartbeats(DEVICE).isNotEmpty() }
    val status = status()
    assertEquals("boot", status["recoveryReason"])
    assertNotNull(status["lastBootAt"])
    assertNull(status["lastBootError"])
  }

  @Test
  fun aBlockedBootStartPostsTheReconnectNotification() {
    call { module.configure(backend.baseUrl(), DEVICE, SECRET, true, it) }
    call { module.setServiceEnabled(true, it) }
    shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
    val blockingContext = object : ContextWrapper(app) {
      override fun startForegroundService(service: Intent) =
        throw ForegroundServiceStartNotAllowedException("startForegroundService() not allowed")
    }

    PulseBootReceiver().onReceive(blockingContext, Intent(Intent.ACTION_MY_PACKAGE_REPLACED))

    assertEquals(true, status()["androidBootBlocked"])
    val notifications = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
    assertEquals(1, notifications.size)
  }

  @Test
  fun anUpdateIsDownloadedOnlyWhenItsSha256Matches() {
    val apk = ByteArray(4096) { it.toByte() }
    val url = backend.serveUpdate(apk, 7)
    HttpsURLConnection.setDefaultSSLSocketFactory(backend.clientSslContext().socketFactory)

    val refused = runCatching { call { module.downloadAppUpdate(url, "ab".repeat(32), 7, it) } }
    assertTrue(refused.exceptionOrNull()!!.message!!.contains("checksum did not match"))
    assertEquals(false, call { module.getAppUpdateStatus(7, backend.updateSha256(), it) }["downloaded"])

    val status = call { module.downloadAppUpdate(url, backend.updateSha256(), 7, it) }
    assertEquals(true, status["downloaded"])
    assertEquals(4096L, (status["fileSize"] as Number).toLong())

    // The installer gets the file through the manifest's FileProvider.
    shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
    assertEquals(true, call { module.installAppUpdate(backend.updateSha256(), 7, it) }["installPromptOpened"])
    val install = shadowOf(app).nextStartedActivity
    assertEquals(Intent.ACTION_VIEW, install.action)
    assertEquals("com.selvolio.pulsealerts.pulseupdates", install.data!!.authority)
  }

  @Test
  fun aVoiceMessageIsFetchedOnceAndPlayed() {
    ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(200, 0) }
    call { module.configure(backend.baseUrl(), DEVICE, SECRET, true, it) }
    startServiceAsAndroidDoes(call { module.start(it) })
    val recipientId = backend.queueVoiceMessage(DEVICE, ByteArray(512) { 1 })

    waitFor("the played event") { events("onVoiceMessageUpdate").any { it["status"] == "played" } }
    assertEquals(listOf("playing", "played"), events("onVoiceMessageUpdate").map { it["status"] })
    assertEquals(recipientId, status()["lastVoiceRecipientId"])
  }

  @Test
  fun theLiveListenerJoinsTheRoomWithAFreshTokenAndStops() {
    call { module.configure(backend.baseUrl(), DEVICE, SECRET, true, it) }
    // The prepared URL leads nowhere: only the token fetched from the backend gets the listener into the room.
    call { module.startLiveListener("ws://127.0.0.1:9", "prepared", "/api/pulse/device/listener-token", it) }

    waitFor("the room") { call { module.getLiveListenerStatus(it) }["connected"] == true }
    assertEquals(1, backend.room().participantCount())
    backend.room().publishTrack("TR_1", "dispatcher")
    waitFor("the incoming tone") { ShadowToneGenerator.getPlayedTones().isNotEmpty() }

    assertEquals("stopped", call { module.stopLiveListener(it) }["connectionState"])
    call { module.stopLiveAudioRoute(it) }
  }

  @Test
  fun aPhoneCallPausesTheLiveAudioRoute() {
    shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE)
    val route = call { module.startLiveAudioRoute(it) }
    assertEquals(true, route["active"])
    assertEquals("MODE_IN_COMMUNICATION", route["audioModeName"])
    assertEquals(true, route["speakerphoneOn"])
    assertEquals(true, call { module.startPhoneCallMonitor(it) }["available"])

    val telephony = shadowOf(app.getSystemService(TelephonyManager::class.java))
    telephony.setCallState(TelephonyManager.CALL_STATE_OFFHOOK)
    try {
      waitFor("the call event") { events("onPhoneCallStateUpdate").any { it["active"] == true } }
      val paused = call { module.getLiveAudioRouteStatus(it) }
      assertEquals(false, paused["active"])
      assertEquals(true, paused["phoneCallActive"])
    } finally {
      telephony.setCallState(TelephonyManager.CALL_STATE_IDLE)
    }
  }

  private fun startServiceAsAndroidDoes(started: Map<String, Any?>) {
    assertEquals(true, started["configured"])
    startServiceAsAndroidDoes(shadowOf(app).nextStartedService)
  }

  private fun startServiceAsAndroidDoes(intent: Intent) {
    service = Robolectric.buildService(PulseForegroundService::class.java, intent).create().startCommand(0, 1)
  }

  private fun status(): Map<String, Any?> = call { module.getStatus(it) }

  @Suppress("UNCHECKED_CAST")
  private fun events(name: String): List<Map<String, Any?>> =
    reactContext.emittedDeviceEvents.filter { it.key == name }.map { (it.value as ReadableMap).toHashMap() }

  private fun call(method: (Promise) -> Unit): Map<String, Any?> {
    val result = CompletableFuture<Map<String, Any?>>()
    method(
      PromiseImpl(
        { args -> result.complete((args[0] as ReadableMap).toHashMap()) },
        { args -> result.completeExceptionally(AssertionError((args[0] as ReadableMap).getString("message"))) },
      ),
    )
    waitFor("the promise") { result.isDone }
    return try {
      result.get()
    } catch (error: java.util.concurrent.ExecutionException) {
      throw error.cause!!
    }
  }

  private fun waitFor(what: String, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 15_000
    while (!condition()) {
      check(System.currentTimeMillis() < deadline) { "Timed out waiting for $what" }
      // Advances the main looper's clock too, so delayed callbacks (media completion, tone release) run.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
      Thread.sleep(20)
    }
  }

  private companion object {
    const val DEVICE = "device-1"
    const val SECRET = "secret-1"
  }
}
