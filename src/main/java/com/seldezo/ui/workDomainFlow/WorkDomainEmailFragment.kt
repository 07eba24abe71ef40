/*
 * Collects a work email as one step of a multi-step flow, checks and submits it through a
 * fragment-scoped email view model, and passes the outcome to an activity-scoped flow view model
 * shared with the other steps. onViewCreated sets up the toolbar, back handling and input
 * listeners, and subscribes to the email view model's flows for texts, errors, loading, navigation
 * and flags. onResume refreshes that state using the current upsell availability. Navigating
 * writes the trimmed email back to the shared view model before the next step is emitted, and a
 * recreated view restores it. The QR scan path first checks camera permission and asks the host
 * activity for it when missing.
 */
package com.seldezo.ui.workDomainFlow

import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.seldezo.analytics.OnboardingAnalytics
import com.seldezo.client.core.TokenIntervalDebugger
import com.seldezo.core.Logger
import com.seldezo.core.PermissionRequestResult
import com.seldezo.core.Permissions
import com.seldezo.core.R
import com.seldezo.core.images.ImageColorScheme
import com.seldezo.core.images.ThemedImages
import com.seldezo.databinding.FragmentWorkDomainEmailBinding
import com.seldezo.localization.LanguageManager
import com.seldezo.ui.KeyboardHelper
import com.seldezo.ui.QRCodeCaptureActivity
import com.seldezo.ui.QrCodeScanLauncher
import com.seldezo.ui.UiUtils
import com.seldezo.ui.SeldezoActivity
import com.seldezo.ui.SeldezoActivityBase
import com.seldezo.ui.extensions.collectInFragment
import com.seldezo.ui.workDomainFlow.analytics.WorkDomainScreen
import com.seldezo.ui.workDomainFlow.domain.WorkDomainStep
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class WorkDomainEmailFragment : Hilt_WorkDomainEmailFragment() {
    companion object {
        fun create(): WorkDomainEmailFragment = WorkDomainEmailFragment()
    }

    /**
     * Shared with the host activity, so the email, signingIn, activeTrial and needsNetwork values
     * written here outlive this fragment.
     */
    private val flowViewModel: WorkDomainFlowActivityViewModel by activityViewModels()
    /**
     * Scoped to this fragment and supplies the state, error, loading, navigation and flag flows,
     * plus the elapsed time used in every tracked action.
     */
    private val emailViewModel: WorkDomainEmailViewModel by viewModels()

    /**
     * Assigned in onCreateView, so any use before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentWorkDomainEmailBinding

    @Inject lateinit var analytics: OnboardingAnalytics
    @Inject lateinit var languageManager: LanguageManager
    @Inject lateinit var logger: Logger
    @Inject lateinit var permissions: Permissions

    /**
     * Enabled from the start and tied to viewLifecycleOwner in onViewCreated. The toolbar's back
     * button also calls it directly, so both back paths track the same action: "dismiss" when
     * upsell is available, otherwise "back".
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val action = if (flowViewModel.isUpsellAvailable()) "dismiss" else "back"
            flowViewModel.trackScreenAction(WorkDomainScreen.Email, action, null, emailViewModel.getElapsedSinceCheck())
            flowViewModel.emitScreen(WorkDomainStep.BACK)
        }
    }

    /**
     * Does nothing when the host activity is not a SeldezoActivity.
     */
    private fun openQrCodeCapture() {
        (activity as? SeldezoActivity)
            ?.let { QrCodeScanLauncher(it).startQrScan(QRCodeCaptureActivity.CaptureMode.NETWORK) }
    }

    /**
     * The camera action is tracked before the permission check, so it is recorded even when
     * permission ends up denied.
     */
    private fun requestCameraAndScan() {
        flowViewModel.trackScreenAction(
            WorkDomainScreen.Email,
            "OpenCamera",
            "ScanQrCode",
            emailViewModel.getElapsedSinceCheck()
        )
        // When isAllowed returns true, the scan starts at once. Otherwise an error toast is shown
        // first, and then the camera permission is requested.
        if (permissions.isAllowed()) {
            openQrCodeCapture()
        } else {
            // The host activity must be a SeldezoActivityBase here; the cast throws otherwise.
            val activity = this.activity as SeldezoActivityBase

            activity.run {
                // The first toast is skipped when isAlive is false. The toast in the result
                // callback has no such check.
                if (isAlive) {
                    showToast(languageManager.getString("toast_qrcode_permission_error"))
                }
            }

            activity.requestPermissions(
                false,
                setOf("android.permission.CAMERA"),
                object : PermissionRequestResult {
                    override fun onResult(granted: Set<String>, denied: Set<String>) {
                        // Scanning starts only when CAMERA is in the granted set. A denial shows
                        // the same error toast again.
                        if (granted.contains("android.permission.CAMERA")) {
                            openQrCodeCapture()
                        } else {
                            activity.showToast(languageManager.getString("toast_qrcode_permission_error"))
                        }
                    }
                }
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentWorkDomainEmailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        KeyboardHelper.hideActivityKeyboard(activity)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first. The state is recomputed with the current
        // isUpsellAvailable value, and a screen view is tracked each time the screen returns to
        // the front.
        emailViewModel.refreshState(flowViewModel.isUpsellAvailable())
        flowViewModel.trackScreenView(WorkDomainScreen.Email)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val workDomainToolbar = binding.workDomainSignupAppbar
        // Throws if the included app bar has no view with the toolbar id.
        val toolbar = ViewCompat.requireViewById<Toolbar>(workDomainToolbar, R.id.toolbar)
        toolbar.setBackgroundResource(R.drawable.transparent)
        toolbar.navigationIcon = ThemedImages.loadFilledIcon("ic_back")
        toolbar.setNavigationOnClickListener(::onBackButtonClick)
        toolbar.inflateMenu(com.seldezo.R.menu.signin)
        val menu = toolbar.menu
        configureMenu(menu)
        toolbar.setOnMenuItemClickListener(::onMenuItemSelected)
        // Reset each time the view is created, including when the user comes back to this step.
        flowViewModel.signingIn = false
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

        // Each emission rewrites every text. The scan button's visibility is read from
        // isUpsellAvailable at emission time, not from the state object.
        collectInFragment(emailViewModel.getStateFlow()) { state ->
            binding.fragmentWorkDomainEmailTitle.text = state.emailTitleText
            binding.fragmentWorkDomainEmailInputEmail.hint = state.emailHintText
            binding.fragmentWorkDomainEmailInputEmailSubtitle.text = state.emailSubtitleText
            updateScanButton(state.scanQrCodeButtonText)
            binding.fragmentWorkDomainEmailContinueButton.text = state.continueButtonText
        }
        // Whatever the error flow emits is set directly as the input's error.
        collectInFragment(emailViewModel.getErrorFlow()) { error ->
            binding.fragmentWorkDomainEmailInputEmail.error = error
        }

        collectInFragment(emailViewModel.getNavigationFlow()) {
            navigateTo(it)
        }

        collectInFragment(emailViewModel.getLoadingFlow()) {
            binding.fragmentWorkDomainEmailContinueButton.showProgress = it
        }

        // The has-network flow writes activeTrial and the domain-in-use flow writes needsNetwork
        // on the shared view model.
        collectInFragment(emailViewModel.getHasNetworkFlow()) {
            flowViewModel.activeTrial = it
        }

        collectInFragment(emailViewModel.getDomainInUseFlow()) {
            flowViewModel.needsNetwork = it
        }

        // The listener returns true, so every touch on the illustration is consumed and goes no
        // further.
        binding.fragmentWorkDomainEmailIllustration.setOnTouchListener(::onIllustrationTouch)
        // Sets the initial visibility from the current orientation. onConfigurationChanged keeps
        // it updated afterwards.
        updateIllustrationVisibility()

        binding.fragmentWorkDomainEmailInputEmail.editText
            ?.setOnFocusChangeListener(::onEmailFocusChanged)
        binding.fragmentWorkDomainEmailInputEmail.editText
            ?.setOnEditorActionListener(::onEmailEditorAction)
        binding.fragmentWorkDomainEmailContinueButton.setOnClickListener(::onContinueClick)
        binding.fragmentWorkDomainEmailScanQrCodeButton
            .setOnClickListener(::onScanQrClick)
        binding.fragmentWorkDomainEmailScanQrCodeButton.icon =
            ThemedImages.loadFilledIconTyped("ic_qrcode", ImageColorScheme.WHITE)

        // A null or blank stored email leaves the field as it is. Otherwise the previously entered
        // address is put back.
        flowViewModel.email?.let {
            if (it.isNotBlank())
                binding.fragmentWorkDomainEmailInputEmail.editText?.setText(flowViewModel.email)
        }

        binding.fragmentWorkDomainEmailInputEmail.editText?.let { KeyboardHelper.showKeyboardWhenReady(it) }
    }

    private fun onContinueClick(view: View) {
        val email = binding.fragmentWorkDomainEmailInputEmail.editText?.text.toString().trim()
        submitEmail(email)
    }

    private fun onScanQrClick(view: View) {
        requestCameraAndScan()
    }

    private fun submitEmail(email: String) {
        // The submit call happens only when validateEmail returns true. It passes the current
        // upsell availability along.
        if (emailViewModel.validateEmail(email)) {
            emailViewModel.submitEmail(email, flowViewModel.isUpsellAvailable())
        }
    }

    private fun updateScanButton(label: String) {
        with (binding.fragmentWorkDomainEmailScanQrCodeButton) {
            // When upsell is available the button is gone and the new label is not applied.
            if (flowViewModel.isUpsellAvailable()) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                text = label
            }
        }
    }

    private fun navigateTo(screen: WorkDomainStep) {
        // Stored before the screen is emitted, so later steps, or a return to this one, see the
        // address that led to the navigation.
        flowViewModel.email = binding.fragmentWorkDomainEmailInputEmail.editText?.text.toString().trim()
        flowViewModel.trackScreenAction(
            WorkDomainScreen.Email,
            "primary_cta",
            "Next",
            emailViewModel.getElapsedSinceCheck()
        )
        flowViewModel.emitScreen(screen)
    }

    private fun configureMenu(menu: Menu) {
        UiUtils.findMenuItem(menu, com.seldezo.R.id.menu_options)?.apply {
            isVisible = true
            setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
            title = languageManager.getString("menu_options")
        }
        UiUtils.findMenuItem(menu, com.seldezo.R.id.menu_developer)?.apply {
            // Shown only while TokenIntervalDebugger reports test mode. Its title is a fixed
            // string, unlike the localized titles of the other two items.
            isVisible = TokenIntervalDebugger.isTestModeActive()
            setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
            title = "Developer"
        }
        UiUtils.findMenuItem(menu, com.seldezo.R.id.menu_exit)?.apply {
            isVisible = true
            setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
            title = languageManager.getString("menu_exit")
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onBackButtonClick(view: View) {
        backPressedCallback.handleOnBackPressed()
    }

    private fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // Every toolbar menu item is handled by the activity's options handler, and its result is
        // returned as is.
        return requireActivity().onOptionsItemSelected(menuItem)
    }

    /**
     * Leaving the field empty triggers no validation, so no error appears until something has been
     * typed.
     */
    private fun onEmailFocusChanged(view: View, hasFocus: Boolean) {
        // If the user just left the email field and they had typed something in,
        // trigger validation.
        if (!hasFocus && (view as EditText).text.isNotEmpty()) {
            emailViewModel.validateEmail(binding.fragmentWorkDomainEmailInputEmail.editText?.text.toString().trim())
        }
    }

    /**
     * Every editor action, whatever its id or key event, submits the trimmed email and is reported
     * as handled.
     */
    private fun onEmailEditorAction(textView: TextView, i: Int, keyEvent: KeyEvent?): Boolean {
        submitEmail(binding.fragmentWorkDomainEmailInputEmail.editText?.text.toString().trim())
        return true
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onIllustrationTouch(view: View, event: MotionEvent): Boolean {
        return true
    }

    private fun updateIllustrationVisibility() {
        // INVISIBLE keeps the illustration's space in the layout, while landscape hides its
        // content.
        binding.fragmentWorkDomainEmailIllustration.visibility =
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
                View.INVISIBLE
            else
                View.VISIBLE
    }

    /**
     * Android calls this only when the activity handles configuration changes itself. Otherwise
     * the view is recreated and onViewCreated sets the visibility instead.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        updateIllustrationVisibility()
    }
}
