package com.seldezo.client.core

import com.seldezo.client.accounts.PictureAccount
import com.seldezo.client.history.PictureHistoryItem
import com.seldezo.core.ServiceLocator
import com.seldezo.sdk.SeldezoChannel
import android.os.Looper
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * What the server kept while the app was away: a channel's messages that carol missed, downloaded when she opens the
 * channel (pictures from the addresses the server's history names), and the signed-in account's own picture.
 */
@RunWith(RobolectricTestRunner::class)
class PttServerOfflineHistoryTest {
  private val rig = PttRig()

  @After fun tearDown() = rig.close()

  private fun jpeg(width: Int): ByteArray =
    ByteArrayOutputStream().also { ImageIO.write(BufferedImage(width, 6, BufferedImage.TYPE_INT_RGB), "jpg", it) }.toByteArray()

  private fun opsItems() = ServiceLocator.networkCoreEnvironment.account.contactList.findChannel("ops")?.let {
    ServiceLocator.history!!.loadHistory(it, 50, null, null, 0xffff, null, null).items
  } ?: emptyList()

  /**
   * carol (whose account takes offline channel messages) stops listening to ops; bob sends a text and two pictures,
   * and a picture whose upload the server doesn't hold. When carol opens ops the app loads what she missed: the
   * pictures are downloaded into her history, the missing one fails (its thumbnail is asked twice: one retry).
   */
  @Test fun picturesSentToAChannelWhileCarolWasAwayAreDownloadedIntoHerHistory() {
    rig.voicePeer("bob", "bob-pass-1").use { bob ->
      rig.signIn("carol", "carol-pass-1")
      bob.request(JSONObject().put("command", "channel_connect").put("name", "ops"))
      val ops = rig.sdk.getChannel("ops")!!
      rig.sdk.connectChannel(ops)
      rig.waitFor("ops connected") { rig.sdk.getChannel("ops")?.status == SeldezoChannel.ConnectionStatus.CONNECTED }
      bob.request(JSONObject().put("command", "channel_text_message").put("to", "ops").put("message", "before").put("uid", "b-1").put("uumid", "u-1"))
      rig.await("onIncomingTextMessage")
      rig.sdk.disconnectChannel(ops)
      rig.waitFor("ops disconnected") { rig.sdk.getChannel("ops")?.status != SeldezoChannel.ConnectionStatus.CONNECTED }
      bob.request(JSONObject().put("command", "channel_text_message").put("to", "ops").put("message", "while away").put("uid", "b-2").put("uumid", "u-2"))
      val pictures = (0..1).map { n ->
        Thread.sleep(1100) // each a second after the last (the server keeps times in seconds)
        val full = jpeg(8 + n)
        val id = rig.upload("bob", "upload_image_thumb", null, jpeg(4 + n)).getString("id")
        val server = rig.upload("bob", "upload_image", id, full).getString("server")
        assertEquals(0, bob.request(JSONObject().put("command", "image").put("to", "ops").put("id", id).put("server", server).put("uumid", "u-p$n")).getInt("recipients"))
        id to full
      }.toMap()
      bob.request(JSONObject().put("command", "image").put("to", "ops").put("id", "no-such-upload").put("server", rig.server.address).put("uumid", "u-p9"))
      rig.sdk.setSelectedContact(rig.sdk.getUser("bob")!!)
      rig.sdk.setSelectedContact(ops)
      fun shown() = opsItems().filterIsInstance<PictureHistoryItem>().map { ServiceLocator.history!!.getImageData(it, true).data }
      val ok = rig.idleUntil(10_000) { pictures.values.all { p -> shown().any { it.contentEquals(p) } } }
      assertTrue("bob's pictures in carol's history", ok)
      // the missing upload's item shows no picture
      assertEquals(2, shown().count { it.isNotEmpty() })
    }
  }

  /**
   * Something the app can't open stands where alice's history db goes (an empty folder): the app starts a fresh db
   * there, and bob's text is read back from it when she signs out and in again.
   */
  @Test fun aHistoryDbThatCantBeOpenedIsStartedAfreshAndKeepsBobsText() {
    rig.sdk // the app has started
    // the account's history folder is named <its label>@<its address>
    File("${ServiceLocator.pathsProvider.getFilePath("history")}/alice@alice@${rig.host}/db").mkdirs()
    fun bobsItems() = ServiceLocator.networkCoreEnvironment.account.contactList.findUser("bob")?.let { contact ->
      ServiceLocator.history?.takeIf { !it.isLoading() }?.loadHistory(contact, 50, null, null, 0xffff, null, null)?.items?.map { it.getId() }
    }
    rig.bobOnline().use { bob ->
      bob.send(JSONObject().put("command", "text_message").put("to", "alice").put("message", "kept").put("id", 5))
      rig.waitFor("bob's text in alice's history") { bobsItems()?.size == 1 }
      val kept = bobsItems()
      rig.sdk.disconnect()
      rig.await("onDisconnected")
      rig.waitFor("alice's history closed") { ServiceLocator.history == null }
      rig.signIn()
      rig.waitFor("alice's history loaded") { bobsItems() != null }
      assertEquals(kept, bobsItems())
    }
  }

  /**
   * alice signs in: the app asks the server for her own profile and keeps the picture it names on her account.
   */
  @Test fun theSignedInAccountsOwnPictureIsDownloadedAndKept() {
    val accounts = ServiceLocator.networkCoreEnvironment.getAccounts()
    fun picture() = accounts.lastAccount as PictureAccount
    rig.signIn()
    // the profile request is batched 100 ms after the sign-in: the clock moves
    rig.waitFor("alice's picture") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); picture().hasPicture() }
    assertEquals("http://${rig.server.address}/pictures/alice", picture().profile.pictureUrl)
    rig.waitFor("her picture loaded") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); accounts.getProfileImage(picture()) != null }
  }
}
