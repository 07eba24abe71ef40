package com.seldezo.ui

import android.Manifest
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import com.seldezo.client.core.PttRig
import com.seldezo.client.core.WebRig
import com.seldezo.pttbuttons.PttButtonMode
import com.seldezo.R
import com.seldezo.sdk.SeldezoUser
import com.seldezo.ui.overlay.OverlayService
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.util.ReflectionHelpers
import standin.web.ButtonModels

/**
 * The Bluetooth LE button models: the app fetches them from the web stand-in's content.ptt.example/bluetoothle/list
 * (standin.web.ButtonModels, src/test/resources/web/ble-models.json) as it starts with Bluetooth on, and the add-button
 * screen's scan takes a button of a listed model, while a device of no listed model is dropped.
 */
@RunWith(DeviceStartRunner::class)
class ButtonModelsTest {
  private val rig = PttRig()
  private val web = WebRig(rig)

  @After fun tearDown() {
    web.close()
    rig.close()
    ShadowAudioRecord.clearSource()
  }

  /**
   * A device as Robolectric's Bluetooth stack holds it, with the button service it offers once connected; with a
   * [battery] level it offers the standard battery service too, and [rssi] is the signal its connection reports.
   */
  private fun device(address: String, name: String, service: String, characteristic: String, rssi: Int = 0, battery: Int? = null) =
    rig.app.getSystemService(BluetoothManager::class.java).adapter.getRemoteDevice(address).also { device ->
      shadowOf(device).setName(name)
      val button = BluetoothGattCharacteristic(UUID.fromString(characteristic),
        BluetoothGattCharacteristic.PROPERTY_NOTIFY or BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ)
      button.addDescriptor(BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
        BluetoothGattDescriptor.PERMISSION_READ or BluetoothGattDescriptor.PERMISSION_WRITE))
      shadowOf(device).setGattConnectionInterceptor { gatt ->
        shadowOf(gatt).addDiscoverableService(BluetoothGattService(UUID.fromString(service), BluetoothGattService.SERVICE_TYPE_PRIMARY)
          .apply { addCharacteristic(button) })
        shadowOf(gatt).allowCharacteristicNotification(button)
        shadowOf(gatt).setRssi(rssi)
        if (battery != null) shadowOf(gatt).addDiscoverableService(BluetoothGattService(UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb"),
          BluetoothGattService.SERVICE_TYPE_PRIMARY).apply { addCharacteristic(BluetoothGattCharacteristic(UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb"),
            BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ).apply { value = byteArrayOf(battery.toByte()) }) })
      }
    }

  /**
   * The user's phone: Bluetooth LE, Bluetooth and location on, the app allowed to scan, connect and locate; alice
   * signed in, the app's service running and the button models fetched.
   */
  private fun signedInWithTheModelsFetched() {
    val app = rig.app
    shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
    shadowOf(app.getSystemService(BluetoothManager::class.java).adapter).setEnabled(true)
    Settings.Secure.putInt(app.contentResolver, Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY)
    shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
      Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    rig.signIn()
    // Android's part: the service the app starts on connecting is created, and so is the overlay service it binds.
    val overlay = Intent(app, OverlayService::class.java)
    shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, OverlayService::class.java),
      Robolectric.buildService(OverlayService::class.java, overlay).create().get().onBind(overlay))
    val start = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == Svc::class.java.name }
    Robolectric.buildService(Svc::class.java, start).create().startCommand(0, 1)
    rig.waitFor("the button models fetched") { web.web.job(ButtonModels::class.java).listsServed() > 0 }
  }

  /** PTT buttons (settings) > Add: the add-button screen waits for a press and scans; [found] advertise and connect. */
  private fun addButtonScreenConnectedTo(vararg found: BluetoothDevice): ActivityController<AddPttButtonActivity> {
    val buttons = Robolectric.buildActivity(PttButtonsActivity::class.java).setup().get()
    buttons.findViewById<View>(R.id.fab).performClick()
    val screen = Robolectric.buildActivity(AddPttButtonActivity::class.java, shadowOf(buttons).nextStartedActivity).setup()
    val scanner = shadowOf(rig.app.getSystemService(BluetoothManager::class.java).adapter.bluetoothLeScanner)
    rig.waitFor("the add-button screen's scan") { scanner.scanCallbacks.isNotEmpty() }
    for (device in found) {
      scanner.scanCallbacks.forEach { it.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, ScanResult(device, null, -50, 0)) }
    }
    for (device in found) {
      rig.waitFor("a connection to ${device.name}") { shadowOf(device).bluetoothGatts.isNotEmpty() }
      shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
    }
    return screen
  }

  /** The device's button characteristic changes to [value], as the button notifies it. */
  private fun notify(device: BluetoothDevice, service: String, characteristic: String, value: Int) {
    val gatt = shadowOf(device).bluetoothGatts.first()
    rig.waitFor("${device.name}'s button service found") { gatt.getService(UUID.fromString(service)) != null }
    val button = gatt.getService(UUID.fromString(service)).getCharacteristic(UUID.fromString(characteristic))
    button.value = byteArrayOf(value.toByte())
    shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, button)
  }

  @Test
  fun theAddButtonScanTakesAListedModelAndDropsAnUnlistedDevice() {
    signedInWithTheModelsFetched()
    // Two devices advertise nearby: a "Sentry BLE Button" (a listed model, toggle mode) and a fitness band.
    val sentry = device("00:11:22:AB:CD:01", "Sentry BLE Button", "0000fe20-0000-1000-8000-00805f9b34fb", "0000fe21-0000-1000-8000-00805f9b34fb")
    val band = device("00:11:22:AB:CD:02", "Fitband 3", "0000180d-0000-1000-8000-00805f9b34fb", "00002a37-0000-1000-8000-00805f9b34fb")
    val screen = addButtonScreenConnectedTo(sentry, band).get()
    val bandGatt = shadowOf(band).bluetoothGatts.first()
    rig.waitFor("the unlisted band dropped") { shadowOf(bandGatt).isClosed }

    // The user presses the Sentry button: the screen takes it as a toggle button, as its model says.
    val sentryGatt = shadowOf(sentry).bluetoothGatts.first()
    notify(sentry, "0000fe20-0000-1000-8000-00805f9b34fb", "0000fe21-0000-1000-8000-00805f9b34fb", 1)
    rig.waitFor("the add-button screen done") { screen.isFinishing }
    assertTrue(!shadowOf(sentryGatt).isClosed)
    // Back on PTT buttons, the list holds the Sentry button and not the band.
    val list = Robolectric.buildActivity(PttButtonsActivity::class.java).setup().get().findViewById<AdapterView<*>>(R.id.pttButtonsList)
    val listed = (0 until list.adapter.count).mapNotNull { (list.adapter.getItem(it) as? PttButtonListAdapter.PttButtonItem)?.getButton() }
      .filter { it.address == sentry.address || it.address == band.address }
    assertEquals(listOf("Sentry BLE Button" to sentry.address), listed.map { it.name to it.address })
    assertEquals(PttButtonMode.TOGGLE, listed.single().config)
  }

  /**
   * A "Seldezo Duo" (seldezo profile: PTT1 is bit 1, PTT2 bit 4) added on the add-button screen, bob selected: PTT1
   * held talks to bob; with PTT2 pressed too, letting go of PTT1 ends the message, and PTT1 pressed again starts a new
   * one. A lost release would leave PTT1 keyed: the message would run on to the app's 5 s offline limit, and the next
   * press would not be reported.
   */
  @Test
  fun lettingGoOfPtt1WhilePtt2IsHeldEndsTheMessageToBob() {
    val bob = rig.voicePeer("bob", "bob-pass-1")
    signedInWithTheModelsFetched()
    rig.waitFor("bob online") { rig.sdk.getUser("bob")?.status == SeldezoUser.Status.AVAILABLE }
    rig.sdk.setSelectedContact(rig.sdk.getUser("bob")!!)
    rig.speakIntoTheMicrophone()
    val service = "0000fe40-0000-1000-8000-00805f9b34fb"
    val characteristic = "0000fe41-0000-1000-8000-00805f9b34fb"
    val duo = device("00:11:22:AB:CD:04", "Seldezo Duo", service, characteristic)
    val screen = addButtonScreenConnectedTo(duo)
    notify(duo, service, characteristic, 1)
    rig.waitFor("the add-button screen done") { screen.get().isFinishing }
    notify(duo, service, characteristic, 0) // let go
    screen.pause().stop().destroy()

    notify(duo, service, characteristic, 1) // PTT1 down
    val id = bob.await("message").getString("message_id")
    notify(duo, service, characteristic, 5) // PTT2 down as well
    notify(duo, service, characteristic, 4) // PTT1 up, PTT2 still down
    assertEquals(id, bob.await("end_message").getString("message_id"))
    notify(duo, service, characteristic, 5) // PTT1 down again
    assertNotEquals(id, bob.await("message").getString("message_id"))
  }

  /**
   * PTT buttons shows a connected Bluetooth LE button's signal bars from the signal its connection reports, not from
   * its battery: a PTT-Z added on the add-button screen, at -60 dBm with its battery at 90 %, shows three bars.
   */
  @Test
  fun theButtonListShowsTheSignalOfAConnectedButtonNotItsBatteryLevel() {
    signedInWithTheModelsFetched()
    val service = "0000fe10-0000-1000-8000-00805f9b34fb"
    val characteristic = "0000fe11-0000-1000-8000-00805f9b34fb"
    val pttZ = device("00:11:22:AB:CD:05", "PTT-Z", service, characteristic, rssi = -60, battery = 90)
    // Android's part: the system counts the button's GATT link as connected.
    shadowOf(rig.app.getSystemService(BluetoothManager::class.java)).addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED, pttZ)
    val screen = addButtonScreenConnectedTo(pttZ)
    notify(pttZ, service, characteristic, 1)
    rig.waitFor("the add-button screen done") { screen.get().isFinishing }
    screen.pause().stop().destroy()

    val list = Robolectric.buildActivity(PttButtonsActivity::class.java).setup().get().findViewById<AdapterView<*>>(R.id.pttButtonsList)
    val row = (0 until list.adapter.count).single { (list.adapter.getItem(it) as? PttButtonListAdapter.PttButtonItem)?.getButton()?.address == pttZ.address }
    // The row's second icon is the signal icon, an SVG drawable of one of the ic_wireless_signal_* resources.
    val bars = list.adapter.getView(row, null, list).findViewById<ImageView>(R.id.buttonSecondaryImage).drawable
    assertEquals("ic_wireless_signal_3_bar", rig.app.resources.getResourceEntryName(ReflectionHelpers.getField(bars, "resId")))
  }
}
