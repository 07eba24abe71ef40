/*
 * Turns a managed app configuration into a signed-in account. The configuration bundle is read
 * first from an encoded string in config.stringSetting19, with the platform application
 * restrictions as the fallback. applyAppConfig checks it and then either signs in an SSO or
 * username/password account or removes the current first account. fetchConfig must run first,
 * because it registers an observer on that entry and a receiver for restriction changes, so later
 * changes reapply the configuration, while stop removes both. applyConfig stores a bundle built by
 * buildConfigBundle in that same entry, or refreshes the entry when there is nothing to store.
 */
package com.seldezo.platform

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.RestrictionsManager
import android.os.Bundle
import com.seldezo.accounts.AccountType
import com.seldezo.accounts.Accounts
import com.seldezo.accounts.RemoveAccountUseCase
import com.seldezo.client.accounts.ClientAccount
import com.seldezo.config.Config
import com.seldezo.config.ConfigEntry
import com.seldezo.config.ConfigEntryObserver
import com.seldezo.core.Customizations
import com.seldezo.core.Logger
import com.seldezo.core.MdmConfigManager
import com.seldezo.core.SignInManager
import com.seldezo.util.IntentExtras
import com.seldezo.util.PackageUtils
import com.seldezo.util.StringUtils
import com.seldezo.client.accounts.HashUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * All dependencies except removeAccount are dagger.Lazy, so config, accounts, sign-in and
 * customizations are only resolved when first used.
 */
