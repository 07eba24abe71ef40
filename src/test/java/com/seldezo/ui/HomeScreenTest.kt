package com.seldezo.ui

import android.content.Intent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.seldezo.core.ServiceLocator
import com.seldezo.platform.ClientHolder
import com.seldezo.ui.history.HistoryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

/**
 * The native home screen (MainActivity from the home intent) signed in as alice against the push-to-talk stand-in,
 * with bob as a second user: its contact and channel lists, bob's talk screen and his history.
 */
@RunWith(DeviceStartRunner::class)
class HomeScreenTest : TalkScreenRig() {
  /** Each row of the home screen's lists (the recents, users and channels tabs) as the texts it shows. */
  private fun rows(a: MainActivity) = lists(a).filter { it.id == com.seldezo.R.id.contacts_list }.map { rows(it) }

  private fun row(a: MainActivity, name: String) = rows(a).flatten().firstOrNull { name in it }

  @Test fun homeScreenListsAlicesContactsWithTheirStatuses() {
    rig.signIn()
    val home = openHome()
    rig.waitFor("alice's contacts with their statuses: ${rows(home)}") {
      row(home, "Bob Example")?.contains("Status offline") == true && row(home, "Carol Example")?.contains("Status offline") == true
    }
  }

  /** A new user's first sign-in on the home screen starts the intro (the app holds none of the permissions it asks for yet). */
  @Test fun signingInForTheFirstTimeOnTheHomeScreenStartsTheIntro() {
    val home = openHome()
    rig.signIn()
    rig.waitFor("the intro started") {
      generateSequence { shadowOf(home).nextStartedActivity }.any { it.component?.className == com.seldezo.ui.introflow.IntroActivity::class.java.name }
    }
  }

  @Test fun tappingBobOpensHisTalkScreenWhereATypedTextReachesBob() {
    rig.peer("bob", "bob-pass-1").use { bob ->
      rig.signIn()
      val home = openHome()
      tapRow(home, "Bob Example")
      rig.waitFor("bob's talk screen") {
        home.findViewById<View>(com.seldezo.R.id.round_button).isShown &&
          home.findViewById<android.widget.ViewAnimator>(com.seldezo.R.id.flipper).displayedChild == 2
      }
      home.openHistory("bob", true)
      home.findViewById<TextView>(com.seldezo.R.id.textingEditText).text = "hello bob"
      home.findViewById<View>(com.seldezo.R.id.textingSendButton).performClick()
      assertEquals("hello bob", bob.await("text_message").getString("message"))
    }
  }

  /**
   * bob as the AI assistant (a robot user: type flags 4096|16384 as a server announces one; the stand-in announces none)
   * tapped on the home screen: it opens his history screen (HistoryActivity), whose app-bar home button clears the
   * selection, and the screen closes with it.
   */
  @Test fun homeOnTheAssistantsHistoryScreenClearsTheSelectionAndClosesIt() {
    rig.bobOnline().use {
      val home = openHome()
      ClientHolder.client!!.contactsProvider.findUser("bob")!!.setTypeFlags(4096L or 16384L)
      tapRow(home, "Bob Example")
      var started: Intent? = null
      rig.waitFor("bob's history screen started") {
        started = shadowOf(home).nextStartedActivity ?: started
        started?.component?.className == HistoryActivity::class.java.name
      }
      val history = Robolectric.buildActivity(HistoryActivity::class.java, started).setup()
      try {
        rig.idleUntil(500) { false }
        assertTrue("bob selected, his history shown", ServiceLocator.contactSelector.selectedContact.contact?.name == "bob" && !history.get().isFinishing)
        history.get().onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        rig.waitFor("the selection cleared and the history screen closed") {
          ServiceLocator.contactSelector.selectedContact.contact == null && history.get().isFinishing
        }
      } finally {
        history.pause().stop().destroy()
      }
    }
  }

  /** Runs the main looper with its clock going on (debounced list updates), until done() holds; false on timeout. */
  private fun runUntil(ms: Long, done: () -> Boolean): Boolean {
    repeat((ms / 100).toInt()) {
      if (done()) return true
      shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
      Thread.sleep(20)
    }
    return done()
  }

  /** The channels tab (a swipe to its page): alice's channels with their statuses, and ops's as she connects it. */
  @Test fun theChannelsTabListsAlicesChannelsWithTheirStatuses() {
    rig.signIn()
    val home = openHome()
    home.findViewById<androidx.viewpager.widget.ViewPager>(com.seldezo.R.id.Pager).currentItem = 2
    rig.waitFor("alice's channels disconnected: ${rows(home)}") {
      listOf("desk", "ops", "sos").all { row(home, it)?.contains("Status channel disconnected") == true }
    }
    rig.sdk.connectChannel(rig.sdk.getChannel("ops")!!)
    // The list follows channel changes after a short debounce: the clock runs on.
    assertTrue("ops shown connected, with its one user online: ${rows(home)}", runUntil(10_000) { row(home, "ops") == listOf("ops", "1") })
  }

