package com.seldezo.ui

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.seldezo.R
import com.seldezo.core.ServiceLocator
import com.seldezo.platform.buttons.PlantronicsButton
import com.seldezo.pttbuttons.PttButtonMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import kotlin.concurrent.thread

/**
 * The talk tab's own controls on bob's talk screen (alice signed in against the push-to-talk stand-in, bob tapped
 * on her home screen): each control runs the first commit's code for its job.
 */
@RunWith(DeviceStartRunner::class)
class TalkControlsTest : TalkScreenRig() {
  /** bob tapped on the home screen: his talk screen. */
  private fun bobsTalkScreen() = openHome().also { home ->
    tapRow(home, "Bob Example")
    rig.waitFor("bob's talk screen") { home.findViewById<View>(R.id.round_button).isShown && ServiceLocator.contactSelector.selectedContact.contact?.name == "bob" }
  }

  /** The texts of the popup the screen shows (its toasts and the quality popup). */
  private fun popupTexts() = shadowOf(rig.app).latestPopupWindow?.takeIf { it.isShowing }?.contentView?.let { texts(it) } ?: emptyList()

  private fun startedActivity(from: android.app.Activity, cls: Class<*>): android.content.Intent {
    var intent: android.content.Intent? = null
    rig.waitFor("${cls.simpleName} started") {
      intent = shadowOf(from).nextStartedActivity?.takeIf { it.component?.className == cls.name } ?: intent
      intent != null
    }
    return intent!!
  }

  @Test fun theAlertButtonOpensTheAlertScreenWhoseAlertReachesBob() {
    rig.bobOnline().use { bob ->
      val home = bobsTalkScreen()
      home.findViewById<View>(R.id.details_button_alert).performClick()
      val alert = Robolectric.buildActivity(SendAlertActivity::class.java, startedActivity(home, SendAlertActivity::class.java)).setup().get()
      alert.findViewById<TextView>(R.id.data).text = "call me"
      alert.onOptionsItemSelected(RoboMenuItem(R.id.menu_send))
      val sent = bob.await("alert")
      assertEquals(listOf("alice", "call me"), listOf(sent.optString("on_behalf"), sent.optString("message")))
    }
  }

  /** A tap on the picture button, a picture chosen in the gallery and confirmed in the preview: bob gets it. */
  @Test fun thePictureButtonSendsBobAPictureFromTheGallery() {
    rig.bobOnline().use { bob ->
      val home = bobsTalkScreen()
      home.findViewById<View>(R.id.details_button_image).performClick()
      val pick = Robolectric.buildActivity(ImagePickActivity::class.java, startedActivity(home, ImagePickActivity::class.java)).setup().get()
      // No camera on this device: the picture comes from the gallery.
      val chooser = shadowOf(pick).nextStartedActivityForResult
      assertEquals(android.content.Intent.ACTION_CHOOSER, chooser.intent.action)
      val file = java.io.File(rig.app.cacheDir, "picture.jpg")
      javax.imageio.ImageIO.write(java.awt.image.BufferedImage(8, 6, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", file)
      shadowOf(pick).receiveResult(chooser.intent, android.app.Activity.RESULT_OK, android.content.Intent().setData(android.net.Uri.fromFile(file)))
      val preview = Robolectric.buildActivity(com.seldezo.ui.camera.CameraPreviewActivity::class.java,
        startedActivity(pick, com.seldezo.ui.camera.CameraPreviewActivity::class.java)).setup().get()
      rig.waitFor("the picture in the preview") { preview.findViewById<View>(R.id.confirmButton).isEnabled }
      preview.findViewById<View>(R.id.confirmButton).performClick()
      assertEquals("alice", bob.await("image").optString("on_behalf"))
    }
  }

  @Test fun carModeOpensWhereTheConfigAllowsAndItsTapTalksToBob() {
    val bob = rig.voicePeer("bob", "bob-pass-1")
    rig.signIn()
    rig.waitFor("bob online") { rig.sdk.getUser("bob")?.status == com.seldezo.sdk.SeldezoUser.Status.AVAILABLE }
    rig.speakIntoTheMicrophone()
    assertEquals(View.GONE, bobsTalkScreen().findViewById<View>(R.id.details_button_car_mode).visibility)
    screen?.pause()?.stop()?.destroy()
    ServiceLocator.config.booleanSetting52.value = true
    val home = bobsTalkScreen()
    home.findViewById<View>(R.id.details_button_car_mode).performClick()
    val car = Robolectric.buildActivity(CarModeActivity::class.java, startedActivity(home, CarModeActivity::class.java)).setup().get()
    car.onSingleTapConfirmed(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100f, 100f, 0))
    val start = bob.await("message")
    assertEquals("alice", start.getString("on_behalf"))
    car.onSingleTapConfirmed(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100f, 100f, 0))
    assertEquals(start.getString("message_id"), bob.await("end_message").getString("message_id"))
    bob.close()
  }

