package com.seldezo.client.core

import com.seldezo.sdk.SeldezoAccountStatus
import com.seldezo.sdk.SeldezoChannel
import com.seldezo.sdk.SeldezoIncomingEmergency
import com.seldezo.sdk.SeldezoOutgoingEmergency
import com.seldezo.sdk.SeldezoUser
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import android.app.Notification
import android.os.Looper
import java.time.Duration
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import com.seldezo.core.ServiceLocator
import com.seldezo.ui.DeviceStartRunner
import com.seldezo.ui.MainActivity
import com.seldezo.ui.Svc
import com.seldezo.ui.overlay.OverlayService
import org.junit.Assert.assertFalse
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The account's status, channel connections and emergencies as the SDK of the application from the manifest shows
 * them, against the push-to-talk stand-in, with bob signed in on a connection of his own.
 */
@RunWith(DeviceStartRunner::class)
class PttServerStatusTest {
  private val rig = PttRig()

  /** The main screen a test opens, destroyed after it: the app keeps one (a second one finishes at once). */
  private var screen: org.robolectric.android.controller.ActivityController<MainActivity>? = null

  @After fun tearDown() {
    screen?.pause()?.stop()?.destroy()
    rig.close()
  }

  /** alice on the emergency channel, as its members are (it doesn't let them leave): its key comes with its status. */
  private fun sosConnected() {
    rig.sdk.connectChannel(rig.sdk.getChannel("sos")!!)
    rig.waitFor("sos connected") { rig.sdk.getChannel("sos")?.status == SeldezoChannel.ConnectionStatus.CONNECTED }
  }

  @Test fun aliceBusyReachesBobAndTheSdkReportsIt() {
    rig.bobOnline().use { bob ->
      rig.await("onAccountStatusChanged")
      rig.sdk.setAccountStatus(SeldezoAccountStatus.BUSY)
      rig.waitFor("alice busy at bob") { bob.await("status_update").let { it.optString("username") == "alice" && it.optString("status") == "busy" } }
      assertEquals(SeldezoAccountStatus.BUSY, rig.await("onAccountStatusChanged")[1])
    }
  }

  /**
   * The app's service shows alice's status in its notification; Busy picked in the main screen's status menu
   * reaches bob and the notification, and the app stays signed in (no new sign-in).
   */
  @Test fun busyFromTheStatusMenuReachesBobAndTheStatusNotification() {
    rig.bobOnline().use { bob ->
      // Android's part: the service the app starts on connecting is created, and so is the overlay service it binds.
      val overlay = Intent(rig.app, OverlayService::class.java)
      shadowOf(rig.app).setComponentNameAndServiceForBindService(ComponentName(rig.app, OverlayService::class.java),
        Robolectric.buildService(OverlayService::class.java, overlay).create().get().onBind(overlay))
      val start = generateSequence { shadowOf(rig.app).nextStartedService }.first { it.component?.className == Svc::class.java.name }
      Robolectric.buildService(Svc::class.java, start).create().startCommand(0, 1)
      val notifications = shadowOf(rig.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
      fun shown(text: String) = notifications.allNotifications.any { it.extras.getCharSequence(Notification.EXTRA_TEXT)?.toString() == text }
      rig.await("onConnectStarted") // alice's sign-in
      rig.waitFor("alice's status in the notification") { shown("Details solo") || shown("Status available") }
      val main = Robolectric.buildActivity(MainActivity::class.java, ServiceLocator.uiManager.homeIntent).also { screen = it }.setup().get()
      main.handleMenuId(com.seldezo.core.R.id.menu_change_status)
      rig.waitFor("the status menu") { ShadowDialog.getLatestDialog()?.isShowing == true }
      val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView!!
      list.performItemClick(list.adapter.getView(2, null, list), 2, 2L) // Available, Solo, Busy
      rig.waitFor("alice busy at bob") { bob.await("status_update").let { it.optString("username") == "alice" && it.optString("status") == "busy" } }
      // The notification is rebuilt at most so often: its next build waits on the main looper's clock.
      rig.waitFor("Busy in the notification") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); shown("Status busy") }
      rig.idleUntil(3_000) { false } // time for a new sign-in, were one started
      assertFalse("signed in again", rig.recorded("onConnectStarted"))
    }
  }

  /** The status menu's message editor: a message saved there reaches bob, and the editor opens on it next time. */
  @Test fun aStatusMessageSavedInTheEditorReachesBobAndOpensTheEditorNextTime() {
    rig.bobOnline().use { bob ->
      val overlay = Intent(rig.app, OverlayService::class.java)
      shadowOf(rig.app).setComponentNameAndServiceForBindService(ComponentName(rig.app, OverlayService::class.java),
        Robolectric.buildService(OverlayService::class.java, overlay).create().get().onBind(overlay))
      val main = Robolectric.buildActivity(MainActivity::class.java, ServiceLocator.uiManager.homeIntent).also { screen = it }.setup().get()
      fun editor(): android.widget.EditText {
        main.handleMenuId(com.seldezo.core.R.id.menu_change_status)
        rig.waitFor("the status menu") { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        var edit: android.widget.EditText? = null
        rig.waitFor("the message editor") {
          shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
          edit = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
            ?.findViewById<com.google.android.material.textfield.TextInputLayout>(com.seldezo.R.id.edit_layout)?.editText
          edit != null
        }
        return edit!!
      }
      editor().apply { setText("at lunch") }
      (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
      rig.waitFor("the message at bob") { bob.await("status_update").let { it.optString("username") == "alice" && it.optString("status_message") == "at lunch" } }
      assertEquals("at lunch", editor().text.toString())
    }
  }

  @Test fun aConnectedChannelShowsConnected() {
    rig.signIn()
    rig.waitFor("ops listed") { rig.sdk.getChannel("ops") != null }
    rig.sdk.connectChannel(rig.sdk.getChannel("ops")!!)
    rig.waitFor("ops connected") { rig.sdk.getChannel("ops")?.status == SeldezoChannel.ConnectionStatus.CONNECTED }
  }

  @Test fun bobsEmergencyReachesTheApp() {
    rig.bobOnline().use { bob ->
      sosConnected()
      bob.send(JSONObject().put("command", "emergency_start").put("channel", "sos").put("emergency_id", "e-1"))
      val incoming = rig.await("onIncomingEmergencyStarted")[1] as SeldezoIncomingEmergency
      assertEquals(listOf("sos", "bob", "e-1"), listOf(incoming.channel.name, incoming.channelUser.name, incoming.emergencyId))
    }
  }

  @Test fun theAppsEmergencyReachesBobAndEnds() {
    rig.bobOnline().use { bob ->
      sosConnected()
      rig.sdk.startEmergency()
      assertEquals("sos", (rig.await("onOutgoingEmergencyStarted")[1] as SeldezoOutgoingEmergency).channel.name)
      val id = bob.await("emergency_start").let { assertEquals("alice", it.optString("author")); it.getString("emergency_id") }
      rig.sdk.stopEmergency()
      assertEquals(id, bob.await("emergency_end").getString("emergency_id"))
      assertEquals("sos", (rig.await("onOutgoingEmergencyStopped")[1] as SeldezoOutgoingEmergency).channel.name)
    }
  }
}
