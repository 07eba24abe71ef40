/*
 * Connects shift handling to the host through the PlugIn and PlugInMenu hooks. start creates a
 * ShiftProfileMonitor and a ShiftCanceler, resumes shifts after an apparent device restart, and
 * collects the foreground tracker and three bus event streams in one scope, which stop cancels.
 * Bus events and menu choices end the shift through environment.shifts. After that the plugin
 * either shows the start shift screen or resets the client's sign-in state. The menu hooks replace
 * sign-out with an end shift item, and a confirmation dialog comes before exiting or ending an
 * active shift.
 */
package com.seldezo.ui.shareddevicesplugin

import android.content.Intent
import android.view.Menu
import com.seldezo.analytics.AnalyticsEventImpl
import com.seldezo.core.R
import com.seldezo.platform.ClientHolder
import com.seldezo.plugins.PlugIn
import com.seldezo.plugins.PlugInActivityRequest
import com.seldezo.plugins.PlugInBackAction
import com.seldezo.plugins.PlugInEnvironment
import com.seldezo.plugins.PlugInMenu
import com.seldezo.ui.AlertDialogHelper
import com.seldezo.ui.UiUtils
import com.seldezo.ui.SeldezoActivity
import com.seldezo.ui.extensions.collectFlowInScope
import com.seldezo.ui.shareddevices.ShiftProfileMonitor
import com.seldezo.util.ServerClock
import com.seldezo.util.coroutines.CoroutineScopes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

internal class SharedDevicesPlugIn : PlugIn, PlugInMenu {
    companion object {
        private const val LOG_PREFIX = "(SharedDevicesPlugIn)"
    }

    /**
     * Set in start. Any menu or event handler that runs before start throws, because this lateinit
     * is still unset.
     */
    private lateinit var environment: PlugInEnvironment
    private var devicesManager: ShiftProfileMonitor? = null
    private var shiftCanceler: ShiftCanceler? = null
    private var scope: CoroutineScope? = null
    /**
     * True while the foreground tracker reports a count above zero. showStartShiftScreen does
     * nothing while it is false.
     */
    private var hasShifts = false

    override fun start(environment: PlugInEnvironment, onComplete: () -> Unit) {
        environment.logger.info("$LOG_PREFIX Starting")
        this.environment = environment
        devicesManager = ShiftProfileMonitor(environment.shifts, environment.config, environment.pttBus).apply { start() }
        shiftCanceler = ShiftCanceler(environment).apply { onCreate() }

        // The uptime is stored when the start shift screen is launched, and a current reading at
        // or below it is treated as a restart. For example, stored 900000 and now 60000 resumes
        // shifts, while now 950000 does not.
        if (environment.config.shiftStarted.value && ServerClock.elapsedRealtime() <= environment.config.getEntryLong("shiftStartDeviceUpTime")) {
            environment.logger.info("$LOG_PREFIX Detected device restart")
            environment.shifts.resumeShifts()
        }

        // Cancels any scope left from an earlier start, so a repeated start does not leave
        // duplicate collectors running.
        scope?.cancel()
        scope = CoroutineScopes.supervisedMain()
            .collectFlowInScope(environment.foregroundTracker.stateFlow) {
                // A null count is treated as zero, which clears hasShifts.
                onActiveCountChanged(it ?: 0)
            }.collectFlowInScope(environment.pttBus.getEvents(174)) {
                showStartShiftScreen()
            }.collectFlowInScope(environment.pttBus.getEvents(168)) {
                // Event 168 ends the shift and then tries to show the start shift screen, while
                // event 169 toggles the shift instead.
                subscribeShiftEvent(AnalyticsEventImpl.ShiftEndMethod.CHARGE)
            }.collectFlowInScope(environment.pttBus.getEvents(169)) {
                toggleShift(AnalyticsEventImpl.ShiftEndMethod.CHARGE)
            }
        onComplete()
    }

    /**
     * Leaves environment and hasShifts as they are, so start can run again with a fresh scope.
     */
    override fun stop() {
        devicesManager?.stop()
        shiftCanceler?.onDestroy()
        scope?.cancel()
        scope = null
    }

    override fun release() {
        showStartShiftScreen()
    }

    private fun resetShiftState() {
        // Does nothing when no client is held.
        val client = ClientHolder.client ?: return
        client.setAlwaysShowContacts(false)
        client.clearPendingCall()
        client.startSignIn()
    }

