/*
 * Shows a lock-screen confirmation dialog with a countdown and, once the countdown runs out, posts
 * a sign-out event on the bus. onCreate inflates the view, starts the countdown coroutine in a
 * fresh MainScope and shows the dialog. The cancel button and a power-disconnect broadcast both
 * cancel the job and dismiss the dialog. Hiding the dialog finishes the activity. countdownJob,
 * scope, dialogView and currentDialog are shared by these callbacks, and onDestroy releases each
 * of them.
 */
package com.seldezo.ui.shareddevicesplugin

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.seldezo.R
import com.seldezo.client.core.events.BaseEvent
import com.seldezo.core.Localizer
import com.seldezo.core.ServiceLocator
import com.seldezo.localization.LanguageManager
import com.seldezo.ui.AlertDialogHelper
import com.seldezo.ui.PopupDialogDelegate
import com.seldezo.ui.UiUtils
import com.seldezo.util.PackageUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

/**
 * End shift / automatic sign out confirmation.
 */
@AndroidEntryPoint
class ShiftCountdownActivity : Hilt_ShiftCountdownActivity(), PopupDialogDelegate {

    @Inject
    lateinit var localizer: Localizer

    private var scope: CoroutineScope? = null
    private var dialogView: View? = null
    private var countdownJob: Job? = null

    /**
     * Lazy because an activity's intent is not available when its properties are initialised; a
     * missing intent or extra falls back to SIGN_OUT_TYPE_MANUAL.
     */
    private val signOutTypeLazy = lazy {
        val intent: Intent? = intent
        intent?.getIntExtra(EXTRA_SIGN_OUT_TYPE, SIGN_OUT_TYPE_MANUAL)
            ?: SIGN_OUT_TYPE_MANUAL
    }
    private val signOutType: Int
        get() = signOutTypeLazy.value

    /**
     * Unplugging power aborts the countdown in the same way as pressing cancel.
     */
    private val powerDisconnectReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                dismissCountdown()
            }
        }

    /**
     * Cancelling the job also runs its finally block, which dismisses the dialog as well.
     */
    private fun dismissCountdown() {
        countdownJob?.cancel()
        currentDialog?.dismiss()
    }

    override fun dismissDialog() {
        currentDialog?.dismiss()
        currentDialog = null
    }

    override fun onPttStop() {
        super.onPttStop()
        localizer.localize(dialogView, _locale)
    }

    companion object {
        private const val COUNTDOWN_SECONDS = 10
        private const val EXTRA_SIGN_OUT_TYPE = "sign_out_type"
        const val SIGN_OUT_TYPE_MANUAL = 1
        const val SIGN_OUT_TYPE_AUTO = 2

        /**
         * FLAG_ACTIVITY_NEW_TASK lets callers outside an activity, such as a service, start this
         * screen.
         */
        fun createIntent(context: Context, type: Int): Intent {
            return Intent(context, ShiftCountdownActivity::class.java).apply {
                flags =
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_NO_ANIMATION
                putExtra(EXTRA_SIGN_OUT_TYPE, type)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate so that the window is created with it.
        setTheme(if (isLightThemeConfigured()) R.style.Invisible_White else R.style.Invisible_Black)
        super.onCreate(savedInstanceState)
        setStopped(false)
        setLockScreenMode(true, true, true, true)
        val f = IntentFilter()
        f.addAction(Intent.ACTION_POWER_DISCONNECTED)
        PackageUtils.registerPrivateReceiver(this, powerDisconnectReceiver, f)

        val language: LanguageManager = _locale

        dialogView = localizer.inflate(this, language, R.layout.dialog_end_shift, null, false)
        val currentDialogView = dialogView
        if (currentDialogView != null) {
            val subtitle = currentDialogView.findViewById<TextView?>(R.id.subtitle)
            // The subtitle key depends on the type carried by the launching intent.
            subtitle?.text =
                language.getString(
                    if (signOutType == SIGN_OUT_TYPE_AUTO) {
                        "end_shift_auto_sign_out_subtitle"
                    } else {
                        "end_shift_subtitle"
                    },
                )
        }
        val logo: Drawable? = ContextCompat.getDrawable(this, R.mipmap.ic_launcher)
        dialogView?.findViewById<ImageView?>(R.id.logo)?.setImageDrawable(logo)

        var countdown = formatCountdown(COUNTDOWN_SECONDS)
        val vCountdown = dialogView?.findViewById<TextView?>(R.id.countdown)
        vCountdown?.text = countdown

        // Any earlier scope and job are cancelled first, so a second onCreate does not leave two
        // countdowns running.
        scope?.cancel()
        scope = MainScope()
        dialogView?.findViewById<Button?>(R.id.cancel)?.setOnClickListener(::onCancelClicked)
        countdownJob?.cancel()
        countdownJob =
            scope?.launch {
                try {
                    // The range is inclusive, so there are 11 passes that show 10 down to 0. A
                    // one-second delay follows each pass, including the last, so the event is
                    // posted after about 11 seconds.
                    for (i in 0..COUNTDOWN_SECONDS) {
                        if (countdownJob?.isActive != true) {
                            break
                        }
                        countdown = formatCountdown(COUNTDOWN_SECONDS - i)
                        vCountdown?.text = countdown
                        yield()
                        // If the job is cancelled, delay throws CancellationException, which skips
                        // the event post and goes straight to finally.
                        delay(1000)
                        yield()
                    }
                    // The event type is chosen from the sign-out type: the manual type gets one
                    // value, and the auto type or any other value gets the other.
                    val type =
                        when (signOutType) {
                            SIGN_OUT_TYPE_MANUAL -> 168
                            else -> 169
                        }
                    _pttBusProvider.get().post(BaseEvent(type))
                } finally {
                    currentDialog?.dismiss()
                }
            }

        UiUtils.wakeScreen(this, "emergency")
        showDialog()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the scope stops a countdown that is still running before the dialogs and the
        // view are released.
        scope?.cancel()
        scope = null
        dismissAllDialogs()
        dialogView = null
        currentDialog = null
        PackageUtils.unregisterReceiverSafely(this, powerDisconnectReceiver)
    }

    override fun onResume() {
        super.onResume()
        ServiceLocator.analyticsController.trackScreen("ShiftCountdown")
    }

    override fun onStop() {
        super.onStop()
        setStopped(true)
    }

    private fun formatCountdown(remaining: Int): String {
        // orEmpty turns a null result into an empty string, so the TextView is never given null.
        return _locale.formatSeconds(remaining, "%02d").orEmpty()
    }

    private fun onCancelClicked(view: View?) {
        dismissCountdown()
    }

    private fun showDialog() {
        // The guard keeps a repeated call from stacking a second dialog or showing one while the
        // activity is finishing.
        if (isFinishing || currentDialog != null) {
            return
        }

        currentDialog?.dismiss()
        currentDialog = null
        val helper =
            object : AlertDialogHelper(false, true, true) {
                // Hiding the dialog by any route closes the activity, so no invisible themed
                // activity is left behind.
                override fun onHide() {
                    currentDialog = null
                    finish()
                }
            }
        currentDialog = helper.createDialog(this, "", dialogView, true)
        helper.applySecureFlags()
        // If createDialog returns null, the activity finishes at once instead of staying open with
        // nothing shown.
        currentDialog?.show() ?: finish()
    }

    override fun onDismiss() {
        finish()
    }
}
