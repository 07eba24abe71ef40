/*
 * Settings panel with one switch for the recent-contact config entry. The switch writes the entry,
 * and an observer on the entry refreshes the panel when it changes elsewhere. Turning the switch
 * on without overlay permission flips it back and leaves a pending request, which resume
 * completes.
 */
package com.seldezo.ui.pttbuttons

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.ViewCompat
import com.seldezo.R
import com.seldezo.analytics.AnalyticsController
import com.seldezo.config.ConfigEntry
import com.seldezo.config.ConfigEntryObserver
import com.seldezo.pttbuttons.PttButtonMode
import com.seldezo.ui.LockedTextHelper
import com.seldezo.ui.overlay.OverlayAnalyticsEvent

class RecentButtonPanel(
    host: PanelHost,
    private val analytics: AnalyticsController
) : ButtonPanel {
    /**
     * Cleared by reset; every later use checks it for null.
     */
    private var host: PanelHost? = host
    private var resumePending = false
    /**
     * Set while the panel itself writes the switch or the entry, so the switch listener and the
     * entry observer ignore those echoes.
     */
    private var updating = false
    private val recentEntry: ConfigEntry<Boolean> = host.config.recentButton
    override val view: View = LayoutInflater.from(host.activity)
        .inflate(R.layout.ptt_button_recent_overlay, null)

    init {
        host.setDoneVisible(false)
        host.setConfirmEnabled(false)
        recentEntry.addObserver(object : ConfigEntryObserver {
            override fun onEntryChanged (entry: ConfigEntry<*>) {
                if (!updating) {
                    refresh()
                }
            }
        })
        val showCheckBox = ViewCompat.requireViewById<SwitchCompat>(view, R.id.showCheckBox)
        showCheckBox.setOnCheckedChangeListener { button, on ->
            if (!updating && !recentEntry.isOverridden) {
                updating = true
                val currentHost = this.host
                val permissions = if (on && currentHost != null) currentHost.permissions else null
                // Without the permission the switch goes back off and the permission is requested
                if (on && currentHost != null && permissions != null && !permissions.canDrawOverlays()) {
                    // Runs with updating still true, so the listener call this triggers is
                    // skipped.
                    button.isChecked = false
                    requestOverlayPermission()
                } else {
                    if (on) {
                        showRecentOverlay()
                    } else {
                        analytics.trackEvent(OverlayAnalyticsEvent.Factory.forDismissed("settings", "recent"))
                    }
                    recentEntry.value = on
                }
                updating = false
            }
        }
    }

    override fun refresh() {
        val host = host ?: return
        val language = host.languageManager
        updating = true
        host.setSubtitle(language.getString("configure_ptt_button_recent_contact_action_type"))
        host.setMode(PttButtonMode.TOGGLE)
        val checkBox = view.findViewById<SwitchCompat>(R.id.showCheckBox)
        checkBox.isChecked = recentEntry.value
        checkBox.isEnabled = !recentEntry.isOverridden
        checkBox.text = LockedTextHelper.decorateText(checkBox, language.getString("configure_ptt_button_recent_contact_show"), recentEntry.isOverridden)
        updating = false
    }

    /**
     * Puts the entry back to its default and detaches the host, after which refresh does nothing.
     */
    override fun reset() {
        recentEntry.reset()
        this.host = null
    }

    override fun resume() {
        // Finishes a request made by requestOverlayPermission: the entry is switched on only if
        // the permission has since been granted.
        if (resumePending) {
            val permissions = host?.permissions
            if (permissions != null && permissions.canDrawOverlays()) {
                recentEntry.value = true
                showRecentOverlay()
            }
        }

        // Cleared in every case, so a denied request is not retried on later resumes.
        resumePending = false
    }

    private fun requestOverlayPermission() {
        val host = host
        if (host != null) {
            val activity = host.activity
            if (activity != null) {
                resumePending = true
                host.uiManager?.showAbout(activity)
            }
        }
    }

    /**
     * Only records an analytics event for the recent contact method, with settings as its source.
     */
    private fun showRecentOverlay() {
        analytics.trackEvent(
            OverlayAnalyticsEvent.Factory.forContactMethod(
                null, null, "settings", "recent"
            )
        )
    }
}
