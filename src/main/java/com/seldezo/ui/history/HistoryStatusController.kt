package com.seldezo.ui.history

import com.seldezo.client.history.HistoryLoadState
import com.seldezo.config.ConfigEntry
import com.seldezo.config.ConfigEntryObserver
import com.seldezo.localization.LanguageManager
import com.seldezo.util.Runner
import java.util.concurrent.TimeUnit

/**
 * A controller for displaying expectations of, (in)completeness of, and errors when fetching
 * history.
 */
class HistoryStatusController(
    private val locale: LanguageManager,
    private val runner: Runner
) : ConfigEntryObserver {

    /** The status headline, such as an error, loading or empty message. */
    var headline: String? = null
        /**
         * Every output below is reset at the start of each update, so a status from an earlier
         * call never carries over.
         */
        private set
    /** The message describing the nature of history retained at this time. */
    var description: String? = null
        private set
    /** The text of a link leading to a setting that can change this status. */
    var linkText: String? = null
        private set
    /** Whether a status message is shown instead of the retention description. */
    var hasStatus: Boolean = false
        private set
    /** Whether the list has no items besides an optional download row. */
    var isEmpty: Boolean = false
        private set
    /** The target for any action suggested by any status here. */
    var linkAction: SettingsTarget? = null
        private set
    /** Whether the value of the retention setting is known. */
    var retentionKnown: Boolean = false
        private set

    private var retentionSetting: ConfigEntry<Int>? = null

    /**
     * Listener notified through the runner when the observed retention setting changes.
     * Clearing it stops observing the setting.
     */
    var onChanged: ((HistoryStatusController)->Unit)? = null
        set(value) {
            field = value
            if (value == null) {
                retentionSetting?.removeObserver(this)
            }
        }

    /**
     * Configures a new set of statuses.
     */
    fun update(
        items: List<*>?,
        status: HistoryLoadState?,
        retentionSettingHours: ConfigEntry<Int>?,
        canDownload: Boolean = false,
        checkPermission: (() -> PermissionState)?
    ) {
        retentionKnown = false
        hasStatus = false
        headline = null
        description = null
        linkText = null
        linkAction = null
        // Moves the observer from the old entry to the new one. Passing an equal entry leaves the
        // registration unchanged, so repeated updates do not register again.
        if (retentionSettingHours != this.retentionSetting) {
            this.retentionSetting?.removeObserver(this)
            this.retentionSetting = retentionSettingHours
            retentionSettingHours?.addObserver(this)
        }
        // With a download row, one item still counts as empty. For example, canDownload with a
        // single item gives true, and a null list is always empty.
        isEmpty = items == null || items.size == (if (canDownload) 1 else 0)
        // A non-empty list always shows the retention description and never a status headline.
        if (!isEmpty) {
            applyRetention(retentionSettingHours)
            return
        }
        updateStatus(status, checkPermission, retentionSettingHours)
    }

    override fun onEntryChanged(changedEntry: ConfigEntry<*>) {
        // The callback is posted through the runner instead of being invoked inside the config
        // change notification.
        runner.post { notifyChanged() }
    }

    private fun notifyChanged() {
        var callback = this.onChanged
        callback?.invoke(this)
    }

    private fun applyRetention(retentionSetting: ConfigEntry<Int>?) {
        headline = null
        // -2 stands for a missing setting, so retentionKnown stays false.
        val span =  retentionSetting?.value ?: -2
        description = formatRetention(span)
        // An overridden setting gets neither link text nor action. Otherwise the link leads to the
        // app's settings.
        linkText = if (retentionSetting?.isOverridden == true) null
            else locale.getString("details_history_disabled_link")
        linkAction = if (retentionSetting?.isOverridden == true) null
            else SettingsTarget.APP_SETTING
        hasStatus = false
        retentionKnown = span != -2
    }

    private fun updateStatus(
        status: HistoryLoadState?,
        checkPermission: (() -> PermissionState)?,
        retentionSetting: ConfigEntry<Int>?
    ) {
        val span = retentionSetting?.value
        hasStatus = true
        retentionKnown = false
        if (status == HistoryLoadState.OFF) {
            this.headline = locale.getString("details_history_error")
            this.description = locale.getString("details_history_disabled_description")
            // An overridden setting still shows the disabled description, but it offers no link.
            if (retentionSetting?.isOverridden == true) { return }
            this.linkText = locale.getString("details_history_disabled_link")
            this.linkAction = SettingsTarget.APP_SETTING
        } else if (status == HistoryLoadState.UNAVAILABLE) {
            val permission = checkPermission?.invoke()
            // With no permission check supplied, or with permission granted, only the generic
            // unavailable headline is shown.
            if (permission != null && !permission.isGranted()) {
                this.headline = locale.getString("details_history_error")
                this.description = locale.getString("details_history_unavailable_permission_description")
                // A silently denied permission can only be changed in system settings. Otherwise
                // the app can ask for it directly.
                if (permission.isSilentlyDenied()) {
                    this.linkText = locale.getString("details_history_unavailable_permission_link")
                    this.linkAction = SettingsTarget.SYSTEM_SETTING
                } else {
                    this.linkText = locale.getString("details_history_grant_permission_link")
                    this.linkAction = SettingsTarget.PERMISSIONS
                }
            } else {
                this.headline = locale.getString("details_history_unavailable")
            }
        } else if (status == HistoryLoadState.LOADING) {
            this.headline = locale.getString("details_history_loading")
        } else if (status == HistoryLoadState.ERROR) {
            this.headline = locale.getString("details_history_error")
        } else if (span != null && span != -2) {
            applyRetention(retentionSetting)
        } else {
            this.headline = locale.getString("details_history_empty")
        }
    }

    private fun formatRetention(retentionSetting: Int): String {
        // -1 means history is kept only until sign out.
        if (retentionSetting == -1) {
            return locale.getString("details_history_deleted_on_sign_out")
        }
        // Conversion truncates toward zero: 23 hours gives 0 and is shown as "23 hours", 47 hours
        // gives 1 day, and 72 hours gives 3 days.
        val timeSpan = TimeUnit.DAYS.convert(retentionSetting.toLong(), TimeUnit.HOURS)
        val format = locale.getString("details_history_older_deleted")
        return when (timeSpan) {
            0L -> String.format(format, retentionSetting, locale.getString("history_time_unit_hours"))
            1L -> String.format(format, timeSpan, locale.getString("history_time_unit_day"))
            else -> String.format(format, timeSpan, locale.getString("history_time_unit_days"))
        }
    }

    // The status of history permissions
    class PermissionState(private val granted: Boolean, private val silentlyDenied: Boolean) {
        /* Whether the app currently has permission to access history on this device */
        fun isGranted() = granted
        /* Whether the permission can only be granted in the system settings */
        fun isSilentlyDenied() = silentlyDenied
    }

    /** A target for a dialog action. */
    enum class SettingsTarget {
        /** The app permissions' history permission */
        PERMISSIONS,
        /** The system settings app */
        SYSTEM_SETTING,
        /** The app's own settings */
        APP_SETTING
    }
}
