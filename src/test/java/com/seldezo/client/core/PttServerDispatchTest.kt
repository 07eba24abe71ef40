package com.seldezo.client.core

import android.app.Activity
import androidx.lifecycle.Lifecycle
import com.seldezo.navigation.NavigationTarget
import com.seldezo.sdk.SeldezoDispatchChannel
import com.seldezo.ui.ActivityNavigator
import com.seldezo.ui.dispatch.DispatchCallHistoryActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Dispatch through the application from the manifest against the push-to-talk stand-in: "desk" is a dispatch
 * channel of the data file (alice a caller, dan its dispatcher).
 */
@RunWith(RobolectricTestRunner::class)
class PttServerDispatchTest {
  private val rig = PttRig()

  @After fun tearDown() = rig.close()

  private fun signInWithDesk(): SeldezoDispatchChannel {
    rig.signIn()
    rig.waitFor("desk as a dispatch channel") { rig.sdk.getChannel("desk") is SeldezoDispatchChannel }
    return rig.sdk.getChannel("desk") as SeldezoDispatchChannel
  }

  @Test fun dispatchChannelsStatusMakesItADispatchChannel() {
    assertEquals("desk", signInWithDesk().name)
  }

  @Test fun callHistoryOpensFromItsNavigationTarget() {
    signInWithDesk()
    val from = Robolectric.buildActivity(Activity::class.java).setup().get()
    ActivityNavigator(from).navigateTo(NavigationTarget.CallHistory("desk", "alice", "Alice Example", 1L), null)
    val intent = shadowOf(from).nextStartedActivity
    assertEquals(DispatchCallHistoryActivity::class.java.name, intent.component!!.className)
    val screen = Robolectric.buildActivity(DispatchCallHistoryActivity::class.java, intent).setup()
    assertEquals(Lifecycle.State.RESUMED, screen.get().lifecycle.currentState)
    screen.pause().stop().destroy()
  }
}
