/*
 * Derives a workflow's flags, customization and display name once, at construction, from the
 * workflow type, the brand and default customizations, the account and its shift. Whether the
 * brand customization is enabled becomes isCustomized, which gates most other values.
 * Customization and name lookups try the account first, then the brand for pending accounts, then
 * the default customization or the phone number. Only isSharedCheckRequired can change afterwards.
 */
package com.seldezo.core

import com.seldezo.accounts.Account
import com.seldezo.core.shareddevices.Shifts

class WorkflowState(
    activeAccount: Account?,
    private val customizations: Customizations,
    shifts: Shifts?,
    type: WorkflowType
) {
    val account: Account? = activeAccount
    /**
     * Must stay above the properties that read it, because initializers run top-down and
     * resolveDisplayName and resolveCustomization would otherwise see false.
     */
    val isCustomized: Boolean = getDefaultCustomization().isEnabled()

    /**
     * SignedInAccountType and ProfileUpdateType are AccountBoundType subclasses and take that
     * branch; ActiveAccountType and Emergency get true.
     */
    val isProfileUpdateNeeded: Boolean = when (type) {
        is WorkflowType.Standard -> !isCustomized
        is WorkflowType.AccountBoundType -> !isCustomized || !type.account.isPending
        else -> true
    }

    val displayName: String? = when (type) {
        is WorkflowType.Standard -> {
            if (isCustomized) {
                getDefaultCustomization().getDisplayName()
            } else {
                null
            }
        }
        is WorkflowType.AccountBoundType -> resolveDisplayName(type.account)
        is WorkflowType.ActiveAccountType -> resolveDisplayName(type.account)
        else -> resolveDisplayName(activeAccount)
    }

    val customization: Customization? = when (type) {
        is WorkflowType.Standard -> {
            if (isCustomized) {
                getDefaultCustomization()
            } else {
                null
            }
        }
        is WorkflowType.AccountBoundType -> resolveCustomization(type.account)
        is WorkflowType.ActiveAccountType -> resolveCustomization(type.account)
        else -> resolveCustomization(activeAccount)
    }

    val isNameOverridden: Boolean = type == WorkflowType.Standard &&
        isCustomized &&
        !displayName.isNullOrEmpty()
    val isReadOnly: Boolean = !isCustomized || type is WorkflowType.ActiveAccountType

    val isNewAccount: Boolean = type is WorkflowType.SignedInAccountType

    val onUpdate: (() -> Unit)? = if (type is WorkflowType.ProfileUpdateType) {
        type.onProfileUpdate
    } else {
        null
    }

    /**
     * SignedInAccountType is tested before its parent branch; an anonymous AccountBoundType
     * account with no active shift, or with no shifts at all, yields false.
     */
    val isUpdateRequired: Boolean = type is WorkflowType.ProfileUpdateType ||
        when (type) {
            is WorkflowType.SignedInAccountType -> !type.account.isAnonymous
            is WorkflowType.AccountBoundType -> {
                !type.account.isAnonymous || shifts?.isShiftActive == true
            }
            else -> true
        }

    val isProfileUpdate: Boolean = type is WorkflowType.ProfileUpdateType

    val networkName: String? = customization?.getNetworkName()

    val isSeldezoWork: Boolean = customization?.isWork() == true

    val isNetworkPreset: Boolean = customization?.hasNetwork() == true

    /**
     * A shared account that is not on shift is stopped after its login; a workflow may turn the
     * check off.
     */
    var isSharedCheckRequired: Boolean = true

    /** Sign-in can be left only when there is an account to return to. */
    val isCancelable: Boolean = activeAccount != null

    private fun getDefaultCustomization(): Customization = customizations.brandCustomization

    /**
     * For example, a pending account without its own customization gets the brand customization
     * when isCustomized is true, and the default one when it is false.
     */
    private fun resolveCustomization(account: Account?): Customization? {
        val accountCustomization = account?.customization
        if (accountCustomization != null) {
            return accountCustomization
        }

        if (account?.isPending == true && isCustomized) {
            return getDefaultCustomization()
        }

        return customizations.defaultCustomization
    }

    /**
     * With isCustomized, tries the account's customization name, then its phone, then the brand
     * name for a pending account; without it, only the phone is returned.
     */
    private fun resolveDisplayName(account: Account?): String? {
        if (isCustomized) {
            var displayName = account?.customization?.getDisplayName()
            if (displayName.isNullOrEmpty()) {
                displayName = account?.phone
            }
            if (!displayName.isNullOrEmpty()) {
                return displayName
            }

            if (account?.isPending == true) {
                return getDefaultCustomization().getDisplayName()
            }
        }

        return account?.phone
    }
}
