package com.seldezo.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

/**
 * Helper class for managing keyboard visibility across activities and fragments.
 *
 * Provides utilities to show/hide the soft keyboard in various contexts while
 * handling edge cases (e.g., window focus, view focus state).
 */
object KeyboardHelper {
    const val DEFAULT_FLAGS = 0

    /**
     * Requests focus for the view and shows the keyboard once its window has focus.
     */
    @JvmStatic
    fun showKeyboardWhenReady(view: View) {
        // Focus is requested first because showKeyboardIfFocused only shows the keyboard for a
        // view that holds focus.
        view.requestFocus()
        if (view.hasWindowFocus()) {
            showKeyboardIfFocused(view)
        } else {
            // If the window has no focus yet, this waits for it. The listener stays registered
            // until the window gains focus, so it never fires and never detaches if that does not
            // happen.
            view.viewTreeObserver.addOnWindowFocusChangeListener(object : ViewTreeObserver.OnWindowFocusChangeListener {
                override fun onWindowFocusChanged(hasFocus: Boolean) {
                    if (hasFocus) {
                        showKeyboardIfFocused(view)
                        // Removed only after a focus gain, so the keyboard is requested at most
                        // once per call.
                        view.viewTreeObserver.removeOnWindowFocusChangeListener(this)
                    }
                }
            })
        }
    }

    /**
     * Shows keyboard for the view if it currently has focus.
     *
     * This is a safety check to avoid showing keyboard for views that lost focus.
     */
    private fun showKeyboardIfFocused(view: View) {
        if (view.isFocused) {
            // Posted to the view's queue, so the request runs after the work in progress. The
            // focus check is not repeated when it runs.
            view.post { showSoftInput(view) }
        }
    }

    /**
     * Internal helper to show soft input using InputMethodManager.
     */
    private fun showSoftInput(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE)
            as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Immediately shows the keyboard for the given view.
     *
     * @param view The view that should receive keyboard input
     */
    @JvmStatic
    fun showKeyboard(view: View?) {
        if (view == null) return
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE)
            as InputMethodManager
        try {
            // Unlike showKeyboardWhenReady, this neither requests focus nor checks window focus,
            // and it passes DEFAULT_FLAGS instead of SHOW_IMPLICIT.
            imm.showSoftInput(view, DEFAULT_FLAGS)
        } catch (t: Throwable) {
            // Any Throwable is swallowed, so callers never learn that the keyboard did not appear.
            logKeyboardError("Failed to show keyboard", t)
        }
    }

    /**
     * Toggles keyboard visibility using the fragment's context.
     *
     * If the keyboard is currently visible, it will be hidden. If it's hidden,
     * it will be shown.
     *
     * @param fragment The fragment whose context provides the input method service
     */
    @JvmStatic
    fun toggleKeyboard(fragment: Fragment) {
        // A fragment without a context, or a service that is not an InputMethodManager, makes this
        // a silent no-op.
        val imm = fragment.context?.getSystemService(Context.INPUT_METHOD_SERVICE)
            as? InputMethodManager
        imm?.let {
            try {
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 1)
            } catch (t: Throwable) {
                logKeyboardError("Failed to show keyboard", t)
            }
        }
    }

    /**
     * Hides the keyboard from the window of the given view.
     *
     * @param view The view whose window token is used
     */
    @JvmStatic
    fun hideKeyboard(view: View?) {
        if (view == null) return
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE)
            as InputMethodManager
        try {
            imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        } catch (t: Throwable) {
            logKeyboardError("Failed to hide view keyboard", t)
        }
    }

    /**
     * Hides the keyboard from the activity's currently focused view.
     *
     * @param activity The activity whose keyboard should be hidden
     */
    @JvmStatic
    fun hideActivityKeyboard(activity: Activity?) {
        if (activity == null) return
        // If nothing in the activity holds focus, there is no window token to use and nothing is
        // hidden.
        val focusedView = activity.currentFocus ?: return

        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE)
            as InputMethodManager
        try {
            imm.hideSoftInputFromWindow(focusedView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        } catch (t: Throwable) {
            logKeyboardError("Failed to hide activity keyboard", t)
        }
    }

    /**
     * Hides the keyboard from the dialog's currently focused view.
     *
     * @param dialog The dialog whose keyboard should be hidden
     */
    @JvmStatic
    fun hideDialogKeyboard(dialog: DialogInterface?) {
        // Null, and any DialogInterface that is not a Dialog, are ignored.
        if (dialog !is Dialog) return
        val focusedView = dialog.currentFocus ?: return

        // The service comes from the focused view's context, not from the dialog.
        val imm = focusedView.context.getSystemService(Context.INPUT_METHOD_SERVICE)
            as InputMethodManager
        try {
            imm.hideSoftInputFromWindow(focusedView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        } catch (t: Throwable) {
            logKeyboardError("Failed to hide dialog keyboard", t)
        }
    }

    private fun logKeyboardError(message: String, throwable: Throwable) {
        // Errors are not reported.
    }
}
