/*
 * Builds the work upgrade page of the contacts screen and keeps it in step with an
 * UpgradeTabViewModel. inflateView inflates the layout, looks up each child and registers LiveData
 * observers with viewModel as lifecycle owner, so texts, colors, visibility and button state
 * follow the model's emissions. The one action button reads the model's current action type on
 * each click and starts either a work sign-in, an in-app purchase or a trial flow.
 * onOrientationChanged shows or hides the promo image, which is held only from inflateView until
 * onDispose.
 */
package com.seldezo.ui.contacts

import android.app.Activity
import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import com.seldezo.R
import com.seldezo.accounts.AccountType
import com.seldezo.accounts.Accounts
import com.seldezo.client.profiles.NetworkProfile
import com.seldezo.config.WorkDomainFlowConfig
import com.seldezo.core.Logger
import com.seldezo.core.SignInManager
import com.seldezo.core.UiManager
import com.seldezo.core.analytics.SignInContext
import com.seldezo.core.analytics.SignInSource
import com.seldezo.core.images.ImageColorScheme
import com.seldezo.localization.LanguageManager
import com.seldezo.ui.Clickify
import com.seldezo.ui.LoadingButton
import com.seldezo.ui.extensions.setStartIcon
import com.seldezo.ui.iap.viewmodel.UpgradeTabViewModel
import com.seldezo.ui.workDomainFlow.model.EntryPoint
import com.seldezo.util.hasLightTheme

/**
 * Collaborators come in through the constructor; workDomainFlowConfig may be null, and then
 * startTrialFlow treats the native trial flow as disabled and uses the sign-up screen path.
 */
