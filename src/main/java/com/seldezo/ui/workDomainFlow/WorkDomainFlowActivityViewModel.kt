/*
 * Holds the state of the work-domain flow and passes step changes to the activity. emitScreen
 * launches an emit into a shared flow that keeps only the latest step, and the activity collects
 * it to navigate. The activity sets tab and email from its intent extras. Each analytics call maps
 * tab through EntryPoint.fromOrigin, and tab also decides whether upsell is offered. The derived
 * getters read the last account and the flow config flag at each access.
 */
package com.seldezo.ui.workDomainFlow

import androidx.lifecycle.viewModelScope
import com.seldezo.accounts.Accounts
import com.seldezo.config.WorkDomainFlowConfig
import com.seldezo.core.SignInManager
import com.seldezo.core.UiManager
import com.seldezo.di.ForegroundScope
import com.seldezo.localization.LanguageManager
import com.seldezo.pttbus.PttBus
import com.seldezo.ui.SignInActivityViewModelBase
import com.seldezo.ui.workDomainFlow.analytics.WorkDomainAnalytics
import com.seldezo.ui.workDomainFlow.analytics.WorkDomainScreen
import com.seldezo.ui.workDomainFlow.domain.WorkDomainStep
import com.seldezo.ui.workDomainFlow.model.EntryPoint
import com.seldezo.util.Runner
import com.seldezo.util.StringUtils.StringHelpers.stripDiacritics
import com.seldezo.util.Time
import javax.inject.Inject
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class WorkDomainFlowActivityViewModel @Inject constructor(
  pttBus: PttBus,
  @ForegroundScope private val uiRunner: Runner,
  languageManager: LanguageManager,
  private val accounts: Accounts,
  signInManager: SignInManager,
  uiManager: UiManager,
  private val workDomainFlowConfig: WorkDomainFlowConfig,
  private val analyticsHelper: WorkDomainAnalytics,
  private val time: Time
) : SignInActivityViewModelBase(
  pttBus,
  uiRunner,
  languageManager,
  accounts,
  signInManager,
  uiManager
) {

  /**
   * With replay 1 and DROP_OLDEST, emit never suspends. A collector that subscribes late or falls
   * behind sees only the most recent step.
   */
  private val _screens = MutableSharedFlow<WorkDomainStep>(
    replay = 1,
    onBufferOverflow = BufferOverflow.DROP_OLDEST
  )

  /**
   * Exposed read-only, so only emitScreen can push steps.
   */
  val screens: Flow<WorkDomainStep> = _screens


  var tab: String? = null
  var showUpsell: Boolean = false
  var activeTrial: Boolean = false
  var needsNetwork: Boolean = false
  var networkUrl: String? = null
  var email: String? = null
  var inviteCode: String? = null
  var organization: String? = null
  var password: String? = null

  var origin: String? = null

  val emailDomain: String?
    get() = email?.substringAfter('@')

  /**
   * A null account name becomes an empty string before diacritics are stripped.
   */
  val accountName: String
    get() = accounts.lastAccount.name.orEmpty().stripDiacritics()

  val timeSeconds: Long?
    get() {
      // Null unless the flow-four flag is on and the last account is ready.
      return if (workDomainFlowConfig.isWorkDomainFlowFourEnabled && accounts.lastAccount.isReady) (time.currentSeconds() / 1000) else null
    }

  fun isUpsellAvailable(): Boolean {
    // Upsell is offered only from the Seldezo Work tab or emergency upsell entry points, and only
    // with the flag on. Sign-up, any other tab and a null tab give false.
    if (tab == EntryPoint.SignUp.value) {
      return false
    }

    if (tab == EntryPoint.SeldezoWorkTab.value || tab == EntryPoint.EmergencyUpsell.value) {
      return workDomainFlowConfig.isWorkDomainFlowFourEnabled
    }

    return false
  }

  fun emitScreen(screen: WorkDomainStep) {

    // The emit runs in viewModelScope, so it happens after this call returns and stops when the
    // view model is cleared.
    viewModelScope.launch {
      _screens.emit(screen)
    }
  }

  fun trackScreenView(screen: WorkDomainScreen) {
    // tab is mapped on every call, so a later change to tab affects later events.
    analyticsHelper.trackScreenView(
      screen,
      EntryPoint.fromOrigin(tab)
    )
  }

  fun trackScreenAction(screen: WorkDomainScreen, actionType: String, clickText: String?, viewTime: Long) {
    analyticsHelper.trackButtonClick(
      screen,
      EntryPoint.fromOrigin(tab),
      actionType,
      clickText,
      viewTime
    )
  }

  fun trackClick(screen: WorkDomainScreen, actionType: String, clickText: String?, viewTime: Long) {
    // Recorded as a modal click, whereas trackScreenAction records a button click.
    analyticsHelper.trackModalClick(
      screen,
      EntryPoint.fromOrigin(tab),
      actionType,
      clickText,
      viewTime
    )
  }

  fun selectNetwork(chosenNetworkName: String) {

    // A null networkUrl is sent as an empty suggested name.
    analyticsHelper.trackAppNetworkCreated(
      origin = EntryPoint.fromOrigin(tab),
      networkName = chosenNetworkName,
      suggestedNetworkName = networkUrl.orEmpty()
    )
  }
}
