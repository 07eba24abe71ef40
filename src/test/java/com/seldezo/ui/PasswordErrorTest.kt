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

/** The change-password screen with alice signed in: a too-short new password is refused with the length the rules ask. */
@RunWith(RobolectricTestRunner::class)
class PasswordErrorTest {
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
}
