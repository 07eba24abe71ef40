package com.seldezo.ui.channelmanagement

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.seldezo.R
import com.seldezo.client.core.PttRig
import com.seldezo.client.core.WebRig
import com.seldezo.ui.DeviceStartRunner
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import standin.web.WebHosts

/**
 * The work network's channel management screens as alice (a work account) uses them, against the work API stand-in
 * (standin.web.WorkApi, through [WebRig]) that answers from the push-to-talk stand-in's network.
 */
@RunWith(DeviceStartRunner::class)
class WorkApiTest {
  private val rig = PttRig()
  private val web = WebRig(rig)

  @After fun tearDown() {
    web.close()
    rig.close()
  }

  private fun members(channel: String) = rig.server.channel(channel)?.get("members") as List<*>?

  private fun nodes(activity: Activity): Sequence<SemanticsNode> {
    fun views(v: View): Sequence<View> = sequenceOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())
    fun nodes(n: SemanticsNode): Sequence<SemanticsNode> = sequenceOf(n) + n.children.asSequence().flatMap { nodes(it) }
    return views(activity.window.decorView).filterIsInstance<ViewRootForTest>().flatMap { nodes(it.semanticsOwner.rootSemanticsNode) }
  }

  private fun texts(activity: Activity) = nodes(activity).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }.toSet()

  @Test
  fun opsUsersScreenListsWhoIsNotInItAndAddingCarolMakesHerAMemberThatHerClientSees() {
    rig.peer("carol", "carol-pass-1").use { carol ->
      carol.send(JSONObject().put("command", "remove_contact").put("name", "ops").put("channel", true)) // carol leaves ops
      rig.waitFor("carol out of ops") { members("ops") == listOf("alice", "bob") }
      rig.signIn()
      val screen = Robolectric.buildActivity(AddUsersExistingChannelActivity::class.java,
        Intent(rig.app, AddUsersExistingChannelActivity::class.java).putExtra("existingChannelName", "ops")).setup().get()
      rig.waitFor("the users not in ops") { texts(screen).containsAll(listOf("carol", "dan")) }
      assertEquals(emptySet<String>(), texts(screen).intersect(setOf("alice", "bob")))
      rig.tap(screen, "carol")
      screen.onOptionsItemSelected(RoboMenuItem(R.id.next))
      rig.waitFor("the screen to finish") { screen.isFinishing }
      assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
      assertEquals(listOf("alice", "bob", "carol"), members("ops"))
      while (carol.await("status_update").optString("name") != "ops") Unit // carol's client is told of ops
    }
  }

  @Test
  fun aTakenChannelNameIsRefusedAndAFreeOneGoesOnToItsUsersAndMakesTheChannel() {
    rig.signIn()
    val screen = Robolectric.buildActivity(CreateChannelActivity::class.java, Intent(rig.app, CreateChannelActivity::class.java)).setup().get()
    fun name(text: String) {
      rig.idleUntil(300) { false }
      nodes(screen).first { it.config.getOrNull(SemanticsActions.SetText) != null }.config[SemanticsActions.SetText].action!!(AnnotatedString(text))
      rig.tap(screen, "CHANNEL MANAGEMENT CHANNEL NAMING BUTTON")
    }
    name("ops")
    rig.waitFor("the name refused") { "Channel management channel naming channel already exists error" in texts(screen) }
    name("night")
    rig.waitFor("the users step") { "bob" in texts(screen) }
    rig.tap(screen, "bob")
    screen.onOptionsItemSelected(RoboMenuItem(R.id.next))
    rig.waitFor("the screen to finish") { screen.isFinishing }
    assertEquals(listOf("alice", "bob"), members("night"))
  }

  @Test
  fun aNameCheckAnsweredWithAWebServerErrorPageRefusesTheNameInsteadOfLeavingTheScreenWaiting() {
    web.web.serve("teamradio.example", "/api/v1/${rig.server.network()}/channel/check-name") {
      WebHosts.send(it, 200, "text/html", "<html><body><h1>502 Bad Gateway</h1></body></html>")
    }
    rig.signIn()
    val screen = Robolectric.buildActivity(CreateChannelActivity::class.java, Intent(rig.app, CreateChannelActivity::class.java)).setup().get()
    rig.idleUntil(300) { false }
    nodes(screen).first { it.config.getOrNull(SemanticsActions.SetText) != null }.config[SemanticsActions.SetText].action!!(AnnotatedString("night"))
    rig.tap(screen, "CHANNEL MANAGEMENT CHANNEL NAMING BUTTON")
    rig.waitFor("the name refused") { "Channel management channel naming channel already exists error" in texts(screen) }
    assertEquals(null, members("night"))
  }
}
