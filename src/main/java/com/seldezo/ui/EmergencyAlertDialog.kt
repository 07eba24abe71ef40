/*
 * Shows a countdown dialog while the emergency service is counting down. In the normal mode it
 * shows a ticking send countdown, and when an emergency is already active it shows a reverse
 * countdown message. show inflates the view, builds the dialog through an AlertDialogHelper and
 * sets the texts. The helper's onShow subscribes to bus events that refresh texts, dismiss the
 * dialog or update the seconds left, and onHide runs the caller's callback and then release.
 * release clears view references, cancels the coroutine scope, re-allows the inactivity timer and
 * reports the outcome unless Send already did. release does not reset timedOut or sendPressed.
 */
package com.seldezo.ui

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.seldezo.R
import com.seldezo.client.core.events.TicksLeftEvent
import com.seldezo.core.ServiceLocator
import com.seldezo.core.SignInManager
import com.seldezo.core.images.ImageColorScheme
import com.seldezo.core.images.ThemedImages
import com.seldezo.emergency.EmergencyButtonType
import com.seldezo.emergency.EmergencyInitiateResult
import com.seldezo.util.coroutines.CoroutineScopes
import dagger.Lazy
import java.text.NumberFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class EmergencyAlertDialog(
    private val inactivityTimer: InactivityTimer?,
    private val signInManager: Lazy<SignInManager>
) {
    companion object {
        /**
         * updateCountdown indexes these names from the seconds left, so the icon cycles every five
         * seconds.
         */
        private val timerIconNames = arrayOf(
            "emergency_timer_1",
            "emergency_timer_2",
            "emergency_timer_3",
            "emergency_timer_4",
            "emergency_timer_5"
        )
    }

    private var dialog: Dialog? = null
    private var countdownIcon: ImageView? = null
    private var countdownText: TextView? = null
    private var reverseCountdownText: TextView? = null
    private var sendButton: Button? = null
    private var cancelButton: Button? = null
    /**
     * timedOut is set by a zero tick and sendPressed by the Send button, and release reads both to
     * choose the reported result.
     */
    private var timedOut = false
    private var emergencyInfo: EmergencyButtonType? = null
    private var reverse = false
    /**
     * Starts at 5 in show and is then replaced by each TicksLeftEvent.
     */
    private var secondsLeft: Long = 0
    private var sendPressed = false
    private var lightDialog = false
    private var scope: CoroutineScope? = null

    /**
     * Shows nothing and returns null unless the emergency countdown is running. t runs when the
     * dialog hides.
     */
    fun show(activity: SeldezoActivityBase, t: (() -> Unit)?): Dialog? {
        val emergency = ServiceLocator.emergency
        if (emergency.isCountingDown) {
            emergencyInfo = emergency.currentButtonType
            // reverse is true when an emergency is already active, and it selects the reverse
            // message view, titles and button labels.
            reverse = emergency.isEmergencyActive
            // Countdown length in seconds
            secondsLeft = 5L

            // onShow starts the event subscription and onHide triggers cleanup, so events are
            // handled only while the dialog is shown.
            val helper = object : AlertDialogHelper(false, true, true) {
                override fun onHide() {
                    t?.invoke()
                    release()
                }

                override fun onShow() {
                    subscribeEvents()
                }
            }

            // Must be set before updateTexts below, which calls updateCountdown to pick the icon
            // scheme and colour.
            lightDialog = helper.isLightDialog
            val view = inflateView(activity)
            val dlg = helper.createDialog(activity, null, view)
            // Stored before updateTexts so that the title can be set on it.
            dialog = dlg
            updateTexts()
            helper.applySecureFlags()
            helper.showDialog()
            return dlg
        }
        return null
    }

    private fun subscribeEvents() {
        inactivityTimer?.setAllowed(false)
        ServiceLocator.analyticsController.trackScreen("AlertMessage")
        // The null check keeps a repeated onShow from subscribing twice, and release clears the
        // scope so the next show subscribes again.
        if (scope == null) {
            val s = CoroutineScopes.supervisedMain()
            scope = s
            ServiceLocator.pttBus.subscribeAll(s) { event ->
                when (event.getType()) {
                    179 -> {
                        updateTexts()
                    }
                    72 -> {
                        // While sign-in is in progress this event leaves the dialog open.
                        if (!signInManager.get().isSigningIn()) {
                            dialog?.dismiss()
                        }
                    }
                    151 -> {
                        // Events of this type that are not a TicksLeftEvent are ignored.
                        val tl = event as? TicksLeftEvent ?: return@subscribeAll
                        secondsLeft = tl.ticksLeft
                        updateCountdown()
                        // Example: ticksLeft 3 updates the display and returns, while ticksLeft 0
                        // marks timedOut and dismisses, and release then reports based on reverse.
                        if (secondsLeft > 0) return@subscribeAll
                        timedOut = true
                        dialog?.dismiss()
                    }
                }
            }
        }
    }

    private fun inflateView(context: Context): View {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_emergency_countdown, null)

        // Visibility is only written when it differs. In reverse mode the countdown block is
        // hidden and the reverse text shown, and otherwise the opposite.
        val countdownView: ViewGroup? = view?.findViewById(R.id.countdownView)
        if (countdownView != null) {
            if (countdownView.visibility != View.GONE && reverse) {
                countdownView.visibility = View.GONE
            } else if (countdownView.visibility != View.VISIBLE && !reverse) {
                countdownView.visibility = View.VISIBLE
            }
        }
        // If countdownView is missing, these stay null and updateCountdown skips the icon and
        // number.
        countdownIcon = countdownView?.findViewById(R.id.countdownIcon)
        countdownText = countdownView?.findViewById(R.id.countdownTextView)

        val reverseView: TextView? = view?.findViewById(R.id.countdownReverseTextView)
        if (reverseView != null) {
            if (reverseView.visibility != View.VISIBLE && reverse) {
                reverseView.visibility = View.VISIBLE
            } else if (reverseView.visibility != View.GONE && !reverse) {
                reverseView.visibility = View.GONE
            }
        }
        reverseCountdownText = reverseView

        sendButton = view?.findViewById<Button>(R.id.sendButton)?.also {
            it.setOnClickListener(::onSendClick)
        }

        cancelButton = view?.findViewById<Button>(R.id.cancelButton)?.also {
            it.setOnClickListener(::onCancelClick)
        }
        return view
    }

    /**
     * Cancel only dismisses, and release then reports CANCEL because neither sendPressed nor
     * timedOut is set.
     */
    private fun onCancelClick(view: View) {
        dialog?.dismiss()
    }

    private fun onSendClick(view: View) {
        // Set before dismiss so that release, reached through onHide, does not report a second
        // result.
        sendPressed = true
        ServiceLocator.emergency.reportInitiateResult(EmergencyInitiateResult.SEND)
        dialog?.dismiss()
    }

    private fun updateCountdown() {
        if (reverse) {
            val langMgr = ServiceLocator.languageManager
            // Values below 2 use the singular string. Otherwise %n% becomes the locale-formatted
            // count, so 3 yields the plural text with 3.
            val timeTitle = if (secondsLeft < 2) {
                langMgr.getString("time_second_ex")
            } else {
                langMgr.getString("time_seconds_ex")
                    .replace("%n%", NumberFormat.getInstance().format(secondsLeft))
            }
            reverseCountdownText?.also {
                it.text = langMgr.getString("emergency_send_emergency_reverse_alert_message")
                    .replace("%time%", timeTitle)
            }
            return
        }

        countdownIcon?.also { icon ->
            // Picks the timer icon matching the seconds left
            val mod = (timerIconNames.size - (secondsLeft % timerIconNames.size)) % timerIconNames.size
            // Example: 5 seconds gives (5-0)%5=0 for emergency_timer_1, 4 gives 1 for timer_2, and
            // 1 gives 4 for timer_5, so the icon advances as seconds drop.
            val iconName = timerIconNames[mod.toInt()]
            // Taking the larger of the two dimensions keeps the icon at least at the minimum size.
            val iconSize = Math.max(
                UiUtils.getDimensionPixelSize(R.dimen.emergency_countdown_icon_size),
                UiUtils.getDimensionPixelSize(R.dimen.emergency_countdown_icon_size_min)
            )
            // A light dialog gets the dark icon scheme and the light countdown colour, and a dark
            // dialog gets the reverse.
            icon.setImageDrawable(
                ThemedImages.loadOptimizedIconSized(
                    iconName,
                    if (lightDialog) ImageColorScheme.DARK else ImageColorScheme.LIGHT,
                    iconSize,
                    icon.context.resources.getColor(
                        if (lightDialog) com.seldezo.core.R.color.emergency_countdown_light
                        else com.seldezo.core.R.color.emergency_countdown_dark
                    )
                )
            )
            // This sits inside the icon block, so the number is updated only when countdownIcon
            // was found.
            countdownText?.also {
                it.text = secondsLeft.toString()
            }
            UiUtils.setLayoutSize(icon, iconSize, iconSize)
        }
    }

    /**
     * Runs at show and on each refresh event, and sets the title and button labels for the current
     * mode before the countdown.
     */
    private fun updateTexts() {
        val mgr = ServiceLocator.languageManager
        dialog?.setTitle(
            mgr.getString(
                if (reverse) {
                    "emergency_send_emergency_reverse_alert_title"
                } else {
                    "emergency_send_emergency_alert_title"
                }
            )
        )
        sendButton?.also {
            it.text = mgr.getString(
                if (reverse) {
                    "emergency_send_emergency_confirm"
                } else {
                    "emergency_send_emergency_send"
                }
            )
        }
        cancelButton?.also {
            it.text = mgr.getString("button_cancel")
        }
        updateCountdown()
    }

    /**
     * Reached from onHide. It drops view references and cancels the scope that the bus
     * subscription was started in.
     */
    private fun release() {
        dialog = null
        countdownIcon = null
        countdownText = null
        reverseCountdownText = null
        sendButton = null
        cancelButton = null
        scope?.cancel()
        scope = null
        // Re-enables the inactivity timer that subscribeEvents disabled.
        inactivityTimer?.setAllowed(true)
        // Send already reported its result through reportInitiateResult. A timeout reports
        // AUTOMATIC_CANCEL only in reverse mode and nothing otherwise. Any other dismissal reports
        // CANCEL.
        if (!sendPressed) {
            val emergency = ServiceLocator.emergency
            if (timedOut) {
                if (reverse) {
                    emergency.onInitiateResult(EmergencyInitiateResult.AUTOMATIC_CANCEL)
                }
            } else {
                emergency.onInitiateResult(EmergencyInitiateResult.CANCEL)
            }
        }
    }
}
