package com.seldezo.ui

import android.Manifest
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import com.seldezo.client.core.PttRig
import com.seldezo.core.ServiceLocator
import com.seldezo.ui.bluetoothpairing.BluetoothDiscoveryActivity
import com.seldezo.ui.overlay.OverlayService
import java.time.Duration
import org.json.JSONObject
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * The Bluetooth pairing screen of the application from the manifest, signed in with its service running, on a device
 * whose Bluetooth adapter is on: a headset that discovery finds (ACTION_FOUND) is listed, and choosing it pairs it.
 */
@RunWith(RobolectricTestRunner::class)
class BluetoothPairingTest {
  private val rig = PttRig()

  @After fun tearDown() = rig.close()

  @Test fun aHeadsetFoundByDiscoveryIsListedAndChoosingItPairsIt() {
    rig.signIn()
    // Android's part: the service the app starts on connecting is created, and so is the overlay service it binds.
    val overlay = Intent(rig.app, OverlayService::class.java)
    shadowOf(rig.app).setComponentNameAndServiceForBindService(ComponentName(rig.app, OverlayService::class.java),
      Robolectric.buildService(OverlayService::class.java, overlay).create().get().onBind(overlay))
    val start = generateSequence { shadowOf(rig.app).nextStartedService }.first { it.component?.className == Svc::class.java.name }
    Robolectric.buildService(Svc::class.java, start).create().startCommand(0, 1)
    shadowOf(rig.app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
      Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    // The network lets the app manage Bluetooth (its console setting, as the server's config brings it: Config.applyJson).
    val config = ServiceLocator.configuration
    config.applyJson(JSONObject((config.rawConfigJson ?: JSONObject()).toString()).put("enableBluetoothManagingInApps", true))
    val adapter = rig.app.getSystemService(BluetoothManager::class.java).adapter
    shadowOf(adapter).setEnabled(true)
    val screen = Robolectric.buildActivity(BluetoothDiscoveryActivity::class.java).setup().get()
    // The headset in range, as the adapter's discovery reports it.
    val headset = adapter.getRemoteDevice("00:11:22:33:44:55")
    shadowOf(headset).setName("Road Headset")
    shadowOf(headset).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass::class.java,
      ClassParameter.from(Int::class.javaPrimitiveType!!, BluetoothClass.Device.AUDIO_VIDEO_WEARABLE_HEADSET)))
    shadowOf(headset).setCreatedBond(true)
    rig.app.sendBroadcast(Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, headset))
    // Frames are drawn as the main looper's clock moves on.
    repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(20) }
    rig.tap(screen, "Road Headset")
    rig.waitFor("the headset paired") { headset.bondState == BluetoothDevice.BOND_BONDED }
  }
}
