package com.seldezo.client.core

import com.seldezo.sdk.SeldezoUser
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

/**
 * The contact list, statuses and channel connections as the SDK of the application from the manifest shows them,
 * against the push-to-talk stand-in, with a second user (bob) signed in on a connection of its own.
 */
@RunWith(RobolectricTestRunner::class)
class PttServerContactsTest {
  private val rig = PttRig()


  @After fun tearDown() = rig.close()

  private fun user(name: String) = rig.sdk.getUser(name)
  private fun channel(name: String) = rig.sdk.getChannel(name)

  @Test fun signedInSdkListsTheContactsAndChannelsWithTheirStatuses() {
    rig.peer("bob", "bob-pass-1").use {
      rig.signIn()
      rig.waitFor("alice's contacts and channels") { user("carol") != null && rig.sdk.getChannels().size == 3 }
      assertEquals(listOf("desk", "ops", "sos"), rig.sdk.getChannels().map { it.name }.sorted())
      rig.waitFor("bob online") { user("bob")?.status == SeldezoUser.Status.AVAILABLE }
      assertEquals(SeldezoUser.Status.OFFLINE, user("carol")!!.status)
      assertEquals(null, user("dave"))
    }
  }

  @Test fun aPeersStatusChangeShowsInTheSdk() {
    rig.peer("bob", "bob-pass-1").use { bob ->
      rig.signIn()
      rig.waitFor("bob online") { user("bob")?.status == SeldezoUser.Status.AVAILABLE }
      bob.send(JSONObject().put("command", "status_update").put("status", "busy"))
      rig.waitFor("bob busy at alice") { user("bob")?.status == SeldezoUser.Status.BUSY }
    }
  }

  @Test fun connectingAndDisconnectingAChannelChangesItsMembersOnline() {
    rig.peer("bob", "bob-pass-1").use { bob ->
      bob.send(JSONObject().put("command", "channel_connect").put("name", "ops"))
      rig.signIn()
      rig.waitFor("ops listed") { channel("ops") != null }
      rig.sdk.connectChannel(channel("ops")!!)
      rig.waitFor("ops with alice and bob at bob") { bob.await("status_update").let { it.optString("name") == "ops" && it.optInt("users_online") == 2 } }
      rig.sdk.disconnectChannel(channel("ops")!!)
      rig.waitFor("ops with bob alone at bob") { bob.await("status_update").let { it.optString("name") == "ops" && it.optInt("users_online") == 1 } }
    }
  }

  /** The add-user screen finds dan at the stand-in; adding him from his profile makes each the other's contact there. */
  @Test fun theAddUserScreenFindsDanAndAddingHimFromHisProfileMakesHimAlicesContact() {
    rig.voicePeer("dan", "dan-pass-1").use { dan ->
      rig.signIn()
      rig.waitFor("alice's contacts") { user("carol") != null }
      val screen = Robolectric.buildActivity(com.seldezo.ui.AddUserActivity::class.java).setup().get()
      screen.findViewById<android.widget.EditText>(com.seldezo.R.id.add_contact_name).setText("dan")
      screen.performSearch("dan")
      val list = screen.findViewById<android.widget.AdapterView<*>>(com.seldezo.R.id.add_contact_search_list)
      rig.waitFor("dan listed") { (list.adapter?.count ?: 0) > 0 }
      assertEquals("dan", (list.adapter.getItem(0) as com.seldezo.ui.ContactListItem).contact?.name)
      list.performItemClick(list.adapter.getView(0, null, list), 0, 0)
      val intent = shadowOf(screen).nextStartedActivity
      assertEquals(listOf("dan", "ADD"), listOf(intent.getStringExtra("contact_name"), intent.getStringExtra("type")))
      val profile = Robolectric.buildActivity(com.seldezo.ui.ProfileActivity::class.java, intent).setup().get()
      val actions = profile.findViewById<androidx.appcompat.widget.Toolbar>(com.seldezo.R.id.toolbar).menu
      rig.waitFor("the add button on dan's profile") { actions.findItem(com.seldezo.R.id.menu_add) != null }
      actions.performIdentifierAction(com.seldezo.R.id.menu_add, 0)
      // dan signed in on a personal account: alice's add waits as a request until he answers it with his own add.
      rig.waitFor("alice's request at dan") { "alice" in rig.server.contactRequestsTo("dan") }
      dan.request(JSONObject().put("command", "add_contact").put("name", "alice"))
      fun dansContacts() = dan.request(JSONObject().put("command", "contact_list")).getJSONArray("contacts")
        .let { c -> (0 until c.length()).map { c.getJSONObject(it).getString("name") } }
      rig.waitFor("alice in dan's contacts at the stand-in") { "alice" in dansContacts() }
    }
  }

