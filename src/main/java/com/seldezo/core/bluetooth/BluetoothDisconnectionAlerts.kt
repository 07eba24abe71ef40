package com.seldezo.core.bluetooth

import android.app.NotificationManager
import android.bluetooth.BluetoothDevice
import android.content.Context
import com.seldezo.R
import com.seldezo.config.Config
import com.seldezo.core.Alerter
import com.seldezo.core.UiManager
import com.seldezo.localization.LanguageManager
import com.seldezo.network.NetworkCoreEnvironment
import com.seldezo.platform.bluetooth.BluetoothDisconnectionTracker
import com.seldezo.pttbuttons.PttButtons
import com.seldezo.ui.notifications.NotificationHelper
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Determines whether / not the app should notify the user about Bluetooth disconnections.
 */
@Singleton
class BluetoothDisconnectionAlerts @Inject constructor(
    @ApplicationContext private val context: Context,
    private val config: Config,
    private val alerter: Alerter,
    private val pttButtons: PttButtons,
    private val uiManager: UiManager,
    private val languageManager: LanguageManager,
    private val bluetoothDisconnectionAnalyticEvents: BluetoothDisconnectionTracker,
    private val networkEnvironment: NetworkCoreEnvironment,
) : BluetoothDisconnectionAlertManager
{
    // Holds only the most recent disconnect of a matching PTT button; each new disconnect
    // overwrites it, and nothing here clears it.
    private var lastDisconnect: DisconnectedDeviceInfo? = null
    private var alertNotification: NotificationHelper? = null

    // Every reconnection inside the window is reported, because the stored disconnect stays in
    // place after a report.
    override fun dismissAlert(device: BluetoothDevice)
    {
        // If the last disconnected device comes back within the window,
        // report how long it was gone.
        val lastDisconnect = this.lastDisconnect ?: return
        // Returns only when both name and address differ, so a match on either one is enough.
        if (device.name != lastDisconnect.name && device.address != lastDisconnect.address)
        {
            return
        }

        // The device is back, so remove the disconnect notification.
        context.getSystemService(NotificationManager::class.java)?.cancel(notificationId)

        val now = System.currentTimeMillis()
        val delta = now - lastDisconnect.disconnectionTime
        // The window is one hour (60 × 60 × 1000 = 3,600,000 ms); a device gone longer is not
        // reported.
        if (delta > disconnectWindowMillis)
        {
            return
        }

        val network = networkEnvironment.getNetworkId()
            ?: unknownLabel
        bluetoothDisconnectionAnalyticEvents.reportReconnection(network, delta)
    }

    override fun showAlert(device: BluetoothDevice)
    {
        // Record the disconnection if the device is a known PTT button
        recordDisconnect(device)

        if (config.booleanSetting73.value == false)
        {
            // If the user has not opted in to these alerts, do nothing
            return
        }

        if (device.bondState == BluetoothDevice.BOND_NONE)
        {
            // If device is not paired, do nothing
            return
        }

        // A button matches on address or name, the same rule recordDisconnect uses.
        val button = pttButtons.usbButtons?.firstOrNull {
            it?.address == device.address || it?.name == device.name
        }
        if (button == null)
        {
            // If it's not a PTT button, do nothing
            return
        }

        // Send a notification to the user
        if (alertNotification == null)
        {
            val notifications = uiManager.alertsChannelId
            // If create returns null, the field stays null and the next disconnect tries again.
            alertNotification = NotificationHelper.create(context, notificationId, notifications)?.apply {
                setSmallIcon2(R.drawable.ic_warning)
                setOngoing2(false)
                setAutoCancel2(true)
                val title = languageManager.getString("bluetooth_disconnect_notification_title")
                setContentTitle(title)
            }
            // The notification is built once and reused, so later disconnects show the same
            // notification id again.
            alertNotification?.show()
        }
        else
        {
            alertNotification?.show()
        }

        // Vibrate once about the notification
        alerter.vibrateOnce()

        // Record an analytics event
        val network = networkEnvironment.getNetworkId()
            ?: unknownLabel
        bluetoothDisconnectionAnalyticEvents.reportDisconnection(network, "alert_sent")
    }

    private fun recordDisconnect(device: BluetoothDevice)
    {
        val button = pttButtons.usbButtons?.firstOrNull {
            it?.address == device.address || it?.name == device.name
        } ?: return
        val now = System.currentTimeMillis()
        lastDisconnect = DisconnectedDeviceInfo(device.address, device.name, now)

        val network = networkEnvironment.getNetworkId()
            ?: unknownLabel
        bluetoothDisconnectionAnalyticEvents.reportDisconnection(network, "disconnected")
    }

    companion object
    {
        private const val unknownLabel: String = "Unknown"
        // One hour in milliseconds: 60 × 60 × 1000 = 3,600,000.
        private const val disconnectWindowMillis: Long = 60L * 60L * 1000L
        private const val notificationId: Int = 4100
    }
}
