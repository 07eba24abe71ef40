package com.seldezo.ui

import android.content.pm.PackageManager
import android.view.KeyEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.SeekBar
import com.seldezo.R
import com.seldezo.audio.AudioManager.AudioRoute
import com.seldezo.core.ServiceLocator
import com.seldezo.platform.DeviceUtils
import com.seldezo.ui.bluetoothpairing.BluetoothDiscoveryActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers

/**
 * The talk screen's audio route button and options sheet, from the home screen signed in as alice against the
 * push-to-talk stand-in: the route menu switches the audio route and offers pairing where the config allows; the
 * options sheet sets bob's volume and, on the moderated channel ops, "Mute untrusted users" on the server.
 */
@RunWith(DeviceStartRunner::class)
class TalkAudioAndOptionsTest : TalkScreenRig() {
  /** The row showing [name] on the home screen's [tab] tapped: its talk screen. */
  private fun openTalk(home: MainActivity, name: String, tab: Int = 0) {
    tapRow(home, name, tab)
    rig.waitFor("$name's talk screen") { home.findViewById<View>(R.id.round_button).isShown }
  }

  /** The sheet a button opened: its rows by their items. */
  private fun sheetItems(button: View): Map<ActionListItem, View> {
    button.performClick()
    shadowOf(android.os.Looper.getMainLooper()).idle()
    return views(ShadowDialog.getLatestDialog().window!!.decorView).filter { it.tag is ActionListItem && it.id != R.id.bottomSheetMenuItemActionEnd }
      .associateBy { it.tag as ActionListItem }
  }

  @Test fun theAudioButtonSwitchesTheRouteAndOpensPairingWhereTheConfigAllows() {
    // A phone (DeviceUtils keeps its first answer for the process).
    shadowOf(rig.app.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true)
    ReflectionHelpers.setStaticField(DeviceUtils::class.java, "telephonyCache", -1)
    rig.signIn()
    val home = openHome()
    openTalk(home, "Bob Example")
    val audio = ServiceLocator.audioManager
    val button = home.findViewById<View>(R.id.details_button_audio)
    // The speaker (the default), then the earpiece and back; pairing isn't offered while the config doesn't allow it.
    var items = sheetItems(button)
    assertEquals(listOf(AudioRouteMenuItem.EarPiece(false), AudioRouteMenuItem.Speaker(true)), items.keys.toList())
    items.getValue(AudioRouteMenuItem.EarPiece(false)).performClick()
    assertEquals(AudioRoute.EARPIECE, audio.route)
    items = sheetItems(button)
    assertEquals(listOf(AudioRouteMenuItem.EarPiece(true), AudioRouteMenuItem.Speaker(false)), items.keys.toList())
    items.getValue(AudioRouteMenuItem.Speaker(false)).performClick()
    assertEquals(AudioRoute.SPEAKER, audio.route)
    // The network lets the app manage Bluetooth: "pair new" opens the pairing screen.
    val config = ServiceLocator.configuration
    config.applyJson(JSONObject((config.rawConfigJson ?: JSONObject()).toString()).put("enableBluetoothManagingInApps", true))
    sheetItems(button).getValue(AudioRouteMenuItem.PairNew).performClick()
    assertEquals(BluetoothDiscoveryActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
  }

  @Test fun theOptionsSheetSetsBobsVolumeAndMutesUntrustedUsersOnOps() {
    // A consumer account: a work account leaves a channel's settings to its network (CoreClient.setIgnoreUntrusted).
    rig.signInWithoutNetwork()
    // bob's volume: the seek bar moved by the user (a key press) is the gain his voice plays with.
    val home = openHome()
    openTalk(home, "Bob Example")
    val options = home.findViewById<View>(R.id.details_button_options)
    options.performClick()
    var sheet = ShadowDialog.getLatestDialog()
    val seek = sheet.findViewById<SeekBar>(R.id.volume_seek)
    assertFalse("no mute for a user", sheet.findViewById<View>(R.id.mute_untrusted).isShown)
    seek.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
    assertTrue(seek.progress > 40)
    assertEquals(seek.progress - 40, ServiceLocator.messageEnvironment.getUserGain("bob"))
    sheet.cancel()
    // ops, connected, where alice is an admin and the network allows channel management on the device (its console
    // setting, as the server's config brings it): her "Mute untrusted users" reaches the server.
    val config = ServiceLocator.configuration
    config.applyJson(JSONObject((config.rawConfigJson ?: JSONObject()).toString()).put("enableMobileChannelManagement", true))
    rig.sdk.connectChannel(rig.sdk.getChannel("ops")!!)
    openTalk(home, "ops", 2)
    rig.waitFor("ops connected") { ServiceLocator.contactSelector.selectedContact.contact?.status == 2 }
    shadowOf(android.os.Looper.getMainLooper()).idle()
    home.findViewById<View>(R.id.details_button_options).performClick()
    sheet = ShadowDialog.getLatestDialog()
    val mute = sheet.findViewById<CompoundButton>(R.id.mute_untrusted)
    assertTrue(mute.isShown && !mute.isChecked)
    mute.performClick()
    rig.waitFor("ops ignores untrusted users on the server") { rig.server.buddyProperty("alice", "channel", "ops", "ignore_untrusted") == true }
  }
}
