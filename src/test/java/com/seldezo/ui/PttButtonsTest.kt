package com.seldezo.ui

import android.Manifest
import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.os.PowerManager
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ListView
import android.widget.TextView
import java.time.Duration
import com.google.firebase.FirebaseApp
import com.seldezo.R
import com.seldezo.client.core.PttRig
import com.seldezo.core.ServiceLocator
import com.seldezo.platform.ClientHolder
import com.seldezo.platform.buttons.KeyCodeButton
import com.seldezo.platform.buttons.VoxPttButton
import com.seldezo.sdk.SeldezoChannel
import com.seldezo.sdk.SeldezoContact
import com.seldezo.sdk.SeldezoUser
import com.seldezo.ui.overlay.OverlayButton
import com.seldezo.ui.overlay.OverlayService
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenu
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl

/**
 * Service-side jobs of the application from the manifest (the app's PTT broadcasts, SOS key, a configured PTT key, floating overlay, home-screen widget, power-off), signed in to the
 * push-to-talk stand-in with bob online on a raw connection; the app's service is created as Android creates it,
 * with no screen open.
 */
@RunWith(RobolectricTestRunner::class)
class PttButtonsTest {
  private val rig = PttRig()

  @After fun tearDown() {
    rig.close()
    ShadowAudioRecord.clearSource()
  }

  /**
   * The app's service running (as on a device, before anyone signs in), bob online, alice signed in with nothing
   * selected, then bob selected; the microphone is fed a tone.
   */
  private fun signedInWithBobSelected(select: (com.seldezo.sdk.Seldezo) -> SeldezoContact? = { it.getUser("bob") }): PttRig.VoicePeer {
    // Android's part: the app's service is created, and so is the overlay service it binds.
    val overlay = Intent(rig.app, OverlayService::class.java)
    shadowOf(rig.app).setComponentNameAndServiceForBindService(ComponentName(rig.app, OverlayService::class.java),
      Robolectric.buildService(OverlayService::class.java, overlay).create().get().onBind(overlay))
    Robolectric.buildService(Svc::class.java, Intent(rig.app, Svc::class.java)).create().startCommand(0, 1)
    val bob = rig.voicePeer("bob", "bob-pass-1")
    rig.signIn()
    rig.waitFor("bob online") { rig.sdk.getUser("bob")?.status == SeldezoUser.Status.AVAILABLE }
    rig.sdk.setSelectedContact(select(rig.sdk)!!)
    rig.await("onSelectedContactChanged")
    rig.speakIntoTheMicrophone()
    return bob
  }

