/*
 * Builds a contacts page that hosts the subscription tier screen in Compose and answers the view
 * model's purchase events with support dialogs. inflateView inflates the layout and sets the
 * themed Compose content, whose link callback opens URLs. It then starts collecting purchaseEvents
 * in viewModel's lifecycle scope. Each event shows at most one dialog. The support-form sheet's
 * callbacks share selectedPlan, so the category picked in the sheet is what a later request or
 * open-support call sends.
 */
package com.seldezo.ui.contacts

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import com.seldezo.R
import com.seldezo.core.UiManager
import com.seldezo.localization.LanguageManager
import com.seldezo.ui.iap.IapSupportDialogs
import com.seldezo.ui.iap.model.IapSupportFormCategory
import com.seldezo.ui.iap.model.IapSupportSheetState
import com.seldezo.ui.iap.subscriptiontier.SubscriptionScreen
import com.seldezo.ui.iap.viewmodel.UpgradeTabViewModel
import com.seldezo.ui.theme.AppTheme
import com.seldezo.util.ThemeUtils
import kotlinx.coroutines.launch

/**
 * Contacts page that shows the work subscription tiers.
 */
class WorkSubscriptionPage(private val iapModel: UpgradeTabViewModel,
                           private val uiManager: UiManager,
                           private val languageManager: LanguageManager,
) : ContactsPage() {

    // Category picked in the support form sheet
    private var selectedPlan: IapSupportFormCategory? = null

    /**
     * Each call starts a new event collector, which runs until viewModel's lifecycle scope ends,
     * so repeated inflation stacks collectors.
     */
    override fun inflateView(context: Context): View {
        val view: View = LayoutInflater.from(context)
            .inflate(R.layout.contacts_page_work_subscription_tiers, null)
        val composeView = view.findViewById<ComposeView>(R.id.contacts_dlg_subscription_tiers_compose_view)
        composeView.setContent {
            AppTheme.ProvideAppTheme(ThemeUtils.hasLightTheme(context)) {
                SubscriptionScreen(viewModel = iapModel, uiManager = uiManager) { url ->
                    openUrl(url, uiManager)
                }
            }
        }

        viewModel.lifecycleScope.launch {
            iapModel.purchaseEvents.collect { visualEffect ->
                when (visualEffect) {
                    is IapSupportSheetState.None -> {}
                    is IapSupportSheetState.ConfirmationToast -> {
                        IapSupportDialogs.showSuccessMessage(context, languageManager, visualEffect.email)
                    }
                    is IapSupportSheetState.SupportFormBottomSheet -> {
                        // The first callback requests support only if a category was already
                        // picked and otherwise does nothing. The second stores the pick. The third
                        // opens support even when the pick is still null.
                        IapSupportDialogs.showOptionsSheet(context, languageManager,
                            { selectedPlan?.let { iapModel.requestSupport(it, visualEffect.source) }
                            }, {
                                selectedPlan = it
                            }, { iapModel.openSupport(selectedPlan, visualEffect.source) })
                    }
                    is IapSupportSheetState.ThrottledBottomSheet -> {
                        IapSupportDialogs.showThrottledSheet(context, languageManager)
                    }
                    is IapSupportSheetState.UnknownErrorBottomSheet -> {
                        IapSupportDialogs.showErrorSheet(context, languageManager)
                    }
                }
            }
        }
        return view
    }

    override fun onOrientationChanged(portrait: Boolean) {}

    /**
     * Nothing is released here, because the event collector is tied to viewModel's lifecycle scope
     * rather than to this page.
     */
    override fun onDispose() {}
}