  /** With bob and carol signed in, the new-group-conversation picker lists both and starting one creates it. */
  @Test fun theGroupConversationPickerListsTheUsersAndStartsOne() {
    rig.peer("carol", "carol-pass-1").use { carol ->
      rig.bobOnline().use { bob ->
        rig.waitFor("carol online") { user("carol")?.status == SeldezoUser.Status.AVAILABLE }
        val picker = Robolectric.buildActivity(com.seldezo.ui.AdhocCreateNewActivity::class.java).setup().get()
        val flipper = picker.findViewById<android.widget.ViewFlipper>(com.seldezo.R.id.flipper)
        val list = flipper.getChildAt(0).findViewById<android.widget.AdapterView<*>>(com.seldezo.R.id.list)
        fun rows() = (0 until (list.adapter?.count ?: 0)).mapNotNull { (list.adapter.getItem(it) as? com.seldezo.ui.ContactListItem)?.contact?.name }
        rig.waitFor("bob and carol listed") { rows().containsAll(listOf("bob", "carol")) }
        for (name in listOf("bob", "carol")) {
          val i = (0 until list.adapter.count).first { (list.adapter.getItem(it) as? com.seldezo.ui.ContactListItem)?.contact?.name == name }
          list.performItemClick(list.adapter.getView(i, null, list), i, i.toLong())
        }
        picker.onOptionsItemSelected(RoboMenuItem(com.seldezo.R.id.menu_create))
        assertEquals("alice", bob.await("conversation_invite").getString("invited_by"))
        carol.await("conversation_invite")
      }
    }
  }