    override fun onPrepareMenu(menu: Menu) {
        // The menu is left untouched when it is empty or when the auto-end setting is off.
        if (menu.size() <= 0) {
            return
        }

        if (!environment.shifts.autoEndSetting.value) {
            return
        }

        // The order used for the end shift item when no sign-out item is found: the exit item's
        // position if there is one, otherwise 100.
        var posExit = 100
        var foundSignout = false
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            if (item.itemId == R.id.menu_sign_out) {
                // The end shift item takes the sign-out item's position as its order, and the
                // sign-out item itself is removed after the loop.
                addEndShiftMenuItem(menu, i)
                foundSignout = true
            } else if (item.itemId == com.seldezo.R.id.menu_exit) {
                posExit = i
            }
        }
        menu.removeItem(R.id.menu_sign_out)
        if (!foundSignout) {
            addEndShiftMenuItem(menu, posExit)
        }
    }

    private fun addEndShiftMenuItem(menu: Menu, index: Int) {
        val manager = environment.languageManager
        // The item reads as end shift during an active shift and as sign out otherwise, but both
        // share the same id.
        val titleKey = if (environment.shifts.isShiftActive) {
            "start_shift_end_shift"
        } else {
            "menu_sign_out"
        }
        val title = manager.getString(titleKey)
        menu.add(0, R.id.menu_end_shift, index, title)
    }

    /**
     * Returns true only for exit while a shift is active and for end shift. Other items, and exit
     * with no active shift, return false.
     */
    override fun onMenuItemSelected(itemId: Int): Boolean {
        if (itemId == com.seldezo.R.id.menu_exit) {
            if (environment.shifts.isShiftActive) {
                environment.uiManager.runOnUi {
                    val alwaysExit = environment.config.shiftStarted.value
                    // When shiftStarted is false the app exits at once. Otherwise exiting needs
                    // the end shift confirmation first.
                    if (!alwaysExit) {
                        environment.uiManager.exitApp()
                    } else {
                        showConfirmEndShiftDialog( {
                            environment.uiManager.exitApp()
                        })
                    }
                }
                return true
            }
        } else if (itemId == R.id.menu_end_shift) {
            // An active shift is ended only after confirmation. With no active shift, the end flow
            // runs at once.
            if (environment.shifts.isShiftActive) {
                environment.uiManager.runOnUi {
                    showConfirmEndShiftDialog({
                        subscribeShiftEvent(AnalyticsEventImpl.ShiftEndMethod.BUTTON)
                    })
                }
            } else {
                subscribeShiftEvent(AnalyticsEventImpl.ShiftEndMethod.BUTTON)
            }
            return true
        }
        return false
    }

    private fun showConfirmEndShiftDialog(positive: () -> Unit) {
        val manager = environment.languageManager
        val title = manager.getString("confirm_end_shift_title")
        val message = manager.getString("confirm_end_shift_message")
        val posButton = manager.getString("confirm_end_shift_now")
        val negButton = manager.getString("button_cancel")

        // Without a visible activity no dialog appears and positive is never called.
        val activity = SeldezoActivity.getVisibleActivity() ?: return
        val dialog = AlertDialogHelper(true, true, true)
        dialog.setMessage(message)
        dialog.createDialog(activity, title, null)

        dialog.setPositiveButton(posButton, null) { _, _ ->
            positive()
        }

        dialog.setNegativeButton(negButton, null) { _, _ ->
            dialog.dismissDialog()
        }
        dialog.showDialog()
        val alert = dialog.getDialog()
        // The flag is applied to the dialog after it has been shown.
        UiUtils.setDialogFlag(alert, true)

    }

    /**
     * Once the shift has ended, the start shift screen is shown, subject to that method's own
     * guards.
     */
    private fun subscribeShiftEvent(method: AnalyticsEventImpl.ShiftEndMethod) {
        environment.shifts.endShiftForCurrentAccount(method) {
            showStartShiftScreen()
        }
    }
    /**
     * With an active shift, ends it and then resets sign-in state. With none, exits the app if
     * sign-in is enabled, otherwise resets sign-in state.
     */
    private fun toggleShift(method: AnalyticsEventImpl.ShiftEndMethod) {
        if (environment.shifts.isShiftActive) {
            environment.shifts.endShiftForCurrentAccount(method) {
                resetShiftState()
            }
        } else {
            val signInEnabled = environment.config.signInEnabled.value
            if (signInEnabled) {
                environment.uiManager.exitApp()
            } else {
                resetShiftState()
            }
        }
    }

    private fun showStartShiftScreen() {
        if (!environment.shifts.autoEndSetting.value) {
            return
        }
        // Skips the launch during an active shift, while the start screen's view model is already
        // active, or while the foreground count is zero.
        if (environment.shifts.isShiftActive || StartShiftViewModel.isActive() || !this.hasShifts) {
            return
        }
        // Records the uptime that start compares against to detect a restart.
        environment.config.setLongValue("shiftStartDeviceUpTime", ServerClock.elapsedRealtime())
        // FLAG_ACTIVITY_SINGLE_TOP avoids stacking a second copy when the screen is already on
        // top.
        val request = PlugInActivityRequest(
            StartShiftViewModel::class.java,
            StartShiftViewBinding::class.java,
            Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK,
            PlugInBackAction.exit
        )
        environment.logger.info("$LOG_PREFIX Showing the start shift screen")
        environment.helper.launchActivity(request)
    }

    // Updated from the count reported by the foreground tracker
    private fun onActiveCountChanged(count: Int) {
        hasShifts = count > 0
    }
}
