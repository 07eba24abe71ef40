package com.seldezo.client.core

import com.seldezo.sdk.SeldezoImageMessage
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Image messages between two signed-in users through the stand-in: alice is the app (its SDK), bob another device
 * on a raw connection.
 */
@RunWith(RobolectricTestRunner::class)
class PttServerImageTest {
  private val rig = PttRig()

  @After fun tearDown() = rig.close()

  private fun jpeg(width: Int = 8): ByteArray =
    ByteArrayOutputStream().also { ImageIO.write(BufferedImage(width, 6, BufferedImage.TYPE_INT_RGB), "jpg", it) }.toByteArray()

  private fun galleryPages(intent: android.content.Intent): Int {
    val gallery = Robolectric.buildActivity(com.seldezo.ui.GalleryActivity::class.java, intent).setup().get()
    var pages = 0
    rig.idleUntil(5_000) { pages = gallery.findViewById<com.seldezo.ui.viewpager.ViewPagerVertical>(com.seldezo.R.id.pager)?.adapter?.count ?: 0; pages == 2 }
    return pages
  }

  @Test fun imageFromTheAppReachesBob() {
    rig.voicePeer("bob", "bob-pass-1").use { bob ->
      rig.signIn()
      rig.waitFor("bob online") { rig.sdk.getUser("bob")?.status == com.seldezo.sdk.SeldezoUser.Status.AVAILABLE }
      val image = jpeg()
      rig.sdk.sendImage(image, rig.sdk.getUser("bob")!!)
      val sent = bob.await("image")
      assertEquals("alice", sent.optString("on_behalf"))
      bob.send(JSONObject().put("command", "download_image").put("id", sent.getString("id")))
      assertArrayEquals(image, bob.awaitPacket("the image") { it.headers["ct"] == "image/jpeg" }.body)
      assertEquals("bob", (rig.await("onOutgoingImageMessageSent")[1] as SeldezoImageMessage).contact.name)
      assertEquals("bob got the image once", 0, bob.received.count { it.json?.optString("command") == "image" })
    }
  }

  @Test fun imageFromBobReachesTheApp() {
    rig.voicePeer("bob", "bob-pass-1").use { bob ->
      rig.signIn()
      rig.waitFor("bob online") { rig.sdk.getUser("bob")?.status == com.seldezo.sdk.SeldezoUser.Status.AVAILABLE }
      val image = jpeg()
      val id = rig.upload("bob", "upload_image_thumb", null, image).getString("id")
      val server = rig.upload("bob", "upload_image", id, image).getString("server")
      bob.send(JSONObject().put("command", "image").put("to", "alice").put("id", id).put("server", server).put("s", "camera")
        .put("sts", System.currentTimeMillis() / 1000))
      val message = rig.await("onIncomingImageMessage")[0] as SeldezoImageMessage
      assertEquals(listOf(true, "bob", 8), listOf(message.incoming, message.contact.name, message.image?.width))
    }
  }

  /** bob's picture comes with a narrower thumbnail: the app's message holds the picture itself, not the thumbnail. */
  @Test fun bobsPictureArrivesWholeNotAsItsThumbnail() {
    rig.voicePeer("bob", "bob-pass-1").use { bob ->
      rig.signIn()
      rig.waitFor("bob online") { rig.sdk.getUser("bob")?.status == com.seldezo.sdk.SeldezoUser.Status.AVAILABLE }
      val id = rig.upload("bob", "upload_image_thumb", null, jpeg(4)).getString("id")
      val server = rig.upload("bob", "upload_image", id, jpeg()).getString("server")
      bob.send(JSONObject().put("command", "image").put("to", "alice").put("id", id).put("server", server).put("s", "camera")
        .put("sts", System.currentTimeMillis() / 1000))
      assertEquals(8, (rig.await("onIncomingImageMessage")[0] as SeldezoImageMessage).image?.width)
    }
  }