  /** desk removed from its contact menu on the home screen (Yes in the confirmation): it leaves alice's channels. */
  @Test fun removingDeskFromItsContactMenuTakesItOffAlicesChannels() {
    rig.signIn()
    val home = openHome()
    rig.waitFor("desk listed") { rig.sdk.getChannel("desk") != null }
    val desk = ServiceLocator.networkCoreEnvironment.account.contactList.findChannel("desk")
    home.onContactMenuItemSelected(desk, com.seldezo.R.id.menu_delete_contact, null, null)
    rig.waitFor("the confirmation") { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true }
    (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
      .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
    rig.waitFor("desk removed") { rig.sdk.getChannel("desk") == null }
  }

  @Test fun bobComingOnlineAndGoingOfflineUpdatesHisRowOnTheHomeScreen() {
    rig.signIn()
    val home = openHome()
    rig.waitFor("bob listed offline") { row(home, "Bob Example")?.contains("Status offline") == true }
    val bob = rig.peer("bob", "bob-pass-1")
    rig.waitFor("bob shown online: ${rows(home)}") { row(home, "Bob Example")?.contains("Status available") == true }
    bob.close()
    rig.waitFor("bob shown offline again: ${rows(home)}") { row(home, "Bob Example")?.contains("Status offline") == true }
  }

  @Test fun thePushToTalkButtonOnBobsTalkScreenSendsHimAVoiceMessageWithAudio() {
    val bob = rig.voicePeer("bob", "bob-pass-1")
    rig.signIn()
    rig.waitFor("bob online") { rig.sdk.getUser("bob")?.status == com.seldezo.sdk.SeldezoUser.Status.AVAILABLE }
    rig.speakIntoTheMicrophone()
    val home = openHome()
    tapRow(home, "Bob Example")
    val button = home.findViewById<View>(com.seldezo.R.id.round_button)
    rig.waitFor("bob's talk screen") { button.isShown }
    touch(button, android.view.MotionEvent.ACTION_DOWN)
    val start = bob.await("message")
    assertEquals("alice", start.getString("on_behalf"))
    bob.awaitPacket("alice's audio") { it.headers["ct"] == "a" && it.headers["mid"] == start.getString("message_id") }
    touch(button, android.view.MotionEvent.ACTION_UP)
    assertEquals(start.getString("message_id"), bob.await("end_message").getString("message_id"))
  }

  /**
   * bob's history opened on the talk page's history tab (MainActivity.openHistory): his two texts, then his voice message,
   * each with bob as its author, and alice's own text as hers; the play button plays his voice message.
   */
  @org.robolectric.annotation.Config(shadows = [com.seldezo.client.core.ShadowAudioTrackWithShorts::class])
  @Test fun bobsHistoryListsHisTextsAndHisVoiceMessageWithTheirAuthorsAndPlaysIt() {
    val bob = rig.voicePeer("bob", "bob-pass-1")
    rig.signIn()
    rig.waitFor("bob online") { rig.sdk.getUser("bob")?.status == com.seldezo.sdk.SeldezoUser.Status.AVAILABLE }
    for ((n, text) in listOf("first from bob", "second from bob").withIndex()) {
      bob.request(org.json.JSONObject().put("command", "text_message").put("to", "alice").put("message", text).put("id", 5 + n)
        .put("uid", "bob-text-$n").put("sts", System.currentTimeMillis() / 1000))
      rig.await("onIncomingTextMessage")
    }
    bob.sendOpusVoice("alice", 20, pause = { rig.idleUntil(60) { false } })
    rig.await("onIncomingVoiceMessageStopped")
    rig.sdk.sendText("hello bob", rig.sdk.getUser("bob")!!)
    assertEquals("hello bob", bob.await("text_message").getString("message"))
    val home = openHome()
    rig.waitFor("bob listed") { row(home, "Bob Example") != null }
    home.openHistory("bob", false)
    val list = home.findViewById<ListView>(com.seldezo.R.id.details_history_list)
    val items = { (0 until (list.adapter?.count ?: 0)).mapNotNull { (list.adapter.getItem(it) as? HistoryListItem)?.historyItem } }
    val rows = { (0 until (list.adapter?.count ?: 0)).map { texts(list.adapter.getView(it, null, list)) }.filter { it.isNotEmpty() } }
    val kinds = { items().map { "${it.javaClass.simpleName} in=${it.isIncoming()} ${it.getDuration()} ms" } }
    assertTrue("bob's texts and voice message, then alice's text: ${rows()} ${kinds()}", runUntil(10_000) {
      items().map { it is com.seldezo.client.history.AudioHistoryItem2 } == listOf(false, false, true, false) &&
        rows().take(2).map { r -> r.firstOrNull { "from bob" in it } } == listOf("first from bob", "second from bob")
    })
    val you = ServiceLocator.localizer.getString("contacts_you").toString()
    assertTrue("bob the author of his three, alice of hers; the voice message's length: ${rows()} ${kinds()}", runUntil(5_000) {
      rows().map { r -> "Bob Example" in r && you !in r } == listOf(true, true, true, false) && you in rows()[3] && "0:01.2" in rows()[2]
    })
    home.findViewById<View>(com.seldezo.R.id.details_history_play).performClick()
    assertTrue("the player playing bob's voice message: ${rows()} ${kinds()}", runUntil(10_000) {
      home.findViewById<View>(com.seldezo.R.id.details_history_pause).visibility == View.VISIBLE
    })
  }
}
