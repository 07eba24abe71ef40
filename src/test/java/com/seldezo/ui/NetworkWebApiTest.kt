package com.seldezo.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.seldezo.R
import com.seldezo.client.core.PttRig
import com.seldezo.client.core.WebRig
import com.seldezo.quickjoin.QuickJoinSurface
import com.seldezo.ui.adminconsolebanner.AdminConsoleBenefitsActivity
import com.seldezo.ui.adminconsolebanner.ConsoleAsoSettingsActivity
import com.seldezo.ui.emptystate.EmptyStateViewModel
import com.seldezo.ui.quickjoin.QuickJoinActivity
import java.nio.file.Paths
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.pttserver.SsoProvider

/**
 * The network's own web API (https://<network>/api/...), served beside the SSO pages on the push-to-talk stand-in's
 * address, from alice's screens while she is signed in with that network. The stand-in sits on the address that its
 * API certificate names (network.p12), and the device trusts the stand-in's CA as a CA its user installed.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkWebApiTest {
  private val rig = PttRig("127.0.51.1")
  private val web = SsoProvider.start(rig.server, rig.host, 443, Paths.get("src/test/resources/pttserver/network.p12"))
  // The user-installed CA: WebRig's trust setting, which the app's HTTPS client reads.
  private val trust = WebRig(rig)

  @Before fun start() {
    rig.signIn()
    // Her client has sent its status with its key, which the API checks her requests' signatures with.
    rig.waitFor("alice's status at the stand-in") { rig.server.userKey("alice") != null }
  }

  @After fun tearDown() {
    trust.close()
    web.close()
    rig.close()
  }

  @Test fun theInviteTeamScreenGetsAliceTheCoworkersInviteLink() {
    val intent = Intent(rig.app, QuickJoinActivity::class.java).putExtra(QuickJoinActivity.EXTRA_SURFACE, QuickJoinSurface.CONTACTS_INVITE_TEAM)
    val screen = Robolectric.buildActivity(QuickJoinActivity::class.java, intent).setup().get()
    // The screen draws the link as its QR code only for a team admin who may share invites (contact-list flags that
    // nothing in the app sets), so its state is read.
    val state = ViewModelProvider(screen)[QuickJoinSurface.CONTACTS_INVITE_TEAM.name, EmptyStateViewModel::class.java].state
    rig.waitFor("the invite link") { state.value.inviteData != null }
    val link = state.value.inviteData!!.qrCodeLink
    assertTrue(link, Regex("https://127\\.0\\.51\\.1/invite\\?code=\\w+&link_source=contacts_invite_cell_qr_code").matches(link))
  }

  @Test fun theAdminConsoleScreensSignOnEmailRequestIsAccepted() {
    val intent = Intent(rig.app, AdminConsoleBenefitsActivity::class.java).putExtra("ADMIN_BANNER_STATE", 1)
    val screen = Robolectric.buildActivity(AdminConsoleBenefitsActivity::class.java, intent).setup().get()
    screen.findViewById<View>(R.id.actionButton).performClick()
    rig.waitFor("the success toast") { ShadowToast.getTextOfLatestToast() == "Admin console benefits success toast" }
    assertEquals(listOf("alice alice@example.com"), web.api.sentEmails())
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the screen closes a second after its toast
    assertTrue(screen.isFinishing)
    // The console settings screen's button asks for it as well; its dialog names the address it went to.
    val settings = Robolectric.buildActivity(ConsoleAsoSettingsActivity::class.java, ConsoleAsoSettingsActivity.createIntent(rig.app)).setup().get()
    rig.tap(settings, "MANAGE TAB ACTION BUTTON")
    fun texts(v: View): List<String> = (v as? TextView)?.let { listOf(it.text.toString()) } ?: ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList())
    rig.waitFor("the success dialog") { ShadowDialog.getLatestDialog()?.let { "Manage tab success dialog: alice@example.com" in texts(it.window!!.decorView) } == true }
  }
}
