package com.seldezo.client.core

import com.seldezo.sdk.SeldezoUser
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The contact list, statuses and channel connections as the SDK of the application from the manifest shows them,
 * against the push-to-talk stand-in, with a second user (bob) signed in on a connection of its own.
 */
@RunWith(RobolectricTestRunner::class)
class PttServerContactsTest {
  private val rig = PttRig()


  @After fun tearDown() = rig.close()

  private fun user(name: String) = rig.sdk.getUser(name)
  private fun channel(name: String) = rig.sdk.getChannel(name)

  @Test fun signedInSdkListsTheContactsAndChannelsWithTheirStatuses() {
    rig.peer("bob", "bob-pass-1").use {
      rig.signIn()
      rig.waitFor("alice's contacts and channels") { user("carol") != null && rig.sdk.getChannels().size == 3 }
      assertEquals(listOf("desk", "ops", "sos"), rig.sdk.getChannels().map { it.name }.sorted())
      rig.waitFor("bob online") { user("bob")?.status == SeldezoUser.Status.AVAILABLE }
      assertEquals(SeldezoUser.Status.OFFLINE, user("carol")!!.status)
      assertEquals(null, user("dave"))
    }
  }

  @Test fun aPeersStatusChangeShowsInTheSdk() {
    rig.peer("bob", "bob-pass-1").use { bob ->
      rig.signIn()
      rig.waitFor("bob online") { user("bob")?.status == SeldezoUser.Status.AVAILABLE }
      bob.send(JSONObject().put("command", "status_update").put("status", "busy"))
      rig.waitFor("bob busy at alice") { user("bob")?.status == SeldezoUser.Status.BUSY }
    }
  }

  @Test fun connectingAndDisconnectingAChannelChangesItsMembersOnline() {
    rig.peer("bob", "bob-pass-1").use { bob ->
      bob.send(JSONObject().put("command", "channel_connect").put("name", "ops"))
      rig.signIn()
      rig.waitFor("ops listed") { channel("ops") != null }
      rig.sdk.connectChannel(channel("ops")!!)
      rig.waitFor("ops with alice and bob at bob") { bob.await("status_update").let { it.optString("name") == "ops" && it.optInt("users_online") == 2 } }
      rig.sdk.disconnectChannel(channel("ops")!!)
      rig.waitFor("ops with bob alone at bob") { bob.await("status_update").let { it.optString("name") == "ops" && it.optInt("users_online") == 1 } }
    }
  }
}