  /**
   * Two pictures, a text and a location from bob: his gallery shows both pictures from his recent and from the
   * history, his history holds all four items under his name, and his location's recent hands his coordinates on.
   */
  @Test fun bobsPicturesAndLocationMeetTheHistory() {
    val start = System.currentTimeMillis()
    rig.voicePeer("bob", "bob-pass-1").use { bob ->
      rig.signIn()
      rig.waitFor("bob online") { rig.sdk.getUser("bob")?.status == com.seldezo.sdk.SeldezoUser.Status.AVAILABLE }
      bob.send(JSONObject().put("command", "text_message").put("to", "alice").put("message", "hi alice").put("id", 5))
      rig.await("onIncomingTextMessage")
      repeat(2) {
        val id = rig.upload("bob", "upload_image_thumb", null, jpeg()).getString("id")
        val server = rig.upload("bob", "upload_image", id, jpeg()).getString("server")
        bob.send(JSONObject().put("command", "image").put("to", "alice").put("id", id).put("server", server).put("s", "camera")
          .put("sts", System.currentTimeMillis() / 1000))
        rig.await("onIncomingImageMessage")
      }
      val recents = com.seldezo.core.ServiceLocator.recents
      rig.waitFor("bob's picture recent") { recents.getRecentByName("bob", false)?.flags == 8 }
      assertTrue("the picture's time", recents.getRecentByName("bob", false)!!.timestamp in start - 1000..System.currentTimeMillis())
      val home = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
      com.seldezo.core.ServiceLocator.ui.openImage(home, recents.getRecentByName("bob", false)!!)
      val fromRecent = shadowOf(home).nextStartedActivity
      assertEquals("gallery from the recent", 2, galleryPages(fromRecent))
      val bobContact = recents.getRecentByName("bob", false)!!.contact!!
      val items = com.seldezo.core.ServiceLocator.history!!.loadHistory(bobContact, 50, null, null, 0xffff, null, null).items
      assertEquals(listOf("bob"), items.map { it.getContactName() }.distinct())
      val picture = items.first { it is com.seldezo.client.history.PictureHistoryItem }
      assertEquals("gallery from the history", 2,
        galleryPages(android.content.Intent(fromRecent).apply { removeExtra(com.seldezo.ui.GalleryActivity.RECENT_EXTRA) }
          .putExtra(com.seldezo.ui.GalleryActivity.HISTORY_ID_EXTRA, picture.getId())))
      bob.send(JSONObject().put("command", "send_location").put("to", "alice").put("latitude", 52.5).put("longitude", 13.25)
        .put("acc", 10).put("rgl", "Somewhere").put("id", 9))
      rig.await("onIncomingLocationMessage")
      rig.waitFor("bob's location recent") { recents.getRecentByName("bob", false)?.flags == 512 }
      val all = com.seldezo.core.ServiceLocator.history!!.loadHistory(bobContact, 50, null, null, 0xffff, null, null).items
      assertEquals("bob's text, pictures and location", 4, all.count { it.isIncoming() && it.getContactName() == "bob" })
      com.seldezo.core.ServiceLocator.ui.openLocation(home, recents.getRecentByName("bob", false)!!)
      val location = Robolectric.buildActivity(com.seldezo.ui.LocationActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
      rig.idleUntil(1_000) { false }
      // "Open maps" hands the recent (bob's coordinates) to the maps picker.
      location.onOptionsItemSelected(RoboMenuItem(com.seldezo.R.id.menu_navigate_to_location))
      val handed = JSONObject(shadowOf(location).nextStartedActivity.getStringExtra("recent")!!)
      assertEquals(listOf(true, 52.5, 13.25), listOf(handed.getBoolean("incoming"), handed.getDouble("lat"), handed.getDouble("lon")))
    }
  }

  /** With the system's animations off (animator duration scale 0), bob's gallery from his recent still shows his pictures. */
  @Test fun withAnimationsOffBobsGalleryShowsHisPictures() {
    android.provider.Settings.Global.putFloat(rig.app.contentResolver, android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
    rig.voicePeer("bob", "bob-pass-1").use { bob ->
      rig.signIn()
      rig.waitFor("bob online") { rig.sdk.getUser("bob")?.status == com.seldezo.sdk.SeldezoUser.Status.AVAILABLE }
      repeat(2) {
        val id = rig.upload("bob", "upload_image_thumb", null, jpeg()).getString("id")
        val server = rig.upload("bob", "upload_image", id, jpeg()).getString("server")
        bob.send(JSONObject().put("command", "image").put("to", "alice").put("id", id).put("server", server).put("s", "camera"))
        rig.await("onIncomingImageMessage")
      }
      val recents = com.seldezo.core.ServiceLocator.recents
      rig.waitFor("bob's picture recent") { recents.getRecentByName("bob", false)?.flags == 8 }
      val home = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
      com.seldezo.core.ServiceLocator.ui.openImage(home, recents.getRecentByName("bob", false)!!)
      assertEquals(2, galleryPages(shadowOf(home).nextStartedActivity))
    }
  }

  /** A shot of the in-app back camera held upright (no turn to undo) is stored whole, not recycled, for the preview. */
  @Test fun anUprightCameraShotIsStoredUnrecycled() {
    rig.sdk
    shadowOf(rig.app).grantPermissions(android.Manifest.permission.CAMERA)
    org.robolectric.shadows.ShadowCamera.addCameraInfo(0, android.hardware.Camera.CameraInfo())
    val intent = android.content.Intent(rig.app, com.seldezo.ui.camera.CameraCaptureActivity::class.java).putExtra("cameraResult", "shot")
    val camera = Robolectric.buildActivity(com.seldezo.ui.camera.CameraCaptureActivity::class.java, intent).setup().get()
    val layout = camera.findViewById<android.view.ViewGroup>(com.seldezo.R.id.cameraCaptureLayout)
    repeat(10) { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)) } // the preview comes 75 ms after resume
    val surface = (layout.getChildAt(0) as com.seldezo.ui.CameraSurfaceView).surface
    shadowOf(surface).fakeSurfaceHolder.callbacks.forEach { it.surfaceCreated(surface.holder) }
    camera.onPictureTaken(jpeg(), null) // the camera's picture
    assertEquals(false, com.seldezo.ui.camera.utils.ImagePasser.getPickedImage("shot")!!.bitmap.isRecycled)
  }
}