  /**
   * alice, on a personal account, opens the add-user screen's scanner and shows the camera dan's code (as the app's
   * QR display encodes a user): dan's profile opens, and its Add makes him her contact at the stand-in.
   */
  @Test fun scanningDansCodeOpensHisProfileFromWhichAddingHimMakesHimAlicesContact() {
    rig.signInWithoutNetwork()
    shadowOf(rig.app).grantPermissions(android.Manifest.permission.CAMERA)
    org.robolectric.shadows.ShadowCamera.addCameraInfo(0, android.hardware.Camera.CameraInfo())
    val screen = Robolectric.buildActivity(com.seldezo.ui.AddUserActivity::class.java).setup().get()
    screen.findViewById<android.view.View>(com.seldezo.R.id.add_contact_scan_contact).performClick()
    val scanner = Robolectric.buildActivity(com.seldezo.ui.QRCodeCaptureActivity::class.java,
      shadowOf(screen).nextStartedActivityForResult.intent).setup().get()
    val surface = scanner.findViewById<com.seldezo.ui.CameraSurfaceView>(com.seldezo.R.id.preview_view).surface
    shadowOf(surface).fakeSurfaceHolder.callbacks.forEach { it.surfaceCreated(surface.holder) }
    val camera = scanner.cameraManager.camera
    val size = camera.parameters.previewSize
    val code = com.google.zxing.qrcode.QRCodeWriter().encode(ClientConfig.getUserSearchUrl() + "dan",
      com.google.zxing.BarcodeFormat.QR_CODE, size.height / 2, size.height / 2)
    val frame = ByteArray(size.width * size.height * 3 / 2) { -1 } // the Y plane: white, with the code's black modules
    for (y in 0 until code.height) for (x in 0 until code.width) if (code.get(x, y)) frame[y * size.width + x] = 0
    shadowOf(camera).invokePreviewCallback(frame)
    var profileIntent: android.content.Intent? = null
    rig.waitFor("a profile opened") { // (the started activities also hold the home screen the sign-in opened)
      profileIntent = generateSequence { shadowOf(scanner).nextStartedActivityForResult?.intent }
        .firstOrNull { it.component?.className == com.seldezo.ui.ProfileActivity::class.java.name }
      profileIntent != null
    }
    assertEquals("dan", profileIntent!!.getStringExtra("contact_name"))
    val profile = Robolectric.buildActivity(com.seldezo.ui.ProfileActivity::class.java, profileIntent).setup().get()
    val actions = profile.findViewById<androidx.appcompat.widget.Toolbar>(com.seldezo.R.id.toolbar).menu
    rig.waitFor("the add button on dan's profile") { actions.findItem(com.seldezo.R.id.menu_add) != null }
    assertEquals(null, user("dan"))
    actions.performIdentifierAction(com.seldezo.R.id.menu_add, 0)
    // dan last signed in on no personal account, so the stand-in links the two at once (else it keeps a request).
    rig.waitFor("dan in alice's list") { user("dan") != null }
    org.robolectric.shadows.ShadowCamera.clearCameraInfo()
  }

  /**
   * dan asks alice to be a contact (alice on a personal account, signed in on the sign-in screen with no network: the
   * app config's login servers point it at the stand-in): the request shows in her contact-request notifications, its
   * row opens the invitation, which shows her its accept button, and accepting it there makes dan her contact at the
   * stand-in.
   */
  @Test fun aContactRequestShowsInTheNotificationsAndAcceptingItMakesDanAlicesContact() {
    shadowOf(rig.app).setComponentNameAndServiceForBindService(
      android.content.ComponentName(rig.app, com.seldezo.ui.overlay.OverlayService::class.java), android.os.Binder())
    rig.signInWithoutNetwork()
    rig.voicePeer("dan", "dan-pass-1").use { dan ->
      dan.request(JSONObject().put("command", "add_contact").put("name", "alice"))
      val screen = Robolectric.buildActivity(com.seldezo.ui.NotificationsActivity::class.java,
        android.content.Intent(rig.app, com.seldezo.ui.NotificationsActivity::class.java).putExtra("type", 1)).setup().get()
      val list = screen.findViewById<android.widget.AdapterView<*>>(com.seldezo.R.id.notify_list)
      rig.waitFor("dan's request listed") { (list.adapter?.count ?: 0) > 0 }
      assertEquals(listOf("dan"), rig.server.contactRequestsTo("alice"))
      list.performItemClick(list.adapter.getView(0, null, list), 0, 0)
      val invitation = shadowOf(screen).nextStartedActivityForResult.intent
      assertEquals(listOf("dan", "INVITE"), listOf(invitation.getStringExtra("contact_name"), invitation.getStringExtra("type")))
      val profile = Robolectric.buildActivity(com.seldezo.ui.ProfileActivity::class.java, invitation).setup().get()
      val accept = profile.findViewById<android.view.View>(com.seldezo.R.id.profile_contact_request_actions_accept)
      rig.waitFor("the accept button shown to signed-in alice") { accept.isShown }
      accept.performClick()
      fun dansContacts() = dan.request(JSONObject().put("command", "contact_list")).getJSONArray("contacts")
        .let { c -> (0 until c.length()).map { c.getJSONObject(it).getString("name") } }
      rig.waitFor("alice in dan's contacts at the stand-in") { "alice" in dansContacts() }
      rig.waitFor("dan in alice's list") { user("dan") != null }
    }
  }
}
