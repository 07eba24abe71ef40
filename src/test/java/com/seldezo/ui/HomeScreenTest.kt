package com.seldezo.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.seldezo.client.core.PttRig
import com.seldezo.core.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The native home screen (MainActivity from the home intent) signed in as alice against the push-to-talk stand-in,
 * with bob as a second user: its contact and channel lists, bob's talk screen and his history.
 */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
  private val rig = PttRig()
  private var screen: ActivityController<MainActivity>? = null

  @Before fun bindOverlay() {
    // Android names the bound service; Robolectric hands a null name unless told one.
    shadowOf(rig.app).setComponentNameAndServiceForBindService(
      android.content.ComponentName(rig.app, com.seldezo.ui.overlay.OverlayService::class.java), android.os.Binder())
  }

  @After fun tearDown() {
    screen?.pause()?.stop()?.destroy()
    rig.close()
  }

  private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

  private fun texts(v: View) = views(v).filterIsInstance<TextView>().filter { it.visibility == View.VISIBLE && it.text.isNotEmpty() }.map { it.text.toString() }

  // The home intent with the users tab asked for: it stops short of the dynamic link lookup, which needs a FirebaseApp.
  private fun openHome(): MainActivity {
    val intent = ServiceLocator.uiManager.homeIntent.putExtra(MainActivity.EXTRA_FROM_CHANNELS, 1)
    return Robolectric.buildActivity(MainActivity::class.java, intent).also { screen = it }.setup().get()
  }

  private fun lists(a: MainActivity) = views(a.window.decorView).filterIsInstance<ListView>()

  /** Each row of the home screen's lists (the recents, users and channels tabs) as the texts it shows. */
  private fun rows(a: MainActivity) = lists(a).filter { it.id == com.seldezo.R.id.contacts_list }.map { list ->
    (0 until (list.adapter?.count ?: 0)).map { texts(list.adapter.getView(it, null, list)) }
  }

  private fun row(a: MainActivity, name: String) = rows(a).flatten().firstOrNull { name in it }

  private fun tapBob(home: MainActivity) {
    val list = lists(home).first { l -> (0 until (l.adapter?.count ?: 0)).any { "Bob Example" in texts(l.adapter.getView(it, null, l)) } }
    val pos = (0 until list.adapter.count).first { "Bob Example" in texts(list.adapter.getView(it, null, list)) }
    list.performItemClick(list.adapter.getView(pos, null, list), pos, list.adapter.getItemId(pos))
  }

  @Test fun homeScreenListsAlicesContactsWithTheirStatuses() {
    rig.signIn()
    val home = openHome()
    rig.waitFor("alice's contacts with their statuses: ${rows(home)}") {
      row(home, "Bob Example")?.contains("Status offline") == true && row(home, "Carol Example")?.contains("Status offline") == true
    }
  }

  @Test fun tappingBobOpensHisTalkScreenWhereATypedTextReachesBob() {
    rig.peer("bob", "bob-pass-1").use { bob ->
      rig.signIn()
      val home = openHome()
      rig.waitFor("bob listed") { row(home, "Bob Example") != null }
      tapBob(home)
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
}
