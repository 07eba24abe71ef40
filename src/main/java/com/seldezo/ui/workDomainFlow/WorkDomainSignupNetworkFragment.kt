/*
 * Runs the signup step that collects a phone number, network name, industry and company size, then
 * submits them as a trial request. The fragment-scoped signup view model publishes labels, errors,
 * dropdown options, loading state, link requests and network errors as flows, and the fragment
 * copies each into the matching view. On submit the fragment validates every field through that
 * view model. It then merges the result with the organization, user, email and password held by
 * the activity-scoped flow view model into a TrialData. Back presses, toolbar navigation and menu
 * items are routed to the flow view model or the activity.
 */
package com.seldezo.ui.workDomainFlow

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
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
import com.seldezo.core.R
import com.seldezo.core.images.ThemedImages
import com.seldezo.core.links.DynamicLinkHandler
import com.seldezo.databinding.FragmentWorkDomainSignupNetworkBinding
import com.seldezo.localization.LanguageManager
import com.seldezo.ui.AlertDialogHelper
import com.seldezo.ui.Clickify
import com.seldezo.ui.KeyboardHelper
import com.seldezo.ui.UiUtils
import com.seldezo.ui.extensions.collectInFragment
import com.seldezo.ui.workDomainFlow.analytics.WorkDomainScreen
import com.seldezo.ui.workDomainFlow.domain.WorkDomainStep
import com.seldezo.ui.workDomainFlow.model.NetworkAvailabilityError
import com.seldezo.ui.workDomainFlow.model.TrialData
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Hilt injects the four lateinit fields before onCreate returns, so they are usable in every
 * lifecycle callback below.
 */
@AndroidEntryPoint
class WorkDomainSignupNetworkFragment : Hilt_WorkDomainSignupNetworkFragment() {

    @Inject
    lateinit var analytics: OnboardingAnalytics

    @Inject
    lateinit var logger: Logger

    @Inject
    lateinit var languageManager: LanguageManager

    @Inject
    lateinit var dynamicLinkHandler: DynamicLinkHandler

    /**
     * This view model is scoped to this fragment, so its validation state and selections are
     * dropped when the fragment is destroyed.
     */
    private val signupViewModelLazy = viewModels<WorkDomainSignupNetworkViewModel>()
    private val signupViewModel get() = signupViewModelLazy.value

    /**
     * This view model is scoped to the hosting activity, so it is shared with the other steps of
     * the flow and keeps its values, such as networkUrl, when this fragment's view is recreated.
     */
    private val flowViewModelLazy = activityViewModels<WorkDomainFlowActivityViewModel>()
    private val flowViewModel get() = flowViewModelLazy.value

    /**
     * This is assigned in onCreateView, and every method that touches a view relies on that having
     * run first; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentWorkDomainSignupNetworkBinding

    /**
     * The callback is created enabled and registered against the view lifecycle in onViewCreated.
     * onBackClicked also calls it directly, so the system back button and the toolbar arrow both
     * record a "back" action with the interaction time before emitting the BACK step.
     */
    private val backCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            flowViewModel.trackScreenAction(WorkDomainScreen.Network, "back", null, signupViewModel.getInteractionTime())
            flowViewModel.emitScreen(WorkDomainStep.BACK)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentWorkDomainSignupNetworkBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // The keyboard is hidden after the fragment is fully destroyed, so it does not stay open
        // over whatever screen follows.
        KeyboardHelper.hideActivityKeyboard(activity)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not just the first, so returning from background or from an
        // opened link starts a new session and logs another screen view.
        signupViewModel.startSession()
        flowViewModel.trackScreenView(WorkDomainScreen.Network)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Passing viewLifecycleOwner removes the callback automatically when the view is
        // destroyed, so a recreated view does not stack duplicate handlers.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)

        Clickify.enableLinks(binding.workDomainSignupConsent)

