package com.seldezo.ui.iap.domain

import com.seldezo.accounts.Account
import com.seldezo.client.profiles.NetworkProfile
import com.seldezo.config.IapConfig
import com.seldezo.util.Time
import javax.inject.Inject
import kotlin.math.max

class TrialStateResolver @Inject constructor(
    private val time: Time,
) {
    /**
     * Non-trial accounts, incomplete profiles and locked pending accounts all return None before
     * any day count is computed.
     */
    fun resolveTrialState(
        account: Account,
        config: IapConfig
    ): TrialState {

        if (!account.isTrial) {
            return TrialState.None
        }
        val incompleteProfile = !isProfileComplete(account, config)
        if (incompleteProfile) return TrialState.None

        val isTrialLocked = account.isPending && isTrialLocked(account)
        if (isTrialLocked) return TrialState.None

        // Non-pending trials are Consumer whatever their eligibility. Only pending accounts reach
        // the Mesh branch.
        if (!account.isPending) {
            return TrialState.Consumer(computeDaysLeft(account))
        }

        if (account.contactList.isEligible()) {
            val daysLeft = computeDaysLeft(account)
            // A Mesh trial is locked when there is no day count or the count has reached zero, so
            // null or 0 gives locked = true.
            val isLocked = daysLeft == null || daysLeft <= 0
            return TrialState.Mesh(isLocked, daysLeft)
        }

        return TrialState.None
    }

    /**
     * Derives the number of days left in the trial for the given account, if applicable.
     *
     * Rules:
     * - When `userLevel > 0`, return it.
     * - For eligible and paid users, return `userLevel` clamped to at least 0.
     * - For users who have not purchased and have a trial expiration, return the days left
     *   until it, or 0 once it has passed.
     * - Otherwise return null.
     */
    private fun computeDaysLeft(account: Account): Int? {
        val eligible = account.contactList.isEligible()
        val paid = account.contactList.isPaid()
        val level = account.userLevel
        val trialExpires =
            (account.profile as? NetworkProfile)?.trialExpiresTs
        val purchased = (account.profile as? NetworkProfile)?.isPurchased ?: false

        // A positive userLevel takes precedence over every profile-based rule.
        if (level > 0) {
            return level
        }

        if (eligible && paid) {
            return max(0, account.userLevel)
        }

        // A purchased profile, a profile that is not a NetworkProfile, or a missing or
        // non-positive expiry all give null.
        if (purchased || trialExpires == null || trialExpires <= 0) {
            return null
        }

        // trial expiration is in seconds, the current time is divided down to match
        val daysLeftFrom = trialExpires - time.currentSeconds() / 1_000

        return when {
            daysLeftFrom > 0 -> {
                max(0, time.secondsToMillis(daysLeftFrom).toInt())
            }

            else -> 0
        }
    }

    /**
     * Returns `true` if the trial should be locked for the given [account].
     *
     * Logic:
     * 1. If the account's contact list requires permission and the settings do not report it
     *    as granted, the trial is locked.
     * 2. If the account's contact list reports no network, the trial is locked.
     */
    private fun isTrialLocked(account: Account): Boolean {
        // && binds tighter than ||, so a missing network locks the trial whatever the permission
        // state.
        return account.contactList.requiresPermission() && !account.settings.getBoolValue("permissionGranted", false) ||
                (!account.contactList.hasNetwork()
                        )
    }

    private fun isProfileComplete(
        account: Account,
        config: IapConfig,
    ): Boolean {
        // Any one of these makes the profile complete: restore and trial both available, a network
        // present, or a non-empty work network name.
        return (config.isIapRestoreAvailable && config.isIapTrialAvailable) ||
                account.contactList.hasNetwork() ||
                !(
                        (account.profile as? NetworkProfile)?.workNetworkName.isNullOrEmpty()
                                )
    }
}
