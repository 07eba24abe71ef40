package com.seldezo.client.core

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.hardware.Camera
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.seldezo.R
import com.seldezo.ui.AddChannelActivity
import com.seldezo.ui.CameraSurfaceView
import com.seldezo.ui.DeviceStartRunner
import com.seldezo.ui.ProfileActivity
import com.seldezo.ui.QRCodeCaptureActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import standin.web.ChannelKeys

/**
 * A channel's share key and its way back, against the web stand-in's i.web.example/channels-names (standin.web.ChannelKeys),
 * which keeps a key for each channel of the push-to-talk stand-in.
 */
@RunWith(DeviceStartRunner::class)
class ChannelKeyShareTest {
  private val rig = PttRig()
  private val web = WebRig(rig)
  private val keys get() = web.web.job(ChannelKeys::class.java)

  @After fun tearDown() {
    ShadowCamera.clearCameraInfo()
    web.close()
    rig.close()
  }

  /**
   * alice shares ops and then desk from their profiles (neither has a key yet): each chooser's text carries the dynamic
   * link of its own channel's share key, the one the service keeps for it.
   */
  @Test fun sharingAChannelFromItsProfileSharesALinkWithItsKey() {
    rig.signInWithoutNetwork()
    // The device has Google Docs, so the share opens the system's chooser (SocialShareHelper.shareText).
    val docs = ComponentName("com.google.android.apps.docs", "com.google.android.apps.docs.Launcher")
    shadowOf(rig.app.packageManager).addActivityIfNotPresent(docs)
    shadowOf(rig.app.packageManager).addIntentFilterForActivity(docs,
      IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    val links = listOf("ops", "desk").map { name ->
      val intent = Intent(rig.app, ProfileActivity::class.java).putExtra("type", ProfileActivity.ProfileMode.CONTACT.toString())
        .putExtra("contact_name", name).putExtra("contact_type", 1)
      val profile = Robolectric.buildActivity(ProfileActivity::class.java, intent).setup().get()
      val share = profile.findViewById<View>(R.id.profile_share_channel)
      assertEquals(true, share.isShown)
      share.performClick()
      var chooser: Intent? = null
      rig.waitFor("the share chooser for $name") {
        chooser = generateSequence { shadowOf(profile).nextStartedActivityForResult?.intent }.firstOrNull { it.action == Intent.ACTION_CHOOSER }
        chooser != null
      }
      val text = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
      assertEquals("Join the channel $name", text.lines().first())
      Uri.parse(text.lines().last()).getQueryParameter("link")
    }
    assertEquals(listOf("https://share.example/k/${keys.keyOf("ops")}", "https://share.example/k/${keys.keyOf("desk")}"), links)
    assertNotEquals(links[0], links[1])
  }

  /**
   * alice scans a channel's code from the add-channel screen: a key the service doesn't know shows the unknown-code
   * text; after a tap on it she scans ops' code, and ops' profile opens.
   */
  @Test fun scanningAChannelsKeyCodeOpensItsProfile() {
    rig.signInWithoutNetwork()
    shadowOf(rig.app).grantPermissions(Manifest.permission.CAMERA)
    ShadowCamera.addCameraInfo(0, Camera.CameraInfo())
    val add = Robolectric.buildActivity(AddChannelActivity::class.java).setup().get()
    add.findViewById<View>(R.id.add_channel_scan).performClick()
    val scanner = Robolectric.buildActivity(QRCodeCaptureActivity::class.java, shadowOf(add).nextStartedActivityForResult.intent).setup().get()
    val surface = scanner.findViewById<CameraSurfaceView>(R.id.preview_view).surface
    shadowOf(surface).fakeSurfaceHolder.callbacks.forEach { it.surfaceCreated(surface.holder) }
    fun show(text: String) { // the camera sees the code: a white Y plane with the code's black modules
      val camera = scanner.cameraManager.camera
      val size = camera.parameters.previewSize
      val code = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.height / 2, size.height / 2)
      val frame = ByteArray(size.width * size.height * 3 / 2) { -1 }
      for (y in 0 until code.height) for (x in 0 until code.width) if (code.get(x, y)) frame[y * size.width + x] = 0
      shadowOf(camera).invokePreviewCallback(frame)
    }
    val result = scanner.findViewById<TextView>(R.id.result_description)
    val opsKey = keys.keyOf("ops")
    keys.keyOf("desk") // the service keeps keys for more than one channel
    show(ClientConfig.getChannelKeyBaseUrl() + "nokey-1")
    rig.waitFor("the unknown-code text") { result.text.toString() == "QR capture unknown QR code" }
    scanner.findViewById<View>(R.id.result_view).performClick()
    show(ClientConfig.getChannelKeyBaseUrl() + opsKey)
    var opened: Intent? = null
    rig.waitFor("a profile opened") {
      opened = generateSequence { shadowOf(scanner).nextStartedActivityForResult?.intent }
        .firstOrNull { it.component?.className == ProfileActivity::class.java.name }
      opened != null
    }
    assertEquals("ops", opened!!.getStringExtra("contact_name"))
    assertEquals(1, opened!!.getIntExtra("contact_type", 0))
    assertEquals("ops", Robolectric.buildActivity(ProfileActivity::class.java, opened).setup().get().title)
  }
}
