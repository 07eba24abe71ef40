package com.seldezo.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.seldezo.core.R
import kotlin.math.max

/**
 * A bottom sheet that closes when it is hidden or collapsed, and passes the dismissal to the
 * subclass callback.
 */
abstract class BaseBottomSheetDialog<T>(
    ctx: Context,
    private val lightTheme: Boolean,
    private val initialState: Int = BottomSheetBehavior.STATE_EXPANDED
) : BottomSheetDialog(ctx, R.style.ModalBottomSheetDialog) {

    /**
     * Provides the ViewBinding instance for this dialog.
     * The view from this binding will be set as the content of the dialog.
     */
    abstract val binding: ViewBinding

    /**
     * Called to bind the provided content data to the UI.
     *
     * @param content The data object for the dialog's content.
     */
    abstract fun onSetContent(content: T)

    /**
     * Sets the list of actions to be displayed in the dialog.
     *
     * @param items The list of [ActionListItem] to display.
     */
    abstract fun setItems(items: List<out ActionListItem>)

    /**
     * Sets a callback to be invoked when the dialog is dismissed.
     *
     * @param listener The callback to execute on dismissal, or `null` to clear any existing callback.
     */
    abstract fun setDismissCallback(listener: (() -> Unit)?)

    /** Retrieves the currently set dismiss callback. */
    abstract fun getDismissCallback(): (() -> Unit)?

    /** Resets the dialog. */
    abstract fun reset()

    /** Closes the dialog. */
    abstract fun close()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window?.let {
            UiHelper.setAppBarTheme(it, lightTheme)
        }
        behavior.state = initialState
        setOnShowListener {
            // The measured height is only known once the sheet is shown. PEEK_HEIGHT_AUTO is a
            // sentinel below any real height, so max picks any measured height above zero.
            behavior.peekHeight = max(binding.root.measuredHeight, BottomSheetBehavior.PEEK_HEIGHT_AUTO)
        }
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        // A sheet that opens half expanded is pushed back to half every time it
                        // reaches full expansion.
                        if (initialState == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                            behavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
                        }
                    }

                    BottomSheetBehavior.STATE_HIDDEN -> {
                        dismiss()
                    }

                    // Collapsing counts as closing, so the sheet never stays at its peek height.
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        dismiss()
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
        // The callback is looked up at dismissal time, so a callback set after onCreate still
        // fires.
        setOnDismissListener {
            getDismissCallback()?.invoke()
        }
    }
}
