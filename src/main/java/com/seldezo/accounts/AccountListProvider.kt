/*
 * Supplies a flow of the current account array. It emits the array once when collection starts,
 * then reads it again from Accounts whenever the event bus delivers an event whose type is in a
 * fixed list.
 */
package com.seldezo.accounts

import com.seldezo.events.Event
import com.seldezo.pttbus.PttBus
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

class AccountListProvider @Inject constructor(
    private val accounts: Accounts,
    events: PttBus) : GetAccountsUseCase {

    private val eventTypes: List<Int>
    private val flow: Flow<Array<Account>>
    override fun invoke(): Flow<Array<Account>> {
        return flow
    }

    init {
        eventTypes = listOf(66, 0, 1, 22, 2, 23)
        flow = events.getEvents()
            .filter { event: Event -> eventTypes.contains(event.getType()) }
            .map { accounts.accounts }
            .onStart { emit(accounts.accounts) }
    }
}
