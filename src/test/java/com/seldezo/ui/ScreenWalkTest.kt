package com.seldezo.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.textfield.TextInputLayout
import com.seldezo.R
import com.seldezo.sdk.SeldezoConnectionState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The walk from the start on a phone of 360 x 740 dp, drawn with native graphics, as a user touches his way in: the
 * home screen with no account (its accounts page), add account, the sign-in screen, the home screen's tabs and bob's
 * talk screen. On each, every control and text that shows has a size, lies on the screen, and a touch at its middle
 * reaches it.
 */
@RunWith(DeviceStartRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class ScreenWalkTest : TalkScreenRig() {
  private fun name(v: View) = "${v.javaClass.simpleName} ${if (v.id > 0) v.resources.getResourceEntryName(v.id) else ""}".trim()

  /** The views of [root] that show and are not scrolled or paged out of sight (rows of lists, pages of pagers). */
  private fun inSight(root: View): List<View> {
    if (!root.isShown) return emptyList()
    val group = root as? ViewGroup ?: return listOf(root)
    val kids = (0 until group.childCount).map { group.getChildAt(it) }
    val shown = when (group) {
      is ViewPager -> kids.filter { it.left - group.scrollX in 0 until group.width }
      is AbsListView, is ScrollView, is androidx.core.widget.NestedScrollView, is androidx.recyclerview.widget.RecyclerView ->
        kids.filter { Rect().let { r -> it.getGlobalVisibleRect(r) && r.height() == it.height } }
      else -> kids
    }
    return listOf(root) + shown.flatMap { inSight(it) }
  }

  /**
   * The screen run for a second as a device runs it, drawn each frame (a pager scrolls as it draws); its last picture is
   * left in target/screens/[what].png to look at.
   */
  private fun settle(activity: Activity, what: String) {
    val decor = activity.window.decorView
    val picture = android.graphics.Bitmap.createBitmap(decor.width, decor.height, android.graphics.Bitmap.Config.ARGB_8888)
    repeat(60) {
      shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16))
      decor.draw(android.graphics.Canvas(picture))
    }
    java.io.File("target/screens").mkdirs()
    java.io.FileOutputStream("target/screens/${what.replace(Regex("\\W+"), "-")}.png").use { picture.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
  }

  /**
   * What is wrong with the controls and texts on [activity]'s screen: one that is 0 px, lies off the
   * screen or is covered, a button with no word or picture. */
  private fun faults(activity: Activity): List<String> {
    shadowOf(android.os.Looper.getMainLooper()).idle()
    val decor = activity.window.decorView
    val screen = Rect(0, 0, decor.width, decor.height)
    return inSight(decor).filter { v ->
      (v.isClickable && v.isEnabled && (v as? android.widget.AdapterView<*>)?.count != 0) || (v is TextView && v.text.isNotEmpty()) || (v is ImageView && v.drawable != null)
    }.mapNotNull { v ->
      val at = IntArray(2).also { v.getLocationOnScreen(it) }
      val place = Rect(at[0], at[1], at[0] + v.width, at[1] + v.height)
      when {
        v.width == 0 || v.height == 0 -> "${name(v)} is ${v.width}x${v.height} px"
        !screen.contains(place) -> "${name(v)} lies off the screen at $place"
        v is android.widget.Button && v.text.isBlank() && v.compoundDrawables.all { it == null } &&
          (v as? com.google.android.material.button.MaterialButton)?.icon == null -> "${name(v)} has no word"
        v is android.widget.ImageButton && v.drawable == null && v.background == null -> "${name(v)} has no picture"
        v.isClickable && !reaches(decor, v, place.centerX(), place.centerY()) -> "${name(v)} is covered by ${reached(decor, place.centerX(), place.centerY())?.let { name(it) }}"
        else -> null
      }
    }
  }

  private fun assertUsable(what: String, activity: Activity) {
    settle(activity, what)
    faults(activity).let { assertTrue("$what: $it", it.isEmpty()) }
  }

  /** The view that a finger at ([x], [y]) on the screen reaches under [v]: the last drawn clickable (or Compose) one there. */
  private fun reached(v: View, x: Int, y: Int): View? {
    if (v.visibility != View.VISIBLE) return null
    val at = IntArray(2).also { v.getLocationOnScreen(it) }
    if (x < at[0] || y < at[1] || x >= at[0] + v.width || y >= at[1] + v.height) return null
    (v as? ViewGroup)?.let { g -> for (i in g.childCount - 1 downTo 0) reached(g.getChildAt(i), x, y)?.let { return it } }
    return v.takeIf { it.isClickable || it is androidx.compose.ui.platform.AbstractComposeView }
  }

  /** Whether a finger at ([x], [y]) reaches [v] (or a row of a list, which takes its rows' touches). */
  private fun reaches(decor: View, v: View, x: Int, y: Int): Boolean {
    val top = reached(decor, x, y) ?: return false
    fun View.chain() = generateSequence(this) { it.parent as? View }
    return top.chain().any { it === v } || (top is AbsListView && v.chain().any { it === top })
  }

  /** A finger down and up on the middle of [v] (or at [dx] across it), through [activity]'s window as Android gives it. */
  private fun tap(activity: Activity, v: View, dx: Float = 0.5f) {
    val at = IntArray(2).also { v.getLocationOnScreen(it) }
    val x = at[0] + (v.width * dx).toInt()
    val y = at[1] + v.height / 2
    assertTrue("a touch on ${name(v)} reaches ${reached(activity.window.decorView, x, y)?.let { name(it) }}", reaches(activity.window.decorView, v, x, y))
    val now = android.os.SystemClock.uptimeMillis()
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
      MotionEvent.obtain(now, now + 50, action, x.toFloat(), y.toFloat(), 0).also { activity.dispatchTouchEvent(it) }.recycle()
    }
    shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500)) // a list takes the tap after a moment
  }

  private fun <T : Activity> next(from: Activity, cls: Class<T>): T {
    val intent: Intent? = shadowOf(from).nextStartedActivity
    assertEquals(cls.name, intent?.component?.className)
    return Robolectric.buildActivity(cls, intent).setup().get()
  }

  @Test fun fromTheStartThroughSignInToBobsTalkScreenEachControlShowsAndTakesItsTouch() {
    rig.sdk
    val home = openHome()
    assertUsable("the accounts page with no account", home)

    tap(home, home.findViewById(R.id.login_add))
    val add = next(home, AddAccountActivity::class.java)
    assertUsable("add account", add)

    tap(add, add.findViewById(R.id.add_account_zellowork))
    val signIn = next(add, SigninActivity::class.java)
    assertUsable("sign-in", signIn)
    for ((field, text) in listOf(R.id.login_network to rig.host, R.id.login_username to "alice", R.id.login_password to "alice-pass-1")) {
      val edit = signIn.findViewById<TextInputLayout>(field).editText!!
      tap(signIn, edit)
      edit.setText(text)
    }
    tap(signIn, signIn.findViewById(R.id.login_signin))
    rig.waitFor("connected") { rig.sdk.connectionState == SeldezoConnectionState.Connected }

    val pager = home.findViewById<ViewPager>(R.id.Pager)
    rig.waitFor("the home screen's tabs") { pager.isShown && lists(home).any { l -> l.isShown && (l.adapter?.count ?: 0) > 0 } }
    val bar = home.findViewById<View>(R.id.compose_nav_bar)
    val tabs = pager.adapter!!.count
    for (tab in (0 until tabs).reversed() + 1) {
      tap(home, bar, (tab + 0.5f) / tabs)
      rig.waitFor("tab $tab") { pager.currentItem == tab }
      assertUsable("the home screen's tab $tab", home)
    }

    val row = inSight(home.window.decorView).filterIsInstance<android.widget.ListView>().flatMap { l -> (0 until l.childCount).map { l.getChildAt(it) } }
      .first { "Bob Example" in texts(it) }
    tap(home, row)
    rig.waitFor("bob's talk screen") { home.findViewById<View>(R.id.round_button).isShown }
    assertUsable("bob's talk screen", home)
  }
}
