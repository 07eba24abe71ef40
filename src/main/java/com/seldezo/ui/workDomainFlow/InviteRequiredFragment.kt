/*
 * Shows the invite-required step of the work domain flow as a Compose screen inside an inflated
 * layout, with its title, subtitle and two buttons taken from InviteRequiredViewModel's uiState.
 * onCreateView reads an optional trial domain argument. Each onResume hands that domain to the
 * view model, and the domain also picks the analytics screen and click names. Share texts from the
 * view model open the system share chooser, while signup events and back presses go to the
 * activity-scoped WorkDomainFlowActivityViewModel through emitScreen. Primary, secondary and back
 * actions are each tracked with inviteViewModel.elapsedSinceCheck as the view time.
 */
package com.seldezo.ui.workDomainFlow

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.AnnotatedString
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.seldezo.core.images.ThemedImages
import com.seldezo.databinding.FragmentInviteRequiredBinding
import com.seldezo.ui.extensions.collectInFragment
import com.seldezo.ui.theme.AppTheme
import com.seldezo.ui.theme.components.renderImageTextSection
import com.seldezo.ui.theme.components.PrimaryCtaView
import com.seldezo.ui.theme.components.model.ActionPanelCta
import com.seldezo.ui.theme.components.model.MainIllustrationWithTextData
import com.seldezo.ui.workDomainFlow.analytics.WorkDomainScreen
import com.seldezo.ui.workDomainFlow.domain.WorkDomainStep
import com.seldezo.ui.workDomainFlow.model.InviteRequiredViewState
import com.seldezo.util.ThemeUtils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class InviteRequiredFragment : Hilt_InviteRequiredFragment() {

    companion object {
        fun create() = InviteRequiredFragment()

        /**
         * Bundle key for the trial domain. create() sets no arguments, so a fragment made only
         * through it keeps trialDomain empty.
         */
        const val TRIAL_DOMAIN_ARG = "trialDomain"
    }

    private lateinit var binding: FragmentInviteRequiredBinding
    /**
     * An empty value means no trial domain, and the three getters below branch on exactly that. It
     * stays "" when there are no arguments, because let then never runs.
     */
    private var trialDomain = ""
    private var composeView: ComposeView? = null

    private val inviteViewModel: InviteRequiredViewModel by viewModels()
    private val activityViewModel: WorkDomainFlowActivityViewModel by activityViewModels()

    /**
     * Recomputed on every read, so calls made after onCreateView reflect the argument it read.
     */
    private val analyticsEvent: WorkDomainScreen
        get() = if (trialDomain.isNotEmpty()) {
            WorkDomainScreen.ActiveTrialInviteRequired
        } else {
            WorkDomainScreen.JoinTeamInviteRequired
        }

    /**
     * Click text for primary CTA taps, e.g. "ContactMyTeam" when a trial domain is set and
     * "YesContactMyTeam" when it is empty.
     */
    private val primaryCtaName: String
        get() = if (trialDomain.isNotEmpty()) {
            "ContactMyTeam"
        } else {
            "YesContactMyTeam"
        }

    /**
     * Click text for secondary CTA taps, chosen the same way as primaryCtaName.
     */
    private val secondaryCtaName: String
        get() = if (trialDomain.isNotEmpty()) {
            "ImNotJoiningThisTeam"
        } else {
            "NoContinueSigningUp"
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentInviteRequiredBinding.inflate(inflater, container, false)
        // With a default given, getString falls back to "" instead of null, and a null arguments
        // bundle skips the assignment entirely.
        arguments?.getString(TRIAL_DOMAIN_ARG, "")?.let { trialDomain = it }

        // The toolbar sits inside the app bar view, so it is found by the core module's id;
        // requireViewById throws if that id is missing.
        ViewCompat.requireViewById<Toolbar>(binding.workDomainSignupAppbar, com.seldezo.core.R.id.toolbar).apply {
            setBackgroundResource(com.seldezo.core.R.drawable.transparent)
            navigationIcon = ThemedImages.loadFilledIcon("ic_back")
            setNavigationOnClickListener {
                // Toolbar navigation reuses the system-back callback, so both paths are tracked
                // and emit BACK in the same way.
                backCallback.handleOnBackPressed()
            }
        }

        // Registered against viewLifecycleOwner, so the callback is removed with the view rather
        // than added again each time the view is recreated.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)

        collectInFragment(inviteViewModel.shareMessages) { shareText(it) }
        collectInFragment(inviteViewModel.signupEvents) { activityViewModel.emitScreen(it) }
        binding.fragmentInviteRequiredComposeView.apply {
            // Gives the Compose content the fragment view's lifecycle, which
            // collectAsStateWithLifecycle uses to start and stop collecting.
            setViewTreeLifecycleOwner(viewLifecycleOwner)
            setContent {
                val uiState by inviteViewModel.uiState.collectAsStateWithLifecycle()
                renderContent(uiState)
            }
            composeView = this
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume rather than once, so coming back to this screen resends the domain
        // and logs another screen view.
        inviteViewModel.onTrialDomainReceived(trialDomain)
        activityViewModel.trackScreenView(analyticsEvent)
    }

    /**
     * Property initialisers run at construction, so this enabled callback already exists when
     * onCreateView uses it.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            activityViewModel.trackClick(
                screen = analyticsEvent,
                actionType = "back",
                clickText = null,
                viewTime = inviteViewModel.elapsedSinceCheck
            )
            // The fragment does not pop itself; leaving the screen is left to whatever handles
            // BACK in the activity view model.
            activityViewModel.emitScreen(WorkDomainStep.BACK)
        }
    }

    private fun shareText(text: String) {
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, text)
            type = "text/plain"
        }

        // A null title gives the chooser no custom heading.
        startActivity(Intent.createChooser(sendIntent, null))
    }

    @Composable
    private fun renderContent(state: InviteRequiredViewState) {
        // The theme is read from the activity during composition, and the result also selects the
        // light or dark illustration.
        val isLightTheme = ThemeUtils.hasLightTheme(requireActivity())
        AppTheme.ProvideAppTheme(isLightTheme) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(),
                verticalArrangement = Arrangement.Top
            ) {
                // weight(1f) lets the image and text fill the height the CTA panel leaves, which
                // keeps the buttons at the bottom.
                renderImageTextSection(
                    modifier = Modifier.weight(1f),
                    data = MainIllustrationWithTextData(
                        illustration = if (isLightTheme) {
                            com.seldezo.R.mipmap.join_team_light
                        } else {
                            com.seldezo.R.mipmap.join_team_dark
                        },
                        title = AnnotatedString(state.title),
                        subtitle = AnnotatedString(state.subtitle)
                    )
                )
                // Each tap is tracked before the state's own handler runs, so the event is logged
                // even if that handler moves the flow on.
                PrimaryCtaView(
                    primaryCta = ActionPanelCta(
                        label = state.primaryCtaLabel,
                        enabled = state.primaryCtaEnabled,
                        onClick = {
                            activityViewModel.trackClick(
                                screen = analyticsEvent,
                                actionType = "primary_cta",
                                clickText = primaryCtaName,
                                viewTime = inviteViewModel.elapsedSinceCheck
                            )
                            state.primaryCtaOnClick.invoke()
                        }
                    ),
                    secondaryCta = ActionPanelCta(
                        label = state.secondaryCtaLabel,
                        labelColor = AppTheme.textTertiaryColor(MaterialTheme.colors),
                        onClick = {
                            activityViewModel.trackClick(
                                screen = analyticsEvent,
                                actionType = "secondary_cta",
                                clickText = secondaryCtaName,
                                viewTime = inviteViewModel.elapsedSinceCheck
                            )
                            state.secondaryCtaOnClick.invoke()
                        }
                    )
                )
            }
        }
    }
}
