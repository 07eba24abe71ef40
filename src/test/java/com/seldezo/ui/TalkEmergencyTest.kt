package com.seldezo.ui

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.seldezo.R
import com.seldezo.client.core.PttRig
import com.seldezo.core.ServiceLocator
import com.seldezo.sdk.SeldezoChannel
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The talk screen's emergency controls, opened as a user does (home screen, then bob), signed in as alice against the
 * push-to-talk stand-in with bob online on sos, the emergency channel.
 */
@RunWith(DeviceStartRunner::class)
class TalkEmergencyTest : TalkScreenRig() {
  /** bob online, alice signed in, her home screen open and bob tapped: his talk screen. */
  private fun bobsTalkScreen(): Pair<PttRig.Peer, MainActivity> {
    val bob = rig.bobOnline()
    rig.waitFor("sos as the emergency channel") { ServiceLocator.emergency.activeChannel?.isEmergencyOnly() == true }
    val home = openHome()
    tapRow(home, "Bob Example")
    rig.waitFor("bob's talk screen") { home.findViewById<View>(R.id.round_button).isShown }
    return bob to home
  }

  private fun pass(time: Duration) = repeat((time.toMillis() / 100).toInt()) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    Thread.sleep(20)
  }

  /** A finger on the view's middle, the view not drawn first nor its answer checked. */
  override fun touch(v: View, action: Int) {
    val now = SystemClock.uptimeMillis()
    MotionEvent.obtain(now, now, action, v.width / 2f, v.height / 2f, 0).also { v.dispatchTouchEvent(it) }.recycle()
  }

  /** SOS held past its hold time counts down to an emergency on sos (bob gets it); Exit ends it. A short tap starts nothing. */
  @Test fun sosHeldOnTheTalkScreenStartsAnEmergencyOnSosAndExitEndsIt() {
    val (bob, home) = bobsTalkScreen()
    val sos = home.findViewById<View>(R.id.send_emergency_portrait)
    rig.waitFor("the SOS button") { sos.isShown }
    touch(sos, MotionEvent.ACTION_DOWN) // the hold runs on a background timer: released at once
    touch(sos, MotionEvent.ACTION_UP)
    pass(Duration.ofSeconds(1))
    assertFalse("a short tap starts no countdown", ServiceLocator.emergency.isCountingDown)
    touch(sos, MotionEvent.ACTION_DOWN)
    pass(Duration.ofSeconds(1))
    touch(sos, MotionEvent.ACTION_UP)
    rig.waitFor("sos connected by the countdown") { rig.sdk.getChannel("sos")?.status == SeldezoChannel.ConnectionStatus.CONNECTED }
    pass(Duration.ofSeconds(12)) // the countdown, then up to 5 s for the location
    val id = bob.await("emergency_start").getString("emergency_id")
    val exit = home.findViewById<View>(R.id.details_exit_emergency_button)
    rig.waitFor("the emergency's panel with Exit") { exit.isShown && "Emergency mode" in texts(home.findViewById(R.id.sending_emergency)) }
    exit.performClick()
    assertEquals(id, bob.await("emergency_end").getString("emergency_id"))
  }

  /** bob's two emergencies show as two pages; next turns to the second, and Cancel's dialog ends that one at bob. */
  @Test fun bobsEmergenciesShowAsPagesAndCancelEndsOne() {
    val (bob, home) = bobsTalkScreen()
    rig.sdk.connectChannel(rig.sdk.getChannel("sos")!!)
    rig.waitFor("sos connected") { rig.sdk.getChannel("sos")?.status == SeldezoChannel.ConnectionStatus.CONNECTED }
    for (id in listOf("e-1", "e-2")) bob.send(JSONObject().put("command", "emergency_start").put("channel", "sos").put("emergency_id", id))
    val pager = home.findViewById<ViewPager>(R.id.details_emergencies_pager)
    rig.waitFor("two emergencies paged") { pager.isShown && pager.adapter?.count == 2 }
    assertTrue("bob's name on the page: ${texts(pager)}", texts(pager).any { "Bob Example" in it })
    home.findViewById<View>(R.id.next_emergency_button).performClick()
    assertEquals(1, pager.currentItem)
    home.findViewById<View>(R.id.details_cancel_emergency_button).performClick()
    ShadowDialog.getLatestDialog().findViewById<View>(R.id.exitButton).performClick()
    assertEquals("e-2", bob.await("emergency_end").getString("emergency_id"))
  }

  /** bob's emergency ending while alice's SOS waits for a GPS fix leaves her location request: the fix reaches bob for her emergency. */
  @Test fun bobsEmergencyEndingDuringAlicesSosLeavesHerLocationToReachBob() {
    val (bob, home) = bobsTalkScreen()
    shadowOf(rig.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    val gps = shadowOf(rig.app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
    gps.setLocationEnabled(true)
    gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    fun onSos() = rig.server.channels().first { it["name"] == "sos" }["online"]
    bob.send(JSONObject().put("command", "channel_connect").put("name", "sos")) // a channel's locations go to those on it
    rig.waitFor("bob on sos") { onSos() == 1L }
    rig.sdk.connectChannel(rig.sdk.getChannel("sos")!!)
    rig.waitFor("sos connected") { onSos() == 2L && rig.sdk.getChannel("sos")?.status == SeldezoChannel.ConnectionStatus.CONNECTED }
    val sos = home.findViewById<View>(R.id.send_emergency_portrait)
    rig.waitFor("the SOS button") { sos.isShown }
    touch(sos, MotionEvent.ACTION_DOWN)
    pass(Duration.ofSeconds(1))
    touch(sos, MotionEvent.ACTION_UP)
    rig.waitFor("alice's SOS to ask for the location") { pass(Duration.ofMillis(500)); gps.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isNotEmpty() }
    val id = bob.await("emergency_start").getString("emergency_id")
    bob.send(JSONObject().put("command", "emergency_start").put("channel", "sos").put("emergency_id", "e-1"))
    rig.waitFor("bob's emergency at alice") { ServiceLocator.emergency.history.orEmpty().any { it.emergencyId == "e-1" } }
    bob.send(JSONObject().put("command", "emergency_end").put("channel", "sos").put("emergency_id", "e-1"))
    rig.waitFor("bob's emergency ended at alice") { ServiceLocator.emergency.history.orEmpty().none { it.emergencyId == "e-1" } }
    gps.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 52.5; longitude = 13.25; accuracy = 10f; time = System.currentTimeMillis() })
    val location = bob.await("send_location")
    assertEquals(listOf(id, 52.5), listOf(location.optString("emergency_id"), location.optDouble("latitude")))
  }
}
