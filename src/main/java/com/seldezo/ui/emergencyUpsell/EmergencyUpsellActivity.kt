/*
 * Full-screen upsell that fills its texts from the view model's state flow and finishes when
 * closeEvents emits true. The action button starts a trial in one of two ways: the native trial
 * creation flow when flow four is enabled, or otherwise the work trial sign-up screen for the last
 * account. Each click handler sits in the companion, takes the activity as an argument and logs an
 * analytics event before acting. Insets are split so side insets become margins, while top and
 * bottom insets become padding and a spacer height.
 */
package com.seldezo.ui.emergencyUpsell

import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.activity.viewModels
import com.seldezo.R
import com.seldezo.accounts.Account
import com.seldezo.accounts.Accounts
import com.seldezo.client.core.analytics.UpsellEvents
import com.seldezo.config.WorkDomainFlowConfig
import com.seldezo.core.UiManager
import com.seldezo.core.images.ImageColorScheme
import com.seldezo.core.images.ThemedImages
import com.seldezo.databinding.ActivityEmergencyUpsellBinding
import com.seldezo.ui.Clickify
import com.seldezo.ui.UiUtils
import com.seldezo.ui.emergencyUpsell.data.EmergencyUpsellViewState
import com.seldezo.ui.extensions.collectInActivity
import com.seldezo.ui.extensions.setStartIcon
import com.seldezo.ui.workDomainFlow.model.EntryPoint
import com.seldezo.util.ThemeUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.FlowCollector

@AndroidEntryPoint
class EmergencyUpsellActivity : Hilt_EmergencyUpsellActivity() {
	companion object {
		private const val HIDDEN_VISIBILITY = 8

		private fun getBinding(activity: EmergencyUpsellActivity): ActivityEmergencyUpsellBinding {
			return activity.binding
		}

		/**
		 * Finishes straight after launching the trial flow, so the screen closes without waiting
		 * for the trial result.
		 */
		private fun onActionClicked(activity: EmergencyUpsellActivity, view: View) {
			activity.emergencyUpsellAnalytics.trackStartTrialClick()
			activity.startTrialFlow()
			activity.finish()
		}

		/**
		 * Unlike the other handlers this one does not call finish itself, so the screen closes
		 * only if closeEvents later emits true.
		 */
		private fun onDontTellMeAgainClicked(activity: EmergencyUpsellActivity, view: View) {
			activity.emergencyUpsellAnalytics.trackDontRemindClick()
			activity.viewModel.startFreeTrial()
		}

		private fun onCloseClicked(activity: EmergencyUpsellActivity, view: View) {
			activity.emergencyUpsellAnalytics.trackDismiss()
			activity.finish()
		}

		/**
		 * If no account follows the captured one, nothing happens and the screen stays open.
		 * Otherwise the new account's password hash is cleared and it merges from the current last
		 * account before the screen closes.
		 */
		private fun onTrialAccountCreated(
			activity: EmergencyUpsellActivity,
			lastAccount: Account,
		) {
			activity.accounts.getNextAccount(lastAccount)?.let { newAccount ->
				activity.logger.info("(ZW) Trial account creation flow succeeded for $newAccount")
				newAccount.clearPasswordHash()
				newAccount.mergeFrom(activity.accounts.lastAccount)
				activity.finish()
			}
		}

		private fun onTrialAccountFailed(activity: EmergencyUpsellActivity) {
			activity.showTrialFailed()
		}
	}

	private val viewModel: EmergencyUpsellViewModel by viewModels()

	@Inject
	lateinit var uiManager: UiManager

	@Inject
	lateinit var workDomainFlowConfig: WorkDomainFlowConfig

	@Inject
	lateinit var accounts: Accounts

	@Inject
	lateinit var emergencyUpsellAnalytics: UpsellEvents

	private lateinit var binding: ActivityEmergencyUpsellBinding

	private fun showTrialFailed() {
		uiManager.showToast(_locale.getString("zw_tab_trial_failed"))
	}

	private fun startTrialFlow() {
		// With flow four on, the native trial creation flow opens with this screen as its origin.
		if (workDomainFlowConfig.isWorkDomainFlowFourEnabled) {
			val originScreen = EntryPoint.EmergencyUpsell
			logger.info("(ZW) Starting Native trial creation flow with origin = $originScreen")
			uiManager.openNativeTrialCreationFlow(origin = originScreen.value)
		} else {
			val account = accounts.lastAccount.clone()
			// A pending account or one that is not a trial gets the failure toast, and no sign-up
			// screen opens.
			if (account.isPending || !account.isTrial) {
				showTrialFailed()
			} else {
				// The captured account is handed to onTrialAccountCreated so it can look up the
				// account that comes after it.
				uiManager.openWorkTrialSignUpScreen("emergency_upsell",
					onSuccess = { onTrialAccountCreated(this, account) },
					onFailure = { onTrialAccountFailed(this) }
				)
			}
		}
	}

