/*
 * Concrete SignInMessage for a LinearLayout root. It keeps the root visible and shows or hides
 * only the message_frame child, animating the layout change.
 */
package com.seldezo.ui

import android.animation.LayoutTransition
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.seldezo.R
import kotlinx.coroutines.flow.MutableStateFlow

class LinearSignInMessage(
    root: ViewGroup?,
    onSignIn: () -> Unit,
    onCancel: () -> Unit
): SignInMessage<LinearLayout>(root, onSignIn, onCancel) {
    private var messageFrame: View? = root?.findViewById(R.id.message_frame)
    /**
     * Starts false and is exposed as stateFlow; nothing in this class writes it.
     */
    private val busyState = MutableStateFlow(false)

    init {
        root?.apply {
            // Applies only if the root already has a LayoutTransition; the scaled padding size is
            // reused as the duration in milliseconds.
            this.layoutTransition?.apply {
                enableTransitionType(LayoutTransition.CHANGE_APPEARING)
                enableTransitionType(LayoutTransition.CHANGE_DISAPPEARING)
                setDuration(UiUtils.getScaledPaddingSize(context.applicationContext).toLong())
            }
            visibility = View.VISIBLE
        }
        // The frame starts hidden until the base hide() decides through setShown.
        messageFrame?.visibility = View.GONE
    }

    override fun setShown(show: Boolean) {
        messageFrame?.visibility = if (show) View.VISIBLE else View.GONE
    }

    override val isExpanded: Boolean
        get() = messageFrame?.visibility == View.VISIBLE

    override val stateFlow: MutableStateFlow<Boolean>
        get() = busyState

    override fun reset() {
        super.reset()
        // Cleared after super.reset, so later setShown calls do nothing.
        messageFrame = null
    }
}
