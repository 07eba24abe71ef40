package com.seldezo.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ViewAnimator
import com.seldezo.R
import com.seldezo.client.core.ShadowAudioTrackWithShorts
import com.seldezo.core.ServiceLocator
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.abs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAudioTrack

/**
 * The talk screen's header as alice opens ops from the home screen's channels tab: the ScreenFragment
 * row, the connect buttons, the disconnected-channel alert on push-to-talk, the replay and the tabs.
 */
@RunWith(DeviceStartRunner::class)
class TalkHeaderTest : TalkScreenRig() {
  /** alice signed in opens the home screen, its channels tab, and taps ops: ops' talk screen. */
  private fun openOps(): MainActivity {
    rig.signIn()
    val home = openHome()
    tapRow(home, "ops", 2)
    rig.waitFor("ops' talk screen") { home.findViewById<ViewAnimator>(R.id.flipper).displayedChild == 2 && home.findViewById<View>(R.id.round_button).isShown }
    return home
  }

  private fun header(home: MainActivity) = texts(home.findViewById(R.id.details_contact))

  private fun opsOnline() = rig.server.channels().first { it["name"] == "ops" }["online"]

  @Test fun opsHeaderShowsTheChannelItsStatusAndTheMemberTalkedTo() {
    val home = openOps()
    rig.waitFor("ops and its status in the header: ${header(home)}") {
      header(home).containsAll(listOf("ops", ServiceLocator.localizer.getString("status_channel_disconnected").toString()))
    }
    // Talking to bob in ops (as a tap on his row selects him): the header shows him under ops.
    val ops = com.seldezo.platform.ClientHolder.client!!.account.contactList.findContact("ops", 1)
    home.selectContact(ops, null, com.seldezo.client.contacts.ChannelUserImpl.createWithRoles("bob", null, 0), com.seldezo.core.ScreenType.TalkScreen)
    rig.waitFor("bob under ops in the header: ${header(home)}") { header(home).containsAll(listOf("ops", "Bob Example")) }
  }

  @Test fun theHeadersButtonsConnectAndDisconnectOps() {
    val home = openOps()
    val connect = home.findViewById<View>(R.id.details_button_connect)
    val disconnect = home.findViewById<View>(R.id.details_button_disconnect)
    rig.waitFor("the connect button") { connect.isShown && !disconnect.isShown }
    connect.performClick()
    rig.waitFor("alice connected to ops at the stand-in, the disconnect button shown") { opsOnline() == 1L && disconnect.isShown && !connect.isShown }
    disconnect.performClick()
    rig.waitFor("alice disconnected from ops at the stand-in, the connect button shown") { opsOnline() == 0L && connect.isShown }
  }

  @Test fun pushToTalkOnDisconnectedOpsShowsTheDisconnectedAlert() {
    val home = openOps()
    val button = home.findViewById<View>(R.id.round_button)
    button.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(button.width, button.height, android.graphics.Bitmap.Config.ARGB_8888)))
    val now = android.os.SystemClock.uptimeMillis()
    button.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, button.width / 2f, button.height / 2f, 0))
    val title = ServiceLocator.localizer.getString("channel_disconnected_tooltip_talk_title").toString()
    @Suppress("UNCHECKED_CAST")
    fun windows() = Class.forName("android.view.WindowManagerGlobal").run {
      getDeclaredField("mViews").apply { isAccessible = true }.get(getMethod("getInstance").invoke(null)) as List<View>
    }
    rig.waitFor("the disconnected alert") { windows().any { title in texts(it) } }
  }

  @Config(shadows = [ShadowAudioTrackWithShorts::class])
  @Test fun theReplayButtonPlaysBobsLastMessageAgain() {
    val played = CopyOnWriteArrayList<ByteArray>()
    ShadowAudioTrack.addAudioDataListener { _, audio, _ -> played += audio }
    val bob = rig.voicePeer("bob", "bob-pass-1")
    val home = openOps()
    rig.waitFor("bob online") { rig.sdk.getUser("bob")?.status == com.seldezo.sdk.SeldezoUser.Status.AVAILABLE }
    bob.sendOpusVoice("alice", 8, pause = { rig.idleUntil(60) { false } })
    rig.await("onIncomingVoiceMessageStopped")
    val messages = com.seldezo.platform.ClientHolder.client!!.messageManager
    val passTime = { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
    rig.waitFor("bob's message played") { passTime(); messages.getIncomingMessage() == null && messages.getIncomingCount() == 0 }
    val replay = home.findViewById<View>(R.id.details_button_replay)
    rig.waitFor("the replay button") { replay.isShown }
    played.clear()
    replay.performClick()
    // bob's tone (16-bit little-endian PCM samples louder than silence) on the speaker again
    fun loud() = played.sumOf { b -> (0 until b.size / 2).count { abs(ByteBuffer.wrap(b, it * 2, 2).order(ByteOrder.LITTLE_ENDIAN).short.toInt()) > 1000 } }
    rig.waitFor("bob's message on the speaker again") { passTime(); loud() > 6 * 960 }
    bob.close()
  }

  @Test fun theTabsSwitchThePages() {
    val home = openOps()
    val tabs = home.findViewById<ViewGroup>(R.id.details_tab)
    val flipper = home.findViewById<ViewAnimator>(R.id.details_flipper)
    val labels = (0 until tabs.childCount).map { texts(tabs.getChildAt(it)) }
    assertEquals(listOf("menu_talk", "details_users", "details_history").map { listOf(ServiceLocator.localizer.getString(it).toString().uppercase()) }, labels)
    for (page in listOf(1, 2, 0)) {
      tabs.getChildAt(page).performClick()
      rig.idleUntil(100) { false }
      assertEquals(page, flipper.displayedChild)
      assertTrue((tabs.getChildAt(page) as ViewPagerTabView).isChecked)
    }
  }
}
