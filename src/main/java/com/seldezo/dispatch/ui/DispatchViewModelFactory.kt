/*
 * Chooses which dispatch view model to show for the currently selected contact and builds it from
 * one of three injected factories. The viewModelClass getter reads the selected contact and, for a
 * DispatchChannel, uses the channel's dispatch info and the active account to pick a class. The
 * create method then maps whichever class is requested to its factory. The chosen class is meant
 * to be passed into create, so both depend on the same three view model types.
 */
package com.seldezo.dispatch.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactSelector
import com.seldezo.plugins.dispatch.DispatchCall
import com.seldezo.plugins.dispatch.DispatchCallStatus
import com.seldezo.plugins.dispatch.DispatchChannel
import com.seldezo.plugins.dispatch.DispatchInfo
import javax.inject.Inject

class DispatchViewModelFactory @Inject constructor(
    private val callQueueFactory: DispatchCallQueueViewModel.DispatchCallQueueViewModelFactory,
    private val activeCallFactory: DispatchActiveCallViewModel.DispatchActiveCallViewModelFactory,
    private val bannerFactory: DispatchBannerViewModel.DispatchBannerViewModelFactory,
    private val contactSelector: ContactSelector,
    private val activeAccount: GetActiveAccountUseCase
) : ViewModelProvider.Factory {
    /**
     * Only the call queue and active call classes are matched exactly; every other requested class
     * falls through to the banner factory.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        (
            if (modelClass == DispatchCallQueueViewModel::class.java) {
                callQueueFactory.create()
            } else if (modelClass == DispatchActiveCallViewModel::class.java) {
                activeCallFactory.create()
            } else {
                bannerFactory.create()
            }
            ) as T

    /**
     * Null when the selected contact is not a DispatchChannel; a DispatchChannel whose info is
     * null or not a dispatcher's yields the banner class instead.
     */
    val viewModelClass: Class<out ViewModel>? get() {
        return (contactSelector.selectedContact.contact as? DispatchChannel)?.let { channel ->
            resolveViewModelClass(channel.info, activeAccount) ?: DispatchBannerViewModel::class.java
        }
    }

    private fun resolveViewModelClass(
        dispatchInfo: DispatchInfo?,
        activeAccount: GetActiveAccountUseCase
    ): Class<out ViewModel>? =
        if (dispatchInfo?.isDispatcher == true) {
            // A dispatcher with a matching active call gets the active call screen; a dispatcher
            // with no match, including one with no calls, gets the queue.
            if (dispatchInfo.findCall { isActiveCallForAccount(activeAccount, it) } != null) {
                DispatchActiveCallViewModel::class.java
            } else {
                DispatchCallQueueViewModel::class.java
            }
        } else {
            null
        }

    /**
     * The active account is read again for each call checked, and the call name is matched against
     * its display label through Contact.namesEqual rather than plain string equality.
     */
    private fun isActiveCallForAccount(
        activeAccount: GetActiveAccountUseCase,
        it: DispatchCall
    ) = it.status == DispatchCallStatus.ACTIVE &&
            Contact.namesEqual(it.name, activeAccount()?.displayLabel)
}
