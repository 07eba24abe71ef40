/*
 * Turns a typed keyword into a preset SSO account. findAccount compares the keyword against five
 * fixed name lists and calls the matching factory, returning null when nothing matches. Each
 * factory asks Accounts for a new Sso-type account with all other arguments null. It then applies
 * the override customization with an empty second argument and sets fixed endpoint values on the
 * result. The companion exposes two of the five lists to other callers.
 */
package com.seldezo.ui.signin.usecase

import com.seldezo.accounts.Account
import com.seldezo.accounts.AccountType
import com.seldezo.accounts.Accounts
import com.seldezo.core.Customizations
import com.seldezo.ui.singin.CreateCustomSsoAccountsUseCase
import javax.inject.Inject

class CreateCustomSsoAccountsUseCaseImpl @Inject constructor(
    private val accounts: Accounts,
    private val customizations: Customizations,
) : CreateCustomSsoAccountsUseCase {

    /**
     * Matching is whole-string and case-insensitive, so a keyword with extra spaces or an unlisted
     * suffix returns null. A null keyword also returns null, because equals with a null other is
     * false. Each call builds a new account, so two lookups never share an instance.
     */
    override fun findAccount(keyword: String?): Account? = when {
        RETAIL_BETA_NAMES.any { it.equals(other = keyword, ignoreCase = true) } -> createBetaAccount()
        RETAIL_STAGE_NAMES.any { it.equals(other = keyword, ignoreCase = true) } -> createStageAccount()
        RETAIL_NAMES.any { it.equals(other = keyword, ignoreCase = true) } -> createProdAccount()
        CANADA_STAGE_NAMES.any { it.equals(other = keyword, ignoreCase = true) } -> createCanadaStageAccount()
        CANADA_NAMES.any { it.equals(other = keyword, ignoreCase = true) } -> createCanadaAccount()
        else -> null
    }

    private fun createBetaAccount(): Account =
        accounts.createAuthAccount(
            null,
            null,
            null,
            null,
            null,
            AccountType.Sso,
        ).apply {
            applyCustomization(customizations.overrideCustomization, "")
            setEmail("https://auth.beta.retail.example/wpf")
            setSsoUrl("https://auth.beta.retail.example/wpf/logout")
        }

    private fun createProdAccount(): Account =
        accounts.createAuthAccount(
            null,
            null,
            null,
            null,
            null,
            AccountType.Sso,
        ).apply {
            applyCustomization(customizations.overrideCustomization, "")
            setEmail("https://auth.retail.example/wpf")
            setSsoUrl("https://auth.retail.example/wpf/logout")
        }

    private fun createStageAccount(): Account =
        accounts.createAuthAccount(
            null,
            null,
            null,
            null,
            null,
            AccountType.Sso,
        ).apply {
            applyCustomization(customizations.overrideCustomization, "")
            setEmail("https://auth.stage.retail.example/wpf")
            setSsoUrl("https://auth.stage.retail.example/wpf/logout")
        }

    /**
     * Unlike the beta, stage and production factories, this factory and createCanadaStageAccount
     * set only the email value and never call setSsoUrl.
     */
    private fun createCanadaAccount(): Account =
        accounts.createAuthAccount(
            null,
            null,
            null,
            null,
            null,
            AccountType.Sso,
        ).apply {
            applyCustomization(customizations.overrideCustomization, "")
            setEmail("https://auth.retail-ca.example/sso?platform=android")
        }

    private fun createCanadaStageAccount(): Account =
        accounts.createAuthAccount(
            null,
            null,
            null,
            null,
            null,
            AccountType.Sso,
        ).apply {
            applyCustomization(customizations.overrideCustomization, "")
            setEmail("https://auth.stage.retail-ca.example/sso?platform=android")
        }

    companion object {
        /**
         * The getters return the private lists themselves, exposed only as read-only List. The
         * stage, beta and stage-variant lists stay private, so callers see only these two
         * production sets.
         */
        val retailNames: List<String> get() = RETAIL_NAMES
        val canadaNames: List<String> get() = CANADA_NAMES
        /**
         * Entries are lowercase, but the ignoreCase comparison in findAccount lets any casing of
         * them match.
         */
        private val RETAIL_NAMES = listOf("sam's", "sams", "sam's club", "samsclub", "sams club")
        private val RETAIL_STAGE_NAMES = listOf("sam's stage", "sams stage", "sam's club stage", "samsclub stage", "sams club stage")
        private val RETAIL_BETA_NAMES = listOf("sam's beta", "sams beta", "sam's club beta", "samsclub beta", "sams club beta")
        private val CANADA_NAMES = listOf("wmca")
        private val CANADA_STAGE_NAMES = listOf("wmca stage")
    }
}
