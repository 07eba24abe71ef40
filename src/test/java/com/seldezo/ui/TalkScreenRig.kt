package com.seldezo.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.seldezo.R
import com.seldezo.client.core.PttRig
import com.seldezo.core.ServiceLocator
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The set-up of the tests that go from the home screen (MainActivity from the home intent) to a talk screen, as a
 * user taps, against the push-to-talk stand-in ([rig]): the overlay service bound, the screen closed and the rig
 * with it after each test, the views and texts on screen, and the row that shows a name tapped.
 */
abstract class TalkScreenRig {
  protected val rig = PttRig()
  protected var screen: ActivityController<MainActivity>? = null

  @Before fun bindOverlay() {
    // Android names the bound service; Robolectric hands a null name unless told one.
    shadowOf(rig.app).setComponentNameAndServiceForBindService(
      android.content.ComponentName(rig.app, com.seldezo.ui.overlay.OverlayService::class.java), android.os.Binder())
  }

  @After open fun tearDown() {
    screen?.pause()?.stop()?.destroy()
    rig.close()
    org.robolectric.shadows.ShadowAudioRecord.clearSource()
  }

  protected fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

  protected fun texts(v: View) = views(v).filterIsInstance<TextView>().filter { it.visibility == View.VISIBLE && it.text.isNotEmpty() }.map { it.text.toString() }

  /** Each row of [list] as the texts it shows. */
  protected fun rows(list: ListView) = (0 until (list.adapter?.count ?: 0)).map { texts(list.adapter.getView(it, null, list)) }

  protected fun lists(home: MainActivity) = views(home.window.decorView).filterIsInstance<ListView>()

  protected fun openHome(): MainActivity =
    Robolectric.buildActivity(MainActivity::class.java, ServiceLocator.uiManager.homeIntent).also { screen = it }.setup().get()

  /** The row that shows [name] in the home screen's lists (the pager turned to [tab] first: 2 is the channels') tapped once listed. */
  protected fun tapRow(home: MainActivity, name: String, tab: Int? = null) {
    if (tab != null) home.findViewById<androidx.viewpager.widget.ViewPager>(R.id.Pager).currentItem = tab
    fun row() = lists(home).filter { it.id == R.id.contacts_list }.firstNotNullOfOrNull { l ->
      (0 until (l.adapter?.count ?: 0)).firstOrNull { name in texts(l.adapter.getView(it, null, l)) }?.let { l to it }
    }
    rig.waitFor("$name listed") { row() != null }
    val (list, pos) = row()!!
    list.performItemClick(list.adapter.getView(pos, null, list), pos, list.adapter.getItemId(pos))
  }

  /** A finger on the view's middle (the screen has drawn it: the button takes its shape from its drawing). */
  protected open fun touch(v: View, action: Int) {
    if (action == android.view.MotionEvent.ACTION_DOWN) {
      v.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(v.width, v.height, android.graphics.Bitmap.Config.ARGB_8888)))
    }
    val now = android.os.SystemClock.uptimeMillis()
    val event = android.view.MotionEvent.obtain(now, now, action, v.width / 2f, v.height / 2f, 0)
    assertTrue(v.dispatchTouchEvent(event))
    event.recycle()
  }
}
