package com.seldezo.ui

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import android.widget.TextView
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

  private fun open(channel: String) =
    Robolectric.buildActivity(DispatchCallHistoryActivity::class.java,
      DispatchCallHistoryActivity.createIntent(rig.app, channel, "alice", "Alice Example", -1L)).setup()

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

  @Test fun aChannelTheAccountDoesNotHaveClosesTheScreen() {
    rig.signIn()
    rig.waitFor("the channels listed") { rig.sdk.getChannel("desk") != null }
    val screen = open("lobby")
    assertTrue(screen.get().isFinishing)
    screen.destroy()
  }
}
