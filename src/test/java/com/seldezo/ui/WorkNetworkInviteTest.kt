package com.seldezo.ui

import android.app.Activity
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Intent
import android.os.Binder
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.firebase.FirebaseApp
import com.seldezo.client.core.PttRig
import com.seldezo.client.core.WebRig
import com.seldezo.core.ServiceLocator
import com.seldezo.platform.ClientHolder
import com.seldezo.quickjoin.QuickJoinSurface
import com.seldezo.ui.overlay.OverlayService
import com.seldezo.ui.quickjoin.QuickJoinActivity
import java.nio.file.Paths
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenu
import standin.pttserver.SsoProvider

/**
 * The work network's flags, which the push-to-talk stand-in sends from its data file: gina is the network's
 * administrator (admin, team_admin, share_invites, writable, managed_by_console), hank her co-worker who never signed
 * on, bob a member without flags. The co-workers' invite link comes from the network's web API (NetworkApi) on the
 * address its certificate names, as in NetworkWebApiTest.
 */
@RunWith(RobolectricTestRunner::class)
class WorkNetworkInviteTest {
  private val rig = PttRig("127.0.51.1")
  private val web = SsoProvider.start(rig.server, rig.host, 443, Paths.get("src/test/resources/pttserver/network.p12"))
  private val trust = WebRig(rig)

  @After fun tearDown() {
    trust.close()
    web.close()
    rig.close()
  }

  private fun inviteTeamScreen() = Robolectric.buildActivity(QuickJoinActivity::class.java,
    Intent(rig.app, QuickJoinActivity::class.java).putExtra(QuickJoinActivity.EXTRA_SURFACE, QuickJoinSurface.CONTACTS_INVITE_TEAM)).setup().get()

  private fun nodes(screen: Activity): Sequence<SemanticsNode> {
    fun views(v: View): Sequence<View> = sequenceOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())
    fun nodes(n: SemanticsNode): Sequence<SemanticsNode> = sequenceOf(n) + n.children.asSequence().flatMap { nodes(it) }
    return views(screen.window.decorView).filterIsInstance<ViewRootForTest>().flatMap { nodes(it.semanticsOwner.rootSemanticsNode) }
  }

  private fun texts(screen: Activity) = nodes(screen).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }.toSet()

  @Test fun theInviteTeamScreenDrawsTheAdminsInviteLinkAsAQrCode() {
    rig.signIn("gina", "gina-pass-1")
    rig.waitFor("gina's status at the stand-in") { rig.server.userKey("gina") != null }
    val screen = inviteTeamScreen()
    // The QR code's image copies the link it draws on a long press.
    fun qrCode() = nodes(screen).firstOrNull { it.config.getOrNull(SemanticsActions.OnLongClick) != null }
    rig.waitFor("the QR code") { qrCode() != null }
    qrCode()!!.config[SemanticsActions.OnLongClick].action!!.invoke()
    val copied = rig.app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()
    assertTrue(copied, Regex("https://127\\.0\\.51\\.1/invite\\?code=\\w+&link_source=contacts_invite_cell_qr_code").matches(copied))
  }

  @Test fun theAdminIsOfferedToResendTheSignOnLinkOfACoworkerWhoNeverSignedOn() {
    rig.signIn("gina", "gina-pass-1")
    shadowOf(rig.app).setComponentNameAndServiceForBindService(ComponentName(rig.app, OverlayService::class.java), Binder())
    FirebaseApp.initializeApp(rig.app) // as the manifest's FirebaseInitProvider does on a device
    val main = Robolectric.buildActivity(MainActivity::class.java, ServiceLocator.uiManager.homeIntent).setup().get()
    rig.waitFor("hank in the list") { ClientHolder.client!!.contactsProvider.findUser("hank") != null }
    main.onContactMenuItemSelected(ClientHolder.client!!.contactsProvider.findUser("hank"), com.seldezo.R.id.menu_open_talk, null, null)
    // The talk screen's menu (its contact's items first), with the item's text for the manual invite flow.
    val menu = RoboMenu(main)
    rig.waitFor("the talk screen's menu") { main.updateMenu(); main.onPrepareOptionsMenu(menu); menu.findItem(com.seldezo.R.id.details_menu_set_default_contact) != null }
    assertEquals("Reshare signon", menu.findItem(com.seldezo.R.id.details_menu_resend_signon)?.title?.toString())
  }

  @Test fun aMemberWithoutTheFlagsGetsNoInviteLinkToShare() {
    rig.signIn("bob", "bob-pass-1")
    val screen = inviteTeamScreen()
    rig.waitFor("the screen's text") { "Quick join empty state text non admin" in texts(screen) }
    assertFalse(texts(screen).toString(), "Quick join empty state share invite link" in texts(screen))
  }
}
