package com.seldezo.ui

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.seldezo.R
import com.seldezo.client.core.PttRig
import com.seldezo.client.core.WebRig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast
import standin.web.Reports

/** Problem and abuse reports, each from its screen, reach the web stand-in for the fixed report hosts. */
@RunWith(DeviceStartRunner::class)
class WebHostsReportTest {
  private val rig = PttRig()
  private val web = WebRig(rig)
  private val reports get() = web.web.job(Reports::class.java)

  @After fun tearDown() {
    web.close()
    rig.close()
  }

  @Test
  fun aProblemReportFromItsScreenAndFromTheSdkReachesTheReportHost() {
    rig.signIn()
    val screen = Robolectric.buildActivity(ReportProblemActivity::class.java, Intent(rig.app, ReportProblemActivity::class.java)).setup().get()
    rig.idleUntil(300) { false }
    val field = nodes(screen).first { it.config.getOrNull(SemanticsActions.SetText) != null }
    field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("The speaker crackles on ops"))
    rig.tap(screen, "SUBMIT")
    rig.waitFor("the sent message") { ShadowToast.getTextOfLatestToast() == "Feedback sent" }
    assertTrue(screen.isFinishing)
    assertTrue(reports.problemReports().any { it["data"]!!.startsWith("The speaker crackles on ops\n") })

    rig.sdk.submitProblemReport()
    rig.waitFor("the SDK's report") { reports.problemReports().any { it["data"]!!.startsWith("SDK report\n") } }
  }

  /** The screen names its target as the network knows it (OemConfig.normalizeName: @vendorpro:<network>:<name>). */
  @Test
  fun reportingBobAndOpsFromTheReportScreenReachesTheReportHost() {
    rig.signIn()
    report(Intent().putExtra(ReportActivity.EXTRA_TYPE, ReportActivity.TYPE_USER).putExtra(ReportActivity.EXTRA_USER, "bob"), R.id.report_hate)
    rig.waitFor("the user report's sent message") { ShadowToast.getTextOfLatestToast() == "Report success: bob" }
    report(Intent().putExtra(ReportActivity.EXTRA_TYPE, ReportActivity.TYPE_CHANNEL).putExtra(ReportActivity.EXTRA_CHANNEL, "ops"), R.id.report_spam)
    rig.waitFor("the channel report's sent message") { ShadowToast.getTextOfLatestToast() == "Report success: ops" }

    val (user, channel) = reports.abuseReports()
    assertEquals(listOf("abusive-user", "@vendorpro:local:bob", "hate", "alice"), listOf(user.kind, user.body["reported_user"], user.body["type"], user.body["user"]))
    assertEquals(listOf("abusive-channel", "@vendorpro:local:ops", "spam", "alice"), listOf(channel.kind, channel.body["channel"], channel.body["type"], channel.body["user"]))
  }

  private fun report(extras: Intent, button: Int) {
    val intent = Intent(rig.app, ReportActivity::class.java).putExtras(extras)
    val screen = Robolectric.buildActivity(ReportActivity::class.java, intent).setup().get()
    screen.findViewById<Button>(button).performClick()
    rig.waitFor("the report screen to close") { screen.isFinishing }
  }

  private fun nodes(screen: android.app.Activity): Sequence<SemanticsNode> {
    fun views(v: View): Sequence<View> = sequenceOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())
    fun nodes(n: SemanticsNode): Sequence<SemanticsNode> = sequenceOf(n) + n.children.asSequence().flatMap { nodes(it) }
    return views(screen.window.decorView).filterIsInstance<ViewRootForTest>().flatMap { nodes(it.semanticsOwner.rootSemanticsNode) }
  }
}
