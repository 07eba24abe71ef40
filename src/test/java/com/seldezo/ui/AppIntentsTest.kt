package com.seldezo.ui

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import com.seldezo.client.core.PttRig
import com.seldezo.sdk.SeldezoChannel
import com.seldezo.sdk.SeldezoContact
import com.seldezo.ui.mainmenu.MainMenuActivity
import com.seldezo.ui.overlay.OverlayService
import com.seldezo.ui.settings.root.SettingsRootActivity
import com.seldezo.ui.settings.support.AboutActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The screens and links that UiManager's intents open, from the app's buttons, notifications and links. */
@RunWith(DeviceStartRunner::class)
class AppIntentsTest {
  private val rig = PttRig()

  @After fun tearDown() = rig.close()

  /** Android's part: the overlay service that the app binds is created and hands back its binder. */
  private fun bindOverlay() {
    val overlay = Intent(rig.app, OverlayService::class.java)
    shadowOf(rig.app).setComponentNameAndServiceForBindService(ComponentName(rig.app, OverlayService::class.java),
      Robolectric.buildService(OverlayService::class.java, overlay).create().get().onBind(overlay))
  }

  @Test
  fun theMenuOpensTheMainMenuWhoseSettingsAndAboutsReportOpenTheirScreens() {
    bindOverlay()
    rig.signIn()
    val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
    val main = screen.get()
    main.handleMenuId(com.seldezo.R.id.menu_options)
    val menu = shadowOf(main).nextStartedActivityForResult.intent
    assertEquals(MainMenuActivity::class.java.name, menu.component!!.className)
    val menuScreen = Robolectric.buildActivity(MainMenuActivity::class.java, menu).setup().get()
    rig.tap(menuScreen, "Settings")
    assertEquals(SettingsRootActivity::class.java.name, shadowOf(menuScreen).nextStartedActivity.component!!.className)
    val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
    rig.tap(about, "Report a problem")
    assertEquals(ReportProblemActivity::class.java.name, shadowOf(about).nextStartedActivity.component!!.className)
    screen.pause().stop().destroy() // closed, so that later links start the main screen afresh
  }

  @Test
  fun tappingBobsMessageNotificationSelectsBob() {
    bindOverlay()
    rig.peer("bob", "bob-pass-1").use { bob ->
      rig.sdk.connect(com.seldezo.sdk.SeldezoCredentials(rig.host, "alice", "alice-pass-1"))
      rig.await("onConnectStarted")
      // Android's part: the service the app starts on connecting is created.
      val start = generateSequence { shadowOf(rig.app).nextStartedService }.first { it.component?.className == Svc::class.java.name }
      val service = Robolectric.buildService(Svc::class.java, start).create().startCommand(0, 1)
      rig.await("onConnectSucceeded")
      val posted = shadowOf(rig.app.getSystemService(android.app.NotificationManager::class.java))
      bob.send(JSONObject().put("command", "text_message").put("to", "alice").put("message", "hi").put("id", 35)
        .put("uid", "bob-35").put("sts", System.currentTimeMillis() / 1000))
      rig.waitFor("bob's notification") { posted.allNotifications.any { it.extras.getCharSequence("android.title")?.toString() == "Bob Example" } }
      val tap = shadowOf(posted.allNotifications.first { it.extras.getCharSequence("android.title")?.toString() == "Bob Example" }.contentIntent).savedIntent
      Robolectric.buildActivity(ProxyActivity::class.java, tap).create()
      val opened = shadowOf(rig.app).nextStartedActivity
      assertEquals(MainActivity::class.java.name, opened.component!!.className)
      val screen = Robolectric.buildActivity(MainActivity::class.java, opened).setup()
      var selected: String? = null
      while (selected != "bob") selected = (rig.await("onSelectedContactChanged")[1] as SeldezoContact?)?.name
      screen.pause().stop().destroy()
      service.destroy()
    }
  }

  /** The main screen that ProxyActivity starts for a link (Android's part: the link's intent reaches ProxyActivity). */
  private fun openedBy(link: String): Intent {
    Robolectric.buildActivity(ProxyActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).create()
    // The link's start carries its extras (a sign-in screen's own start of the home screen carries none).
    return generateSequence { shadowOf(rig.app).nextStartedActivity }.last { it.component?.className == MainActivity::class.java.name && it.extras != null }
  }

  @Test
  fun inviteLinksReachTheMainScreenWithTheirCodeAndChannels() {
    bindOverlay()
    rig.signIn()
    val invite = openedBy("seldezo://dan?accept=1&channels=desk,ops")
    assertEquals("dan", invite.getStringExtra(MainActivity.EXTRA_CONTACT_INVITATION))
    assertArrayEquals(arrayOf("desk", "ops"), invite.getStringArrayExtra(MainActivity.EXTRA_CHANNEL_HASHES))
    assertEquals("dan-code", openedBy("https://share.example/?user-invite=dan-code").getStringExtra(MainActivity.EXTRA_CONTACT_INVITATION))
  }

