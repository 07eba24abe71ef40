package com.seldezo.client.core

import com.seldezo.sdk.SeldezoImageMessage
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.net.Socket
import javax.imageio.ImageIO
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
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

  private fun jpeg(): ByteArray =
    ByteArrayOutputStream().also { ImageIO.write(BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "jpg", it) }.toByteArray()

  /** An upload as the client makes it (ImageUploadCommand): on a connection of its own, the command in "cmd", the image as the body. */
  private fun upload(user: String, command: String, id: String?, image: ByteArray): JSONObject =
    Socket(rig.host, rig.server.port).use { socket ->
      val head = "LT\ncmd:$command\nct:image/jpeg\nun:$user\n${id?.let { "id:$it\n" } ?: ""}cl:${image.size}\n\n"
      socket.getOutputStream().write(head.toByteArray() + image)
      val input = DataInputStream(socket.getInputStream())
      val reply = StringBuilder()
      while (!reply.endsWith("\n\n")) reply.append(input.read().toChar())
      val body = ByteArray(Regex("\ncl:(\\d+)").find(reply)!!.groupValues[1].toInt()).also { input.readFully(it) }
      JSONObject(String(body))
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
    }
  }

  @Test fun imageFromBobReachesTheApp() {
    rig.voicePeer("bob", "bob-pass-1").use { bob ->
      rig.signIn()
      rig.waitFor("bob online") { rig.sdk.getUser("bob")?.status == com.seldezo.sdk.SeldezoUser.Status.AVAILABLE }
      val image = jpeg()
      val id = upload("bob", "upload_image_thumb", null, image).getString("id")
      val server = upload("bob", "upload_image", id, image).getString("server")
      bob.send(JSONObject().put("command", "image").put("to", "alice").put("id", id).put("server", server).put("s", "camera")
        .put("sts", System.currentTimeMillis() / 1000))
      val message = rig.await("onIncomingImageMessage")[0] as SeldezoImageMessage
      assertEquals(listOf(true, "bob", 8), listOf(message.incoming, message.contact.name, message.image?.width))
    }
  }
}
