package com.seldezo.ui

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.seldezo.client.core.PttRig
import com.seldezo.ui.iap.view.IapManageActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

/** Screens opened from their starters' intents show their content (views where their code looks them up). */
@RunWith(RobolectricTestRunner::class)
class ScreenContentTest {
  private val rig = PttRig()
  private var screen: ActivityController<out Activity>? = null

  @After fun tearDown() {
    screen?.pause()?.stop()?.destroy()
    rig.close()
  }

  private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

  private fun shown(a: Activity) = views(a.window.decorView).filterIsInstance<TextView>().filter { it.isShown && it.text.isNotEmpty() }.map { it.text.toString() }

  private fun <T : Activity> open(c: Class<T>, intent: android.content.Intent): T =
    Robolectric.buildActivity(c, intent).also { screen = it }.setup().get()

  @Test fun profileOfTheSignedInAccountShowsAlicesName() {
    rig.signIn()
    val profile = open(ProfileActivity::class.java, ProfileActivity.createAccountIntent(rig.app))
    rig.waitFor("alice's name on her profile: ${shown(profile)}") { "alice" in shown(profile) }
    // Leaving the app saves the screen's state (its fields, read by the save under their own names).
    screen!!.saveInstanceState(android.os.Bundle())
  }

  @Test fun bobsProfileFromAlicesContactsShowsHisName() {
    rig.signIn()
    rig.waitFor("bob in alice's contacts") { rig.sdk.getUser("bob") != null }
    // As the home screen's contact menu opens a profile (MainActivity.openProfile).
    val intent = android.content.Intent(rig.app, ProfileActivity::class.java).putExtra("type", ProfileActivity.ProfileMode.CONTACT.toString())
      .putExtra("contact_name", "bob").putExtra("contact_type", 0)
    val profile = open(ProfileActivity::class.java, intent)
    rig.waitFor("bob's name on his profile: ${shown(profile)}") { "Bob Example" in shown(profile) }
  }

  @Test fun subscriptionInfoPageShowsItsTexts() {
    // Opened from settings once the app has started. Billing can't reach a store here: no subscription, so
    // 0 users, no price and no cancel option.
    rig.sdk
    val manage = open(IapManageActivity::class.java, IapManageActivity.createIntent(rig.app))
    rig.waitFor("the info page's texts: ${shown(manage)}") {
      "Subscription manage amount users: 0" in shown(manage)
    }
    val texts = shown(manage)
    assertEquals(listOf(true, true, false), listOf("Subscription manage change" in texts,
      "Subscription manage downgrade disclaimer" in texts, "Subscription manage cancel" in texts))
  }
}
