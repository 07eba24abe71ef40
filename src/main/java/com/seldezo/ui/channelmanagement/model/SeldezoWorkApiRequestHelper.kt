/*
 * Builds the request URL for one endpoint on a named network and signs request payloads with the
 * account's RSA key. getUrl picks one of two URL templates, and both fill a beta host prefix from
 * the admin flag, the endpoint and the network name. sign2 first encrypts the payload with crypto,
 * hex-encodes the result and then signs the UTF-8 bytes of that hex text.
 */
package com.seldezo.ui.channelmanagement.model

import com.seldezo.accounts.Account
import com.seldezo.crypto.Crypto
import com.seldezo.crypto.RsaKeyPair
import com.seldezo.util.StringUtils
import com.seldezo.zac.AppFlags

data class SeldezoWorkApiRequestHelper(
    val endpoint: String,
    val account: Account,
    val networkName: String,
    val crypto: Crypto,
    val rsaKeyPair: RsaKeyPair,
    val useNewEndpointSchema: Boolean = false,
) {

    /**
     * For network "acme" and endpoint "/users" with beta off, the new schema gives the path
     * /api/v1/networks/users/acme and the old one gives /api/v1/acme/users.
     */
    fun getUrl(): String = if (useNewEndpointSchema) {
        buildNetworksUrl(networkName, endpoint)
    } else {
        buildEndpointUrl(networkName, endpoint)
    }

    /**
     * The signature covers the hex string of the encrypted bytes, not the raw payload, so a
     * verifier must rebuild that same hex text.
     */
    fun sign2(payload: ByteArray): String {
        val encryptedRequest = crypto.bytesToHex(crypto.encryptBytes(payload))
        return rsaKeyPair.privateKey.sign(StringUtils.toUtf8Bytes(encryptedRequest))
    }

    companion object {
        private const val NETWORK_URL_TEMPLATE = "https://%beta%teamradio.example/api/v1/networks%endpoint%/%network%"
        private const val ENDPOINT_URL_TEMPLATE = "https://%beta%teamradio.example/api/v1/%network%%endpoint%"
        private const val BETA_PLACEHOLDER = "%beta%"
        private const val ENDPOINT_PLACEHOLDER = "%endpoint%"

        private fun buildNetworksUrl(networkName: String, endpoint: String): String {
            // The flag is read on every call, so switching it changes the next URL built; when
            // set, "beta." is put before the host.
            val beta = if (AppFlags.adminBeta.get()) "beta." else ""
            return NETWORK_URL_TEMPLATE
                .replace(BETA_PLACEHOLDER, beta)
                .replace(ENDPOINT_PLACEHOLDER, endpoint)
                .replace("%network%", networkName)
        }

        private fun buildEndpointUrl(networkName: String, endpoint: String): String {
            val beta = if (AppFlags.adminBeta.get()) "beta." else ""
            return ENDPOINT_URL_TEMPLATE
                .replace(BETA_PLACEHOLDER, beta)
                .replace("%network%", networkName)
                .replace(ENDPOINT_PLACEHOLDER, endpoint)
        }
    }
}
