/*
 * Inflates the profile update screen and ties it to a ProfileUpdateViewModel in both directions.
 * The model's LiveData drives the profile picture view, name field, tip, error label and save
 * button. Name edits, bitmap changes from the picture view and save clicks flow back into the
 * model. If the given model is null or of another type, only the layout is inflated and nothing is
 * wired.
 */
package com.seldezo.ui.profileupdate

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
import com.seldezo.ui.shareddevicesplugin.OnBitmapChangedListener
import com.seldezo.ui.shareddevicesplugin.StartShiftProfile
import com.seldezo.util.SimpleTextWatcher

internal class ProfileUpdateViewBinding : PlugInViewBinding {

    override fun bind(activity: AppCompatActivity, viewModel: PlugInViewModel?) {
        activity.setContentView(R.layout.activity_profile_update)
        (viewModel as? ProfileUpdateViewModel)?.let { vm ->
            val logo = activity.findViewById<StartShiftProfile>(R.id.profile)
            val name = activity.findViewById<EditText>(R.id.editText)
            val button = activity.findViewById<LoadingButton>(R.id.button)
            val tip = activity.findViewById<TextView>(R.id.label)
            val error = activity.findViewById<TextView>(R.id.error)

            // Busy locks the picture, the name field and the button together and turns on the
            // button's spinner, so input can't change while a save runs.
            vm.busy.observe(activity) { bindBusyState(logo, name, button, it) }
            vm.image.observe(activity) { setProfileBitmap(logo, it) }
            vm.lightTheme.observe(activity) { setLightTheme(logo, it) }
            vm.accountName.observe(activity) { setAccountName(logo, it) }
            vm.trimmedName.observe(activity) { setProfileName(logo, it) }
            // Copied once at bind time and not observed, so later changes to the model's
            // showProfile flag never reach the view.
            logo.showProfile = vm.showProfile
            logo.addListener(object : OnBitmapChangedListener {
                override fun onBitmapChanged(newBitmap: Bitmap?, camera: Boolean) {
                    // The camera flag is passed through so the model can tell a camera photo from
                    // a library pick.
                    vm.setImage(newBitmap, camera)
                }
            })

            vm.nameHint.observe(activity) { setHint(name, it) }
            vm.tip.observe(activity) { setText(tip, it) }

            name.addTextChangedListener(object : SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable?) {
                    // Every edit pushes the whole current text to the model, and a null Editable
                    // becomes an empty name.
                    vm.setName(s?.toString() ?: "")
                }
            })

            // The error label's visibility follows errorVisible, which is true only for non-empty
            // error text.
            vm.errorVisible.observe(activity) { setVisibility(error, it) }
            vm.error.observe(activity) { setText(error, it) }

            vm.saveButtonTitle.observe(activity) { setButtonText(button, it) }
            button.setOnClickListener { onSaveClick(vm, it) }

            // Runs last, after all observers and listeners are attached to the name field.
            KeyboardHelper.showKeyboardWhenReady(name)
        }
    }

    private fun bindBusyState(logo: StartShiftProfile, name: EditText, button: LoadingButton, busy: Boolean) {
        logo.isEnabled = !busy
        name.isEnabled = !busy
        button.isEnabled = !busy
        button.showProgress = busy
    }

    private fun setProfileBitmap(logo: StartShiftProfile, value: Bitmap?) {
        logo.setBitmap(value)
    }

    private fun setLightTheme(logo: StartShiftProfile, value: Boolean) {
        logo.lightTheme = value
    }

    private fun setAccountName(logo: StartShiftProfile, value: String) {
        logo.accountName = value
    }

    private fun setProfileName(logo: StartShiftProfile, value: String?) {
        logo.name = value
    }

    private fun setHint(name: EditText, hint: String?) {
        name.hint = hint
    }

    private fun setText(label: TextView, value: String?) {
        label.text = value
    }

    /**
     * This overload is the one picked for CharSequence LiveData such as the error text, while the
     * String one serves the tip.
     */
    private fun setText(label: TextView, value: CharSequence?) {
        label.text = value
    }

    private fun setVisibility(error: TextView, value: Boolean) {
        // A hidden error uses GONE so the label takes no space, and the visibility is written only
        // when it actually changes.
        val vis = if (value) View.VISIBLE else View.GONE
        if (error.visibility != vis) {
            error.visibility = vis
        }
    }

    private fun setButtonText(button: LoadingButton, text: String?) {
        button.setText(text)
    }

    /**
     * The clicked view is ignored, because the model reads the current name and image on its own.
     */
    private fun onSaveClick(vm: ProfileUpdateViewModel, value: View) {
        vm.save()
    }
}
