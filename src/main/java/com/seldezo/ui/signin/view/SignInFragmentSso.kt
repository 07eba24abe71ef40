/*
 * Runs the single sign-on screen by binding its view model's flows to a view flipper and its
 * widgets. Creating the view requests sign-in and hands the activity-scoped model to the screen's
 * view model. Once the view exists, the state flow picks the flipper page, other flows fill the
 * hint, errors and button labels, and user input goes back through submitNetworkUrl,
 * clearNetworkError and startSso. Hiding the fragment cancels the flow, and showing it again runs
 * signIn and then startSso, the same order used at creation.
 */
package com.seldezo.ui.signin.view

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.textfield.TextInputLayout
import com.seldezo.R
import com.seldezo.core.Logger
import com.seldezo.ui.FocusRememberingFlipper
import com.seldezo.ui.KeyboardHelper
import com.seldezo.ui.SignInActivityViewModel
import com.seldezo.ui.ViewFlipperEvents
import com.seldezo.ui.signin.viewmodel.SignInViewModelSso
import com.seldezo.util.SimpleTextWatcher
import com.seldezo.util.StringUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Single sign-on screen: asks for the network name and follows the SSO steps of its view model.
 */
@AndroidEntryPoint
class SignInFragmentSso: Hilt_SignInFragmentSso<SignInViewModelSso>() {

    companion object {
        /**
         * Prefixed to the message logged when inflation fails.
         */
        private const val logTag = "(SIGN IN UI)"
    }

    override val viewModel by viewModels<SignInViewModelSso>()
    
    /**
     * Scoped to the hosting activity, so setting initialSetupDownloading here changes the model
     * the activity shares.
     */
    private val activityViewModel by activityViewModels<SignInActivityViewModel>()

    @Inject
    lateinit var logger: Logger

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewModel.signIn()
        // Runs on every view creation, so a recreated view hands the activity model over again.
        viewModel.activityViewModel = activityViewModel
        return try {
            inflater.inflate(R.layout.fragment_signin_sso, container, false)
        } catch (t: Throwable) {
            // Returns an empty plain View on failure, so the fragment still has a view.
            // onViewCreated then finds no ssoFlipper and skips all wiring, but it still calls
            // startSso.
            logger.logError("$logTag Failed to inflate the web view fragment", t)
            View(activity)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The hidden branch returns early so nothing restarts. On show, signIn runs before
        // startSso.
        if (hidden) {
            viewModel.cancel()
            return
        }
        viewModel.signIn()
        viewModel.startSso()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the flipper is missing, none of the collectors or listeners below are set up. Each
        // child lookup may also be null, and that skips only its own block.
        view.findViewById<FocusRememberingFlipper>(R.id.ssoFlipper)?.let { f ->
            val layout = f.findViewById<TextInputLayout>(R.id.ssoNetworkUrl)
            val continueLabel = f.findViewById<TextView>(R.id.ssoNetworkContinue)
            lifecycleScope.launch {
                viewModel.state.collect { state ->
                    when (state) {
                        null -> {
                            // A null state clears the typed network name and sets the page index
                            // to -1.
                            layout?.editText?.setText(null as String?)
                            f.displayedChild = -1
                        }
                        SignInViewModelSso.SsoStep.EnterNetworkName -> {
                            f.displayedChild = 0
                        }
                        SignInViewModelSso.SsoStep.SsoAuthenticate -> {
                            f.displayedChild = 1
                        }
                        // Leaves the current page unchanged and only sets the flag on the shared
                        // activity model.
                        SignInViewModelSso.SsoStep.SeldezoWorkSignIn -> {
                            activityViewModel.initialSetupDownloading = true
                        }
                        SignInViewModelSso.SsoStep.Exit -> {
                            navigator.activity?.finish()
                        }
                    }
                }
            }
            f.setEvents(object : ViewFlipperEvents {
                // The keyboard is hidden after every flip, whatever the page index.
                override fun onFlipEnd(index: Int) =
                    KeyboardHelper.hideActivityKeyboard(activity)
                override fun onPageHidden(index: Int) {
                    // Only page index 0 asks for the keyboard on the network name field.
                    if (index == 0) {
                        layout?.editText?.let { editText ->
                            KeyboardHelper.showKeyboardWhenReady(editText)
                        }
                    }
                }
            })
            layout?.let { layout ->
                lifecycleScope.launch {
                    viewModel.hint.collect {
                        layout.hint = it
                    }
                }
                lifecycleScope.launch {
                    viewModel.networkErrorText.collect {
                        layout.error = it
                    }
                }
                layout.editText?.let { editText ->
                    editText.setOnEditorActionListener { _, actionId, _ ->
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            // Done on the soft keyboard acts as a tap on the continue label.
                            // Returning true consumes the action, and returning false lets other
                            // actions take their default handling.
                            continueLabel?.callOnClick()
                            true
                        } else {
                            false
                        }
                    }
                    editText.addTextChangedListener(object: SimpleTextWatcher() {
                        override fun afterTextChanged(editable: Editable?) {
                            // Any edit clears the network error, so an error from the last
                            // submission disappears as soon as the user types.
                            viewModel.clearNetworkError()
                        }
                    })
                }
            }
            continueLabel?.let { continueLabel ->
                lifecycleScope.launch {
                    viewModel.continueLabel.collect {
                        continueLabel.text = it
                    }
                }
                continueLabel.setOnClickListener {
                    layout?.editText?.let { editText ->
                        KeyboardHelper.hideKeyboard(editText)
                    }
                    // Passes the raw text, which is null if the field or its text is missing.
                    viewModel.submitNetworkUrl(layout?.editText?.text?.toString())
                }
            }
            f.findViewById<TextView>(R.id.ssoErrorText)?.let { errorText ->
                lifecycleScope.launch {
                    viewModel.errorText.collect { message ->
                        errorText.text = message
                        // The error view is hidden for null or empty messages, yet the navigator
                        // hears about every non-null message, including an empty string.
                        errorText.isGone = StringUtils.isNullOrEmpty(message)
                        if (message != null) {
                            navigator.onErrorShown()
                        }
                    }
                }
            }
            f.findViewById<Button>(R.id.ssoRetryButton)?.let { retryButton ->
                lifecycleScope.launch {
                    viewModel.retryText.collect {
                        retryButton.text = it
                    }
                }
                lifecycleScope.launch {
                    viewModel.loading.collect {
                        // The retry button is shown exactly while loading is true.
                        retryButton.isVisible = it
                    }
                }
                retryButton.setOnClickListener {
                    viewModel.startSso()
                }
            }
        }
        // Runs even when the flipper was not found.
        viewModel.startSso()
    }

    /**
     * While hidden the fragment returns false; when visible it returns the view model's isReady
     * result.
     */
    override fun handleBackPressed(): Boolean = if (!isHidden) viewModel.isReady() else false
}