        // Each collector writes one flow into one view property; passing null to a hint or error
        // clears it.
        collectInFragment(signupViewModel.phoneLabel) { binding.workDomainSignupPhone.hint = it }
        collectInFragment(signupViewModel.phoneError) { binding.workDomainSignupPhone.error = it }
        collectInFragment(signupViewModel.networkNameLabel) { binding.workDomainSignupNetworkName.hint = it }
        collectInFragment(signupViewModel.networkNameError) { binding.workDomainSignupNetworkName.error = it }
        collectInFragment(signupViewModel.networkNameSubtext) { binding.workDomainSignupNetworkNameSubtitle.text = it }
        collectInFragment(signupViewModel.consent) { binding.workDomainSignupConsent.text = it }
        collectInFragment(signupViewModel.startTrialButton) { binding.workDomainSignupActionButton.text = it }
        collectInFragment(signupViewModel.loading) { showProgress(it) }
        collectInFragment(signupViewModel.industryOptions) { setIndustryOptions(it) }
        collectInFragment(signupViewModel.industryLabel) { binding.workDomainSignupIndustrySpinner.hint = it }
        collectInFragment(signupViewModel.industryError) { binding.workDomainSignupIndustrySpinner.error = it }
        collectInFragment(signupViewModel.companySizeOptions) { setNumberUsersOptions(it) }
        collectInFragment(signupViewModel.totalUsersLabel) { binding.workDomainSignupNumberUsersSpinner.hint = it }
        collectInFragment(signupViewModel.totalUsersError) { binding.workDomainSignupNumberUsersSpinner.error = it }
        // A link request first saves the typed network name into the flow view model, then opens
        // the link, so the name survives leaving the screen.
        collectInFragment(signupViewModel.linkFlowSF) { openLink(it) }
        collectInFragment(signupViewModel.networkError) { showError(it) }

        // This restores the name saved by openLink when the view is rebuilt, for example after
        // returning from a consent link.
        flowViewModel.networkUrl?.let { url ->
            binding.workDomainSignupNetworkName.editText?.setText(url)
        }

        // Binding the phone field to the country picker lets isValidFullNumber judge the typed
        // digits against the selected country's rules.
        binding.workDomainSignupCountryCodePicker.registerCarrierNumberEditText(binding.workDomainSignupPhone)

        // Validity is checked only when the field loses focus, not on every keystroke.
        binding.workDomainSignupPhone.onFocusChangeListener = View.OnFocusChangeListener {
                view, hasFocus ->
            onPhoneFocusChanged(view, hasFocus)
        }

        // Any editor action on the network name field, whatever its actionId, acts as a tap on the
        // submit button.
        binding.workDomainSignupNetworkName.editText?.setOnEditorActionListener { view, actionId, event ->
            onNetworkNameAction(view, actionId, event)
        }

        (binding.workDomainSignupNumberUsersSpinner.editText as? AutoCompleteTextView)?.let {
            // The list position is passed as the selection, so it must line up with the order of
            // the options list last set through setNumberUsersOptions.
            it.onItemClickListener = AdapterView.OnItemClickListener {
                parent, view, number, id ->
                onNumberUsersItemSelected(number)
            }
        }

        (binding.workDomainSignupIndustrySpinner.editText as? AutoCompleteTextView)?.let {
            // The same position rule applies here, with setIndustryOptions and the industry list.
            it.onItemClickListener = AdapterView.OnItemClickListener {
                parent, view, number, id ->
                onIndustryItemSelected(number)
            }
        }

        binding.workDomainSignupActionButton.setOnClickListener { view ->
            onSubmitClicked(view)
        }

        // requireViewById throws if the app bar layout has no view with the toolbar id.
        val toolbar = ViewCompat.requireViewById<Toolbar>(binding.workDomainSignupAppbar, R.id.toolbar)
        // The title depends on whether an upsell is available, choosing between the trial and
        // non-trial sign-up strings.
        toolbar.title = languageManager.getString(if (flowViewModel.isUpsellAvailable()) {
            "work_domain_upsell_finish_trial_sign_up"
        } else {
            "work_domain_upsell_finish_sign_up"
        })
        toolbar.navigationIcon = ThemedImages.loadFilledIcon("ic_back")
        toolbar.setNavigationOnClickListener { view ->
            onBackClicked(view)
        }

        // Create options menu
        toolbar.inflateMenu(com.seldezo.R.menu.signin)
        setupMenu(toolbar.menu)
        toolbar.setOnMenuItemClickListener { view ->
            onMenuItemSelected(view)
        }

