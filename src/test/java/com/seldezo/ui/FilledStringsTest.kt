package com.seldezo.ui

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.seldezo.R
import com.seldezo.client.core.PttRig
import com.seldezo.core.ServiceLocator
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * Language strings that show what their callers fill in, alice signed in: the change-password screen refuses a
 * too-short new password with the length the rules ask; the home screen's delete-contact confirmation names the contact
 * (and its Yes removes him).
 */
@RunWith(RobolectricTestRunner::class)
class FilledStringsTest {
  private val rig = PttRig()

  @After fun tearDown() = rig.close()

  private fun texts(v: View): List<String> = listOfNotNull((v as? TextView)?.text?.toString()) +
    ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList())

  @Test fun aTooShortPasswordShowsTheMinimumLength() {
    rig.signIn()
    val screen = Robolectric.buildActivity(ChangePasswordActivity::class.java, Intent(rig.app, ChangePasswordActivity::class.java)).setup()
    screen.get().findViewById<EditText>(R.id.old_password_value).setText("alice-pass-1")
    val newPassword = screen.get().findViewById<EditText>(R.id.new_password_value)
    newPassword.setText("ab")
    newPassword.onEditorAction(EditorInfo.IME_ACTION_DONE)
    rig.idleUntil(500) { false }
    val length = ServiceLocator.customizations.localCustomization.minPasswordLength
    val shown = texts(ShadowDialog.getLatestDialog().window!!.decorView)
    assertTrue("$shown", "The password must be at least $length characters long." in shown)
    screen.pause().stop().destroy()
  }

  @Test fun theDeleteContactConfirmationNamesTheContact() {
    // Android names the bound overlay service; Robolectric hands a null name unless told one.
    org.robolectric.Shadows.shadowOf(rig.app).setComponentNameAndServiceForBindService(
      android.content.ComponentName(rig.app, com.seldezo.ui.overlay.OverlayService::class.java), android.os.Binder())
    rig.signIn()
    val screen = Robolectric.buildActivity(MainActivity::class.java,
      Intent(rig.app, MainActivity::class.java).putExtra(MainActivity.EXTRA_FROM_CHANNELS, 1)).setup()
    val contacts = com.seldezo.platform.ClientHolder.client!!.contactsProvider
    rig.waitFor("bob in alice's contacts") { contacts.findContact("bob") != null }
    val bob = contacts.findContact("bob")
    screen.get().onContactMenuItemSelected(bob, R.id.menu_delete_contact, null, null)
    val shown = texts(ShadowDialog.getLatestDialog().window!!.decorView)
    assertTrue("$shown", "Remove Bob Example from your contacts?" in shown)
    // Yes (alice signed in) removes him at the stand-in: alice leaves bob's list there.
    ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1).performClick()
    rig.voicePeer("bob", "bob-pass-1").use { bob ->
      fun bobsContacts() = bob.request(org.json.JSONObject().put("command", "contact_list")).getJSONArray("contacts")
        .let { c -> (0 until c.length()).map { c.getJSONObject(it).getString("name") } }
      rig.waitFor("alice gone from bob's contacts at the stand-in") { "alice" !in bobsContacts() }
    }
    screen.pause().stop().destroy()
  }
}
