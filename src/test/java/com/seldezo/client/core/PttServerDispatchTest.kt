package com.seldezo.client.core

import android.Manifest
import android.content.ComponentName
import android.os.Binder
import com.google.firebase.FirebaseApp
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.seldezo.R
import com.seldezo.ui.MainActivity
import com.seldezo.ui.overlay.OverlayService
import com.seldezo.sdk.SeldezoChannel
import com.seldezo.sdk.SeldezoDispatchChannel
import com.seldezo.core.ServiceLocator
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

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

  private fun PttRig.Peer.onDesk(command: String, key: String, value: Any) =
    send(JSONObject().put("command", command).put("to", "desk").put(key, value))

  /** dan at his console, alice signed in and connected to desk; returns dan. */
  private fun danAndAliceOnDesk(): PttRig.Peer {
    val dan = rig.peer("dan", "dan-pass-1")
    rig.signIn()
    rig.waitFor("desk as a dispatch channel") { rig.sdk.getChannel("desk") is SeldezoDispatchChannel }
    rig.sdk.connectChannel(desk())
    rig.waitFor("desk connected") { desk().status == SeldezoChannel.ConnectionStatus.CONNECTED }
    return dan
  }

  /** dan at his console calls alice, signed in and connected to desk: the app reports the call active; returns dan and the call's id. */
  private fun danCallsAlice(): Pair<PttRig.Peer, Long> {
    val dan = danAndAliceOnDesk()
    dan.onDesk("take_call", "user", "alice")
    val id = dan.await("call_taken").getLong("id")
    val (_, channel, call) = rig.await("onDispatchCallActive")
    assertEquals(listOf("desk", id, SeldezoDispatchChannel.Call.Status.ACTIVE, "dan"), listOf((channel as SeldezoDispatchChannel).name,
      (call as SeldezoDispatchChannel.Call).id, call.status, call.dispatcher))
    return dan to id
  }

  @Test fun theDispatcherCallsTheAppAndEndsTheCall() {
    val (dan, id) = danCallsAlice()
    dan.onDesk("end_call", "id", id)
    assertEquals(id, (rig.await("onDispatchCallEnded")[2] as SeldezoDispatchChannel.Call).id)
    dan.close()
  }

  @Test fun theAppEndsTheCallAtTheServer() {
    val (dan, id) = danCallsAlice()
    rig.sdk.endDispatchCall(desk().currentCall!!, desk())
    assertEquals(id, dan.await("call_ended").getLong("id"))
    dan.close()
  }

  @Test fun whereOnlyDispatchersMayEndCallsTheAppLeavesTheCallOpen() {
    val (dan, id) = danCallsAlice()
    // The network's console setting, as the server's config brings it (CoreClient.applyServerConfig -> Config.applyJson).
    val config = ServiceLocator.configuration
    val network = config.rawConfigJson
    config.applyJson(JSONObject(network.toString()).put("allowNonDispatchUsersToEndDispatchCall", false))
    rig.sdk.endDispatchCall(desk().currentCall!!, desk())
    rig.idleUntil(2000) { false } // time for an end request to arrive, were one sent
    dan.received.clear()
    dan.send(JSONObject().put("command", "get_calls").put("to", "desk"))
    var calls: JSONArray? = null
    rig.waitFor("dan's open calls") { calls = dan.received.poll()?.optJSONArray("calls"); calls != null }
    assertEquals(listOf(id), (0 until calls!!.length()).map { calls!!.getJSONObject(it).getLong("id") })
    config.applyJson(network)
    dan.close()
  }

  /** With desk selected on the home screen, alice's call shows in its banner as pending, then as dan's once he takes it. */
  @Test fun dansCallShowsOnAlicesTalkScreenWithHisNameAndItsEndButtonReachesHim() {
    val dan = danAndAliceOnDesk()
    rig.sdk.setSelectedContact(desk())
    shadowOf(rig.app).setComponentNameAndServiceForBindService(ComponentName(rig.app, OverlayService::class.java), Binder())
    FirebaseApp.initializeApp(rig.app) // as the manifest's FirebaseInitProvider does on a device
    val main = Robolectric.buildActivity(MainActivity::class.java, ServiceLocator.uiManager.homeIntent).setup().get()
    shadowOf(rig.app).grantPermissions(Manifest.permission.RECORD_AUDIO)
    rig.sdk.startVoiceMessage(desk())
    val id = dan.await("call_update").getLong("id")
    rig.sdk.stopVoiceMessage()
    fun banner(): View? = main.findViewById<View>(R.id.dispatch_banner_root)?.takeIf { it.visibility == View.VISIBLE }
    fun text(view: Int) = banner()?.findViewById<TextView>(view)?.text.toString()
    rig.waitFor("alice's pending call in the talk screen's banner") { listOf(text(R.id.primary_text), text(R.id.secondary_text)) == listOf("desk", "Dispatch connecting") }
    dan.onDesk("take_call", "id", id)
    rig.waitFor("dan's call in the talk screen's banner") { listOf(text(R.id.primary_text), text(R.id.secondary_text)) == listOf("dan", "desk") }
    banner()!!.findViewById<Button>(R.id.call_end_button).performClick()
    assertEquals(id, dan.await("call_ended").getLong("id"))
    dan.close()
  }

  @Test fun theAppsMessageToTheDeskOpensAPendingCallAtTheDispatcher() {
    val dan = danAndAliceOnDesk()
    shadowOf(rig.app).grantPermissions(Manifest.permission.RECORD_AUDIO)
    rig.sdk.startVoiceMessage(desk())
    val update = dan.await("call_update")
    assertEquals(listOf("pending", "alice"), listOf(update.getString("status"), update.getString("user")))
    val (_, channel, call) = rig.await("onDispatchCallPending")
    assertEquals(listOf("desk", update.getLong("id"), SeldezoDispatchChannel.Call.Status.PENDING),
      listOf((channel as SeldezoDispatchChannel).name, (call as SeldezoDispatchChannel.Call).id, call.status))
    assertEquals(call.id, desk().currentCall?.id)
    rig.sdk.stopVoiceMessage()
    rig.await("onOutgoingVoiceMessageStopped")
    dan.close()
  }
}
