package com.seldezo.client.core

import android.content.Intent
import android.widget.ViewFlipper
import com.seldezo.R
import com.seldezo.analytics.AnalyticsEventWrapper
import com.seldezo.sdk.SeldezoChannel
import com.seldezo.ui.DeviceStartRunner
import com.seldezo.ui.MainActivity
import com.seldezo.ui.ProfileActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The channel contact's speaker bar against the push-to-talk stand-in, ops a moderated channel ("type": "protected"
 * in its data) with alice its administrator and bob, another device, a member.
 */
@RunWith(DeviceStartRunner::class)
class ChannelMenusTest {
  private val rig = PttRig()

  @After fun tearDown() = rig.close()

  /**
   * While bob talks in ops, a screen other than the home screen (bob's profile as ops' member, opened while he talks)
   * shows him in its speaker bar; tapping it opens ops' talk screen on bob (a moderated channel opens the speaking member),
   * whose menu offers "Add trusted".
   */
  @Test fun tappingTheSpeakerBarWhileBobTalksInOpsOpensOpsOnBobWhoseMenuOffersAddTrusted() {
    rig.voicePeer("bob", "bob-pass-1").use { bob ->
      rig.signInWithoutNetwork()
      assertEquals("success", bob.request(JSONObject().put("command", "channel_connect").put("name", "ops")).optString("status"))
      rig.waitFor("ops listed") { rig.sdk.getChannel("ops") != null }
      rig.sdk.connectChannel(rig.sdk.getChannel("ops")!!)
      rig.waitFor("ops connected") { rig.sdk.getChannel("ops")?.status == SeldezoChannel.ConnectionStatus.CONNECTED }
      // The bar shows the speaker of a screen opened while he talks (SeldezoActivity.setupToolbar).
      var screen: org.robolectric.android.controller.ActivityController<ProfileActivity>? = null
      var tapped = false
      bob.sendOpusVoice("ops", 40, pause = {
        rig.idleUntil(60) { false }
        if (screen == null && com.seldezo.platform.ClientHolder.client!!.messageManager.getIncomingMessage() != null) {
          screen = Robolectric.buildActivity(ProfileActivity::class.java,
            Intent(rig.app, ProfileActivity::class.java).putExtra("type", ProfileActivity.ProfileMode.CONTACT.toString())
              .putExtra("channel_name", "ops").putExtra("contact_name", "bob").putExtra("contact_type", 0)
              .putExtra("context", AnalyticsEventWrapper.EventSource.CHANNEL)).setup()
        }
        val bar = screen?.get()?.findViewById<ViewFlipper>(R.id.actionbar_flipper)
        if (!tapped && bar != null && bar.displayedChild == 1 && bar.currentView.isShown) {
          bar.currentView.performClick()
          tapped = true
        }
      })
      assertEquals("the speaker bar shown while bob talked", true, tapped)
      val all = (generateSequence { shadowOf(rig.app).nextStartedActivity } + generateSequence { shadowOf(screen!!.get()).nextStartedActivity }).toList()
      val opened = all.firstOrNull { it.hasExtra(MainActivity.EXTRA_CHANNEL_USER) }
      assertEquals(listOf("ops", "bob"), listOf(opened?.getStringExtra(MainActivity.EXTRA_NAME), opened?.getStringExtra(MainActivity.EXTRA_CHANNEL_USER)))
      screen?.pause()?.stop()?.destroy()
      // That talk screen's menu offers "Add trusted" for bob (trust counts in a moderated channel; MainActivity holds
      // no handler for the menu's moderation items, so choosing it is not part of this).
      shadowOf(rig.app).setComponentNameAndServiceForBindService( // Android names the bound service (HomeScreenTest)
        android.content.ComponentName(rig.app, com.seldezo.ui.overlay.OverlayService::class.java), android.os.Binder())
      val home = Robolectric.buildActivity(MainActivity::class.java, opened).setup()
      val menu = home.get().findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu
      try {
        rig.waitFor("Add trusted in the menu of ops' talk screen on bob") { home.get().invalidateOptionsMenu(); menu.findItem(R.id.details_menu_add_trust) != null }
      } finally {
        home.pause().stop().destroy()
      }
    }
  }
}
