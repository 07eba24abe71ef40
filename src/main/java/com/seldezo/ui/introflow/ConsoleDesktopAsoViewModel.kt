/*
 * Drives a two-step onboarding screen that first asks the user to request a link by email and then
 * confirms the link was sent. The current screen lives in a state flow that starts on the request
 * screen. A successful request swaps it to the confirmation screen, whose subtitle carries the
 * returned email. Continue, skip and any non-success result are published as one-shot boolean
 * events. Resending publishes a dialog event instead of changing the screen. Every button click is
 * tracked with the milliseconds since onScreenShown last ran, so the host should call
 * onScreenShown each time the screen appears.
 */
package com.seldezo.ui.introflow

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldezo.analytics.AnalyticsController
import com.seldezo.analytics.AnalyticsEvents
import com.seldezo.analytics.FlaggedAnalyticsEvent
import com.seldezo.core.R
import com.seldezo.localization.LanguageManager
import com.seldezo.ui.adminconsolebanner.domain.BannerStateFlowProvider
import com.seldezo.ui.adminconsolebanner.model.AdminConsoleBannerResult
import com.seldezo.ui.introflow.IntroAction.ShowLinkSentDialog
import com.seldezo.ui.introflow.model.AsoEmailScreen
import com.seldezo.ui.introflow.model.AsoEmailScreen.ConfirmationAsoEmailScreen
import com.seldezo.ui.introflow.model.AsoEmailScreen.RequestAsoEmailScreen
import com.seldezo.ui.introflow.model.LinkSentDialogData
import com.seldezo.ui.introflow.model.OnboardingAsoEmailViewState
import com.seldezo.util.Time
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class ConsoleDesktopAsoViewModel @Inject constructor(
    private val languageManager: LanguageManager,
    private val time: Time,
    private val requestAsoEmailUseCase: BannerStateFlowProvider,
    private val analytics: AnalyticsController,
) : ViewModel() {

    /**
     * Built during construction, so the request screen's localized strings and bound button
     * actions exist before any collector subscribes.
     */
    private val mutableUiState =
        MutableStateFlow<AsoEmailScreen>(buildRequestEmailState())
    val uiState: StateFlow<AsoEmailScreen>
        get() = mutableUiState

    /**
     * With replay 0, a value emitted while nobody collects is lost. The one-slot buffer lets emit
     * return without waiting for a collector that is still handling the previous value.
     */
    private val emailVerificationEvents = MutableSharedFlow<Boolean>(
        replay = 0,
        extraBufferCapacity = 1,
    )
    val emailVerificationFlow: Flow<Boolean>
        get() = emailVerificationEvents

    private val dialogEvents = MutableSharedFlow<IntroAction>(
        replay = 0,
        extraBufferCapacity = 1,
    )
    val events: SharedFlow<IntroAction> = dialogEvents.asSharedFlow()

    /**
     * Stays 0 until onScreenShown runs. Until then, screen_time is the raw clock reading rather
     * than an elapsed time.
     */
    private var lastScreenShownAt = 0L

    /**
     * Holds the last email from a successful request. It stays empty until a Success arrives, and
     * it feeds both the rebuilt confirmation screen and the dialog message.
     */
    private var email = ""

    fun onContinueClicked() {
        trackButtonClick(
            screenName = "ConsoleOnboardingConfirmation",
            actionType = null,
            text = "Continue",
        )

        viewModelScope.launch {
            emailVerificationEvents.emit(true)
        }
    }

    fun onRequestEmailClicked() {
        trackButtonClick(
            screenName = "ConsoleInvitationOnboarding",
            actionType = "send_console_link",
            text = "SendMeALink",
        )

        // collect handles every value the provider emits. Each Success overwrites the stored email
        // and rebuilds the confirmation screen, and any other result emits the verification event.
        viewModelScope.launch {
            requestAsoEmailUseCase()
                .collect { result ->
                    when (result) {
                        is AdminConsoleBannerResult.Success -> {
                            email = result.email
                            mutableUiState.value = buildEmailSentState(
                                email = result.email,
                            )
                        }
                        else -> emailVerificationEvents.emit(true)
                    }
                }
        }
    }

    fun onResendEmailClicked() {
        trackButtonClick(
            screenName = "ConsoleOnboardingConfirmation",
            actionType = null,
            text = "ResendEmail",
        )

        viewModelScope.launch {
            requestAsoEmailUseCase()
                .collect { result ->
                    when (result) {
                        is AdminConsoleBannerResult.Success -> {
                            email = result.email
                            // The dialog builder reads the email field rather than the result, so
                            // the assignment must come first or the message would show the
                            // previous email.
                            publishDialogEvent(buildLinkSentDialog())
                        }
                        else -> emailVerificationEvents.emit(true)
                    }
                }
        }
    }

    /**
     * Rebuilds whichever kind of screen is current, which re-reads the localized strings. The
     * confirmation variant is rebuilt from the stored email, because the screen object itself
     * keeps no separate copy.
     */
    fun onScreenShown() {
        mutableUiState.value = when {
            mutableUiState.value is RequestAsoEmailScreen -> {
                buildRequestEmailState()
            }
            else -> buildEmailSentState(
                email = email,
            )
        }

        // Restarts the clock that screen_time measures from, so each appearance times clicks from
        // zero.
        lastScreenShownAt = time.currentMillis()
    }

    fun onSkipClicked() {
        trackButtonClick(
            screenName = "ConsoleInvitationOnboarding",
            actionType = "skip",
            text = "Skip",
        )

        viewModelScope.launch {
            emailVerificationEvents.emit(true)
        }
    }

    fun onDialogPositiveButtonClicked() {}

    fun trackScreenView(screenName: String) {
        analytics.trackEvent(
            FlaggedAnalyticsEvent("screen_view")
                .withProperty("screen_name", screenName)
        )
    }

    private fun buildRequestEmailState() =
        RequestAsoEmailScreen(
            data = OnboardingAsoEmailViewState(
                illustration = R.attr.onboardingConsoleAsoManagerIllustration,
                title = languageManager.getString("onboarding_console_aso_request_email_title"),
                subtitle = languageManager.getString("onboarding_console_aso_request_email_subtitle"),
                primaryButtonText = languageManager.getString(
                    "onboarding_console_aso_request_email_primary_button"
                ),
                primaryButtonAction = ::onRequestEmailClicked,
                secondaryButtonText = languageManager.getString(
                    "onboarding_console_aso_request_email_secondary_button"
                ),
                secondaryButtonAction = ::onSkipClicked,
            )
        )

    /**
     * Every occurrence of the %email% placeholder in the subtitle is replaced with the email. If
     * the localized string has no placeholder, the subtitle is left unchanged.
     */
    private fun buildEmailSentState(email: String) =
        ConfirmationAsoEmailScreen(
            data = OnboardingAsoEmailViewState(
                illustration = R.attr.onboardingConsoleAsoEmailSentIllustration,
                title = languageManager.getString("onboarding_console_aso_email_sent_title"),
                subtitle = languageManager.getString("onboarding_console_aso_email_sent_subtitle")
                    .replace("%email%", email),
                primaryButtonText = languageManager.getString(
                    "onboarding_console_aso_email_sent_primary_button"
                ),
                primaryButtonAction = ::onContinueClicked,
                secondaryButtonText = languageManager.getString(
                    "onboarding_console_aso_email_sent_secondary_button"
                ),
                secondaryButtonAction = ::onResendEmailClicked,
            )
        )

    /**
     * Button actions are bound function references, so tapping them calls back into this view
     * model.
     */
    private fun buildLinkSentDialog() =
        LinkSentDialogData(
            title = languageManager.getString("onboarding_console_aso_link_sent_dialog_title"),
            message = languageManager
                .getString("onboarding_console_aso_link_sent_dialog_subtitle")
                .replace("%email%", email),
            positiveButtonText = languageManager.getString(
                "onboarding_console_aso_link_sent_dialog_primary_button"
            ),
            positiveButtonAction = ::onDialogPositiveButtonClicked,
        )

    /**
     * Emission is launched in viewModelScope so non-suspending callers can publish. With no
     * collector present, the dialog event is dropped.
     */
    private fun publishDialogEvent(dialog: LinkSentDialogData) {
        viewModelScope.launch {
            dialogEvents.emit(
                ShowLinkSentDialog(linkSentDialogData = dialog)
            )
        }
    }

    private fun trackButtonClick(
        screenName: String,
        actionType: String?,
        text: String,
    ) {
        // actionType may be null and is passed through unchanged. click_text and screen_time are
        // added on top of the built event.
        analytics.trackEvent(
            AnalyticsEvents.buildEvent("button_click", "screen_name", screenName, "action_type", actionType)
                .withProperty("click_text", text)
                .withProperty("screen_time", elapsedSinceScreenShown())
        )
    }

    /**
     * Example: if the screen was shown at 10000 ms and the click happens at 12500 ms, the result
     * is 2500.
     */
    private fun elapsedSinceScreenShown() =
        time.currentMillis() - lastScreenShownAt
}
