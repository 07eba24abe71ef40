/*
 * Controls the floating overlay feature by starting, binding and stopping OverlayService and
 * forwarding per-contact open, remove and query calls to the service instance it receives through
 * serviceConnection. Until that connection completes, or after stop or a disconnect, the service
 * reference is null and those forwarded calls do nothing or report false. Availability combines
 * the last account's shared-device setting, one config entry and an optional shift auto-end entry,
 * while activity comes from another config entry. observeAvailable and observeActive turn those
 * entries into flows by attaching the two observer classes with a shared last-value array and
 * detaching them when collection is cancelled.
 */
package com.seldezo.ui.overlay

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.DeadObjectException
import android.os.IBinder
import androidx.appcompat.app.AlertDialog
import com.seldezo.accounts.AccountSettings
import com.seldezo.accounts.Accounts
import com.seldezo.client.core.PttEventSender
import com.seldezo.config.Config
import com.seldezo.config.ConfigEntry
import com.seldezo.contacts.Channel
import com.seldezo.contacts.Contact
import com.seldezo.core.Logger
import com.seldezo.core.Permissions
import com.seldezo.core.R
import com.seldezo.core.UiManager
import com.seldezo.core.shareddevices.Shifts
import com.seldezo.localization.LanguageManager
import com.seldezo.overlay.Overlays
import com.seldezo.platform.DeviceUtils
import com.seldezo.pttbus.PttBus
import com.seldezo.util.ThemeUtils
import dagger.Lazy
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class OverlayManager2 @Inject constructor(
    @param:ApplicationContext
    private val context: Context,
    private val accounts: Accounts,
    private val config: Config,
    private val logger: Logger,
    private val languageManager: LanguageManager,
    private val shifts: Provider<Shifts?>,
    private val uiManager: Provider<UiManager>,
    private val permissions: Lazy<Permissions>,
    private val pttBus: PttBus,
) : Overlays {

    /**
     * start and stop leave this flag untouched, so isServiceRunning can report true while no
     * service is bound.
     */
    private var active: Boolean = false
    /**
     * Assigned in onServiceConnected and cleared by stop and onServiceDisconnected; bindToService
     * binds only while it is null.
     */
    private var service: OverlayService? = null

    /**
     * isActive reads the config setting, while isServiceRunning reads the local flag written only by
     * setEnabled.
     */
    override fun isActive(): Boolean {
        return config.booleanSetting79.value
    }

    override fun isSupported(): Boolean {
        return permissions.get().canDrawOverlays()
    }

    /**
     * A device that is not shared is always available. A shared one needs booleanSetting70 true
     * and an auto-end entry that is not true; a missing Shifts or entry counts as allowed. For
     * example, shared, allowed and autoEnd false gives true, and autoEnd true gives false.
     */
    override fun isAvailable(): Boolean {
        val sharedDevice: Boolean = accounts.lastAccount.settingEntry.value
        if (!sharedDevice) {
            return true
        }
        val allowedOnSharedDevice: Boolean = config.booleanSetting70.value
        if (!allowedOnSharedDevice) {
            return false
        }
        val autoEndOverride: ConfigEntry<Boolean>? = shifts.get()?.autoEndSetting
        return autoEndOverride?.value != true
    }

    override fun isServiceRunning(): Boolean {
        return active
    }

    /**
     * Without a touchscreen it returns before starting or binding. If startService throws
     * IllegalStateException because the app is in the background, the error is logged and binding
     * is still attempted.
     */
    override fun start() {
        if (!DeviceUtils.hasTouchscreen(context)) {
            logger.info("$logTag Not starting (no touchscreen)")
            return
        }
        logger.info("$logTag Start")
        try {
            context.startService(Intent(context, OverlayService::class.java))
        } catch (ex: IllegalStateException) {
            logger.logError("$logTag Attempted to start service in background", ex)
        }
        bindToService()
    }

    /**
     * unbindService runs first in the same try block, so an exception from it also skips
     * stopService.
     */
    override fun stop() {
        logger.info("$logTag Stop")
        try {
            context.unbindService(serviceConnection)
            context.stopService(Intent(context, OverlayService::class.java))
        } catch (ex: IllegalStateException) {
            logger.logError("$logTag Bad attempt to stop service", ex)
        } catch (ex: SecurityException) {
            logger.logError("$logTag No permission to stop service", ex)
        } catch (ex: IllegalArgumentException) {
            logger.logError("$logTag Service was not running or registered", ex)
        }
        // Cleared whatever the outcome above, so the next bindToService binds again.
        service = null
    }

    /**
     * The current value is sent first, then the observer pushes only changes through the shared
     * array. shifts.get() is read once per collection, so an auto-end entry that appears later is
     * not observed.
     */
    override fun observeAvailable(): Flow<Boolean> = channelFlow {
        val lastValue = booleanArrayOf(isAvailable())
        trySend(lastValue[0])
        val observer = ReceivingStateObserver(this, lastValue, this@OverlayManager2)
        val allowedOnSharedDevice = config.booleanSetting70
        allowedOnSharedDevice.addObserver(observer)
        val autoEndOverride = shifts.get()?.autoEndSetting
        autoEndOverride?.addObserver(observer)
        // Keeps the producer open until the collector cancels; finally then detaches every
        // observer that was added.
        try {
            awaitCancellation()
        } finally {
            allowedOnSharedDevice.removeObserver(observer)
            autoEndOverride?.removeObserver(observer)
        }
    }

    /**
     * Same pattern as observeAvailable, watching only booleanSetting79.
     */
    override fun observeActive(): Flow<Boolean> = channelFlow {
        val lastValue = booleanArrayOf(isActive())
        trySend(lastValue[0])
        val observer = EnabledStateObserver(this, lastValue, this@OverlayManager2)
        val overlayEnabled = config.booleanSetting79
        overlayEnabled.addObserver(observer)
        try {
            awaitCancellation()
        } finally {
            overlayEnabled.removeObserver(observer)
        }
    }

    override fun hideForContact(contact: Contact) {
        service?.removeOverlay(contact.getId())
    }

    override fun detachFromActivity(activity: Activity) {
        uiManager.get().showAbout(activity)
    }

    /**
     * Posts the event and rebinds only while the local flag says the service is running.
     */
    override fun refreshForActivity(activity: Activity) {
        if (activity == null) {
            return
        }

        // Only while the service runs is the event posted and the service rebound.
        if (isServiceRunning()) {
            PttEventSender.postEvent(172, pttBus)
            bindToService()
        }
    }

    override var isEnabled: Boolean
        get() = active
        set(enabled) {
            active = enabled
        }

    /**
     * Silently returns for contacts that cannot be shown; when overlays cannot be drawn it calls
     * detachFromActivity instead. The tip dialog appears once per account, before openOverlay.
     */
    override fun showForContact(activity: Activity, contact: Contact) {
        logger.info("$logTag Create overlay")
        if (!canShowFor(contact)) {
            return
        }

        if (!isSupported()) {
            detachFromActivity(activity)
            return
        }

        // dlg.show does not block, so the flag is stored right away and the overlay opens while
        // the tip is still visible.
        if (!isTipShown()) {
            showTipDialog(activity)
            setTipShown(true)
        }
        service?.openOverlay(contact.getId())
    }

    override fun isShownFor(contact: Contact): Boolean {
        return service?.hasOverlay(contact.getId()) == true
    }

    /**
     * Binding is asynchronous; service stays null until onServiceConnected runs.
     */
    private fun bindToService() {
        if (service == null) {
            try {
                context.bindService(Intent(context, OverlayService::class.java), serviceConnection, Context.BIND_ALLOW_OOM_MANAGEMENT)
            } catch (ex: DeadObjectException) {
                logger.logError("$logTag Trying to bind into a dead object", ex)
            }
        }
    }

    /**
     * The dialog theme follows the activity's light or dark theme. The positive button's empty
     * listener only lets AlertDialog dismiss itself.
     */
    override fun showTipDialog(activity: Activity) {
        val title = languageManager.getString("overlay_tips_title")
        val message = languageManager.getString("overlay_tips_explain")
        val ok = languageManager.getString("overlay_tips_ok")
        val builder = AlertDialog.Builder(activity,
            if (ThemeUtils.hasLightTheme(activity)) R.style.Dialog_White else R.style.Dialog_Black
        )
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setPositiveButton(ok) { _, _ ->
        }
        val dlg = builder.create()
        dlg.show()
    }

    /**
     * Channels are rejected when read-only; every contact must also be able to talk. Other contact
     * types are checked only by canTalk.
     */
    override fun canShowFor(contact: Contact): Boolean {
        if (contact == null) {
            return false
        }
        (contact as? Channel)?.let {
            if (it.isReadOnly()) {
                return false
            }
        }
        if (!contact.canTalk()) {
            return false
        }
        return true
    }

    private fun getAccountSettings(): AccountSettings {
        val account = accounts.lastAccount
        return account.settings
    }

    /**
     * Stored in the last account's settings, so each account sees the tip once; it defaults to
     * false.
     */
    private fun isTipShown(): Boolean {
        return getAccountSettings().getBoolValue("key_overlay_tip_shown", false)
    }

    private fun setTipShown(value: Boolean) {
        getAccountSettings().setBoolValue("key_overlay_tip_shown", value)
    }

    /**
     * Only a LocalBinder yields a service; any other binder leaves the reference null.
     */
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            val binder = service as? OverlayService.LocalBinder
            if (binder != null) {
                this@OverlayManager2.service = binder.getService()
            }
        }

        // Per-contact calls do nothing until onServiceConnected sets the reference again.
        override fun onServiceDisconnected(className: ComponentName) {
            service = null
        }
    }

    companion object {
        /**
         * Prefixed to every log line written by this class.
         */
        const val logTag = "(OVERLAYS)"
    }
}
