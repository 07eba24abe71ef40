package com.seldezo.client.core

import android.content.Intent
import android.view.View
import android.widget.AdapterView
import com.seldezo.R
import com.seldezo.ui.NotificationsActivity
import com.seldezo.ui.ProfileActivity
import com.seldezo.ui.UserBlockedUsersActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Blocking a user at the push-to-talk stand-in from the app's screens, with dan on a connection of his own. */
@RunWith(RobolectricTestRunner::class)
class PttServerBlockTest {
  private val rig = PttRig()

  @After fun tearDown() = rig.close()

  /**
   * alice (a personal account) blocks dan from his contact request's profile: his text doesn't reach her, the
   * blocked-contacts screen lists him, and its Unblock lets his next text through to her.
   */
  @Test fun aliceBlocksDanFromHisProfileAndUnblocksHimOnTheBlockedContactsScreen() {
    shadowOf(rig.app).setComponentNameAndServiceForBindService(
      android.content.ComponentName(rig.app, com.seldezo.ui.overlay.OverlayService::class.java), android.os.Binder())
    rig.signInWithoutNetwork()
    rig.voicePeer("dan", "dan-pass-1").use { dan ->
      dan.request(JSONObject().put("command", "add_contact").put("name", "alice"))
      val requests = Robolectric.buildActivity(NotificationsActivity::class.java,
        Intent(rig.app, NotificationsActivity::class.java).putExtra("type", 1)).setup().get()
      val list = requests.findViewById<AdapterView<*>>(R.id.notify_list)
      rig.waitFor("dan's request listed") { (list.adapter?.count ?: 0) > 0 }
      list.performItemClick(list.adapter.getView(0, null, list), 0, 0)
      val profile = Robolectric.buildActivity(ProfileActivity::class.java, shadowOf(requests).nextStartedActivityForResult.intent).setup().get()
      val block = profile.findViewById<View>(R.id.profile_contact_request_actions_block)
      rig.waitFor("the block button on dan's profile") { block.isShown }
      block.performClick()
      rig.waitFor("dan blocked at the stand-in") { rig.server.blockedBy("alice") == listOf("dan") }

      fun text(message: String) = dan.request(JSONObject().put("command", "text_message").put("to", "alice")
        .put("message", message).put("id", 1).put("uid", message).put("sts", System.currentTimeMillis() / 1000))
      // (The app shows no text from a user outside its list, CoreClient.handleMessage: what reaches alice is counted at
      // her connection, in the stand-in's answer to dan.)
      assertEquals("offline", text("while blocked").optString("error"))

      val screen = Robolectric.buildActivity(UserBlockedUsersActivity::class.java).setup().get()
      val rows = screen.listView
      rig.waitFor("dan listed as blocked") { (rows.adapter?.count ?: 0) > 0 && (rows.adapter.getItem(0) as com.seldezo.ui.ContactListItem).contact?.name == "dan" }
      val row = rows.adapter.getView(0, null, rows)
      rows.onItemLongClickListener.onItemLongClick(rows, row, 0, rows.adapter.getItemId(0))
      val menu = (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView
      val unblock = menu.adapter.getView(0, null, menu)
      menu.performItemClick(unblock, 0, 0)
      rig.waitFor("dan unblocked at the stand-in") { rig.server.blockedBy("alice").isEmpty() }
      assertEquals(1, text("after unblock").optInt("recipients"))
    }
  }
}
