package com.seldezo.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.seldezo.client.core.PttRig
import com.seldezo.core.Endpoint
import com.seldezo.core.ServiceLocator
import com.seldezo.platform.ClientHolder
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread
import kotlin.random.Random
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Jobs whose first-commit code asked whether a sign-in is under way (isSigningIn) and was pointed at a member with a
 * fixed answer (CoreClient.isForeground and SignInManager.isSignInInProgress read a field that nothing sets).
 */
@RunWith(DeviceStartRunner::class)
class FixedAnswerJobsTest {
  private val rig = PttRig()
  private var screen: ActivityController<MainActivity>? = null
  // A login server that takes each connection and never answers.
  private val silent = ServerSocket(80, 50, InetAddress.getByName("127.0.${Random.nextInt(1, 255)}.${Random.nextInt(1, 255)}"))
  private val held = CopyOnWriteArrayList<Socket>()

  @After fun tearDown() {
    screen?.pause()?.stop()?.destroy()
    silent.close()
    held.forEach { it.close() }
    rig.close()
  }

  private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

  // The home screen as its controller holds it now: one built before the app's start ends is recreated when the
  // start applies the configured theme or font scale.
  private fun shown(text: String) = views(screen!!.get().window.decorView).filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.toString() == text }

  private val signingIn get() = ClientHolder.client!!.onlineStatus.isSigningIn()

  /** alice signs in on the sign-in screen with the app's login servers pointed at the silent one. */
  private fun startSignIn() {
    thread(isDaemon = true) { runCatching { while (true) held += silent.accept() } }
    rig.sdk // the app has started
    ServiceLocator.configuration.setLoginServers(arrayOf(Endpoint("${silent.inetAddress.hostAddress}:80")))
    val intent = android.content.Intent(rig.app, SigninActivity::class.java).putExtra("context", "accounts_no_accounts").putExtra("welcome", true)
    Robolectric.buildActivity(SigninActivity::class.java, intent).setup().get().apply {
      findViewById<TextInputLayout>(com.seldezo.R.id.login_username).editText!!.setText("alice")
      findViewById<TextInputLayout>(com.seldezo.R.id.login_password).editText!!.setText("alice-pass-1")
      findViewById<View>(com.seldezo.R.id.login_signin).performClick()
    }
  }

  /** The home screen shows the sign-in under way with its Cancel, and Cancel stops it. */
  @Test fun aSignInInProgressShowsOnTheHomeScreenAndItsCancelStopsIt() {
    shadowOf(rig.app).setComponentNameAndServiceForBindService(
      android.content.ComponentName(rig.app, com.seldezo.ui.overlay.OverlayService::class.java), android.os.Binder())
    screen = Robolectric.buildActivity(MainActivity::class.java, ServiceLocator.uiManager.homeIntent).setup()
    startSignIn()
    rig.waitFor("the home screen showing the sign-in with its Cancel while the app waits on the login server") {
      held.isNotEmpty() && shown("Signing in") != null && shown("Cancel") != null
    }
    shown("Cancel")!!.performClick()
    rig.waitFor("the sign-in stopped") { !signingIn && ClientHolder.client!!.isSignInCanceled() }
    assertTrue("no sign-in shown once cancelled", shown("Signing in") == null)
    assertFalse(ClientHolder.client!!.canUseContacts())
  }
}
