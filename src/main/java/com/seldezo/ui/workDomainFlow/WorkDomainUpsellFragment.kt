/*
 * Shows the work-domain upsell screen as a view-based toolbar above Compose content, which is
 * driven by WorkDomainUpsellViewModel's state. The activity-scoped WorkDomainFlowActivityViewModel
 * supplies showUpsell, receives every analytics event and is told which WorkDomainStep to move to.
 * The fragment-scoped view model supplies the text and the time spent on screen. onCreateView must
 * set the binding before onViewCreated reads it. WorkDomainUpsellContent receives the fragment
 * itself, so it can reach the internal openUrl, onContinueClicked and showUpsellDialog.
 */
package com.seldezo.ui.workDomainFlow

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.seldezo.analytics.OnboardingAnalytics
import com.seldezo.core.R
import com.seldezo.core.images.ThemedImages
import com.seldezo.databinding.FragmentWorkDomainUpsellBinding
import com.seldezo.localization.LanguageManager
import com.seldezo.ui.AlertDialogHelper
import com.seldezo.ui.theme.AppTheme
import com.seldezo.ui.workDomainFlow.analytics.WorkDomainScreen
import com.seldezo.ui.workDomainFlow.domain.WorkDomainStep
import com.seldezo.util.ThemeUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Hosts the upsell screen. The toolbar and the content both switch on the activity-scoped flow
 * view model's showUpsell.
 */
@AndroidEntryPoint
class WorkDomainUpsellFragment : Hilt_WorkDomainUpsellFragment() {


    @Inject
    lateinit var languageManager: LanguageManager

    @Inject
    lateinit var analytics: OnboardingAnalytics

    /**
     * Scoped to this fragment, so its clock and state belong to this screen alone, while
     * activityViewModels gives flowViewModel one instance per host activity.
     */
    private val viewModel: WorkDomainUpsellViewModel by viewModels()
    private val flowViewModel: WorkDomainFlowActivityViewModel by activityViewModels()

    /**
     * Assigned in onCreateView, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentWorkDomainUpsellBinding

    companion object {
        fun create(): WorkDomainUpsellFragment {
            return WorkDomainUpsellFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentWorkDomainUpsellBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first. It restarts the time-on-screen clock and
        // rebuilds the state from the current showUpsell, so each return to this screen is timed
        // from zero.
        viewModel.setSignupSurveyDisplayed(flowViewModel.showUpsell)
        // A screen view is tracked on every resume, so returns to this screen are counted as well.
        flowViewModel.trackScreenView(WorkDomainScreen.Upsell)
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set Portrait screen orientation
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        val composeView = binding.composeViewWorkDomainWorkspaceUpsell
        val toolbar = ViewCompat.requireViewById<Toolbar>(binding.workDomainSignupAppbar, R.id.toolbar)

        // showUpsell is read only once, at view creation, so the toolbar keeps this visibility
        // until the view is recreated.
        if (!flowViewModel.showUpsell) {
            toolbar.visibility = View.GONE
        } else {
            toolbar.visibility = View.VISIBLE
            toolbar.setBackgroundResource(R.drawable.transparent)
            toolbar.navigationIcon = ThemedImages.loadFilledIcon("ic_back")
            // The back action is tracked with the elapsed time before the flow is asked to step
            // back, so the recorded time covers this visit.
            toolbar.setNavigationOnClickListener {
                flowViewModel.trackScreenAction(WorkDomainScreen.Upsell, "back", null, viewModel.getTimeOnScreen())
                flowViewModel.emitScreen(WorkDomainStep.BACK)
            }
        }

        composeView.setContent {
            // Collection pauses while the lifecycle is below STARTED, and the state that onResume
            // pushes triggers recomposition.
            val viewState = viewModel.state.collectAsStateWithLifecycle()
            val isLightTheme = ThemeUtils.hasLightTheme(composeView.context)
            val showUpsell = flowViewModel.showUpsell
            AppTheme.ProvideAppTheme(isLightTheme) {

                WorkDomainUpsellContent(
                    showUpsell,
                    isLightTheme,
                    viewState,
                    this@WorkDomainUpsellFragment
                )
            }
        }
    }

    /**
     * Hands the URL to whatever app handles ACTION_VIEW, and startActivity throws
     * ActivityNotFoundException if no app does.
     */
    internal fun openUrl(url: String) {
        Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(this)
        }
    }

    internal fun onContinueClicked() {
        // The label sent is whatever button text the state holds now, either the create-workspace
        // or the continue string, depending on the flag onResume last passed.
        flowViewModel.trackScreenAction(WorkDomainScreen.Upsell, "primary_cta", viewModel.state.value.buttonText, viewModel.getTimeOnScreen())
        flowViewModel.emitScreen(WorkDomainStep.SIGN_UP_NAME)
    }

    /**
     * Asks the user to confirm before leaving for the OLD_SIGNUP step, with all four labels read
     * from languageManager each time the dialog is built.
     */
    internal fun showUpsellDialog() {
        val title = languageManager.getString("work_domain_upsell_modal_title")
        val content = languageManager.getString("work_domain_upsell_modal_content")
        val positiveButton = languageManager.getString("work_domain_upsell_modal_positive_button")
        val negativeButton = languageManager.getString("work_domain_upsell_modal_negative_button")

        // Create a popup.
        val popup = AlertDialogHelper(false, true, true)
        popup.setMessage(content)

        // The dialog is created before the buttons are attached and is shown only after both
        // buttons are set.
        popup.createDialog(requireActivity(), title, null)
        popup.setPositiveButton(positiveButton, null) { _, _ ->
            // Positive button handling
            flowViewModel.trackClick(WorkDomainScreen.Upsell, "cta", "Yes", viewModel.getTimeOnScreen())
            flowViewModel.emitScreen(WorkDomainStep.OLD_SIGNUP)
        }
        // Cancel only records the click and closes the popup, so the user stays on this screen.
        popup.setNegativeButton(negativeButton, null) { _, _ ->
            //Negative button action
            flowViewModel.trackClick(WorkDomainScreen.Upsell, "cta", "Cancel", viewModel.getTimeOnScreen())
            popup.dismissDialog()
        }
        popup.showDialog()
    }


}