  @Test
  fun theChannelLinkConnectsOpsAtTheServer() {
    bindOverlay()
    rig.signInWithoutNetwork() // a work network's invitation manager is restricted: it takes no channel links
    val ops = { rig.sdk.getChannel("ops") }
    rig.waitFor("ops in alice's list") { ops() != null }
    assertEquals(SeldezoChannel.ConnectionStatus.DISCONNECTED, ops()!!.status)
    val screen = Robolectric.buildActivity(MainActivity::class.java, openedBy("seldezo://ops?add_channel=1")).setup()
    rig.waitFor("ops connected") { ops()!!.status == SeldezoChannel.ConnectionStatus.CONNECTED }
    screen.pause().stop().destroy()
  }

  @Test
  fun bobsProfileFromTheOpsChannelShowsHimAndItsSendMessageSelectsHim() {
    bindOverlay()
    rig.peer("bob", "bob-pass-1").use { bob ->
      rig.signInWithoutNetwork() // a work account opens no profiles
      val home = Robolectric.buildActivity(MainActivity::class.java, shadowOf(rig.app).nextStartedActivity).setup()
      rig.waitFor("bob online") { rig.sdk.getUser("bob")?.status == com.seldezo.sdk.SeldezoUser.Status.AVAILABLE }
      bob.send(JSONObject().put("command", "channel_connect").put("name", "ops"))
      rig.sdk.connectChannel(rig.sdk.getChannel("ops")!!)
      rig.waitFor("ops connected") { rig.sdk.getChannel("ops")?.status == SeldezoChannel.ConnectionStatus.CONNECTED }
      // As ops' user list (and an ops message's author) opens a member's profile.
      MainActivity.openChannelUserProfile(home.get(), "bob", "ops")
      val screen = Robolectric.buildActivity(ProfileActivity::class.java, shadowOf(home.get()).nextStartedActivityForResult.intent).setup()
      val profile = screen.get()
      rig.waitFor("bob's name on his profile") { profile.findViewById<android.widget.TextView>(com.seldezo.R.id.actionbar_title_simple).text.toString() == "Bob Example" }
      profile.findViewById<android.view.View>(com.seldezo.R.id.menu_send_message).performClick()
      var selected: String? = null
      while (selected != "bob") selected = (rig.await("onSelectedContactChanged")[1] as SeldezoContact?)?.name
      screen.pause().stop().destroy()
      home.pause().stop().destroy()
    }
  }

  @Test
  fun theNewChannelFormsAnonymousListenersInfoOpensItsInfoScreen() {
    rig.signInWithoutNetwork()
    // As the add-channel screen's Create opens the form.
    val intent = Intent(rig.app, ProfileActivity::class.java).putExtra("type", ProfileActivity.ProfileMode.CREATE_CHANNEL.toString())
    val screen = Robolectric.buildActivity(ProfileActivity::class.java, intent).setup()
    screen.get().findViewById<android.view.View>(com.seldezo.R.id.profile_channel_allow_anonymous_listeners_check)
      .findViewById<android.view.View>(com.seldezo.R.id.infoButton).performClick()
    assertEquals(AllowAnonymousListenersInfoActivity::class.java.name, shadowOf(screen.get()).nextStartedActivity.component!!.className)
    screen.pause().stop().destroy()
  }

  /** The new channel form's "allow voting" box, unticked under "Show more", stays unticked once the form is recreated (a rotation). */
  @Test
  fun theNewChannelFormKeepsItsVotingBoxAcrossARecreate() {
    rig.signInWithoutNetwork()
    val intent = Intent(rig.app, ProfileActivity::class.java).putExtra("type", ProfileActivity.ProfileMode.CREATE_CHANNEL.toString())
    val screen = Robolectric.buildActivity(ProfileActivity::class.java, intent).setup()
    fun voting() = screen.get().findViewById<com.seldezo.ui.widget.LabeledModeControlledCompoundButton>(com.seldezo.R.id.profile_channel_voting_check).getEditableView()
    screen.get().findViewById<android.view.View>(com.seldezo.R.id.profile_collapse_button).performClick()
    assertEquals(listOf(true, true), listOf(voting().isShown, voting().isChecked))
    voting().performClick()
    screen.recreate()
    assertEquals(listOf(true, false), listOf(voting().isShown, voting().isChecked))
    screen.pause().stop().destroy()
  }
}
