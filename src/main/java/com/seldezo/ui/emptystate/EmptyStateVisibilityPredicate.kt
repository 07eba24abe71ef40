package com.seldezo.ui.emptystate

import com.seldezo.accounts.Accounts
import com.seldezo.config.FirebaseConfig
import javax.inject.Inject

/**
 * Decides from the list state whether the empty state should be displayed.
 *
 * Returns true only if:
 * 1. The list has items (hasListItems == true)
 * 2. The account is pending and deleted
 * 3. The Firebase flag is enabled
 */
class EmptyStateVisibilityPredicate @Inject constructor(
    private val accounts: Accounts,
    private val firebaseConfig: FirebaseConfig
) : (Boolean) -> Boolean {

    /**
     * The Firebase flag is not part of this check; invoke tests it separately.
     */
    private val isQuickJoinEnabled: Boolean
        get() {
            val account = accounts.lastAccount
            return account.isPending && account.isDeleted
        }

    /**
     * @param hasListItems True if the list has items, false otherwise
     * @return True if all the conditions above hold, false otherwise
     */
    override fun invoke(hasListItems: Boolean): Boolean {
        // Short-circuits, so with no list items the account and the flag are never read.
        return hasListItems && isQuickJoinEnabled && firebaseConfig.isZwInviteQrEmptyStateEnabled
    }
}
