package com.seldezo.client.core

import com.seldezo.sdk.SeldezoConnectionError
import com.seldezo.sdk.SeldezoConnectionState
import com.seldezo.sdk.SeldezoCredentials
import android.app.AlertDialog
import android.content.ComponentName
import android.os.Binder
import com.seldezo.ui.overlay.OverlayService
import org.robolectric.Shadows.shadowOf
import com.seldezo.core.ServiceLocator
import com.seldezo.ui.DeviceStartRunner
import com.seldezo.ui.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowAlertDialog

/**
 * Signing in through the SDK of the application from the manifest, against the push-to-talk stand-in. The app finds
 * the stand-in by the account's network (see [PttRig]); over TLS the stand-in presents a certificate signed by its CA,
 * which the app trusts through its CA assets.
 */
@RunWith(DeviceStartRunner::class)
class PttServerSignInTest {
  private val rig = PttRig()

  @After fun tearDown() = rig.close()

  @Test fun signInWithAWrongPasswordIsRefusedAsInvalidCredentials() {
    rig.sdk.connect(SeldezoCredentials(rig.host, "alice", "wrong"))
    assertEquals(listOf(rig.sdk, SeldezoConnectionError.INVALID_CREDENTIALS), rig.await("onConnectFailed"))
  }

  @Test fun signInWithTheRightPasswordConnects() {
    rig.signIn()
    assertEquals(SeldezoConnectionState.Connected, rig.sdk.connectionState)
  }

  /** bob, on his own connection, is told alice is offline: the server has signed her out. */
  private fun PttRig.Peer.seesAliceOffline() =
    rig.waitFor("alice offline at bob") { await("status_update").let { it.optString("username") == "alice" && it.optString("status") == "offline" } }

  @Test fun disconnectSignsOutAtTheServer() {
    rig.bobOnline().use { bob ->
      rig.sdk.disconnect()
      rig.await("onDisconnected")
      bob.seesAliceOffline()
    }
  }

  @Test fun signOutFromTheMainMenuSignsTheAppOut() {
    val bob = rig.bobOnline()
    // Android names the bound overlay service; Robolectric hands a null name unless told one.
    shadowOf(rig.app).setComponentNameAndServiceForBindService(ComponentName(rig.app, OverlayService::class.java), Binder())
    val main = Robolectric.buildActivity(MainActivity::class.java, ServiceLocator.uiManager.homeIntent).setup().get()
    main.handleMenuId(com.seldezo.core.R.id.menu_sign_out)
    rig.waitFor("the confirmation") { ShadowAlertDialog.getLatestAlertDialog() != null }
    (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    rig.await("onDisconnected")
    assertTrue(rig.sdk.connectionState is SeldezoConnectionState.Disconnected)
    bob.use { it.seesAliceOffline() }
  }
}
