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
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Location messages between two signed-in users through the stand-in: alice is the app (its SDK), bob another device
 * on a raw connection.
 */
@RunWith(RobolectricTestRunner::class)
class PttServerLocationTest {
  private val rig = PttRig()

  @After fun tearDown() = rig.close()

  @Test fun locationFromTheAppReachesBob() {
    rig.bobOnline().use { bob ->
      // The user allows location, and the device's GPS has a fix once the app asks for one.
      shadowOf(rig.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
      val gps = shadowOf(rig.app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
      gps.setLocationEnabled(true)
      gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
      rig.sdk.sendLocation(rig.sdk.getUser("bob")!!)
      rig.waitFor("the app to ask for the location") { gps.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isNotEmpty() }
      gps.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
        latitude = 52.5; longitude = 13.25; accuracy = 10f; time = System.currentTimeMillis()
      })
      val location = bob.await("send_location")
      assertEquals(listOf("alice", 52.5, 13.25), listOf(location.optString("on_behalf"), location.optDouble("latitude"), location.optDouble("longitude")))
      val sent = rig.await("onOutgoingLocationMessageSent")[1] as SeldezoLocationMessage
      assertEquals(listOf("bob", 52.5, 13.25), listOf(sent.contact.name, sent.latitude, sent.longitude))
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
}
