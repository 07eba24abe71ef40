package com.seldezo.ui

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.PowerManager
import android.os.Process
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.firebase.FirebaseApp
import com.google.firebase.dynamiclinks.internal.DynamicLinkData
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.seldezo.client.core.PttRig
import com.seldezo.client.dynamiclinks.DynamicLinkActivity
import com.seldezo.core.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Firebase from the app's start (the manifest's provider and the configuration values): push tokens and messages as
 * Firebase hands them to the app's messaging service, and dynamic links as Play services hands them to an activity.
 */
@RunWith(DeviceStartRunner::class)
class FirebasePushTest {
  private val rig = PttRig()

  @After fun tearDown() = rig.close()

  @Suppress("UNCHECKED_CAST")
  private fun messaging() = Robolectric.buildService(
    Class.forName("com.seldezo.ui.FirebaseCloudMessagingService") as Class<FirebaseMessagingService>).create().get()

  private fun push(vararg data: Pair<String, String>) =
    messaging().onMessageReceived(RemoteMessage.Builder("000000000000@fcm.googleapis.com").setData(mapOf(*data)).build())

  @Test
  fun theDefaultAppStartsWithTheAppAndANewTokenReachesTheServersSubscribe() {
    rig.sdk
    assertEquals(FirebaseApp.DEFAULT_APP_NAME, FirebaseApp.getInstance().name)
    val log = ServiceLocator.logger.getSnapshot(0).logs
    assertTrue(log.filter { "FirebaseApp" in it || "PushNotificationsImplAndroid" in it }.toString(), log.none { "FirebaseApp" in it || "PushNotificationsImplAndroid" in it })
    messaging().onNewToken("tok-1")
    rig.waitFor("the token stored") { ServiceLocator.config.stringSetting1.value == "tok-1" }
    rig.signIn()
    rig.waitFor("the token at the server") { rig.server.pushToken("alice") == "tok-1" }
  }

  @Test
  fun pushesWhileSignedOutPostTheirNotifications() {
    rig.signIn()
    rig.sdk.disconnect()
    rig.await("onDisconnected")
    // Android's part: the screen is off and no screen of the app is shown (its process runs its service).
    shadowOf(rig.app.getSystemService(PowerManager::class.java)).turnScreenOn(false)
    shadowOf(rig.app.getSystemService(ActivityManager::class.java)).setProcesses(listOf(
      ActivityManager.RunningAppProcessInfo(rig.app.packageName, Process.myPid(), null)
        .apply { importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE }))
    val posted = shadowOf(rig.app.getSystemService(NotificationManager::class.java))
    fun titled(title: String) = posted.allNotifications.firstOrNull { it.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() == title }

    push("type" to "t", "username" to "bob", "message" to "are you there?", "id" to "41")
    rig.waitFor("bob's message notification") { titled("Bob Example") != null }

    push("type" to "n", "username" to "alice", "nav" to "channels", "title" to "Your channels", "body" to "Talk to your team", "variant" to "a")
    rig.waitFor("the navigation notification") { titled("Your channels") != null }
    val note = titled("Your channels")!!
    // Posted on the channel the app created for it (a notification on a channel never created shows nothing).
    assertTrue(note.channelId, rig.app.getSystemService(NotificationManager::class.java).getNotificationChannel(note.channelId) != null)
    assertEquals("Talk to your team", note.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    val tap = shadowOf(note.contentIntent).savedIntent
    assertEquals(ProxyActivity::class.java.name, tap.component!!.className)
    Robolectric.buildActivity(ProxyActivity::class.java, tap).create()
    val opened = shadowOf(rig.app).nextStartedActivity
    assertEquals(MainActivity::class.java.name, opened.component!!.className)
    assertTrue(opened.getBooleanExtra(MainActivity.EXTRA_OPEN_CHANNELS_SCREEN, false))
  }

  @Test
  fun aChannelInviteLinkReachesTheInvitation() {
    rig.signIn()
    // Play services' part: the link it resolved rides in the intent that starts the activity.
    val intent = Intent(rig.app, DynamicLinkActivity::class.java)
    SafeParcelableSerializer.serializeToIntentExtra(
      DynamicLinkData(null, "https://share.example/?channel-invite=ops-code", 0, 0, null, null),
      intent, "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA")
    Robolectric.buildActivity(DynamicLinkActivity::class.java, intent).create()
    rig.waitFor("the main screen with the invitation") {
      generateSequence { shadowOf(rig.app).nextStartedActivity }
        .any { it.getStringExtra(MainActivity.EXTRA_CONTACT_INVITATION) == "ops-code" }
    }
  }
}
