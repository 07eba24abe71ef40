package com.seldezo.client.core

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.seldezo.sdk.SeldezoLocationMessage
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import android.content.ComponentName
import android.os.Binder
import androidx.appcompat.app.AlertDialog
import com.seldezo.core.ServiceLocator
import com.seldezo.platform.ClientHolder
import com.seldezo.ui.DeviceStartRunner
import com.seldezo.ui.MainActivity
import com.seldezo.ui.SendLocationActivity
import com.seldezo.ui.overlay.OverlayService
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLocationManager

/**
 * Location messages between two signed-in users through the stand-in: alice is the app (its SDK), bob another device
 * on a raw connection.
 */
@RunWith(DeviceStartRunner::class)
class PttServerLocationTest {
  private val rig = PttRig()

  @After fun tearDown() = rig.close()

  /** The user allows location, and the device's GPS is on. */
  private fun gpsOn(): ShadowLocationManager {
    shadowOf(rig.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    val gps = shadowOf(rig.app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
    gps.setLocationEnabled(true)
    gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    return gps
  }

  /** The device's GPS has a fix once the app asks for one. */
  private fun ShadowLocationManager.fixOnRequest() {
    rig.waitFor("the app to ask for the location") { getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isNotEmpty() }
    simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
      latitude = 52.5; longitude = 13.25; accuracy = 10f; time = System.currentTimeMillis()
    })
  }

  @Test fun locationFromTheAppReachesBob() {
    rig.bobOnline().use { bob ->
      val gps = gpsOn()
      rig.sdk.sendLocation(rig.sdk.getUser("bob")!!)
      gps.fixOnRequest()
      val location = bob.await("send_location")
      assertEquals(listOf("alice", 52.5, 13.25), listOf(location.optString("on_behalf"), location.optDouble("latitude"), location.optDouble("longitude")))
      val sent = rig.await("onOutgoingLocationMessageSent")[1] as SeldezoLocationMessage
      assertEquals(listOf("bob", 52.5, 13.25), listOf(sent.contact.name, sent.latitude, sent.longitude))
    }
  }

  /** Send location from bob's menu on the main screen: the user confirms with Send and bob gets alice's location. */
  @Test fun locationFromTheContactMenuIsConfirmedAndReachesBob() {
    rig.bobOnline().use { bob ->
      val gps = gpsOn()
      shadowOf(rig.app).setComponentNameAndServiceForBindService(ComponentName(rig.app, OverlayService::class.java), Binder())
      val main = Robolectric.buildActivity(MainActivity::class.java, ServiceLocator.uiManager.homeIntent).setup().get()
      main.onContactMenuItemSelected(ClientHolder.client!!.contactsProvider.findUser("bob"), com.seldezo.R.id.menu_send_location, null, null)
      Robolectric.buildActivity(SendLocationActivity::class.java, shadowOf(main).nextStartedActivity).setup()
      rig.waitFor("the confirmation") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
      (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
      gps.fixOnRequest()
      val location = bob.await("send_location")
      assertEquals(listOf("alice", 52.5, 13.25), listOf(location.optString("on_behalf"), location.optDouble("latitude"), location.optDouble("longitude")))
    }
  }

  @Test fun locationFromBobReachesTheApp() {
    val bob = rig.bobOnline()
    bob.send(JSONObject().put("command", "send_location").put("to", "alice").put("latitude", 52.5).put("longitude", 13.25)
      .put("acc", 10).put("rgl", "Somewhere").put("id", 9))
    val location = rig.await("onIncomingLocationMessage")[1] as SeldezoLocationMessage
    assertEquals(listOf("bob", 52.5, 13.25), listOf(location.contact.name, location.latitude, location.longitude))
    bob.close()
  }

  @Test fun locationWithoutThePermissionFailsAsAPermissionIssue() {
    val bob = rig.bobOnline()
    rig.sdk.sendLocation(rig.sdk.getUser("bob")!!)
    assertEquals(true, rig.await("onOutgoingLocationMessageSendFailed")[2])
    bob.close()
  }

  /**
   * Tracking is on for alice's account (the stand-in's server setting smartLockEnabled): with the app's service running,
   * she signs in, allows location from the location-tracking screen (the prompt pauses it) and the device's fixes
   * reach the stand-in as her location updates.
   */
  @Test fun withTrackingOnAlicesLocationReachesTheStandInAfterTheTrackingScreen() {
    shadowOf(rig.app).setComponentNameAndServiceForBindService(ComponentName(rig.app, OverlayService::class.java), Binder())
    Robolectric.buildService(com.seldezo.ui.Svc::class.java, android.content.Intent(rig.app, com.seldezo.ui.Svc::class.java)).create().startCommand(0, 1)
    rig.signIn()
    val screen = Robolectric.buildActivity(com.seldezo.ui.locationtracking.LocationTrackingActivity::class.java).setup()
    screen.pause()
    val gps = gpsOn()
    shadowOf(rig.app).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
    screen.resume()
    gps.fixOnRequest()
    // Before the permission the tracker reported a disabled location (0, 0); the fix goes at its next report.
    fun fix() = rig.server.lastLocation("alice")?.let { f -> listOf(f["latitude"], f["longitude"]).map { (it as Number).toDouble() } }
    rig.waitFor("alice's location at the stand-in") {
      shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); fix() == listOf(52.5, 13.25)
    }
  }
}
