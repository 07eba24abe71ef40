package com.seldezo.ui

import android.Manifest
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import java.time.Duration
import com.seldezo.client.core.PttRig
import com.seldezo.core.ServiceLocator
import com.seldezo.sdk.SeldezoContact
import com.seldezo.sdk.SeldezoUser
import com.seldezo.ui.overlay.OverlayService
import kotlin.math.sin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord

/**
 * Service-side jobs of the application from the manifest (the app's PTT broadcasts, home-screen widget, power-off), signed in to the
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
    shadowOf(rig.app).grantPermissions(Manifest.permission.RECORD_AUDIO)
    ShadowAudioRecord.setSourceProvider { record ->
      var t = 0L
      object : ShadowAudioRecord.AudioRecordSource {
        override fun readInShortArray(audioData: ShortArray, offsetInShorts: Int, sizeInShorts: Int, isBlocking: Boolean): Int {
          Thread.sleep(sizeInShorts * 1000L / record.sampleRate)
          for (i in 0 until sizeInShorts) audioData[offsetInShorts + i] = (8000 * sin(t++ * 0.1)).toInt().toShort()
          return sizeInShorts
        }
      }
    }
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
    rig.sdk.startEmergency()
    pass(Duration.ofSeconds(6)) // the app waits up to 5 s for the channel's locations
    val id = bob.await("emergency_start").getString("emergency_id")
    rig.app.sendBroadcast(Intent(Intent.ACTION_SHUTDOWN))
    assertEquals(id, bob.await("emergency_end").getString("emergency_id"))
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
    manager.bindContact(7, com.seldezo.platform.ClientHolder.client!!.contactsProvider.findContact("bob"))
    manager.saveWidgetContacts()
    manager.refreshWidgetIds()
    provider.onReceive(rig.app, Intent(WidgetManager.ACTION_TOGGLE).putExtra(WidgetManager.EXTRA_WIDGET_ID, 7))
    assertEquals("alice", bob.await("message").getString("on_behalf"))
  }
}
