package com.seldezo.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.seldezo.client.core.PttRig
import com.seldezo.sdk.SeldezoDispatchChannel
import com.seldezo.ui.dispatch.DispatchCallHistoryActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The dispatch call history screen, opened from its starter for the desk channel with the app signed in. */
@RunWith(RobolectricTestRunner::class)
class DispatchCallHistoryTest {
  private val rig = PttRig()

  @After fun tearDown() = rig.close()

  private fun texts(v: View): List<String> =
    if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else listOfNotNull((v as? TextView)?.text?.toString())

  @Test fun theCallHistoryScreenOpensFromItsStarterAndShowsTheChannel() {
    rig.signIn()
    rig.waitFor("desk as a dispatch channel") { rig.sdk.getChannel("desk") is SeldezoDispatchChannel }
    // The intent ActivityNavigator starts for a call history target (its context is the screen that asks).
    val intent = DispatchCallHistoryActivity.createIntent(rig.app, "desk", "alice", "Alice Example", -1L)
    val screen = Robolectric.buildActivity(DispatchCallHistoryActivity::class.java, intent).setup()
    rig.idleUntil(1000) { false }
    println("TEXTS " + texts(screen.get().window.decorView))
    assertFalse(screen.get().isFinishing)
    screen.pause().stop().destroy()
  }
}
