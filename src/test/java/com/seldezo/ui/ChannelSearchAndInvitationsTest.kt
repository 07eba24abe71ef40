package com.seldezo.ui

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import com.seldezo.R
import com.seldezo.client.core.PttRig
import com.seldezo.client.core.WebRig
import com.seldezo.ui.overlay.OverlayService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Finding a channel and invitations against the web stand-in's search.ptt.example and i.web.example (standin.web),
 * which answer from the push-to-talk stand-in's users and channels.
 */
@RunWith(DeviceStartRunner::class)
class ChannelSearchAndInvitationsTest {
  private val rig = PttRig()
  private val web = WebRig(rig)

  @After fun tearDown() {
    web.close()
    rig.close()
  }

  /** Android's part: the overlay service that the home screen binds is created and hands back its binder. */
  private fun bindOverlay() {
    val overlay = Intent(rig.app, OverlayService::class.java)
    shadowOf(rig.app).setComponentNameAndServiceForBindService(ComponentName(rig.app, OverlayService::class.java),
      Robolectric.buildService(OverlayService::class.java, overlay).create().get().onBind(overlay))
  }

  @Test
  fun findingOpsListsItAndJoiningItAddsItWhileNochanShowsNoChannels() {
    rig.signInWithoutNetwork("dan", "dan-pass-1")
    val add = Robolectric.buildActivity(AddChannelActivity::class.java).setup().get()
    add.findViewById<View>(R.id.add_channel_find).performClick()
    val find = Robolectric.buildActivity(FindChannelActivity::class.java, shadowOf(add).nextStartedActivityForResult.intent).setup().get()
    fun search(text: String) {
      find.findViewById<EditText>(R.id.find_channel_name).setText(text)
      find.findViewById<View>(R.id.find_channel_search).performClick()
    }
    search("nochan-zz")
    val noChannels = find.findViewById<TextView>(R.id.find_channel_no_channels_found)
    rig.waitFor("the search's answer") { noChannels.text.isNotEmpty() }
    assertEquals("Add channel no channels found", noChannels.text.toString())
    assertEquals(true, find.findViewById<View>(R.id.find_channel_no_channels_found_layout).isShown)
    search("ops")
    val list = find.findViewById<AdapterView<*>>(R.id.find_channel_list)
    rig.waitFor("ops listed") { list.isShown && (list.adapter?.count ?: 0) > 0 }
    assertEquals(listOf("ops"), (0 until list.adapter.count).map { (list.adapter.getItem(it) as ContactListItem).contact?.name })
    list.performItemClick(list.adapter.getView(0, null, list), 0, 0)
    val profile = Robolectric.buildActivity(ProfileActivity::class.java, shadowOf(find).nextStartedActivityForResult.intent).setup().get()
    val actions = profile.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu
    rig.waitFor("the add button on ops' profile") { actions.findItem(R.id.menu_add) != null }
    actions.performIdentifierAction(R.id.menu_add, 0)
    rig.waitFor("dan a member of ops at the stand-in") { rig.server.channels().first { it["name"] == "ops" }["members"] == 4L }
    rig.waitFor("ops in dan's list") { rig.sdk.getChannel("ops") != null }
  }
}
