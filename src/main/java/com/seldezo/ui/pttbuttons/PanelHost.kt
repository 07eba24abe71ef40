/*
 * Gives a panel the shared app services it needs and lets it drive the surrounding screen: header,
 * title, subtitle, done and confirm controls, and the button mode.
 */
package com.seldezo.ui.pttbuttons

import android.app.Activity
import com.seldezo.config.Config
import com.seldezo.core.Permissions
import com.seldezo.core.UiManager
import com.seldezo.localization.LanguageManager
import com.seldezo.pttbuttons.PttButton
import com.seldezo.pttbuttons.PttButtonMode
import com.seldezo.pttbuttons.PttButtons

interface PanelHost {
    val activity: Activity
    val config: Config
    val languageManager: LanguageManager
    /**
     * Permissions, buttons and the UI manager may be absent, so panels null-check them before use.
     */
    val permissions: Permissions?
    val pttButton: PttButton?
    val pttButtons: PttButtons?
    val uiManager: UiManager?

    fun setDoneVisible(visible: Boolean)
    fun setHeaderVisible(visible: Boolean)
    fun setConfirmEnabled(enabled: Boolean)
    fun setTitle(title: CharSequence)
    fun setSubtitle(title: CharSequence)
    fun setMode(mode: PttButtonMode)
}
