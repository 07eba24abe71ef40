/*
 * Shows a contacts page that requests a management console sign-in link by email. The Compose
 * content calls requestAsoEmail from its button. That method logs a click event with the time
 * since recordScreenView. It then collects the use case's flow in the page's lifecycle scope and
 * shows a success or an error dialog for each result. recordScreenView is expected to run first so
 * that screenStartTime holds the time the screen was shown. Portrait and landscape use different
 * layouts.
 */
package com.seldezo.ui.contacts

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import androidx.compose.runtime.key
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalConfiguration
import androidx.lifecycle.lifecycleScope
import com.seldezo.R
import com.seldezo.analytics.AnalyticsController
import com.seldezo.analytics.AnalyticsEvents
import com.seldezo.analytics.FlaggedAnalyticsEvent
import com.seldezo.core.ServiceLocator
import com.seldezo.localization.LanguageManager
import com.seldezo.ui.AlertDialogHelper
import com.seldezo.ui.adminconsolebanner.domain.BannerStateFlowProvider
import com.seldezo.ui.adminconsolebanner.model.AdminConsoleBannerResult
import com.seldezo.ui.theme.ProvideAppTheme
import com.seldezo.ui.theme.resolveThemeAttr
import com.seldezo.util.ThemeUtils
import com.seldezo.util.Time
import kotlinx.coroutines.launch

class AsoConsolePage(
    private val languageManager: LanguageManager,
    private val requestAsoEmailUseCase: BannerStateFlowProvider,
    private val analytics: AnalyticsController,
    private val time: Time
) : ContactsPage() {

    /**
     * Screen time is the difference of two time.currentMillis readings; for example, a view
     * recorded at 10_000 and a click at 14_500 gives 4_500.
     */
    private fun requestAsoEmail() {
        val endTime: Long = time.currentMillis()
        val timeSpent = endTime - screenStartTime

        analytics.trackEvent(
            AnalyticsEvents.buildEvent("button_click", "screen_name", "ManageConsole", "action_type", "send_console_link")
                .withProperty("click_text", "SendMeALink")
                .withProperty("screen_time", timeSpent)
        )
        // Runs in the lifecycle scope of the page's view-model owner, which is the same owner that
        // ContactsPage.dispose destroys.
        viewModel.lifecycleScope.launch {
            requestAsoEmailUseCase().collect { value: AdminConsoleBannerResult ->
                when (value) {
                    is AdminConsoleBannerResult.Success -> {
                        // A dialog needs an activity, so when no activity is current the result is
                        // dropped and no UI is shown.
                        val activity = ServiceLocator.uiManager.currentActivity
                        if (activity != null) {
                            val asoSuccessDialog = object : AlertDialogHelper(true, true, true) {}
                            val dlg: Dialog = asoSuccessDialog.createDialog(activity, languageManager.getString("manage_tab_title"), null)
                            // The %email% placeholder in the localized message is replaced with
                            // the address carried by the success result.
                            val message = languageManager.getString("manage_tab_success_dialog_message").replace("%email%", value.email)
                            asoSuccessDialog.setMessage(message)
                            // The button only dismisses the dialog, and no further action follows.
                            asoSuccessDialog.setPositiveButton(languageManager.getString("manage_tab_success_dialog_button"), null) { v, which -> dlg.dismiss() }
                            dlg.show()
                        }
                    }

                    is AdminConsoleBannerResult.RequestError,
                    AdminConsoleBannerResult.GenericError -> {
                        val activity = ServiceLocator.uiManager.currentActivity
                        if (activity != null) {
                            val asoErrorDialog = object : AlertDialogHelper(true, true, true) {}
                            val dlg: Dialog = asoErrorDialog.createDialog(activity, languageManager.getString("manage_tab_error_dialog_title"), null)
                            asoErrorDialog.setMessage(languageManager.getString("manage_tab_error_dialog_message"))
                            asoErrorDialog.setPositiveButton(languageManager.getString("manage_tab_error_dialog_button"), null) { v, which -> dlg.dismiss() }
                            dlg.show()
                        }
                    }
                }
            }
        }
    }

    /**
     * Holds 0 until recordScreenView sets it.
     */
    private var screenStartTime: Long = 0L

    fun recordScreenView() {
        screenStartTime = time.currentMillis()
        analytics.trackEvent(
            FlaggedAnalyticsEvent("screen_view")
                .withProperty("screen_name", "ManageConsole")
        )
    }

    override fun inflateView(context: Context): View {
        val root = LayoutInflater.from(context)
            .inflate(R.layout.contacts_page_console_aso, null)
        val composeView: ComposeView = root.findViewById(R.id.contacts_dlg_console_aso_compose_view)

        composeView.setContent {
            val configuration = LocalConfiguration.current
            val isPortrait =
                configuration.orientation == Configuration.ORIENTATION_PORTRAIT
            // Rebuild the content from scratch when the orientation changes
            key(isPortrait) {
                ProvideAppTheme(ThemeUtils.hasLightTheme(context)) {
                    if (isPortrait) {
                        // Portrait shows the full manage tab screen and landscape shows the
                        // compact empty state. Both call requestAsoEmail from their action.
                        ManageTabScreen(languageManager, ::requestAsoEmail)
                    } else {
                        EmptyState(
                            iconRes = resolveThemeAttr(com.seldezo.core.R.attr.onboardingConsoleAsoManagerIllustration),
                            title = languageManager.getString("manage_tab_title"),
                            subtitle = languageManager.getString("manage_tab_subtitle"),
                            ctaText = languageManager.getString("manage_tab_action_button"),
                            ctaAction = ::requestAsoEmail
                        )
                    }
                }
            }
        }
        return root
    }

    /**
     * This page has nothing of its own to release, and the base dispose still destroys the
     * lifecycle owner.
     */
    override fun onDispose() {
    }

    /**
     * The Compose content reads the orientation from LocalConfiguration, so this callback has
     * nothing to do.
     */
    override fun onOrientationChanged(portrait: Boolean) {
    }
}
