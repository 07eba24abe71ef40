/*
 * Turns the JSON token from a successful SSO sign-in into an account. handleToken checks the
 * required fields and reads optional Android customization from the configs object. It then builds
 * the network name, asks Accounts to create the account and applies the customization to it.
 * Results go to the onSuccess or onError callback rather than being returned.
 */
package com.seldezo.sso

import com.seldezo.accounts.Account
import com.seldezo.accounts.AccountType
import com.seldezo.accounts.Accounts
import com.seldezo.core.Customization
import com.seldezo.core.Customizations
import javax.inject.Inject
import org.json.JSONException
import org.json.JSONObject

class SsoTokenHandler @Inject constructor(
    private val accounts: Accounts,
    private val customizations: Customizations,
) {

    companion object {
        const val KEY_USERNAME = "username"

        const val KEY_NETWORK = "network"

        const val KEY_DOMAIN = "domain"

        const val KEY_CONFIGS = "configs"

        const val KEY_ANDROID = "android"

        const val KEY_PROVIDER = "provider"

        const val KEY_LT_TOKEN = "lt_token"
    }

    /**
     * Parses the SSO token json and creates an account from it.
     */
    fun handleToken(
        jsonData: String?,
        authType: AccountType,
        onSuccess: (Account) -> Unit,
        onError: (Exception) -> Unit,
    ) {
        // Null or empty input fails before any parsing.
        if (jsonData.isNullOrEmpty()) {
            onError.invoke(RuntimeException("Token json is empty"))
            return
        }

        try {
            val accountJson = JSONObject(jsonData)
            // getString throws JSONException when a key is missing, and the catch below sends it
            // to onError; domain uses optString, which yields an empty string instead.
            val username = accountJson.getString(KEY_USERNAME)
            val network = accountJson.getString(KEY_NETWORK)
            val domain = accountJson.optString(KEY_DOMAIN)
            val ltToken = accountJson.getString(KEY_LT_TOKEN)
            val provider = accountJson.getString(KEY_PROVIDER)

            // Keys that are present but empty also fail; provider is not checked for emptiness.
            if (username.isNullOrEmpty() || network.isNullOrEmpty() || ltToken.isNullOrEmpty()) {
                onError.invoke(RuntimeException("Token json is invalid"))
                return
            }

            // A missing configs or android object leaves androidConfig null, and that null is
            // passed on to parseCustomization.
            val configsObject = accountJson.optJSONObject(KEY_CONFIGS)
            val androidConfigObject = configsObject?.optJSONObject(KEY_ANDROID)
            val androidConfig = androidConfigObject?.toString()

            val customization = customizations.parseCustomization(androidConfig)

            // When the value counts as a network name, a domain is appended: network n with domain
            // d gives "n.d", and with no domain a fixed default domain is used; any other value is
            // used as it is.
            val networkToUse = if (Customization.isNetworkName(network)) {
                val domainToUse = if (domain.isNullOrEmpty()) "teamhost.example" else domain
                "$network.$domainToUse"
            } else network

            val account = accounts.createAuthAccount(
                username,
                null,
                networkToUse,
                ltToken,
                provider,
                authType
            )

            account.applyCustomization(customization, androidConfig)
            onSuccess(account)

        } catch (ex: JSONException) {
            onError.invoke(ex)
        }
    }
}
