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
import org.robolectric.RobolectricTestRunner

/**
 * The account's status, channel connections and emergencies as the SDK of the application from the manifest shows
 * them, against the push-to-talk stand-in, with bob signed in on a connection of his own.
 */
@RunWith(RobolectricTestRunner::class)
class PttServerStatusTest {
  private val rig = PttRig()

  @After fun tearDown() = rig.close()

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
