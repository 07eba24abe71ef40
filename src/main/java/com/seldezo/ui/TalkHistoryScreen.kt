package com.seldezo.ui

import android.app.Dialog
import com.seldezo.accounts.Accounts
import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.config.Config
import com.seldezo.config.FirebaseConfig
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.core.DisplayNames
import com.seldezo.core.SignInManager
import com.seldezo.core.UiManager
import com.seldezo.core.links.DynamicLinkHandler
import com.seldezo.platform.history.HistoryRetentionController

/**
 * The talk page's history tab (details_history): the history of the contact the page shows, with its
 * playback, texting and push-to-talk controls, as HistoryDetailsScreen draws them.
 */
class TalkHistoryScreen(
    private val page: TalkPage,
    private val host: MainActivity,
    dynamicLinkHandler: DynamicLinkHandler,
    viewModel: HistoryViewModel,
    indicatorsViewModel: HistoryMessageIndicatorsViewModel,
    pinnedMessagesViewModel: PinnedMessagesViewModel,
    uiManager: UiManager,
    textResolver: ViewStateTextResolver,
    config: Config,
    accounts: Accounts,
    historyRetention: HistoryRetentionController,
    firebaseConfig: FirebaseConfig,
    activeAccount: GetActiveAccountUseCase,
    private val displayNames: DisplayNames,
    signInManager: SignInManager,
) : HistoryDetailsScreen(
    host, dynamicLinkHandler, viewModel, indicatorsViewModel, pinnedMessagesViewModel, uiManager, textResolver,
    config, accounts, historyRetention, firebaseConfig, activeAccount, displayNames, signInManager,
) {
    override fun getContact(): Contact? = page.contact

    override fun dismissHostDialog() = host.dismissDialog()

    override fun isVisible(): Boolean = page.isHistoryShown

    override fun getChannelUser(): ChannelUser? = null

    override fun detachDialog(dialog: Dialog?) = host.clearDialogIfCurrent(dialog)

    override fun attachDialog(dialog: Dialog) {
        host.dismissDialog()
        host.setCurrentDialog(dialog)
    }

    override fun getDisplayName(): String? = page.contact?.let { displayNames.getContactDisplayName(it) }

    override fun getTimestamp(): Long = 0

    override fun isCallable(): Boolean = page.contact != null

    override fun isHostResumed(): Boolean = host.isActivityResumed()

    override fun onContactAction(contact: Contact?, listId: String?) {}
    override fun onChannelAction(contactName: String?, listId: String?) {}
    override fun refresh() {}
    override fun setEnabled2(enabled: Boolean) {}
    override fun onSelect() {}
}