class WorkPageView(
    private val iapModel: UpgradeTabViewModel,
    private val languageManager: LanguageManager,
    private val uiManager: UiManager,
    private val signInManager: SignInManager,
    private val accounts: Accounts,
    private val logger: Logger,
    private val workDomainFlowConfig: WorkDomainFlowConfig?
) : ContactsPage() {
    /**
     * Kept so onOrientationChanged can reach the promo image after inflation; once onDispose
     * clears it, orientation changes have no effect.
     */
    private var promoImageView: View? = null

    public override fun inflateView(context: Context): View {
        val inflater = LayoutInflater.from(context)
        // Inflated with no parent, so the view is returned unattached.
        val view = inflater.inflate(R.layout.contacts_page_work, null)
        promoImageView = view.findViewById(R.id.promoImageView)
        // Resolved once per inflation and used only for the two icons set by name (items three and
        // five); the other items use fixed drawable resources.
        val colorScheme = if (context.hasLightTheme()) ImageColorScheme.LIGHT else ImageColorScheme.DARK

        // Every lookup uses a safe call, so when the layout has no view with an id, that binding
        // and its observer are skipped.
        view.findViewById<TextView>(R.id.titleTextView)?.let { textView ->
            iapModel.titleLiveData.observe(viewModel, Observer { textView.text = it })
        }
        view.findViewById<TextView>(R.id.subtitleTextView)?.let { textView ->
            iapModel.subtitleLiveData.observe(viewModel, Observer { textView.text = it })
            // Text and color come from separate LiveData, so either one can update without the
            // other.
            iapModel.styleLiveData.observe(viewModel, Observer { applyStatusColor(textView, it) })
        }
        view.findViewById<TextView>(R.id.itemOneTextView)?.let { textView ->
            textView.setStartIcon(R.drawable.work_item1)
            iapModel.featureOneText.observe(viewModel, Observer { textView.text = it })
        }
        view.findViewById<TextView>(R.id.itemTwoTextView)?.let { textView ->
            textView.setStartIcon(R.drawable.work_item2)
            iapModel.featureTwoText.observe(viewModel, Observer { textView.text = it })
        }
        view.findViewById<TextView>(R.id.itemThreeTextView)?.let { textView ->
            textView.setStartIcon("message_vault_outlined", colorScheme)
            iapModel.featureThreeText.observe(viewModel, Observer { textView.text = it })
        }
        view.findViewById<TextView>(R.id.itemFourTextView)?.let { textView ->
            textView.setStartIcon(R.drawable.work_item4)
            iapModel.featureFourText.observe(viewModel, Observer { textView.text = it })
        }
        view.findViewById<TextView>(R.id.itemFiveTextView)?.let { textView ->
            textView.setStartIcon("emergency_alert_outlined", colorScheme)
            iapModel.featureFiveText.observe(viewModel, Observer { textView.text = it })
        }
        view.findViewById<TextView>(R.id.itemSixTextView)?.let { textView ->
            textView.setStartIcon(R.drawable.work_item3)
            iapModel.featureSixText.observe(viewModel, Observer { textView.text = it })
        }
        view.findViewById<TextView>(R.id.consent_text)?.let { consentTextView ->
            Clickify.enableLinks(consentTextView)
            iapModel.consentTextLiveData.observe(viewModel, Observer { text ->
                consentTextView.text = text
                // Hidden while there is no text to show
                val empty = text.isNullOrEmpty()
                // Visibility is written only when it would change; null or "" gives GONE, any
                // other text gives VISIBLE, and a view that starts INVISIBLE also ends up in one
                // of these two states.
                if (consentTextView.visibility != View.VISIBLE && empty.not()) {
                    consentTextView.visibility = View.VISIBLE
                } else if (consentTextView.visibility != View.GONE && empty) {
                    consentTextView.visibility = View.GONE
                }
            })
        }

        // The card shows or hides on errorVisibleLiveData alone; its message comes from
        // errorTextLiveData, so the card can be visible before its text is set.
        view.findViewById<View>(R.id.workPageAdminRequiredCard)?.let { adminCard ->
            iapModel.errorVisibleLiveData.observe(viewModel, Observer { visible ->
                if (adminCard.visibility != View.VISIBLE && visible) {
                    adminCard.visibility = View.VISIBLE
                } else if (adminCard.visibility != View.GONE && !visible) {
                    adminCard.visibility = View.GONE
                }
            })
        }

        view.findViewById<TextView>(R.id.workPageAdminRequiredTextView)?.let { adminText ->
            iapModel.errorTextLiveData.observe(viewModel, Observer { adminText.text = it })
        }

        view.findViewById<TextView>(R.id.linkRecipientAddressTextView)?.let { textView ->
            iapModel.headerText.observe(viewModel, Observer { text ->
                textView.text = text
                // Same rule as the consent text: null or empty text hides the header, anything
                // else shows it.
                val empty = text.isNullOrEmpty()
                if (textView.visibility != View.VISIBLE && empty.not()) {
                    textView.visibility = View.VISIBLE
                } else if (textView.visibility != View.GONE && empty) {
                    textView.visibility = View.GONE
                }
            })
        }

        // showFooter controls the whole action group, button included, with the same
        // write-only-on-change visibility rule.
        view.findViewById<View>(R.id.actionGroup)?.let { actionGroup ->
            iapModel.showFooter.observe(viewModel, Observer { visible ->
                if (actionGroup.visibility != View.VISIBLE && visible) {
                    actionGroup.visibility = View.VISIBLE
                } else if (actionGroup.visibility != View.GONE && !visible) {
                    actionGroup.visibility = View.GONE
                }
            })
        }
        view.findViewById<LoadingButton>(R.id.actionButton)?.let {  actionButton ->
            actionButton.showProgress = false
            iapModel.actionLabelLiveData.observe(viewModel, Observer { actionButton.text = it })
            iapModel.primaryButtonLiveData.observe(viewModel, Observer { isEnabled ->
                actionButton.isEnabled = isEnabled
            })
            iapModel.loadingLiveData.observe(viewModel, Observer { inProgress ->
                actionButton.showProgress = inProgress
            })

            // The click action depends on the current state of the upgrade tab
            actionButton.setOnClickListener {
                // When the button's context is not an Activity, the click is ignored for every
                // action type, even those that don't need an Activity.
                val activity = actionButton.context as? Activity
                if (activity != null) {
                    // The action is read from the LiveData's value at click time; a null value, or
                    // any other action, leads to no flow.
                    when(iapModel.actionTypeLiveData.value) {
                        UpgradeTabViewModel.TrialAction.GoToTrial -> {
                            startWorkSignIn()
                        }
                        UpgradeTabViewModel.TrialAction.Buy -> {
                            startIapPurchase(activity)
                        }
                        UpgradeTabViewModel.TrialAction.StartTrial -> {
                            startTrialFlow()
                        }
                        else -> {
                        }
                    }
                }
            }
        }
        return view
    }

    /**
     * Drops the promo image reference; the observers registered in inflateView stay tied to
     * viewModel's lifecycle.
     */
    public override fun onDispose() {
        promoImageView = null
    }

    public override fun onOrientationChanged(portrait: Boolean) {
        promoImageView?.let {
            // Portrait shows the image and landscape hides it; the early return skips the second
            // check, which could not match in portrait anyway.
            if (it.visibility != View.VISIBLE && portrait) {
                it.visibility = View.VISIBLE
                return
            }
            if (it.visibility != View.GONE && !portrait) {
                it.visibility = View.GONE
            }
        }
    }

    /**
     * Maps the style to a theme attribute and resolves it with references followed, so
     * typedValue.data holds the final color; if the context has no theme or the attribute does not
     * resolve, text_primary_dark is used instead.
     */
    private fun applyStatusColor(textView: TextView, colorRef: UpgradeTabViewModel.TabStyle) {
        val colorAttr = when (colorRef) {
            UpgradeTabViewModel.TabStyle.Green -> com.seldezo.core.R.attr.dispatchBackgroundActiveColor
            UpgradeTabViewModel.TabStyle.Red -> com.seldezo.core.R.attr.iconRedColor
            UpgradeTabViewModel.TabStyle.Normal -> com.seldezo.core.R.attr.secondaryColor
        }
        val typedValue = TypedValue()
        val theme = textView.context?.theme
        val colorInt = if (theme != null && theme.resolveAttribute(colorAttr, typedValue, true)) {
            typedValue.data
        } else {
            ResourcesCompat.getColor(textView.resources, R.color.text_primary_dark, null)
        }
        textView.setTextColor(colorInt)
    }

    private fun startIapPurchase(activity: Activity) {
        // startPurchase reports false when the purchase cannot be opened, and the user then gets
        // an error toast.
        if (!iapModel.startPurchase(activity)) {
            uiManager.showToast(languageManager.getString("iap_purchase_open_unknown_error_toast"))
        }
    }

    private fun startWorkSignIn() {
        // The last account's sibling is preferred; it is signed in directly, with the work tab as
        // the sign-in source.
        val account = accounts.lastAccount.siblingAccount
        if (account != null) {
            signInManager.signInAccount(account, SignInContext(SignInSource.ZW_TAB))
        } else {
            val profile = accounts.lastAccount.profile
            // Without a sibling, a new account is created only when the last profile is a
            // NetworkProfile with a work network name; otherwise the click does nothing.
            val workNetworkName = (profile as? NetworkProfile)?.workNetworkName
            if (workNetworkName != null) {
                // The new account is handed to uiManager for sign-in rather than to signInManager,
                // unlike the sibling case.
                val newAccount = accounts.createAuthAccount("admin", null, workNetworkName, null, null, AccountType.Seldezo)
                uiManager.signInAccount(newAccount)
            }
        }
    }

    private fun showTrialFailedToast() {
        uiManager.showToast(languageManager.getString("zw_tab_trial_failed"))
    }

    private fun startTrialFlow() {
        // A true flag opens the native flow and skips every account check below; a null config or
        // false flag falls through.
        if (workDomainFlowConfig?.isWorkDomainFlowFourEnabled == true) {
            logger.info("(ZW) Starting Native trial creation flow")
            uiManager.startWorkDomainFlow(EntryPoint.SeldezoWorkTab.value)
            return
        }

        // The clone fixes the current account before the sign-up screen opens; a pending or
        // non-trial account shows the failure toast without opening it.
        val clonedAccount = accounts.lastAccount.clone()
        if (clonedAccount.isPending || !clonedAccount.isTrial) {
            showTrialFailedToast()
            return
        }
        // On success, the account after the snapshot is looked up; if none is found, the callback
        // does nothing, and any failure shows the same toast as the checks above.
        uiManager.openWorkTrialSignUpScreen(onSuccess = {
            val account = accounts.getNextAccount(clonedAccount)
            if (account != null) {
                logger.info("(ZW) Trial account creation flow succeeded for $account")
                // The password hash is cleared on the found account before it takes data from the
                // current last account.
                account.clearPasswordHash()
                account.mergeFrom(accounts.lastAccount)
            }
        }, onFailure = { showTrialFailedToast() })
    }
}
