/*
 * Drives the company step of a work-domain sign-up, where the user enters a company name, their
 * own name and a password. A fragment-scoped view model supplies labels, errors and a loading flag
 * through flows that are bound to the input widgets. Fields are checked when they lose focus and
 * again on the action button. When the suggestions flow emits a token, the fragment copies it and
 * the entered text into the activity-scoped flow view model and asks for the network sign-up step.
 * That shared flow view model also refills the fields when this screen is shown again.
 */
package com.seldezo.ui.workDomainFlow

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.seldezo.analytics.OnboardingAnalytics
import com.seldezo.client.core.TokenIntervalDebugger
import com.seldezo.core.R
import com.seldezo.core.images.ThemedImages
import com.seldezo.databinding.FragmentWorkDomainSignupCompanyBinding
import com.seldezo.localization.LanguageManager
import com.seldezo.ui.KeyboardHelper
import com.seldezo.ui.UiUtils
import com.seldezo.ui.extensions.collectInFragment
import com.seldezo.ui.workDomainFlow.analytics.WorkDomainScreen
import com.seldezo.ui.workDomainFlow.domain.WorkDomainStep
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class WorkDomainSignupCompanyFragment : Hilt_WorkDomainSignupCompanyFragment() {
    companion object {
        fun newInstance(): WorkDomainSignupCompanyFragment = WorkDomainSignupCompanyFragment()
    }

    /**
     * Assigned in onCreateView, so reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentWorkDomainSignupCompanyBinding

    private val companyViewModel: WorkDomainSignupCompanyViewModel by viewModels()
    /**
     * Scoped to the activity, so it outlives this fragment and carries organization, username and
     * password between steps.
     */
    private val flowViewModel: WorkDomainFlowActivityViewModel by activityViewModels()

    @Inject
    lateinit var languageManager: LanguageManager

    @Inject
    lateinit var analytics: OnboardingAnalytics

    /**
     * Enabled from construction. The toolbar navigation icon calls it directly, so both back paths
     * record the same "back" action before emitting BACK.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            flowViewModel.trackScreenAction(WorkDomainScreen.Company, "back", null, companyViewModel.elapsedMillis())
            flowViewModel.emitScreen(WorkDomainStep.BACK)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The fragment manager attaches the root, so the binding must not attach it to the
        // container itself.
        binding = FragmentWorkDomainSignupCompanyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        KeyboardHelper.hideActivityKeyboard(activity)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from a later step, and comes before the screen
        // view is tracked each time.
        companyViewModel.start()
        flowViewModel.trackScreenView(WorkDomainScreen.Company)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed and
        // added again with the next view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)

        // Each collector writes the latest emitted value into its widget. Collection starts in
        // onViewCreated, so a recreated view subscribes again.
        collectInFragment(companyViewModel.getCompanyNameLabelsFlow()) {
            binding.workDomainSignupInputCompanyName.hint = it
        }

        collectInFragment(companyViewModel.getCompanyNameErrorsFlow()) {
            binding.workDomainSignupInputCompanyName.error = it
        }

        collectInFragment(companyViewModel.getYourNameLabelsFlow()) {
            binding.workDomainSignupInputName.hint = it
        }

        collectInFragment(companyViewModel.getYourNameErrorsFlow()) {
            binding.workDomainSignupInputName.error = it
        }

        collectInFragment(companyViewModel.getPasswordLabelsFlow()) {
            binding.workDomainSignupInputPassword.hint = it
        }

        collectInFragment(companyViewModel.getPasswordErrorsFlow()) {
            binding.workDomainSignupInputPassword.error = it
        }

        collectInFragment(companyViewModel.getPasswordSubtextLabelsFlow()) {
            binding.workDomainSignupInputPasswordSubtitle.text = it
        }

        collectInFragment(companyViewModel.getNextLabelsFlow()) {
            binding.workDomainSignupActionButton.text = it
        }

        // While this flag is true the button shows progress, and its click listener stays
        // attached.
        collectInFragment(companyViewModel.getIsLoadingFlow()) {
            binding.workDomainSignupActionButton.showProgress = it
        }

        // Hand the entered values over to the flow and continue with the network sign-up step
        collectInFragment(companyViewModel.getSuggestionsFlow()) { token ->
            flowViewModel.networkUrl = token
            // Field text is read when the token arrives, not when the button was clicked.
            flowViewModel.organization = binding.workDomainSignupInputCompanyName.editText?.text.toString()
            flowViewModel.username = binding.workDomainSignupInputName.editText?.text.toString()
            flowViewModel.password = binding.workDomainSignupInputPassword.editText?.text.toString()
            flowViewModel.emitScreen(WorkDomainStep.SIGN_UP_NETWORK)
        }

        binding.workDomainSignupActionButton.setOnClickListener {
            // The && chain stops at the first failure. If the company name is rejected, for
            // example, validateYourName and validatePassword are never called, so their error
            // texts are not refreshed on that click.
            if (companyViewModel.validateCompanyName(binding.workDomainSignupInputCompanyName.editText?.text.toString()) &&
                companyViewModel.validateYourName(binding.workDomainSignupInputName.editText?.text.toString()) &&
                companyViewModel.validatePassword(binding.workDomainSignupInputPassword.editText?.text.toString())
            ) {
                // The result of this request comes back through getSuggestionsFlow, which moves
                // the flow forward. The action is tracked straight after the request, before any
                // result arrives.
                companyViewModel.loadSuggestions(binding.workDomainSignupInputCompanyName.editText?.text.toString())
                flowViewModel.trackScreenAction(WorkDomainScreen.Company, "primary_cta", "Next", companyViewModel.elapsedMillis())
            }
        }

        // An empty company name is not validated when the field loses focus
        binding.workDomainSignupInputCompanyName.editText?.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus &&
                !(v as EditText).text.isBlank()) {
                companyViewModel.validateCompanyName(binding.workDomainSignupInputCompanyName.editText?.text.toString())
            }
        }

        binding.workDomainSignupInputName.editText?.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                // Unlike the company field, name and password are checked on every focus loss,
                // even when they are empty.
                companyViewModel.validateYourName(binding.workDomainSignupInputName.editText?.text.toString())
            }
        }

        binding.workDomainSignupInputPassword.editText?.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                companyViewModel.validatePassword(binding.workDomainSignupInputPassword.editText?.text.toString())
            }
        }

        // Any editor action on the password field takes the same validation path as the button.
        // Returning true consumes the action.
        binding.workDomainSignupInputPassword.editText?.setOnEditorActionListener { _, _, _ ->
            binding.workDomainSignupActionButton.performClick()
            true
        }

        // Throws if the app bar layout has no view with this id.
        val toolbar = ViewCompat.requireViewById<Toolbar>(binding.workDomainSignupAppbar, R.id.toolbar)
        // The title key depends on whether an upsell is available, and languageManager resolves it
        // to text.
        toolbar.title = languageManager.getString(
            if (flowViewModel.isUpsellAvailable()) {
                "work_domain_upsell_trial_sign_up"
            } else {
                "signup_title"
            }
        )

        toolbar.navigationIcon = ThemedImages.loadFilledIcon("ic_back")

        toolbar.setNavigationOnClickListener {
            backCallback.handleOnBackPressed()
        }

        // Menu clicks are forwarded to the activity's onOptionsItemSelected, so the activity
        // decides what each item does.
        toolbar.inflateMenu(com.seldezo.R.menu.signin)
        setupMenu(toolbar.menu)
        toolbar.setOnMenuItemClickListener {
            requireActivity().onOptionsItemSelected(it)
        }

        // Values the flow view model kept from an earlier visit are put back. Null or blank values
        // are skipped, so the field keeps its current content.
        if (!flowViewModel.organization.isNullOrBlank()) {
            binding.workDomainSignupInputCompanyName.editText?.setText(flowViewModel.organization)
        }

        if (!flowViewModel.username.isNullOrBlank()) {
            binding.workDomainSignupInputName.editText?.setText(flowViewModel.username)
        }

        if (!flowViewModel.password.isNullOrBlank()) {
            binding.workDomainSignupInputPassword.editText?.setText(flowViewModel.password)
        }

        // The company name field is the one that gets the keyboard when the screen opens.
        binding.workDomainSignupInputCompanyName.editText?.let {
            KeyboardHelper.showKeyboardWhenReady(it)
        }
    }

    /**
     * Configures the options, developer and exit items when they are found; any item findMenuItem
     * returns null for is skipped. Every item found is kept in the overflow menu, and the
     * developer item is shown only while TokenIntervalDebugger reports test mode.
     */
    private fun setupMenu(menu: Menu) {
        val menuItemOptions = UiUtils.findMenuItem(menu, com.seldezo.R.id.menu_options)
        if (menuItemOptions != null) {
            menuItemOptions.isVisible = true
            menuItemOptions.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
            menuItemOptions.title = languageManager.getString("menu_options")
        }
        val menuItemDev = UiUtils.findMenuItem(menu, com.seldezo.R.id.menu_developer)
        if (menuItemDev != null) {
            menuItemDev.isVisible = TokenIntervalDebugger.isTestModeActive()
            menuItemDev.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
            menuItemDev.title = "Developer"
        }
        val menuItemExit = UiUtils.findMenuItem(menu, com.seldezo.R.id.menu_exit)
        if (menuItemExit != null) {
            menuItemExit.isVisible = true
            menuItemExit.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
            menuItemExit.title = languageManager.getString("menu_exit")
        }
    }
}
