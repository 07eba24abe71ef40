/*
 * Provisions and signs in an account on a Siyata device, using its IMEI as the key. provision
 * reads the IMEI and builds an AsoCredentialsClient whose listener, on success, creates the
 * account, applies customization and signs in. It then posts a task through PowerManager that
 * computes a nonce and requests credentials from a URL built from the IMEI and that nonce. The
 * isProvisioning flag is set before posting and cleared in both listener callbacks, so
 * isProvisioning() reports whether a request is outstanding.
 */
package com.seldezo.ui.siyata

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import com.seldezo.accounts.AccountType
import com.seldezo.accounts.Accounts
import com.seldezo.client.core.AsoCredentialsClient
import com.seldezo.core.ConnectMode
import com.seldezo.core.Customizations
import com.seldezo.core.Logger
import com.seldezo.core.PowerManager
import com.seldezo.core.SignInManager
import com.seldezo.crypto.Crypto
import com.seldezo.util.Runner

class SiyataProvisioner (
    private val context: Context,
    private val logger: Logger,
    private val powerManager: PowerManager,
    private val uiRunner: Runner,
    private val cryptoProvider: dagger.Lazy<Crypto>,
    private val accountsProvider: dagger.Lazy<Accounts>,
    private val customizationsProvider: dagger.Lazy<Customizations>,
    private val signInManagerProvider: dagger.Lazy<SignInManager>
) {
    private var isProvisioning = false

    /**
     * Retrieves the device IMEI if available and provisions account
     */
    fun provision(onSuccess: () -> Unit, onError: (Int) -> Unit): Boolean {
        // provision returns false without calling either callback when the SDK is below O, where
        // getImei does not exist, or when the IMEI cannot be read or is null. A true result only
        // means a request was posted, and the outcome is left to the listener callbacks.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false
        }
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val imei: String?

        try {
            // Slot 0 is read. Any exception, such as a SecurityException when permission is
            // lacking, is logged and ends provisioning with false.
            imei = telephonyManager.getImei(0)
        } catch (e: Exception) {
            logger.logError("$LOG_PREFIX Failed to acquire IMEI", e)
            return false
        }
        if (imei == null) {
            return false
        }

        val asoClient = AsoCredentialsClient(uiRunner, object : AsoCredentialsClient.CredentialsListener {
            override fun onCredentials(
                network: String,
                username: String,
                password: String?,
                token: String?,
                authType: AccountType,
                displayName: String?,
                organization: String?
            ) {
                logger.info("(ASO) Successfully fetched network credentials: $network $username $displayName $organization")
                val signInServer = "https://$network$DOMAIN_SUFFIX/"

                val account = accountsProvider.get().createAuthAccount(username, password, signInServer, token, null, authType)
                account.applyCustomization(customizationsProvider.get().overrideCustomization, "")
                signInManagerProvider.get().signInWithHandler(account, null, ConnectMode.ADD_ACCOUNT, null)
                onSuccess()
                isProvisioning = false
            }

            override fun onFailure(errorCode: Int) {
                logger.warn("$LOG_PREFIX Unable to sign in using link (error $errorCode)")
                isProvisioning = false
                onError(errorCode)
            }
        })

        isProvisioning = true
        powerManager.postNamed({
            asoClient.requestCredentials(buildCredentialsUrl(imei))
        }, "SiyataProvisionAccount.provision")

        return true
    }

    private fun buildCredentialsUrl(imeiToHash: String): String {
        val salt = "$NONCE_SEED$imeiToHash"
        val nonce = findNonce(salt, DIFFICULTY)
        return String.format(CREDENTIALS_URL_FORMAT, imeiToHash, nonce)
    }

    /**
     * Generates a nonce that will cause the seed to meet a given difficulty when hashed
     */
    private fun findNonce(seed: String, difficulty: Int): Long {
        // Counts up from zero, appending the decimal nonce to the seed, until the hex of the
        // crypto output starts with difficulty zeros. With DIFFICULTY 5 the required prefix is
        // "00000". The loop has no upper bound and runs inside the task posted by provision.
        var nonce = 0L
        while (!hashToHex(seed + nonce).startsWith("0".repeat(difficulty))) {
            nonce++
        }
        return nonce
    }

    private fun hashToHex(input: String): String {
        val crypto = cryptoProvider.get()
        return crypto.bytesToHex(crypto.encryptBytes(input.toByteArray()))
    }

    fun isProvisioning() = isProvisioning

    companion object {
        private const val LOG_PREFIX = "(SIYATA-PROVISION)"
        private const val CREDENTIALS_URL_FORMAT = "https://provisioning.example/app/iot/%s/credentials?nonce=%s"
        private const val DOMAIN_SUFFIX = ".provisioning.example"
        private const val NONCE_SEED = "YOUR_NONCE_SEED"
        private const val DIFFICULTY = 5
    }
}
