/*
 * Inflates the two-factor layout into the activity and connects it to a TwoFactorViewModel.
 * LiveData observers push the view model's body, code, hint, labels, error text, error flag and
 * loading flag into the views. A text watcher and two click listeners send edits and taps back
 * through setCode, resendCode and submitCode. Each private helper applies one value to one view,
 * so every observer stays a single call.
 */
package com.seldezo.core.twofa

import android.text.Editable
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.seldezo.R
import com.seldezo.plugins.PlugInViewBinding
import com.seldezo.plugins.PlugInViewModel
import com.seldezo.ui.KeyboardHelper
import com.seldezo.ui.LoadingButton
import com.seldezo.util.SimpleTextWatcher

/**
 * A view binding implementation for [TwoFactorViewModel] which sets up
 * the activity's views and wires them up to the view model.
 */
class TwoFactorViewBinding : PlugInViewBinding {

    /**
     * requireViewById throws if any of the ids looked up below is missing from the inflated
     * layout.
     */
    override fun bind(activity: AppCompatActivity, viewModel: PlugInViewModel?) {
        activity.setContentView(R.layout.activity_two_factor)
        // The layout is already set by this point, so any other view model, or null, leaves it
        // shown with nothing wired.
        if (viewModel !is TwoFactorViewModel) {
            return
        }

        val textView = activity.requireViewById<TextView>(R.id.editText)
        val bodyTextView = activity.requireViewById<TextView>(R.id.prompt_body)
        val errorTextView = activity.requireViewById<TextView>(R.id.error)
        val resendButton = activity.requireViewById<Button>(R.id.resend)
        val continueButton = activity.requireViewById<LoadingButton>(R.id.button)

        // Bind the view model's state to the views
        viewModel.body.observe(activity) { showText(bodyTextView, it) }
        // Observers follow the activity's lifecycle, so updates reach the views only while it is
        // started.
        viewModel.loading.observe(activity) { setBusy(textView, resendButton, continueButton, it) }
        // Writing the code into the field fires afterTextChanged below, which passes the same text
        // back through setCode.
        viewModel.code.observe(activity) { setText(textView, it) }
        viewModel.hint.observe(activity) { setHint(textView, it) }
        viewModel.resendLabel.observe(activity) { setButtonText(resendButton, it) }
        viewModel.error.observe(activity) { showMessage(errorTextView, it) }
        viewModel.buttonText.observe(activity) { setSubmitText(continueButton, it) }
        // Visibility comes only from hasError, and error only sets the text, so a message can stay
        // in place while the view is hidden.
        viewModel.hasError.observe(activity) { setVisibilityFlag(errorTextView, it) }

        // Handle events
        textView.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                // A null Editable is sent as an empty string, so setCode never receives null.
                viewModel.setCode(s?.toString() ?: "")
            }
        })
        resendButton.setOnClickListener { onResendClick(viewModel, it) }
        continueButton.setOnClickListener { onVerifyClick(viewModel, it) }
        // Asks for the keyboard once the field and its watcher are ready.
        KeyboardHelper.showKeyboardWhenReady(textView)
    }

    private fun onResendClick(viewModel: TwoFactorViewModel, view: View) {
        viewModel.resendCode()
    }

    private fun onVerifyClick(viewModel: TwoFactorViewModel, view: View) {
        viewModel.submitCode()
    }

    private fun setText(view: TextView, text: String) { view.text = text }

    private fun setHint(view: TextView, text: String) { view.hint = text }

    private fun showText(view: TextView, text: String) { view.text = text }

    /**
     * visible is the loading flag: true disables the field and both buttons and shows progress on
     * the continue button, and false undoes all four.
     */
    private fun setBusy(
        view: TextView, button: Button, loadingButton: LoadingButton, visible: Boolean
    ) {
        view.isEnabled = !visible
        button.isEnabled = !visible
        loadingButton.isEnabled = !visible
        loadingButton.showProgress = visible
    }

    private fun setButtonText(button: Button, text: String) { button.text = text }

    private fun showMessage(textView: TextView, message: CharSequence) {
        textView.text = message
    }

    private fun setSubmitText(loadingButton: LoadingButton, text: String) {
        loadingButton.text = text
    }

    /**
     * Writes only when the state actually changes. Hiding uses GONE so no space is kept, and an
     * INVISIBLE view becomes GONE when visible is false.
     */
    private fun setVisibilityFlag(view: TextView, visible: Boolean) {
        if (view.visibility != View.VISIBLE && visible) {
            view.visibility = View.VISIBLE
        } else if (view.visibility != View.GONE && !visible) {
            view.visibility = View.GONE
        }
    }
}
