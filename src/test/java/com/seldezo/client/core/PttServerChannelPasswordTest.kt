package com.seldezo.client.core

import android.content.DialogInterface
import android.content.Intent
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.seldezo.R
import com.seldezo.sdk.SeldezoChannel
import com.seldezo.ui.ProfileActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** A channel with a password at the push-to-talk stand-in (vault: bob and carol), connected from its profile. */
@RunWith(RobolectricTestRunner::class)
class PttServerChannelPasswordTest {
  private val rig = PttRig()

  @After fun tearDown() = rig.close()

  /** Connecting vault asks for its password, refuses a wrong one (and asks again) and connects with the right one. */
  @Test fun connectingAPasswordProtectedChannelAsksForItsPasswordAndTakesOnlyTheRightOne() {
    rig.signIn("bob", "bob-pass-1")
    rig.waitFor("vault listed") { rig.sdk.getChannel("vault") != null }
    val intent = Intent(rig.app, ProfileActivity::class.java).putExtra("type", ProfileActivity.ProfileMode.CONTACT.toString())
      .putExtra("contact_name", "vault").putExtra("contact_type", 1)
    val profile = Robolectric.buildActivity(ProfileActivity::class.java, intent).setup().get()
    val actions = profile.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu
    rig.waitFor("the connect button on vault's profile") { actions.findItem(R.id.menu_connect_channel) != null }
    actions.performIdentifierAction(R.id.menu_connect_channel, 0)

    var asked: AlertDialog? = null
    fun enter(password: String) {
      val shown = asked
      rig.waitFor("the password asked") {
        asked = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it !== shown && it.isShowing }
        asked != null
      }
      asked!!.findViewById<EditText>(R.id.edit)!!.setText(password)
      asked!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }
    enter("wrong")
    enter("vault-pass-1")
    rig.waitFor("vault connected") { rig.sdk.getChannel("vault")?.status == SeldezoChannel.ConnectionStatus.CONNECTED }
    assertEquals(1, rig.sdk.getChannel("vault")!!.usersOnline)
  }
}
