/*
 * Chooses and recognizes server hostnames and holds shared header names and keys. getWorkHost
 * reads the adminBeta flag on every call, so a flag change applies to the next call. isApiHost and
 * isWorkHost test a host by substring. markWorkTrialUsed records the work-trial flag in an
 * account's settings.
 */
package com.seldezo.admin

import com.seldezo.accounts.Account
import com.seldezo.accounts.AccountSettings
import com.seldezo.zac.AppFlags

object ServerHosts {
    private const val apiHost = "api.example"
    private const val betaApiHost = "beta-api.example"

    private const val workHost = "business.example"
    private const val betaWorkHost = "beta.business.example"
    const val hadWorkTrialKey = "had_zw_trial"
    const val teamsTag = "teams"
    const val userAgent = "ExampleApp/Android"
    const val signatureHeader = "Signature"
    const val usernameHeader = "Username"
    const val sessionIdHeader = "Session-Id"
    const val lotusTag = "(LOTUS)"

    @JvmStatic
    fun getWorkHost(): String {
        var host: String
        if (AppFlags.adminBeta.get()) {
            host = betaWorkHost
        } else {
            host = workHost
        }
        return host
    }

    @JvmStatic
    fun isApiHost(host: String): Boolean {
        // A substring match, so any host containing either name, such as "eu.api.example", counts
        // as an API host.
        return host.contains(apiHost) || host.contains(betaApiHost)
    }

    @JvmStatic
    fun isWorkHost(host: String): Boolean {
        // A host such as "x.business.example" also matches, because only containment is checked.
        return host.contains(workHost) || host.contains(betaWorkHost)
    }

    @JvmStatic
    fun markWorkTrialUsed(account: Account?) {
        // A null account or null settings leaves nothing recorded and raises no error.
        if (account != null) {
            val settings: AccountSettings? = account.settings
            if (settings != null) {
                // This key is the same text as hadWorkTrialKey.
                settings.setBoolValue("had_zw_trial", true)
            }
        }
    }

    @JvmStatic
    fun prepare() {
    }
}