  /**
   * The app measures each round trip (sign-in, status, the quality check) on its clock, which Robolectric holds still:
   * every one would read 0 ms, which the quality monitor takes as no sample. Here that clock follows real time, as a
   * device's does, for the few seconds the test runs (the keep-alive would come only after 230 s).
   */
  @Test fun theQualityButtonShowsTheConnectionQuality() {
    val clock = thread(isDaemon = true) {
      try { while (true) { ShadowSystemClock.advanceBy(Duration.ofMillis(1)); Thread.sleep(1) } } catch (e: InterruptedException) {}
    }
    try {
      rig.bobOnline().use {
        bobsTalkScreen().findViewById<View>(R.id.details_button_qos).performClick()
        rig.waitFor("the quality text", 5_000) { popupTexts().any { Regex("Conn excellent\\nConn speed: \\d+\\WMilliseconds").matches(it) } }
      }
    } finally {
      clock.interrupt()
    }
  }

  @Test fun theVoxButtonTurnsVoxOnAndOff() {
    rig.bobOnline().use {
      val vox = bobsTalkScreen().findViewById<View>(R.id.details_button_vox)
      assertEquals(View.VISIBLE, vox.visibility)
      vox.performClick()
      assertEquals(listOf(true, "VOX disable"), listOf(ServiceLocator.config.booleanSetting103.value, vox.contentDescription))
      vox.performClick()
      assertEquals(listOf(false, "VOX enable"), listOf(ServiceLocator.config.booleanSetting103.value, vox.contentDescription))
    }
  }

  @Test fun theBluetoothButtonShowsWithABluetoothPttButtonAndTellsItsState() {
    rig.bobOnline().use {
      ServiceLocator.pttButtons.addButton(PlantronicsButton("00:11:22:33:44:55", "Headset", PttButtonMode.TOGGLE, true, false, null))
      val bt = bobsTalkScreen().findViewById<View>(R.id.details_button_ptt_bluetooth)
      assertEquals(View.VISIBLE, bt.visibility)
      bt.performClick()
      rig.waitFor("the button's state: ${popupTexts()}") { "Bt PTT talk screen indicator disconnected" in popupTexts() }
    }
  }

  /** A touch on the toggle push-to-talk button that the system cancels (ACTION_CANCEL) starts no message to bob. */
  @Test fun aCancelledTouchOnTheToggleButtonSendsBobNothing() {
    rig.voicePeer("bob", "bob-pass-1").use { bob ->
      rig.signIn()
      rig.waitFor("bob online") { rig.sdk.getUser("bob")?.status == com.seldezo.sdk.SeldezoUser.Status.AVAILABLE }
      rig.speakIntoTheMicrophone()
      ServiceLocator.pttButtons.selectedButton!!.setConfig(PttButtonMode.TOGGLE)
      val button = bobsTalkScreen().findViewById<View>(R.id.round_button)
      touch(button, MotionEvent.ACTION_DOWN)
      touch(button, MotionEvent.ACTION_CANCEL)
      assertNull(com.seldezo.platform.ClientHolder.client!!.messageManager.getOutgoingMessage())
      rig.idleUntil(1000) { false } // time for a message to reach bob, were one started
      assertTrue(bob.commands.none { it.optString("command") == "message" })
    }
  }

  /**
   * A finger that lands beside the push-to-talk button and slides onto it turns the knob: the volume shows whose gain
   * it sets while it turns, and a quarter turn sets bob's gain.
   */
  @Test fun theKnobShowsWhoseVolumeItSetsAndSetsBobsGain() {
    rig.bobOnline().use {
      val home = bobsTalkScreen()
      val button = home.findViewById<RoundButton>(R.id.round_button)
      assertTrue("push-to-talk to bob", button.isEnabled)
      button.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(button.width, button.height, android.graphics.Bitmap.Config.ARGB_8888)))
      fun touch(action: Int, x: Float, y: Float) = button.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
      touch(MotionEvent.ACTION_DOWN, 1f, button.height - 1f)
      touch(MotionEvent.ACTION_MOVE, button.width / 2f, button.height / 2f)
      val volume = home.findViewById<TextView>(R.id.volume)
      rig.waitFor("the volume shown: ${volume.text} ${volume.visibility}") { volume.visibility == View.VISIBLE && "bob" in volume.text.toString().lowercase() }
      // A quarter turn: bob's gain changes.
      touch(MotionEvent.ACTION_MOVE, button.width / 2f + button.height / 3f, button.height / 2f)
      touch(MotionEvent.ACTION_MOVE, button.width / 2f, button.height / 2f + button.height / 3f)
      touch(MotionEvent.ACTION_UP, button.width / 2f, button.height / 2f + button.height / 3f)
      rig.waitFor("the volume hidden") { volume.visibility == View.GONE }
      assertEquals(5, Math.abs(ServiceLocator.messageEnv.getUserGain("bob")))
    }
  }

  @Test fun theBottomEdgeTakesTheWindowsBottomInset() {
    rig.signIn()
    val home = bobsTalkScreen()
    rig.idleUntil(1000) { false }
    // The system hands the window's insets to the screen (SeldezoActivityBase's insets listener).
    home.applyInsets(home.window, (home.findViewById<ViewGroup>(android.R.id.content)).getChildAt(0), 0, 0, 0, 48)
    val edge = home.findViewById<View>(R.id.details_talk_bottom_edge)
    rig.waitFor("the edge 48 px high: ${edge.layoutParams.height} ${edge.visibility}") { edge.layoutParams.height == 48 && edge.visibility == View.VISIBLE }
  }
}