	/**
	 * The promo image shows only with soft navigation keys. If the view is not found, the call is
	 * skipped and nothing changes.
	 */
	private fun updatePromoVisibility() {
		findViewById<View?>(R.id.promoImageView)?.visibility = if (hasSoftNavigationKeys())
			View.VISIBLE else HIDDEN_VISIBILITY
	}

	override fun onNavigationModeChanged() {
		super.onNavigationModeChanged()
		// Recomputed on every navigation mode switch, because that mode decides whether the promo
		// is shown.
		updatePromoVisibility()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		binding = ActivityEmergencyUpsellBinding.inflate(layoutInflater)

		setContentView(binding.root)

		// Runs once right after the layout is set, so the first frame already has the right promo
		// visibility.
		updatePromoVisibility()

		Clickify.enableLinks(binding.consentText)

		// Each emission overwrites every text view, so the screen always shows one complete state
		// rather than a mix of old and new values.
		collectInActivity(viewModel.state, object : FlowCollector<EmergencyUpsellViewState> {
			override suspend fun emit(value: EmergencyUpsellViewState) {
				getBinding(this@EmergencyUpsellActivity).titleTextView.text = value.title
				getBinding(this@EmergencyUpsellActivity).subtitleTextView.text = value.subtitle
				getBinding(this@EmergencyUpsellActivity).itemOneTextView.text = value.itemOneText
				getBinding(this@EmergencyUpsellActivity).itemTwoTextView.text = value.itemTwoText
				getBinding(this@EmergencyUpsellActivity).itemThreeTextView.text =
					value.itemThreeText
				getBinding(this@EmergencyUpsellActivity).itemFourTextView.text = value.itemFourText
				getBinding(this@EmergencyUpsellActivity).itemFiveTextView.text = value.itemFiveText
				getBinding(this@EmergencyUpsellActivity).consentText.text = value.consentText
				getBinding(this@EmergencyUpsellActivity).actionHeaderTextView.text =
					value.actionHeader
				getBinding(this@EmergencyUpsellActivity).actionButton.text = value.buttonText
				getBinding(this@EmergencyUpsellActivity).dontTellMeAgainButton.text =
					value.dontTellMeAgainButtonText
			}
		})

		// A false value is ignored, and only true closes the screen.
		collectInActivity(viewModel.closeEvents, object : FlowCollector<Boolean> {
			override suspend fun emit(value: Boolean) {
				if (value) {
					finish()
				}
			}
		})

		val imageColorScheme: ImageColorScheme = if (ThemeUtils.hasLightTheme(this))
			ImageColorScheme.LIGHT
		else
			ImageColorScheme.DARK

		// Icon tints follow the theme chosen above, so a light theme gets LIGHT icons and any
		// other theme gets DARK ones.
		binding.itemOneTextView.setStartIcon("emergency_alert_outlined", imageColorScheme)
		binding.itemTwoTextView.setStartIcon("headset_outlined", imageColorScheme)
		binding.itemThreeTextView.setStartIcon("flash_outlined", imageColorScheme)
		binding.itemFourTextView.setStartIcon("location_outlined", imageColorScheme)
		binding.itemFiveTextView.setStartIcon("rocket_outlined", imageColorScheme)

		binding.actionButton.setOnClickListener { view ->
			onActionClicked(this, view)
		}

		binding.dontTellMeAgainButton.setOnClickListener { view ->
			onDontTellMeAgainClicked(this, view)
		}

		with(binding.emergencyUpsellCloseButton) {
			setOnClickListener { view ->
				onCloseClicked(this@EmergencyUpsellActivity, view)
			}
			ThemedImages.setIcon4(this, "ic_cancel")
		}
	}

	override fun onResume() {
		super.onResume()
		// Called on every resume, not only after creation.
		viewModel.observeSubscription()
	}

	/**
	 * For example, with insets left 0, top 80, right 0 and bottom 48, the root gets zero margins,
	 * R.id.root gets 80 px top padding, and bottomEdge becomes 48 px tall. The window background
	 * is rebuilt from the left and right insets.
	 */
	override fun applyInsets(
		window: Window,
		rootView: View,
		left: Int,
		top: Int,
		right: Int,
		bottom: Int,
	) {
		applyMargins(
			rootView,
			left,
			0,
			right,
			0,
		)
		findViewById<View?>(R.id.root)?.setPadding(0, top, 0, 0)
		UiUtils.setLayoutHeight(findViewById(R.id.bottomEdge), bottom)
		window.setBackgroundDrawable(
			createWindowBackground(
				0,
				left,
				right,
			)
		)
	}

	override fun usesThemeObserver(): Boolean = true
}
