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
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONArray
import org.json.JSONObject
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
    rig.waitFor("the connect button on ops' profile") { profile.invalidateOptionsMenu(); actions.findItem(R.id.menu_connect_channel) != null }
    actions.performIdentifierAction(R.id.menu_connect_channel, 0)
    rig.waitFor("ops connected") { rig.sdk.getChannel("ops")?.status == com.seldezo.sdk.SeldezoChannel.ConnectionStatus.CONNECTED }
  }

  /** The found channels survive a recreate of the screen (a rotation): ops is still listed. */
  @Test
  fun foundOpsStaysListedWhenTheFindChannelScreenIsRecreated() {
    rig.signInWithoutNetwork("dan", "dan-pass-1")
    val add = Robolectric.buildActivity(AddChannelActivity::class.java).setup().get()
    add.findViewById<View>(R.id.add_channel_find).performClick()
    val find = Robolectric.buildActivity(FindChannelActivity::class.java, shadowOf(add).nextStartedActivityForResult.intent).setup()
    find.get().findViewById<EditText>(R.id.find_channel_name).setText("ops")
    find.get().findViewById<View>(R.id.find_channel_search).performClick()
    rig.waitFor("ops listed") { find.get().findViewById<AdapterView<*>>(R.id.find_channel_list).let { it.isShown && (it.adapter?.count ?: 0) > 0 } }
    val list = find.recreate().get().findViewById<AdapterView<*>>(R.id.find_channel_list)
    assertEquals(true, list.isShown)
    assertEquals(listOf("ops"), (0 until list.adapter.count).map { (list.adapter.getItem(it) as ContactListItem).contact?.name })
  }

  /** alice invites an e-mail address from the add-user screen: the e-mail it opens carries the code the stand-in gave. */
  @Test
  fun alicesEmailInvitationGetsACodeFromTheStandIn() {
    rig.signIn()
    val screen = Robolectric.buildActivity(AddUserActivity::class.java).setup().get()
    screen.findViewById<EditText>(R.id.add_contact_name).setText("dan@mail.example")
    screen.findViewById<View>(R.id.add_contact_search).performClick()
    val invite = screen.findViewById<View>(R.id.add_contact_search_invite)
    rig.waitFor("the invite button") { invite.isShown }
    invite.performClick()
    var email: Intent? = null
    rig.waitFor("the invitation e-mail") { email = shadowOf(screen).nextStartedActivity; email != null }
    val text = (email!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: email)!!.getStringExtra(Intent.EXTRA_TEXT)!!
    val code = Regex("user-invite(?:=|%3D)(\\w+)").find(text)!!.groupValues[1]
    assertEquals("alice", JSONObject(URL("https://i.web.example/info/$code").readText()).getString("from"))
  }

  /**
   * dan (a personal account) opens the invite link of alice's invitation to ops: alice becomes his contact and he
   * joins ops. Her client posts the invitation as InvitationSender does (she is signed in on a device of her own).
   */
  @Test
  fun openingAlicesInviteLinkAsDanMakesHerHisContactAndJoinsItsChannel() {
    bindOverlay()
    rig.signInWithoutNetwork("dan", "dan-pass-1")
    val post = URL("https://i.web.example").openConnection() as HttpURLConnection
    post.doOutput = true
    post.setRequestProperty("Content-Type", "application/json")
    post.outputStream.use { it.write(JSONObject().put("from", "alice@${rig.host}").put("to", JSONArray().put("dan@mail.example"))
      .put("channels", JSONArray().put(JSONObject().put("name", "ops"))).toString().toByteArray()) }
    val code = JSONObject(post.inputStream.reader().readText()).getString("code")
    Robolectric.buildActivity(ProxyActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("https://share.example/?user-invite=$code"))).create()
    val opened = generateSequence { shadowOf(rig.app).nextStartedActivity }.first { it.hasExtra(MainActivity.EXTRA_CONTACT_INVITATION) }
    val home = Robolectric.buildActivity(MainActivity::class.java, opened).setup()
    rig.waitFor("alice in dan's list") { rig.sdk.getUser("alice") != null }
    rig.waitFor("ops in dan's list") { rig.sdk.getChannel("ops") != null }
    assertEquals(4L, rig.server.channels().first { it["name"] == "ops" }["members"])
    home.pause().stop().destroy()
  }
}
