package com.seldezo.sdk

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.seldezo.R
import com.seldezo.client.core.PttRig
import com.seldezo.ui.OverscrollListView
import com.seldezo.ui.UiUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The contact picker (ACTION_PICK with its TABS and CALLBACK extras), opened with the app signed in as alice. */
@RunWith(RobolectricTestRunner::class)
class PickContactTest {
  private val rig = PttRig()

  @After fun tearDown() = rig.close()

  private fun lists(v: View): List<OverscrollListView> =
    (if (v is OverscrollListView) listOf(v) else emptyList()) +
      ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { lists(g.getChildAt(it)) } } ?: emptyList())

  private fun names(list: OverscrollListView) = (0 until (list.adapter?.count ?: 0)).map { UiUtils.getContactAt(list, it)?.name }

  @Test fun thePickerListsUsersAndChannelsAndHandsBobBack() {
    rig.signIn()
    rig.waitFor("alice's contacts") { rig.sdk.getUser("bob") != null && rig.sdk.getChannel("ops") != null }
    val intent = Intent(Intent.ACTION_PICK).setClass(rig.app, Activity::class.java)
      .putExtra("TABS", "USERS,CHANNELS").putExtra("CALLBACK", "test.PICKED")
    val screen = Robolectric.buildActivity(Activity::class.java, intent).setup()
    val (users, channels) = lists(screen.get().window.decorView).also { assertEquals(2, it.size) }
    rig.waitFor("alice's users") { names(users).containsAll(listOf("bob", "carol")) }
    screen.get().findViewById<ViewPager>(R.id.Pager).currentItem = 1
    rig.waitFor("alice's channels") { names(channels).containsAll(listOf("ops", "sos", "desk")) }
    screen.get().findViewById<ViewPager>(R.id.Pager).currentItem = 0
    val bob = names(users).indexOf("bob")
    users.performItemClick(null, bob, users.adapter.getItemId(bob))
    val result = shadowOf(screen.get()).resultIntent
    assertEquals(listOf(RESULT_OK, "bob", 0), listOf(shadowOf(screen.get()).resultCode, result.getStringExtra("CONTACT_NAME"), result.getIntExtra("CONTACT_TYPE", -1)))
    assertEquals("bob", shadowOf(rig.app).broadcastIntents.last { it.action == "test.PICKED" }.getStringExtra("CONTACT_NAME"))
    screen.pause().stop().destroy()
  }
}
