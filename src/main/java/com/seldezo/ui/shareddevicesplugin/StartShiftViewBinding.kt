/*
 * Inflates the start-shift layout and wires its views to StartShiftViewModel in both directions.
 * Each LiveData is observed with the activity as lifecycle owner and pushed into one view through
 * a small companion helper. User input flows back through a text watcher, the profile image
 * listener, the emergency button's down, up and cancel callbacks, and the start button click.
 * setContentView must run before the findViewById calls, and the busy flag disables every input
 * while a start is in progress.
 */
package com.seldezo.ui.shareddevicesplugin

import android.graphics.Bitmap
import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.seldezo.R
import com.seldezo.plugins.PlugInViewBinding
import com.seldezo.plugins.PlugInViewModel
import com.seldezo.ui.KeyboardHelper
import com.seldezo.ui.LoadingButton
import com.seldezo.util.SimpleTextWatcher

class StartShiftViewBinding : PlugInViewBinding {
    override fun bind(activity: AppCompatActivity, viewModel: PlugInViewModel?) {
        activity.setContentView(R.layout.activity_start_shift)
        // If the view model is null or of another type, bind returns here, so the layout is shown
        // but nothing is observed or wired.
        val vm = viewModel as? StartShiftViewModel ?: return
        val profile: StartShiftProfile = activity.findViewById(R.id.profile)

        // Other controls
        val edit: EditText = activity.findViewById(R.id.editText)
        val label: TextView = activity.findViewById(R.id.label)
        val error: TextView = activity.findViewById(R.id.error)
        val emergencySpace: View = activity.findViewById(R.id.emergency_space)
        val emergency: TrackingButton = activity.findViewById(R.id.emergency)
        val startButton: LoadingButton = activity.findViewById(R.id.button)

        // Observe properties
        vm.getInProgress().observe(activity) { applyBusyState(profile, edit, emergency, startButton, it) }
        vm.getBitmap().observe(activity) { applyProfileBitmap(profile, it) }
        vm.getLightTheme().observe(activity) { applyLightTheme(profile, it) }
        vm.getAccountName().observe(activity) { applyAccountName(profile, it) }
        // validatedName emits the typed text only when the shifts service knows a shift by that
        // name, otherwise "", so the profile name stays blank for unknown names.
        vm.getValidatedName().observe(activity) { applyProfileName(profile, it) }
        vm.getReconnectEnabled().observe(activity) { applyProfileVisibility(profile, it) }

        // Set up image handling.
        profile.addListener(ImageHandler(vm))

        // Observe more properties
        vm.getNameHint().observe(activity) { applyHint(edit, it) }
        vm.getNameTip().observe(activity) { applyText(label, it) }

        // Every edit, including clearing the field, reaches vm.setName, which feeds the
        // validatedName mapping.
        edit.addTextChangedListener(NameWatcher(vm))

        // Visibility is derived in the view model from the error text being non-empty, so setting
        // the text to "" also hides it.
        vm.getErrorVisible().observe(activity) { applyTextVisibility(error, it) }
        vm.getErrorText().observe(activity) { applyErrorText(error, it) }
        // The initial false does nothing; only a later true closes the screen.
        vm.getFinishRequested().observe(activity) { closeWhen(activity, it) }

        // Set up emergency button.
        vm.getEmergencyVisible().observe(activity) { applyEmergencyVisibility(emergencySpace, emergency, it) }
        // A hold requests the current shift on press, clears shifts on release and pauses them
        // when the gesture is cancelled.
        emergency.onDown = { vm.beginHold() }
        emergency.onUp = { vm.releaseHold() }
        emergency.onCancel = { vm.cancelHold() }

        // Set up start button.
        vm.getButtonText().observe(activity) { applyButtonText(startButton, it) }
        // startShift sets inProgress to true at once, so the observer above disables the controls
        // until a result resets the flag.
        startButton.setOnClickListener { vm.startShift() }

        // Show the keyboard.
        KeyboardHelper.showKeyboardWhenReady(edit)
    }

    /**
     * A null Editable is passed on as "", so the view model never receives null.
     */
    private class NameWatcher(private val vm: StartShiftViewModel) : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable?) {
            vm.setName(s?.toString() ?: "")
        }
    }

    /**
     * Both the bitmap, which may be null, and the camera flag are passed through unchanged.
     */
    private class ImageHandler(private val vm: StartShiftViewModel) : OnBitmapChangedListener {
        override fun onBitmapChanged(bitmap: Bitmap?, fromCamera: Boolean) {
            vm.setBitmap(bitmap, fromCamera)
        }
    }

    private companion object {
        fun applyHint(edit: EditText, hint: String) {
            edit.hint = hint
        }

        fun applyText(label: TextView, text: String) {
            label.text = text
        }

        /**
         * Visibility is written only when it differs from the target. Hidden means GONE, so an
         * INVISIBLE view with visible=false becomes GONE and takes no layout space.
         */
        fun applyTextVisibility(view: TextView, visible: Boolean) {
            if (view.visibility != View.VISIBLE && visible) {
                view.visibility = View.VISIBLE
            } else if (view.visibility != View.GONE && !visible) {
                view.visibility = View.GONE
            }
        }

        fun applyErrorText(view: TextView, text: CharSequence) {
            view.text = text
        }

        /**
         * The spacer and the button follow the same rule with the same flag, so they always appear
         * and disappear together.
         */
        fun applyEmergencyVisibility(view: View, button: View, visible: Boolean) {
            if (view.visibility != View.VISIBLE && visible) {
                view.visibility = View.VISIBLE
            } else if (view.visibility != View.GONE && !visible) {
                view.visibility = View.GONE
            }
            if (button.visibility != View.VISIBLE && visible) {
                button.visibility = View.VISIBLE
            } else if (button.visibility != View.GONE && !visible) {
                button.visibility = View.GONE
            }
        }

        fun applyButtonText(view: LoadingButton, text: String) {
            view.text = text
        }

        fun applyLightTheme(profile: StartShiftProfile, lightTheme: Boolean) {
            profile.lightTheme = lightTheme
        }

        /**
         * One flag drives all four controls: true disables the inputs and turns on the button's
         * progress display, and false reverses both.
         */
        fun applyBusyState(
            profile: StartShiftProfile,
            edit: EditText,
            emergency: TrackingButton,
            startButton: LoadingButton,
            inProgress: Boolean,
        ) {
            profile.isEnabled = !inProgress
            edit.isEnabled = !inProgress
            emergency.isEnabled = !inProgress
            startButton.isEnabled = !inProgress
            startButton.showProgress = inProgress
        }

        fun applyAccountName(profile: StartShiftProfile, name: String) {
            profile.accountName = name
        }

        fun applyProfileName(profile: StartShiftProfile, name: String) {
            profile.name = name
        }

        fun applyProfileBitmap(profile: StartShiftProfile, bitmap: Bitmap?) {
            profile.setBitmap(bitmap)
        }

        /**
         * Uses the same GONE-based rule as applyTextVisibility, driven by the reconnect setting.
         */
        fun applyProfileVisibility(profile: StartShiftProfile, visible: Boolean) {
            if (profile.visibility != View.VISIBLE && visible) {
                profile.visibility = View.VISIBLE
            } else if (profile.visibility != View.GONE && !visible) {
                profile.visibility = View.GONE
            }
        }

        /**
         * Finishing is one-way: a false value never reopens or changes anything.
         */
        fun closeWhen(activity: AppCompatActivity, predicate: Boolean) {
            if (predicate) {
                activity.finish()
            }
        }
    }
}
