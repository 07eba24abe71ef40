package com.seldezo.ui.overlay

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PixelFormat
import android.graphics.Rect
import android.os.Build
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import com.seldezo.accounts.Accounts
import com.seldezo.contacts.Contact
import com.seldezo.core.Diagnostics
import com.seldezo.core.DisplayNames
import com.seldezo.core.Logger
import com.seldezo.core.SignInManager
import com.seldezo.core.UiManager
import com.seldezo.core.Vibrator
import com.seldezo.databinding.OverlayBinding
import com.seldezo.localization.LanguageManager
import com.seldezo.pttbuttons.ActivationSource
import com.seldezo.pttbuttons.PttKeyProcessor
import com.seldezo.util.Time
import dagger.Lazy
import java.util.Date
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher

/**
 * One floating overlay window. A tap toggles talking to its contact through an overlay PTT
 * button; a drag moves the window and reports to the manager. linkedContact is the contact the
 * overlay was opened for, null for the recent-contact overlay, whose contact follows the most
 * recent one.
 */
@SuppressLint("ClickableViewAccessibility")
class ContactOverlay(
    context: Context,
    private val windowManager: WindowManager?,
    private val manager: OverlayManager,
    val linkedContact: Contact?,
    created: Date?,
    x: Int,
    y: Int,
    private val uiManager: UiManager,
    private val logger: Logger,
    private val languageManager: LanguageManager,
    private val displayNames: DisplayNames,
    private val accounts: Accounts,
    private val time: Time,
    private val keyProcessorProvider: Provider<PttKeyProcessor>,
    private val vibratorProvider: Lazy<Vibrator>,
    private val signInManager: Lazy<SignInManager>,
    private val diagnosticsProvider: Lazy<Diagnostics>,
    private val mainDispatcher: CoroutineDispatcher,
) {
    private val created: Date = created ?: Date()

    private val binding: OverlayBinding = OverlayBinding.inflate(LayoutInflater.from(context))

    private val params: WindowManager.LayoutParams

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    /** Whether a talk started from this overlay is running. */
    private var talking = false

    private var destroyed = false

    /** The contact shown and talked to; for a contact overlay it starts as linkedContact. */
    var contact: Contact? = linkedContact
        set(value) {
            field = value
            refresh()
        }

    /** The talk level, 0 for silence and 1 for a full meter. */
    var level: Float = 0f
        set(value) {
            field = value
            binding.root.setLevel(value)
        }

    var state: OverlayState2 = OverlayState2.RESTING
        set(value) {
            if (field != value) {
                field = value
                binding.root.setBackgroundResource(value.drawableResId)
            }
        }

    val x: Int get() = params.x

    val y: Int get() = params.y

    /** The overlay's bounds on screen, or null once it is destroyed. */
    val bounds: Rect? get() = if (destroyed) null else binding.root.getViewBounds()

    init {
        @Suppress("DEPRECATION")
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else WindowManager.LayoutParams.TYPE_PHONE
        params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            type,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            PixelFormat.TRANSLUCENT
        )
        params.gravity = Gravity.TOP or Gravity.START
        params.x = x
        params.y = y
        binding.root.setBackgroundResource(state.drawableResId)
        binding.button.setOnTouchListener(DragListener())
        refresh()
        windowManager?.addView(binding.root, params)
    }

    /** Shows the current contact's name; the recent-contact overlay without a contact is dimmed. */
    fun refresh() {
        val shown = contact
        binding.text.text = if (shown != null) displayNames.getContactDisplayName(shown) else ""
        binding.root.alpha = if (shown == null && linkedContact == null) 0.5f else 1f
    }

    fun asPersist(): OverlayPersist = OverlayPersist(linkedContact?.id ?: "", x, y, created)

    /** Ends a talk started from this overlay, so removing the overlay does not leave it running. */
    fun resumeTalking() {
        if (talking) {
            toggleTalk()
        }
    }

    fun destroy() {
        if (destroyed) {
            return
        }
        destroyed = true
        try {
            windowManager?.removeView(binding.root)
        } catch (ex: IllegalArgumentException) {
            logger.logError("${OverlayService.LOG_TAG} Overlay was not attached", ex)
        }
    }

    /** Toggles the overlay's button for the current contact: a press when not talking, a release when talking. */
    private fun toggleTalk() {
        val target = contact ?: return
        if (!signInManager.get().isSignedIn()) {
            return
        }
        val source = if (linkedContact == null) ActivationSource.RecentOverlay else ActivationSource.Overlay
        val button = OverlayPttButton(target.id, target.name, source, diagnosticsProvider)
        button.addContactMapping(KeyEvent.KEYCODE_UNKNOWN, target.name, target.id)
        val now = time.uptimeMillis()
        val processor = keyProcessorProvider.get()
        if (!talking) {
            processor.processButtonDown(button, KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_UNKNOWN, 0), null)
        } else {
            processor.processButtonUp(button, KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_UNKNOWN, 0), null)
        }
        talking = !talking
    }

    private inner class DragListener : View.OnTouchListener {
        private var startX = 0
        private var startY = 0
        private var touchX = 0f
        private var touchY = 0f
        private var dragging = false

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    startX = params.x
                    startY = params.y
                    touchX = event.rawX
                    touchY = event.rawY
                    dragging = false
                }
                MotionEvent.ACTION_MOVE -> {
                    val dx = event.rawX - touchX
                    val dy = event.rawY - touchY
                    if (!dragging && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                        dragging = true
                    }
                    if (dragging && !destroyed) {
                        params.x = startX + dx.toInt()
                        params.y = startY + dy.toInt()
                        windowManager?.updateViewLayout(binding.root, params)
                        manager.onOverlayDragged(this@ContactOverlay)
                    }
                }
                MotionEvent.ACTION_UP -> {
                    if (dragging) {
                        manager.onOverlayReleased(this@ContactOverlay)
                        manager.onDragEnded()
                    } else {
                        v.performClick()
                        toggleTalk()
                    }
                    dragging = false
                }
                MotionEvent.ACTION_CANCEL -> {
                    if (dragging) {
                        manager.onOverlayReleased(this@ContactOverlay)
                        manager.onDragEnded()
                    }
                    dragging = false
                }
            }
            return true
        }
    }
}
