/*
 * Loads invite data once per account and shares the invite link through an optional plugin. Loads
 * run in a supervised IO scope; the first value from the invite use case is kept in state and
 * tagged with the phone of the account it was loaded for. refresh shares the cached link or, if
 * nothing is cached, loads first and then shares. reset cancels work and clears both state and the
 * account tag, so the next load fetches again.
 */
package com.seldezo.ui.linkinvitecoworkers.domain

import com.seldezo.accounts.Accounts
import com.seldezo.di.IoDispatcher
import com.seldezo.plugins.PlugInInviteCoworkers
import com.seldezo.plugins.PluginRegistry
import com.seldezo.util.coroutines.CoroutineScopes
import dagger.Lazy
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

class InviteCoworkersCoordinator @Inject constructor(
    private val requestInviteLinkUseCase: RequestInviteLinkUseCase,
    private val pluginRegistryProvider: Lazy<PluginRegistry>,
    @IoDispatcher ioDispatcher: CoroutineDispatcher,
    private val accounts: Accounts
) {
    /**
     * Looked up once, on first use; a null result means every plugin call below is skipped.
     */
    private val pluginLazy = lazy { pluginRegistryProvider.get().getPlugin(PlugInInviteCoworkers::class.java) }
    private val plugin get() = pluginLazy.value

    private val scope = CoroutineScopes.createSupervised(ioDispatcher)
    private var loadJob: Job? = null
    @Volatile
    private var lastAccountKey: String? = null

    val state = MutableStateFlow<InviteData?>(null)

    fun reset() {
        scope.coroutineContext.cancelChildren()
        loadJob?.cancel()
        loadJob = null
        state.value = null
        lastAccountKey = null
    }

    fun load(origin: String?) {
        fetchInvite(origin = origin)
    }

    /**
     * With nothing cached this loads and shares on arrival; if a load is already running, the
     * guard in fetchInvite drops the request and nothing is shared.
     */
    fun refresh(origin: String?) {
        val current = state.value
        if (current == null) {
            fetchInvite(reportOrigin = true, origin = origin)
        } else {
            sendInviteLink(current.inviteLink, origin)
        }
    }

    fun reportOrigin(origin: String?) {
        plugin?.showInviteFrom(origin.orEmpty())
    }

    private fun fetchInvite(reportOrigin: Boolean = false, origin: String?) {
        val accountKey = accounts.lastAccount.phone
        // Skips when a load is active or when data is already held for the same phone.
        if (loadJob?.isActive == true || (state.value != null && accountKey == lastAccountKey)) {
            return
        }
        // Taking one element keeps only the first emission. A non-Success first
        // result leaves state null, so a later call retries.
        loadJob = scope.launch {
            requestInviteLinkUseCase.observeInvite(origin).take(1).collect { invite ->
                lastAccountKey = accountKey
                state.value = invite
                if (reportOrigin && invite != null) {
                    sendInviteLink(invite.inviteLink, origin)
                }
            }
        }
    }

    private fun sendInviteLink(inviteLink: String, origin: String?) {
        plugin?.shareLink(inviteLink, origin.orEmpty())
    }
}
