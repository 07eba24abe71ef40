package com.seldezo.client.core

import com.seldezo.sdk.SeldezoChannel
import com.seldezo.sdk.SeldezoDispatchChannel
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Dispatch through the SDK of the application from the manifest against the push-to-talk stand-in: "desk" is a
 * dispatch channel of the data file, alice (the app) one of its callers, dan its dispatcher.
 */
@RunWith(RobolectricTestRunner::class)
class PttServerDispatchTest {
  private val rig = PttRig()

  @After fun tearDown() = rig.close()

  @Test fun aChannelWhoseStatusSaysDispatchIsADispatchChannel() {
    rig.signIn()
    rig.waitFor("desk as a dispatch channel") { rig.sdk.getChannel("desk") is SeldezoDispatchChannel }
    assertEquals(listOf(false, false), listOf("ops", "sos").map { rig.sdk.getChannel(it) is SeldezoDispatchChannel })
  }

  private fun desk() = rig.sdk.getChannel("desk") as SeldezoDispatchChannel

  /** dan on his console, alice signed in on desk (connected); alice's text to desk calls the dispatcher. */
  private fun aliceCallsDan(): Pair<PttRig.Peer, Long> {
    com.seldezo.core.LoggerImpl.getWriteToAdbSetting().setValue(true) // DEBUG
    val dan = rig.peer("dan", "dan-pass-1")
    rig.signIn()
    rig.waitFor("desk as a dispatch channel") { rig.sdk.getChannel("desk") is SeldezoDispatchChannel }
    rig.sdk.connectChannel(desk())
    rig.waitFor("desk connected") { desk().status == SeldezoChannel.ConnectionStatus.CONNECTED }
    rig.sdk.sendText("need a hand", desk())
    val call = dan.await("call_update").getJSONObject("call")
    assertEquals(listOf("alice", "pending"), listOf(call.getString("user"), call.getString("status")))
    return dan to call.getLong("id")
  }

  @Test fun aCallerCallsTheDispatcherAndTheAppReportsThePendingCall() {
    val (dan, id) = aliceCallsDan()
    val (_, channel, call) = rig.await("onDispatchCallPending")
    assertEquals(listOf("desk", id, SeldezoDispatchChannel.Call.Status.PENDING),
      listOf((channel as SeldezoDispatchChannel).name, (call as SeldezoDispatchChannel.Call).id, call.status))
    dan.close()
  }

  @Test fun theDispatcherTakesTheCallAndTheAppReportsItActive() {
    val (dan, id) = aliceCallsDan()
    dan.send(JSONObject().put("command", "take_call").put("to", "desk").put("id", id))
    val call = rig.await("onDispatchCallActive")[2] as SeldezoDispatchChannel.Call
    assertEquals(listOf(id, SeldezoDispatchChannel.Call.Status.ACTIVE, "dan"), listOf(call.id, call.status, call.dispatcher))
    dan.close()
  }

  @Test fun theAppEndsTheCallAtTheServer() {
    val (dan, id) = aliceCallsDan()
    dan.send(JSONObject().put("command", "take_call").put("to", "desk").put("id", id))
    rig.await("onDispatchCallActive")
    rig.sdk.endDispatchCall(desk().currentCall!!, desk())
    assertEquals(id, dan.await("call_ended").getLong("id"))
    assertEquals(id, (rig.await("onDispatchCallEnded")[2] as SeldezoDispatchChannel.Call).id)
    dan.close()
  }
}
