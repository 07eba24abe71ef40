/*
 * Abstract base for a sign-in status panel whose child views are looked up by id in the given
 * root. The init block wires clicks and button icons. hide() reads the current client login state
 * and picks the text, icon, progress, buttons and tap action, then passes its show decision to the
 * subclass through setShown. show() only sets the localized button labels. reset() drops view
 * references and button listeners, after which isActive is false.
 */
package com.seldezo.ui

import android.graphics.drawable.Drawable
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import com.seldezo.R
import com.seldezo.core.ServiceLocator
import com.seldezo.core.images.ImageColorScheme
import com.seldezo.core.images.ThemedImages
import com.seldezo.platform.ClientHolder
import com.seldezo.platform.ImageUtils

abstract class SignInMessage<RootView : View>(
    root: ViewGroup?,
    val onSignIn: () -> Unit,
    val onCancel: () -> Unit
): ToggleableState {
    var rootView: RootView? = root as? RootView
    /**
     * Each view is looked up once at construction and may be null if the layout lacks it; every
     * later use is null-safe.
     */
    var messageName: TextView? = root?.findViewById(R.id.message_name)
    var messageInfo: TextView? = root?.findViewById(R.id.message_info)
    var messageIcon: ImageView? = root?.findViewById(R.id.message_icon)
    var progress: ProgressBar? = root?.findViewById(R.id.message_progress)
    var signInButton: Button? = root?.findViewById(R.id.message_signin)
    var cancelButton: Button? = root?.findViewById(R.id.message_cancel)

    init {
        // Taps on the root, name or info all go through notifyAction, so what a tap does depends
        // on the flags set by the last hide().
        root?.setOnClickListener(::onRootClick)
        messageName?.setOnClickListener(::onMessageNameClick)
        messageInfo?.setOnClickListener(::onInfoClick)
        // LinkMovementMethod lets links inside the message text be tapped.
        messageName?.apply {
            linksClickable = true
            movementMethod = LinkMovementMethod.getInstance()
        }
        messageInfo?.apply {
            linksClickable = true
            movementMethod = LinkMovementMethod.getInstance()
        }
        signInButton?.apply {
            TextViewCompat.setCompoundDrawablesRelative(
                this,
                ThemedImages.loadFilledIcon("ic_accept"),
                null,
                null,
                null
            )
        }
        cancelButton?.apply {
            TextViewCompat.setCompoundDrawablesRelative(
                this,
                ThemedImages.loadFilledIcon("ic_cancel"),
                null,
                null,
                null
            )
        }
        signInButton?.setOnClickListener(::onSignInClick)
        cancelButton?.setOnClickListener(::onCancelClick)
    }

    /**
     * Both flags are set by hide() and start false, so taps on the panel do nothing before the
     * first hide().
     */
    private var cancelable = false
    private var signable = false

    private fun onRootClick(view: View) = notifyAction()

    private fun onMessageNameClick(view: View) = notifyAction()

    private fun onInfoClick(view: View) = notifyAction()

    private fun onSignInClick(view: View) = onSignIn()

    private fun onCancelClick(view: View) = onCancel()

    /**
     * Sign-in takes priority, though each path in hide() sets at most one of the two flags.
     */
    private fun notifyAction() {
        if (signable) {
            onSignIn()
        } else if (cancelable) {
            onCancel()
        }
    }

    /**
     * messageIcon and progress keep their references, but isActive still turns false because
     * rootView is null.
     */
    override fun reset() {
        rootView = null
        messageName = null
        messageInfo = null
        cancelButton?.setOnClickListener(null)
        cancelButton = null
        signInButton?.setOnClickListener(null)
        signInButton = null
    }

    /**
     * Only refreshes the button labels; visibility is decided in hide().
     */
    override fun show() {
        val manager = ServiceLocator.localizer
        signInButton?.text = manager.getString("login_reconnect")
        cancelButton?.text = manager.getString("button_cancel")
    }

    override fun hide() {
        val client = ClientHolder.client
        // These defaults describe a hidden panel with no action; each branch below overrides only
        // what it needs.
        var allDone = false
        var show = false
        var cancelEnabled = true
        var info = ""
        var main: CharSequence? = ""
        var image: Drawable? = null
        cancelable = false
        signable = false
        // Nothing is shown when there is no client or when the client can already use contacts.
        if ((client != null) && !client.canUseContacts()) {
            val loginManager = client.loginManager
            val reason = loginManager.method
            val manager = ServiceLocator.localizer
            // A method other than -1 takes the error path; -1 falls through to the
            // sign-in-in-progress and signed-out checks.
            if (reason != -1) {
                show = true
                main = loginManager.code
                // A stored code text takes precedence; the localized error for the reason is the
                // fallback, and a null result becomes empty.
                if (ImageUtils.isNullOrEmpty(main)) {
                    main = manager.getErrorMessage(reason, client.account.customization) ?: ""
                }
                image =
                    ThemedImages.loadFilledIconTyped("ic_error", ImageColorScheme.RED)
                if (client.isReconnecting) {
                    // Seconds are scaled to milliseconds for formatTime, so 30 seconds left
                    // becomes formatTime(30000).
                    info =
                        manager.getString("reconnecting_in") + " " + manager.formatTime((1000 * client.reconnectSecondsLeft).toLong()) + "."
                    cancelable = true
                } else if ((reason != 18) && (reason != 19) && (reason != 21) && (reason != 20) && (reason != 1) && (reason != 2) && (reason != 13) && (reason != 32) && (reason != 33) && (reason != 42) && (reason != 50)) {
                    signable = true
                }
            } else if (client.alwaysShowContacts()) {
                if (client.canUseProfiles()) {
                    show = true
                    // Once a cancel is underway, the text switches and the cancel button stays
                    // visible but disabled.
                    val isWorking = client.isSignInCanceled
                    main = manager.getString(
                        if (isWorking) {
                            "cancelling_sign_in"
                        } else {
                            "signing_in"
                        }
                    ) ?: ""
                    cancelable = true
                    cancelEnabled = !isWorking
                    // On this path only, this flag makes the progress bar visible.
                    allDone = true
                } else if (!client.isSignedInToChannels) {
                    show = true
                    main = manager.getStatusText(0) ?: ""
                    image =
                        ThemedImages.loadFilledIconTyped("ic_info", ImageColorScheme.BLUE)
                    signable = true
                }
            }
        }
        // When show is false, the child views keep their previous content and only setShown(false)
        // runs.
        if (show) {
            messageName?.text = main
            // Scrolls back to the top so that new text does not appear at an old scroll offset.
            messageName?.scrollTo(0, 0)
            messageName?.apply {
                val empty = ImageUtils.isNullOrEmpty(main)
                // Visibility is written only when it changes; empty text hides the view.
                if ((visibility != View.VISIBLE) && !empty) {
                    visibility = View.VISIBLE
                } else if ((visibility != View.GONE) && empty) {
                    visibility = View.GONE
                }
            }
            messageInfo?.text = info
            messageInfo?.scrollTo(0, 0)
            messageInfo?.apply {
                val empty = ImageUtils.isNullOrEmpty(info)
                if ((visibility != View.VISIBLE) && !empty) {
                    visibility = View.VISIBLE
                } else if ((visibility != View.GONE) && empty) {
                    visibility = View.GONE
                }
            }
            messageIcon?.setImageDrawable(image)
            messageIcon?.apply {
                val empty = image == null
                if ((visibility != View.VISIBLE) && !empty) {
                    visibility = View.VISIBLE
                } else if ((visibility != View.GONE) && empty) {
                    visibility = View.GONE
                }
            }
            progress?.apply {
                if ((visibility != View.VISIBLE) && allDone) {
                    visibility = View.VISIBLE
                } else if ((visibility != View.GONE) && !allDone) {
                    visibility = View.GONE
                }
            }
            cancelButton?.apply {
                if ((visibility != View.VISIBLE) && cancelable) {
                    visibility = View.VISIBLE
                } else if ((visibility != View.GONE) && !cancelable) {
                    visibility = View.GONE
                }
            }
            // The enabled state is written even when the button is hidden.
            cancelButton?.isEnabled = cancelEnabled
            signInButton?.apply {
                if ((visibility != View.VISIBLE) && signable) {
                    visibility = View.VISIBLE
                } else if ((visibility != View.GONE) && !signable) {
                    visibility = View.GONE
                }
            }
        }
        // Runs on every hide(); the subclass decides how the container reflects the show decision.
        setShown(show)
    }

    override val isActive: Boolean
        get() = (rootView != null)
                && (messageName != null)
                && (messageInfo != null)
                && (messageIcon != null)
                && (progress != null)
                && (cancelButton != null)
                && (signInButton != null)

    /**
     * Receives the show value computed at the end of hide().
     */
    abstract fun setShown(show: Boolean)
}