        // The phone field gets the initial keyboard focus once it is ready for input.
        KeyboardHelper.showKeyboardWhenReady(binding.workDomainSignupPhone)
    }

    /**
     * The button is disabled while loading so a second submit cannot start while a request is in
     * progress.
     */
    private fun showProgress(show: Boolean) {
        val button = binding.workDomainSignupActionButton
        button.showProgress = show
        button.isEnabled = !show
    }

    /**
     * NETWORK_TAKEN and NO_INTERNET each get their own dialog; every other error value falls
     * through to the generic network error dialog.
     */
    private fun showError(error: NetworkAvailabilityError) = when (error) {
        NetworkAvailabilityError.NETWORK_TAKEN -> showNetworkExistsDialog()
        NetworkAvailabilityError.NO_INTERNET -> showNoConnectionDialog()
        else -> showNetworkErrorDialog()
    }
    /**
     * A new adapter replaces the old one each time the flow emits, so the dropdown always shows
     * the latest list.
     */
    private fun setNumberUsersOptions(options: List<String>) {
        val adapter = ArrayAdapter(
            requireContext(),
            com.seldezo.R.layout.work_domain_signup_spinner_item,
            options
        )
        (binding.workDomainSignupNumberUsersSpinner.editText as? AutoCompleteTextView)
            ?.setAdapter(adapter)
    }

    private fun setIndustryOptions(options: List<String>) {
        val adapter = ArrayAdapter(
            requireContext(),
            com.seldezo.R.layout.work_domain_signup_spinner_item,
            options
        )
        (binding.workDomainSignupIndustrySpinner.editText as? AutoCompleteTextView)
            ?.setAdapter(adapter)
    }

    /**
     * A blank field is skipped, so leaving an empty phone field does not change its error state;
     * submit still validates it.
     */
    private fun onPhoneFocusChanged(view: View, hasFocus: Boolean) {
        if (!hasFocus) {
            val phone: EditText = view as EditText
            if (!phone.text.isBlank()) {
                signupViewModel.updatePhoneValidity(binding.workDomainSignupCountryCodePicker.isValidFullNumber)
            }
        }
    }

    private fun onNetworkNameAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // performClick returns true when a click listener ran; one is set in onViewCreated, so the
        // editor action is reported as handled.
        return binding.workDomainSignupActionButton.performClick()
    }

    private fun onNumberUsersItemSelected(number: Int) {
        signupViewModel.selectCompanySize(number)
    }

    private fun onIndustryItemSelected(number: Int) {
        signupViewModel.selectIndustry(number)
    }

    /**
     * All four validators are evaluated into separate values before the check, so every invalid
     * field shows its error at once instead of stopping at the first failure.
     */
    private fun onSubmitClicked(view: View) {
        val isPhoneValid = signupViewModel.validatePhoneNumber(
            binding.workDomainSignupCountryCodePicker.isValidFullNumber
        )
        val isIndustryValid = signupViewModel.validateIndustry(
            binding.workDomainSignupIndustrySpinner.editText?.text?.toString() ?: ""
        )
        val isNumberUsersValid = signupViewModel.validateTotalUsers(
            binding.workDomainSignupNumberUsersSpinner.editText?.text?.toString() ?: ""
        )
        val isGroupValid = signupViewModel.validateNetworkName(
            binding.workDomainSignupNetworkName.editText?.text?.toString() ?: ""
        )

        if (!isPhoneValid || !isIndustryValid || !isNumberUsersValid || !isGroupValid) return

        val companyName = flowViewModel.organization
        val adminName = flowViewModel.username
        val adminEmail = flowViewModel.email
        val password = flowViewModel.password

        // If any account detail from the earlier steps is null or empty, submission stops without
        // showing any message.
        if (companyName.isNullOrEmpty() || adminName.isNullOrEmpty() || adminEmail.isNullOrEmpty() || password.isNullOrEmpty()) {
            return
        }

        // Only digits are kept and the country code is prefixed, so "(555) 123-4567" with "+1"
        // selected becomes "+15551234567".
        val number = binding.workDomainSignupPhone.text.toString().filter { it.isDigit() }
        val countryCode = binding.workDomainSignupCountryCodePicker.selectedCountryCodeWithPlus
        // An empty account name is sent as null instead of an empty string, and industry and
        // company size come from the view model's stored selections, not from the dropdown text.
        val trialData = TrialData(
            companyName = companyName,
            adminName = adminName,
            adminEmail = adminEmail,
            password = password,
            phoneNumber = countryCode + number,
            networkName = binding.workDomainSignupNetworkName.editText?.text.toString(),
            industry = signupViewModel.industry,
            companySize = signupViewModel.companySize,
            consumerUserName = flowViewModel.accountName.ifEmpty { null },
            timestamp = flowViewModel.timeSeconds,
        )
        signupViewModel.submitTrial(trialData, flowViewModel.tab)
        // The "primary_cta" action is logged after submitTrial is called, with the interaction
        // time measured since startSession.
        flowViewModel.trackScreenAction(WorkDomainScreen.Network, "primary_cta", "StartTrial", signupViewModel.getInteractionTime())
    }

    private fun onMenuItemSelected(item: MenuItem): Boolean {
        // Menu items are handed to the activity's own options handling, so this fragment adds no
        // per-item behavior.
        return requireActivity().onOptionsItemSelected(item)
    }

    private fun onBackClicked(view: View) {
        backCallback.handleOnBackPressed()
    }

    private fun openLink(link: String) {
        // The name is stored before the link opens, so the restore step in onViewCreated can
        // refill it later.
        flowViewModel.networkUrl = binding.workDomainSignupNetworkName.editText?.text.toString()
        dynamicLinkHandler.openLink(link, null)
    }

    private fun showNetworkErrorDialog() {
        showDialog(
            title = languageManager.getString("work_domain_upsell_network_error_dialog_title"),
            message = languageManager.getString("work_domain_upsell_network_error_dialog_message"),
            positiveButton = languageManager.getString("button_ok")
        )
    }
    private fun showNetworkExistsDialog() {
        showDialog(
            title = languageManager.getString("work_domain_upsell_network_exists_dialog_title"),
            message = languageManager.getString("work_domain_upsell_network_exists_dialog_message"),
            positiveButton = languageManager.getString("button_ok")
        )
    }

    private fun showNoConnectionDialog() {
        showDialog(
            title = languageManager.getString("work_domain_upsell_no_connection_dialog_title"),
            message = languageManager.getString("work_domain_upsell_no_connection_dialog_message"),
            positiveButton = languageManager.getString("button_ok")
        )
    }

    /**
     * onPositive defaults to a no-op, and none of the three callers here pass one, so the button
     * only closes the dialog.
     */
    private fun showDialog(
        title: String,
        message: String,
        positiveButton: String,
        onPositive: () -> Unit = {}
    ) {
        val popup = AlertDialogHelper(true, true, true).apply {
            setMessage(message)
        }
        popup.createDialog(requireActivity(), title, null).apply {
            // The positive handler runs onPositive first and then dismisses the dialog, so the
            // callback still runs while the dialog is showing.
            popup.setPositiveButton(positiveButton, null) { _, _ ->
                onPositive()
                popup.dismissDialog()
            }
        }
        popup.showDialog()
    }

    /**
     * Each item is looked up by id, and any item not found is skipped because of the safe call.
     */
    private fun setupMenu(menu: Menu) {
        UiUtils.findMenuItem(menu, com.seldezo.R.id.menu_options)?.let {
            it.isVisible = true
            it.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
            it.title = languageManager.getString("menu_options")
        }
        UiUtils.findMenuItem(menu, com.seldezo.R.id.menu_developer)?.let {
            // The developer item is shown only while test mode is active, and its title is a fixed
            // string that is not localized.
            it.isVisible = TokenIntervalDebugger.isTestModeActive()
            it.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
            it.title = "Developer"
        }
        UiUtils.findMenuItem(menu, com.seldezo.R.id.menu_exit)?.let {
            it.isVisible = true
            it.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
            it.title = languageManager.getString("menu_exit")
        }
    }
}