  /** Lets time pass on the main looper's clock, so delayed callbacks (the start tone's end) run. */
  private fun pass(time: Duration) = repeat((time.toMillis() / 100).toInt()) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    Thread.sleep(20)
  }

  @Test fun theAppsPttBroadcastsSendBobAVoiceMessageWithAudio() {
    val bob = signedInWithBobSelected()
    rig.app.sendBroadcast(Intent("com.seldezo.ptt.down"))
    assertEquals("alice", bob.await("message").getString("on_behalf"))
    pass(Duration.ofSeconds(1))
    bob.awaitPacket("alice's audio") { it.headers["ct"] == "a" }
    rig.app.sendBroadcast(Intent("com.seldezo.ptt.up"))
    bob.await("end_message")
  }

  @Test fun aShutdownDuringAlicesEmergencyEndsItAtBob() {
    val bob = signedInWithBobSelected()
    rig.waitFor("sos as the emergency channel, with its settings") { ServiceLocator.emergency.activeChannel?.isEmergencyOnly() == true }
    // On sos first: the start command is encrypted to the channel's key, which an offline channel doesn't hold.
    rig.sdk.connectChannel(rig.sdk.getChannel("sos")!!)
    rig.waitFor("sos connected") { rig.sdk.getChannel("sos")?.status == SeldezoChannel.ConnectionStatus.CONNECTED }
    rig.sdk.startEmergency()
    val id = bob.await("emergency_start").getString("emergency_id")
    rig.app.sendBroadcast(Intent(Intent.ACTION_SHUTDOWN))
    assertEquals(id, bob.await("emergency_end").getString("emergency_id"))
  }

  /** The SOS key acts for the emergency channel while alice is off it: the countdown connects sos. */
  @Test fun theHardwareSosButtonCountsDownToAnEmergencyOnSosAndItsEndReachesBob() {
    val bob = signedInWithBobSelected()
    rig.waitFor("sos as the emergency channel, with its settings") { ServiceLocator.emergency.activeChannel?.isEmergencyOnly() == true }
    rig.app.sendBroadcast(Intent("com.seldezo.intent.buttonSOS.down"))
    pass(Duration.ofSeconds(1))
    rig.app.sendBroadcast(Intent("com.seldezo.intent.buttonSOS.up"))
    // The countdown connects sos; its end sends the start, encrypted to the key sos holds once connected.
    rig.waitFor("sos connected by the countdown") { rig.sdk.getChannel("sos")?.status == SeldezoChannel.ConnectionStatus.CONNECTED }
    pass(Duration.ofSeconds(12)) // the countdown, then up to 5 s for the channel's locations
    val id = bob.await("emergency_start").getString("emergency_id")
    rig.sdk.stopEmergency()
    assertEquals(id, bob.await("emergency_end").getString("emergency_id"))
  }

  /** PTT buttons screen -> add -> Volume Down (the list shows it); then Volume Down on the open screen talks to bob. */
  @Test fun aVolumeDownKeyAddedAsAPttButtonSendsBobAVoiceMessageWithAudio() {
    val bob = signedInWithBobSelected()
    shadowOf(rig.app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
      Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
    val buttons = Robolectric.buildActivity(PttButtonsActivity::class.java, Intent(rig.app, PttButtonsActivity::class.java)).setup()
    buttons.get().findViewById<View>(R.id.fab).performClick()
    pass(Duration.ofMillis(500))
    val addIntent = generateSequence { shadowOf(rig.app).nextStartedActivity }.first { it.component?.className == AddPttButtonActivity::class.java.name }
    val add = Robolectric.buildActivity(AddPttButtonActivity::class.java, addIntent).setup()
    val dialog = ShadowDialog.getLatestDialog()
    fun key(action: Int) = KeyEvent(action, KeyEvent.KEYCODE_VOLUME_DOWN)
    dialog.dispatchKeyEvent(key(KeyEvent.ACTION_DOWN))
    pass(Duration.ofMillis(600))
    dialog.dispatchKeyEvent(key(KeyEvent.ACTION_UP))
    pass(Duration.ofSeconds(2))
    add.pause().stop().destroy()
    buttons.pause().resume()
    pass(Duration.ofMillis(500))
    val list = buttons.get().findViewById<ListView>(R.id.pttButtonsList).adapter
    val keys = (0 until list.count).mapNotNull { ((list.getItem(it) as? PttButtonListAdapter.PttButtonItem)?.button as? KeyCodeButton)?.keyCode }
    assertTrue("the list shows Volume Down: $keys", KeyEvent.KEYCODE_VOLUME_DOWN in keys)
    buttons.get().dispatchKeyEvent(key(KeyEvent.ACTION_DOWN))
    assertEquals("alice", bob.await("message").getString("on_behalf"))
    pass(Duration.ofSeconds(1))
    bob.awaitPacket("alice's audio") { it.headers["ct"] == "a" }
    buttons.get().dispatchKeyEvent(key(KeyEvent.ACTION_UP))
    bob.await("end_message")
  }

  /** PTT buttons screen -> the VOX button's row -> its configure screen, opened and left: the row still reads as before. */
  @Test fun openingAndLeavingTheVoxButtonsConfigureScreenLeavesItsModeAsItWas() {
    signedInWithBobSelected()
    val buttons = Robolectric.buildActivity(PttButtonsActivity::class.java, Intent(rig.app, PttButtonsActivity::class.java)).setup()
    pass(Duration.ofMillis(500))
    val list = buttons.get().findViewById<ListView>(R.id.pttButtonsList)
    fun voxRow() = (0 until list.adapter.count).first { (list.adapter.getItem(it) as? PttButtonListAdapter.PttButtonItem)?.button is VoxPttButton }
    fun voxMode() = list.adapter.getView(voxRow(), null, list).findViewById<TextView>(R.id.buttonMode).text.toString()
    val before = voxMode()
    list.performItemClick(null, voxRow(), 0)
    val configureIntent = generateSequence { shadowOf(rig.app).nextStartedActivity }.first { it.component?.className == PttButtonConfigureActivity::class.java.name }
    Robolectric.buildActivity(PttButtonConfigureActivity::class.java, configureIntent).setup().pause().stop().destroy()
    buttons.pause().resume()
    pass(Duration.ofMillis(500))
    assertEquals("the VOX button's mode after its configure screen was opened and left", before, voxMode())
  }

  /** The floating overlay shown for bob: a tap starts a message, the next tap ends it, and bob gets its audio. */
  @Test fun theOverlaysButtonTogglesAMessageToBob() {
    val bob = signedInWithBobSelected()
    // Android's part: drawing over apps allowed, battery use unrestricted.
    ShadowSettings.setCanDrawOverlays(true)
    shadowOf(rig.app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(rig.app.packageName, true)
    val screen = Robolectric.buildActivity(PttButtonsActivity::class.java, Intent(rig.app, PttButtonsActivity::class.java)).setup()
    ServiceLocator.overlay.showForContact(screen.get(), ClientHolder.client!!.contactsProvider.findContact("bob")!!)
    pass(Duration.ofMillis(500))
    val windows = Shadow.extract<ShadowWindowManagerImpl>(rig.app.getSystemService(WindowManager::class.java))
    val button = windows.views.filterIsInstance<OverlayButton>()
      .single { it.findViewById<TextView>(R.id.text)?.text?.startsWith("Bob") == true }.findViewById<View>(R.id.button)
    fun tap() {
      val now = SystemClock.uptimeMillis()
      button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
      button.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
    }
    tap()
    assertEquals("alice", bob.await("message").getString("on_behalf"))
    pass(Duration.ofSeconds(1))
    bob.awaitPacket("alice's audio") { it.headers["ct"] == "a" }
    tap()
    bob.await("end_message")
  }

  /** The talk screen's menu for bob (drawing over apps allowed): "Create overlay" puts his PTT button over other apps. */
  @Test fun bobsMenuCreatesHisOverlay() {
    signedInWithBobSelected()
    FirebaseApp.initializeApp(rig.app) // as the manifest's FirebaseInitProvider does on a device
    // Android's part: a touchscreen, drawing over apps allowed.
    shadowOf(rig.app.packageManager).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN, true)
    ShadowSettings.setCanDrawOverlays(true)
    val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
    pass(Duration.ofSeconds(1))
    val menu = RoboMenu(screen.get())
    screen.get().onPrepareOptionsMenu(menu)
    screen.get().onOptionsItemSelected(menu.findItem(R.id.details_menu_create_overlay))
    pass(Duration.ofMillis(500))
    val windows = Shadow.extract<ShadowWindowManagerImpl>(rig.app.getSystemService(WindowManager::class.java))
    assertTrue("bob's overlay shown", windows.views.filterIsInstance<OverlayButton>().any { it.findViewById<TextView>(R.id.text)?.text?.startsWith("Bob") == true })
    screen.pause().stop().destroy()
  }

  /** bob's overlay from his menu; the overlays setting (backgroundRemoteControl) turned off closes it, and on again brings it back. */
  @Test fun turningOverlaysOffAndOnAgainBringsBobsOverlayBack() {
    signedInWithBobSelected()
    FirebaseApp.initializeApp(rig.app) // as the manifest's FirebaseInitProvider does on a device
    // Android's part: a touchscreen, drawing over apps allowed, battery use unrestricted (the overlays follow the setting).
    shadowOf(rig.app.packageManager).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN, true)
    ShadowSettings.setCanDrawOverlays(true)
    shadowOf(rig.app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(rig.app.packageName, true)
    val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
    pass(Duration.ofSeconds(1))
    val menu = RoboMenu(screen.get())
    screen.get().onPrepareOptionsMenu(menu)
    screen.get().onOptionsItemSelected(menu.findItem(R.id.details_menu_create_overlay))
    pass(Duration.ofMillis(500))
    val windows = Shadow.extract<ShadowWindowManagerImpl>(rig.app.getSystemService(WindowManager::class.java))
    fun bobsShown() = windows.views.filterIsInstance<OverlayButton>().any { it.findViewById<TextView>(R.id.text)?.text?.startsWith("Bob") == true }
    assertTrue("bob's overlay shown", bobsShown())
    ServiceLocator.config.booleanSetting79.value = false
    pass(Duration.ofMillis(500))
    assertEquals("bob's overlay closed with the overlays off", false, bobsShown())
    ServiceLocator.config.booleanSetting79.value = true
    pass(Duration.ofMillis(500))
    assertTrue("bob's overlay back with the overlays on again", bobsShown())
    screen.pause().stop().destroy()
  }

  /** bob's emergency on sos opens alice's talk screen on sos as the emergency's (the app's emergency view). */
  @Test fun bobsEmergencyOpensAlicesEmergencyTalkScreenOnSos() {
    val bob = signedInWithBobSelected()
    rig.sdk.connectChannel(rig.sdk.getChannel("sos")!!)
    rig.waitFor("sos connected") { rig.sdk.getChannel("sos")?.status == SeldezoChannel.ConnectionStatus.CONNECTED }
    bob.send(JSONObject().put("command", "emergency_start").put("channel", "sos").put("emergency_id", "e-1"))
    rig.await("onIncomingEmergencyStarted")
    rig.waitFor("the emergency shown") { ServiceLocator.emergency.isEmergencyVisible }
    val start = generateSequence { shadowOf(rig.app).nextStartedActivity }.first { it.component?.className == MainActivity::class.java.name }
    val screen = Robolectric.buildActivity(MainActivity::class.java, start).setup()
    pass(Duration.ofSeconds(1))
    rig.waitFor("sos selected") { rig.sdk.selectedContact?.name == "sos" }
    screen.pause().stop().destroy()
  }

  /**
   * bob's emergency on sos as his app sends it: the start, then its emergency alert (EmergencyManager.sendEmergencyAlert).
   * alice, not on sos and with no screen open, is shown its notification.
   */
  @Test fun bobsEmergencyOnSosShowsAliceItsNotification() {
    val bob = signedInWithBobSelected()
    // Android's part: with no screen open, the app's process runs its foreground service.
    shadowOf(rig.app.getSystemService(ActivityManager::class.java)).setProcesses(listOf(
      ActivityManager.RunningAppProcessInfo(rig.app.packageName, android.os.Process.myPid(), null)
        .apply { importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE }))
    rig.waitFor("sos as the emergency channel, with its settings") { ServiceLocator.emergency.activeChannel?.isEmergencyOnly() == true }
    bob.send(JSONObject().put("command", "emergency_start").put("channel", "sos").put("emergency_id", "e-1"))
    bob.send(JSONObject().put("command", "channel_alert").put("to", "sos").put("message", "Emergency call alert").put("level", 3)
      .put("emergency_id", "e-1").put("uid", "bob-emergency-alert"))
    rig.await("onIncomingAlertMessage")
    val posted = shadowOf(rig.app.getSystemService(NotificationManager::class.java))
    rig.waitFor("the emergency's notification on sos, from bob") {
      posted.allNotifications.any { it.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() == "sos" &&
        it.extras.getCharSequence(Notification.EXTRA_TEXT)?.toString()?.let { text -> "Bob Example" in text && "Emergency call alert" in text } == true }
    }
  }

  @Test fun bobBoundToAWidgetStaysBoundAfterARefreshAndItsPushToTalkGoesToHim() {
    val bob = signedInWithBobSelected { it.getChannel("ops") } // the app's selection is another contact
    // Android's part: the home screen holds widget 7 of the manifest's provider, which gets its update.
    val widgets = AppWidgetManager.getInstance(rig.app)
    shadowOf(widgets).setAllowedToBindAppWidgets(true)
    widgets.bindAppWidgetIdIfAllowed(7, ComponentName(rig.app, "com.seldezo.client.ui.WidgetProvider"))
    val provider = com.seldezo.client.ui.WidgetProvider()
    provider.onReceive(rig.app, Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(7)))
    // What the contact picker does for the widget when bob is chosen.
    val manager = provider.widgetsManagerProvider.get()
    manager.bindContact(7, ClientHolder.client!!.contactsProvider.findContact("bob"))
    manager.saveWidgetContacts()
    manager.refreshWidgetIds()
    provider.onReceive(rig.app, Intent(WidgetManager.ACTION_TOGGLE).putExtra(WidgetManager.EXTRA_WIDGET_ID, 7))
    assertEquals("alice", bob.await("message").getString("on_behalf"))
  }
}