class MdmConfigManagerImpl @Inject constructor(
    @ApplicationContext val context: Context,
    private val logger: Logger,
    private val config: dagger.Lazy<Config>,
    private val accounts: dagger.Lazy<Accounts>,
    private val removeAccount: RemoveAccountUseCase,
    private val signInManager: dagger.Lazy<SignInManager>,
    private val customizations: dagger.Lazy<Customizations>,
) : MdmConfigManager {

    companion object {
        const val logPrefix = "(MDM)"

        /**
         * SSO takes precedence: a non-empty ssoUrl gives a bundle with only sso_uri and an
         * optional slo_uri, dropping the credentials, network and lockdown. Otherwise a non-empty
         * networkUrl gives the credential bundle, where username or password may still be null.
         * With neither, the result is null.
         */
        fun buildConfigBundle(
            username: String?,
            password: String?,
            networkUrl: String?,
            ssoUrl: String?,
            sloUrl: String?,
            accountLockdown: Boolean,
        ): Bundle? {
            if (!ssoUrl.isNullOrEmpty()) {
                val config = Bundle()
                config.putString("sso_uri", ssoUrl)
                if (!sloUrl.isNullOrEmpty()) {
                    config.putString("slo_uri", sloUrl)
                }
                return config
            }

            if (!networkUrl.isNullOrEmpty()) {
                val config = Bundle()
                config.putString("username", username)
                config.putString("password", password)
                config.putString("network", networkUrl)
                // Lockdown is stored here as a Boolean, and applyAppConfig reads it back through
                // its Boolean fallback.
                config.putBoolean("account_lockdown", accountLockdown)
                return config
            }

            return null
        }
    }

    /**
     * This stays null until startObserving and again after stop, and it also marks whether the
     * observer is registered.
     */
    private var configEntry: ConfigEntry<String?>? = null
    private var appConfigReceiver: BroadcastReceiver? = null

    /**
     * An empty stored string is turned into null before decoding, and configEntry is null until
     * startObserving sets it.
     */
    private fun readAppConfigBundle(): Bundle? {
        return IntentExtras.decodeBundle(
            StringUtils.nullIfEmpty(configEntry?.localValue)
        )
    }

    private fun readRestrictionsBundle(): Bundle? {
        // The as? cast gives null instead of throwing when the service is not a
        // RestrictionsManager.
        val manager = context.getSystemService(Context.RESTRICTIONS_SERVICE) as? RestrictionsManager
        return manager?.applicationRestrictions
    }

    private fun startObserving() {
        // The null checks mean repeated fetchConfig calls register the observer and receiver only
        // once.
        if (configEntry == null) {
            val entry = config.get().stringSetting19
            entry.addObserver(object : ConfigEntryObserver {
                override fun onEntryChanged(changedEntry: ConfigEntry<*>) {
                    applyAppConfig()
                }
            })
            configEntry = entry
        }

        if (appConfigReceiver == null) {
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    logger.info("$logPrefix App config has changed")
                    applyAppConfig()
                }
            }
            appConfigReceiver = receiver
            // Each restrictions-changed broadcast reapplies the whole configuration.
            PackageUtils.registerPrivateReceiver(
                context,
                receiver,
                IntentFilter(Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED),
            )
        }
    }

    private fun removeMdmAccount() {
        // With no account this does nothing, and only the first account is ever removed.
        val account = accounts.get().firstAccount ?: return
        removeAccount(account, {
            logger.info("$logPrefix Removed $account")
        }, null)
    }

    /**
     * Clearing both fields lets a later fetchConfig register the observer and receiver again.
     */
    override fun stop() {
        configEntry?.let {
            it.reset()
            configEntry = null
        }
        appConfigReceiver?.let {
            PackageUtils.unregisterReceiverSafely(context, it)
            appConfigReceiver = null
        }
    }

    private fun applyAppConfig(onComplete: ((Boolean) -> Unit)? = null) {
        // The stored string wins, and restrictions are only read when it yields no bundle.
        val bundle = readAppConfigBundle() ?: readRestrictionsBundle()
        val validConfig = IntentExtras.run { bundle.nonEmptyOrNull() }
        // When there is no usable config, the account is removed, the setting that later receives
        // accountLockdown is refreshed, and false is reported.
        if (validConfig == null) {
            logger.info("$logPrefix Valid app config was not found")
            removeMdmAccount()
            config.get().booleanSetting9.refresh()
            onComplete?.invoke(false)
            return
        }

        var ssoUri = StringUtils.nullIfEmpty(validConfig.getString("sso_uri"))
        val accountType: AccountType
        var ssoSloUrl: String? = null
        var accountUsername: String? = null
        var accountPassword: String? = null
        var networkUrl: String? = null

        // Without sso_uri a network URL is required. A username selects the password account type,
        // while no username selects SSO, which still uses the network URL.
        if (ssoUri == null) {
            networkUrl = StringUtils.nullIfEmpty(validConfig.getString("network", ""))
            if (networkUrl != null) {
                networkUrl = StringUtils.normalizeUrl(networkUrl)
            }

            // This check comes after normalizing, so it rejects both an empty network value and
            // any null that normalizeUrl returns.
            if (networkUrl == null) {
                logger.warn("$logPrefix Invalid app config (empty network)")
                removeMdmAccount()
                onComplete?.invoke(false)
                return
            }

            accountUsername = StringUtils.nullIfEmpty(validConfig.getString("username"))
            if (accountUsername == null) {
                accountType = AccountType.Sso
            } else {
                accountType = AccountType.Seldezo
                val password = StringUtils.nullIfEmpty(validConfig.getString("password"))
                // Only the hashed password is kept, and an empty password fails the config even
                // when a username is given.
                accountPassword = password?.let { HashUtils.hashPassword(it) }
                if (accountPassword == null) {
                    logger.warn("$logPrefix Invalid app config (empty password)")
                    removeMdmAccount()
                    onComplete?.invoke(false)
                    return
                }
            }
        } else {
            // With sso_uri present, network and credentials are ignored, and the URI is later set
            // as the account's email.
            accountType = AccountType.Sso
            ssoSloUrl = StringUtils.nullIfEmpty(validConfig.getString("slo_uri"))
        }

        // A string value counts as true only for "true" or "1" in any case, so "TRUE" gives true
        // and "yes" gives false. A Boolean stored by buildConfigBundle makes getString return
        // null, so getBoolean with a default of false is used instead.
        val accountLockdown = validConfig.getString("account_lockdown")?.let {
            it.equals("true", ignoreCase = true) || it.equals("1", ignoreCase = true)
        } ?: validConfig.getBoolean("account_lockdown", false)

        val newAccount = accounts.get().createAuthAccount(
            accountUsername,
            accountPassword,
            networkUrl,
            null,
            null,
            accountType,
        )
        val customization = customizations.get().parseCustomization(null)
        newAccount.applyCustomization(customization, "")
        newAccount.setEmail(ssoUri)
        newAccount.setSsoUrl(ssoSloUrl)

        // Lockdown is written before sign-in starts, so it is set even if the sign-in callback
        // never runs.
        config.get().booleanSetting9.value = accountLockdown

        // Success is reported only from the sign-in callback, never before signInSso calls back.
        signInManager.get().signInSso(newAccount) {
            logger.info("$logPrefix Configured $newAccount")
            onComplete?.invoke(true)
        }
    }

    /**
     * Observing starts before the first apply, so later changes are reapplied without calling
     * fetchConfig again.
     */
    override fun fetchConfig(onComplete: (Boolean) -> Unit) {
        startObserving()
        applyAppConfig(onComplete)
    }

    /**
     * This only reports whether stringSetting19 has loaded a server value, not whether an account
     * was created.
     */
    override fun isConfigured(): Boolean = config.get().stringSetting19.isServerValueLoaded

    override fun applyConfig(
        username: String?,
        password: String?,
        networkUrl: String?,
        ssoUrl: String?,
        sloUrl: String?,
        accountLockdown: Boolean,
    ) {
        logger.info("$logPrefix Received custom app config intent")

        val configBundle = buildConfigBundle(
            username,
            password,
            networkUrl,
            ssoUrl,
            sloUrl,
            accountLockdown,
        )

        // The bundle is kept as an encoded string in the entry that readAppConfigBundle decodes,
        // and a null bundle refreshes the entry instead.
        if (configBundle != null) {
            logger.info("$logPrefix App config intent is adding ${ClientAccount.chooseAccountId(username, networkUrl, ssoUrl)}")
            val encoded = IntentExtras.encodeBundle(configBundle)
            // If encoding fails, the stored configuration is left unchanged.
            if (encoded != null) {
                config.get().stringSetting19.value = encoded
            } else {
                logger.info("$logPrefix App config intent failed to add account")
            }
        } else {
            logger.info("$logPrefix App config intent is wiping the current mdm account")
            config.get().stringSetting19.refresh()
        }
    }
}
