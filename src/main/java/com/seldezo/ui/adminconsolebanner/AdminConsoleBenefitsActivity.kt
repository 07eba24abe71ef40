/*
 * Shows a benefits screen whose main button requests a sign-on email, fills its text from the view
 * model, and closes when the view model reports success. onCreate inflates the binding, reads the
 * banner state from the intent, and subscribes to the content, loading, toast and success flows.
 * Content is reloaded on every resume. Both buttons send an analytics event tagged with the same
 * banner-state label before acting, and insets are split across margins, padding, a spacer height
 * and the window background.
 */
package com.seldezo.ui.adminconsolebanner

import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.activity.viewModels
import com.seldezo.R
import com.seldezo.accounts.Accounts
import com.seldezo.analytics.AnalyticsController
import com.seldezo.analytics.AnalyticsEvents
import com.seldezo.core.UiManager
import com.seldezo.core.images.ImageColorScheme
import com.seldezo.core.images.ThemedImages
import com.seldezo.databinding.ActivityAdminConsoleBenefitsBinding
import com.seldezo.ui.UiUtils
import com.seldezo.ui.extensions.collectInActivity
import com.seldezo.ui.extensions.setStartIcon
import com.seldezo.util.ThemeUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class AdminConsoleBenefitsActivity : Hilt_AdminConsoleBenefitsActivity() {
    @Inject
    lateinit var accounts: Accounts
    @Inject
    lateinit var analytics: AnalyticsController
    @Inject
    lateinit var uiManager: UiManager

    private val viewModel: AdminConsoleBenefitsActivityViewModel by viewModels()
    private lateinit var binding: ActivityAdminConsoleBenefitsBinding

    /**
     * Raw intent extra, read only in onCreate to build the analytics label.
     */
    private var bannerState: Int = 0

    override fun onNavigationModeChanged() {
        super.onNavigationModeChanged()
        updatePromoVisibility()
    }

    /**
     * The promo image is shown only when soft navigation keys are present, and nothing happens if
     * the view is absent. This runs on create and on every navigation-mode change, so it tracks
     * the current mode.
     */
    private fun updatePromoVisibility() {
        findViewById<View>(R.id.promoImageView)?.let {
            it.visibility = if (hasSoftNavigationKeys()) View.VISIBLE else View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAdminConsoleBenefitsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        updatePromoVisibility()

        // A missing extra defaults to 0, which maps to "none". For example, 2 gives "reminder",
        // and any value other than 1 or 2 also gives "none".
        bannerState = intent.getIntExtra("ADMIN_BANNER_STATE", 0)
        val bannerStateParam = when (bannerState) {
            1 -> "action_needed"
            2 -> "reminder"
            else -> "none"
        }
        collectInActivity(viewModel.contentFlow) { content ->
            binding.titleTextView.text = content.title
            binding.subtitleTextView.text = content.subtitle
            binding.itemOneTextView.text = content.itemOneText
            binding.itemTwoTextView.text = content.itemTwoText
            binding.itemThreeTextView.text = content.itemThreeText
            binding.itemFourTextView.text = content.itemFourText
            binding.orLabelTextView.text = content.orText
            binding.actionButton.text = content.buttonText
            binding.linkRecipientAddressTextView.text = content.linkRecipientAddressText
            // The %network% placeholder is replaced with the last account's phone value, or with a
            // fixed fallback when that value is null.
            binding.manualLoginInstructionsTextView.text =
                content.manualLoginInstructions.replace("%network%", accounts.lastAccount.phone ?: "https://network.example/")
        }

        // The button shows progress while loadingFlow emits true.
        collectInActivity(viewModel.loadingFlow) { isLoading ->
            binding.actionButton.showProgress = isLoading
        }

        // Null emissions are skipped, so no toast is shown for them.
        collectInActivity(viewModel.toastFlow) { toastText ->
            toastText?.let {
                uiManager.showToast(it)
            }
        }

        // The screen closes on a true value, and false leaves it open.
        collectInActivity(viewModel.successFlow) { isSuccess ->
            if (isSuccess) {
                finish()
            }
        }

        binding.actionButton.setOnClickListener {
            analytics.trackEvent(
                AnalyticsEvents
                    .buildEvent(
                        "content_page_click",
                        "banner_feature",
                        "console_access",
                        "action_intent",
                        "email_signon_link"
                    )
                    .withProperty("action_type", "primary_cta")
                    .withProperty("click_text", "EmailMeASignonLink")
                    .withProperty("banner_state", bannerStateParam)
            )
            // The click is tracked before the request is made, so it is recorded whatever the
            // request's outcome.
            viewModel.requestAsoEmail()
        }

        // The item icons get the scheme that is current when onCreate runs.
        val imageColorScheme = if (ThemeUtils.hasLightTheme(this)) {
            ImageColorScheme.LIGHT
        } else {
            ImageColorScheme.DARK
        }

        binding.itemOneTextView.setStartIcon("users_channel_outlined", imageColorScheme)
        binding.itemTwoTextView.setStartIcon("message_vault_outlined", imageColorScheme)
        binding.itemThreeTextView.setStartIcon("location_outlined", imageColorScheme)
        binding.itemFourTextView.setStartIcon("pencil_outlined", imageColorScheme)

        // Dismiss sends the same event as the action button but with action type "dismiss" and a
        // null click text. It then closes without calling the view model.
        binding.consoleBenefitsCloseButton.setOnClickListener {
            analytics.trackEvent(
                AnalyticsEvents
                    .buildEvent(
                        "content_page_click",
                        "banner_feature",
                        "console_access",
                        "action_intent",
                        "email_signon_link"
                    )
                    .withProperty("action_type", "dismiss")
                    .withProperty("click_text", null)
                    .withProperty("banner_state", bannerStateParam)
            )
            finish()
        }
        ThemedImages.setIcon4(binding.consoleBenefitsCloseButton, "ic_cancel")

    }

    override fun onResume() {
        super.onResume()
        // Content is refreshed each time the activity resumes, not only on first creation.
        viewModel.refreshContent()
    }

    override fun applyInsets(
        window: Window, rootView: View, left: Int, top: Int, right: Int, bottom: Int
    ) {
        // Left and right insets become margins on the root view. The top inset becomes padding on
        // the R.id.root view and the bottom inset becomes the height of the bottom edge view.
        applyMargins(rootView, left, 0, right, 0)
        findViewById<View>(R.id.root)?.apply {
            setPadding(0, top, 0, 0)
        }
        UiUtils.setLayoutHeight(findViewById<View>(R.id.bottomEdge), bottom)
        window.setBackgroundDrawable(createWindowBackground(0, left, right))
    }

    override fun usesThemeObserver(): Boolean = true
}
