package com.seldezo.ui

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import android.widget.Button
import android.widget.TextView
import com.seldezo.R
import com.seldezo.sdk.SeldezoChannel
import org.json.JSONObject
import com.seldezo.client.core.PttRig
import com.seldezo.sdk.SeldezoDispatchChannel
import com.seldezo.ui.dispatch.DispatchCallHistoryActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The dispatch call history screen, opened with the intent its starter (ActivityNavigator, for a call history target)
 * builds, for the "desk" dispatch channel of the push-to-talk stand-in with the app signed in as alice.
 */
@RunWith(RobolectricTestRunner::class)
class DispatchCallHistoryTest {
  private val rig = PttRig()

  @After fun tearDown() = rig.close()

  private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

  private fun open(channel: String, callId: Long = -1L) =
    Robolectric.buildActivity(DispatchCallHistoryActivity::class.java,
      DispatchCallHistoryActivity.createIntent(rig.app, channel, "alice", "Alice Example", callId)).setup()

  @Test fun theScreenOpensForTheDeskChannelAndShowsItsHistory() {
    rig.signIn()
    rig.waitFor("desk as a dispatch channel") { rig.sdk.getChannel("desk") is SeldezoDispatchChannel }
    val screen = open("desk")
    val history = ViewModelProvider(screen.get())[HistoryViewModelDispatch::class.java]
    rig.waitFor("desk's history loaded") { history.listState().value.items != null }
    assertEquals(listOf("desk", "desk", false), listOf(history.dispatchChannel?.name, history.getCompactTitle(), screen.get().isFinishing))
    assertTrue(views(screen.get().window.decorView).any { (it as? TextView)?.text?.toString() == "Alice Example" })
    screen.pause().stop().destroy()
  }

  @Test fun theEndButtonOfDansActiveCallEndsItAtTheServer() {
    val dan = rig.peer("dan", "dan-pass-1")
    rig.signIn()
    rig.waitFor("desk as a dispatch channel") { rig.sdk.getChannel("desk") is SeldezoDispatchChannel }
    rig.sdk.connectChannel(rig.sdk.getChannel("desk")!!)
    rig.waitFor("desk connected") { rig.sdk.getChannel("desk")?.status == SeldezoChannel.ConnectionStatus.CONNECTED }
    dan.send(JSONObject().put("command", "take_call").put("to", "desk").put("user", "alice"))
    val id = dan.await("call_taken").getLong("id")
    rig.await("onDispatchCallActive")
    val screen = open("desk", id)
    val button = screen.get().findViewById<Button>(R.id.dispatch_action_button)
    rig.waitFor("the end button") { button.visibility == View.VISIBLE && button.text == "Dispatch end call" }
    button.performClick()
    assertEquals(id, dan.await("call_ended").getLong("id"))
    screen.pause().stop().destroy()
    dan.close()
  }

  @Test fun aChannelTheAccountDoesNotHaveClosesTheScreen() {
    rig.signIn()
    rig.waitFor("the channels listed") { rig.sdk.getChannel("desk") != null }
    val screen = open("lobby")
    assertTrue(screen.get().isFinishing)
    screen.destroy()
  }
}
