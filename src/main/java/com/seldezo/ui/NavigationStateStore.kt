/*
 * Keeps one pending navigation target in memory: an account id, a contacts tab, a variant string
 * and a flag. Callers set these one by one or all at once through navigateTo. isReady reports
 * whether all four are set, and clear drops them together.
 */
package com.seldezo.ui

import javax.inject.Inject
import javax.inject.Singleton

/**
 * One shared instance, so values set by one injected user are the ones read by another.
 */
@Singleton
class NavigationStateStore @Inject constructor() : NavigationState {

    private var accountId: String? = null
    private var targetScreen: ContactsListBinder.ContactsTab? = null
    private var variant: String? = null
    private var primaryAdminPush: Boolean? = null

    override fun getScreen(): ContactsListBinder.ContactsTab? = targetScreen

    override fun setScreen(value: ContactsListBinder.ContactsTab?) {
        targetScreen = value
    }

    override fun setAccountId(value: String?) {
        accountId = value
    }

    override fun setFlag(value: Boolean?) {
        primaryAdminPush = value
    }

    override fun getAccountId(): String? {
        return accountId
    }

    override fun getFlag(): Boolean? {
        return primaryAdminPush
    }

    override fun getVariant(): String? {
        return variant
    }

    override fun setVariant(value: String?) {
        variant = value
    }

    /**
     * True only when every field is non-null. navigateTo with a null accountId or variant still
     * leaves this false.
     */
    override fun isReady(): Boolean {
        return accountId != null &&
                targetScreen != null &&
                variant != null &&
                primaryAdminPush != null
    }

    override fun clear() {
        accountId = null
        targetScreen = null
        variant = null
        primaryAdminPush = null
    }

    /**
     * The argument is non-null, so this is false whenever no account id is stored.
     */
    override fun hasAccount(accountId: String): Boolean {
        return this.accountId == accountId
    }

    /**
     * targetScreen and primaryAdminPush are non-null here, so only accountId and variant can keep
     * isReady false afterwards.
     */
    override fun navigateTo(
        accountId: String?,
        primaryAdminPush: Boolean,
        targetScreen: ContactsListBinder.ContactsTab,
        variant: String?
    ) {
        this.accountId = accountId
        this.targetScreen = targetScreen
        this.variant = variant
        this.primaryAdminPush = primaryAdminPush
    }
}
