/*
 * Sends the HTTP form posts behind a work-domain sign-up flow (company name suggestion, business
 * email check, existing-network check, trial verification and trial creation) and reports each
 * answer as a Flow. Each request gets an HttpClient from the provider, attaches a listener, posts
 * a form-urlencoded body and returns a MutableSharedFlow with replay 1 at once. The listener later
 * emits one value by launching on a scope tied to the main dispatcher. verifyTrial and createTrial
 * share the same body builder and the same response listener.
 */
package com.seldezo.ui.workDomainFlow.data

import com.seldezo.accounts.Accounts
import com.seldezo.core.Customization
import com.seldezo.core.Logger
import com.seldezo.crypto.Crypto
import com.seldezo.di.MainDispatcher
import com.seldezo.network.HttpClient
import com.seldezo.network.NoOpHttpClientListener
import com.seldezo.platform.NetworkMonitor
import com.seldezo.ui.workDomainFlow.model.EmailCheckResult
import com.seldezo.ui.workDomainFlow.model.ServerStatusCode
import com.seldezo.ui.workDomainFlow.model.TrialData
import com.seldezo.ui.workDomainFlow.model.WorkSignUpResult
import com.seldezo.util.DeviceInfo
import com.seldezo.util.StringUtils
import com.seldezo.util.UrlEncoder
import com.seldezo.zac.AppFlags
import java.util.TimeZone
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch
import org.json.JSONObject

@Singleton
class WorkDomainRepository2 @Inject constructor(
    private val httpClientProvider: Provider<HttpClient>,
    private val logger: Logger,
    private val accounts: Accounts,
    private val crypto: Crypto,
    @MainDispatcher private val mainDispatcher: CoroutineDispatcher
) : WorkDomainRepository {

    /**
     * Created on first use and shared by every flow this repository hands out; listeners and
     * SuggestNameCallback launch their emits here because emit is a suspend function and HTTP
     * callbacks are not coroutines.
     */
    private val scope by lazy { CoroutineScope(mainDispatcher) }

    /**
     * Emits the server's suggested name, the typed name when the reply lacks one or is not JSON,
     * or null on a request error; an empty name returns an empty flow and sends nothing.
     */
    override fun checkCompanyName(companyName: String): Flow<String?> {
        if (companyName.isEmpty()) return emptyFlow()

        val url = Customization.checkUrl(companyName)
        val client = httpClientProvider.get()
        // Replay 1 keeps the single result for a collector that subscribes after the callback has
        // already fired.
        val stateFlow = MutableSharedFlow<String?>(replay = 1)

        // The typed name is handed over as the fallback value for the callback.
        val callback = SuggestNameCallback(companyName, this, stateFlow)
        client.setListener(callback)
        client.postBytes(url, StringUtils.toUtf8Bytes("generate_suggested_name=true"), "application/x-www-form-urlencoded", null, true, true, null, false)
        return stateFlow
    }

    /**
     * Emits true only when the reply parses as JSON with isBusiness true; a missing field, an
     * unparsable or null body, or a request error all give false, and an empty email returns an
     * empty flow without a request.
     */
    override fun checkEmailDomain(email: String): Flow<Boolean> {
        if (email.isEmpty()) return emptyFlow()

        val client = httpClientProvider.get()
        val stateFlow = MutableSharedFlow<Boolean>(replay = 1)

        var url = Customization.emailCheckUrl()
        // With the admin beta flag, addresses of this domain are treated as business ones without asking the server
        if (AppFlags.adminBeta.get() && email.endsWith("@workplace.example",true)) {
            // The answer is known already, but it still goes through a launched emit; the flow is
            // returned before delivery and the replay slot holds the value.
            scope.launch {
                stateFlow.emit(true)
            }
            return stateFlow
        }
        val callback = object : NoOpHttpClientListener() {
            override fun onResponse(sender: HttpClient?, response: Array<ByteArray?>?) {
                // The reply arrives as byte chunks; requireNoNulls throws if any chunk is null,
                // and a JSON parse failure is turned into null by runCatching.
                val json = response?.let { StringUtils.decodeUtf8Chunks(it.requireNoNulls()) }?.let { runCatching { JSONObject(it) }.getOrNull() }
                val isBusiness = json?.optBoolean("isBusiness", false) ?: false
                scope.launch {
                    stateFlow.emit(isBusiness)
                }
            }

            override fun onError(sender: HttpClient?, error: Int, errorText: String?, response: Array<ByteArray?>?) {
                scope.launch {
                    stateFlow.emit(false)
                }
            }
        }
        // The address is passed through UrlEncoder before it becomes the form value.
        val params = "email=${UrlEncoder.encode(email)}"
        client.setListener(callback)
        client.postBytes(url, StringUtils.toUtf8Bytes(params), "application/x-www-form-urlencoded", null, true, true, null, false)
        return stateFlow
    }

    /**
     * Posts the same trial form as createTrial through the same listener, but with no Username or
     * Signature headers and without enabling error-response acceptance.
     */
    override fun verifyTrial(trialData: TrialData, backendAnalyticsSource: String, locale: String): Flow<WorkSignUpResult> {
        // The default zone ID, for example "Europe/Berlin", is sent as the timezone field.
        val timezone = TimeZone.getDefault().id
        val client = httpClientProvider.get()
        val flow = MutableSharedFlow<WorkSignUpResult>(replay = 1)
        var url = Customization.trialUrl(trialData.networkName)

        val listener = createTrialCallback(flow, trialData)
        val body = buildTrialBody(trialData, backendAnalyticsSource, timezone, locale)

        client.setListener(listener)
        client.postBytes(url, body, "application/x-www-form-urlencoded", null, true, true, null, false)
        return flow
    }

    /**
     * Asks the server whether the email already belongs to a network and maps its "code" field to
     * an EmailCheckResult; an empty email returns an empty flow.
     */
    override fun hasNetworkAssociated(email: String, checkDomainTrial: Boolean?): Flow<EmailCheckResult> {
        if (email.isEmpty()) return emptyFlow()

        var url = Customization.checkUrl(null)
        val client = httpClientProvider.get()
        val stateFlow = MutableSharedFlow<EmailCheckResult>(replay = 1)
        val callback = object : NoOpHttpClientListener() {
            override fun onResponse(sender: HttpClient?, response: Array<ByteArray?>?) {
                val checkNetworkDataJSON = response?.let { StringUtils.decodeUtf8Chunks(it.requireNoNulls()) }?.let { runCatching { JSONObject(it) }.getOrNull() }
                // A missing code, a null reply or an unparsable body all become "", which reaches
                // the else branch and emits GENERIC_ERROR.
                val networkDataStatusCode = checkNetworkDataJSON?.optString("code") ?: ""

                // The codes are compared as strings because optString renders a numeric JSON value
                // as text, so a code of 5 in the reply becomes "5" and matches a ServerStatusCode
                // whose code is 5.
                when (networkDataStatusCode) {
                    ServerStatusCode.OK.code.toString() -> {
                        scope.launch {
                                stateFlow.emit(EmailCheckResult.OK)
                        }
                    }
                    ServerStatusCode.INVALID_EMAIL_RFC.code.toString() -> {
                        scope.launch {
                                stateFlow.emit(EmailCheckResult.INVALID_EMAIL_RFC)
                        }
                    }
                    ServerStatusCode.NETWORK_EMAIL_ALREADY_EXISTS.code.toString() -> {
                        scope.launch {
                                stateFlow.emit(EmailCheckResult.HAS_NETWORK)
                        }
                    }
                    ServerStatusCode.ACTIVE_TRIAL_DOMAIN.code.toString() -> {
                        scope.launch {
                                stateFlow.emit(EmailCheckResult.EMAIL_DOMAIN_IN_USE)
                            }
                    }
                    else -> scope.launch {
                            stateFlow.emit(EmailCheckResult.GENERIC_ERROR)
                    }
                }
            }

            override fun onError(sender: HttpClient?, error: Int, errorText: String?, response: Array<ByteArray?>?) {
                logger.warn("(WorkDomainFlow) Network email check failed ($error; $errorText")
                scope.launch {
                        stateFlow.emit(EmailCheckResult.GENERIC_ERROR)
                }
            }
        }
        val sb = StringBuilder()
        sb.append("admin_email=").append(UrlEncoder.encode(email))
        // Because the flag is nullable, both null and false leave out check_active.
        if (checkDomainTrial == true) {
            sb.append("&check_active=true")
        }
        client.setListener(callback)
        client.postBytes(url, StringUtils.toUtf8Bytes(sb.toString()), "application/x-www-form-urlencoded", null, true, true, null, false)
        return stateFlow
    }

    /**
     * Needs the key pair of accounts.lastAccount. When it is missing, UnknownError is emitted and
     * no request is made.
     */
    override fun createTrial(trialData: TrialData, backendAnalyticsSource: String, locale: String): Flow<WorkSignUpResult> {
        val flow = MutableSharedFlow<WorkSignUpResult>(replay = 1)
        val keyPair = accounts.lastAccount.keyPair
        if (keyPair == null) {
            scope.launch {
                    flow.emit(WorkSignUpResult.UnknownError)
            }
            return flow
        }

        val timezone = TimeZone.getDefault().id
        val client = httpClientProvider.get()
        // Of all the requests here, only this one turns on setAcceptErrorResponses.
        client.setAcceptErrorResponses(true)
        var url = Customization.trialUrl(trialData.networkName)

        val listener = createTrialCallback(flow, trialData)
        val body = buildTrialBody(trialData, backendAnalyticsSource, timezone, locale)
        // The signature is built in a chain: the form body is encrypted, turned into hex, encoded
        // as UTF-8 bytes and signed with the account's private key.
        val bodyHex = crypto.bytesToHex(crypto.encryptBytes(body))
        val bodyHexUtf8: ByteArray = StringUtils.toUtf8BytesOrEmpty(bodyHex)
        val signature = keyPair.privateKey.sign(bodyHexUtf8)

        client.setListener(listener)
        // A null consumer user name is sent as an empty Username header.
        client.addHeader("Username", trialData.consumerUserName ?: "")
        client.addHeader("Signature", signature)
        client.postBytes(url, body, "application/x-www-form-urlencoded", null, true, true, null, false)
        return flow
    }

    /**
     * Builds the listener shared by both trial calls. A reply whose code equals
     * NETWORK_NAME_ALREADY_EXISTS emits NetworkNameExistsError and logs the name. Any other reply
     * counts as success.
     */
    private fun createTrialCallback(flow: MutableSharedFlow<WorkSignUpResult>, trialData: TrialData): NoOpHttpClientListener {
        return object : NoOpHttpClientListener() {
            override fun onResponse(sender: HttpClient?, response: Array<ByteArray?>?) {
                val createTrialResponse = response?.let { StringUtils.decodeUtf8Chunks(it.requireNoNulls()) }?.let { JSONObject(it) }
                // With a null reply, createTrialResponse is null, the comparison fails, and
                // SuccessResult is emitted with an empty mobileASO.
                if (createTrialResponse?.optString("code") == ServerStatusCode.NETWORK_NAME_ALREADY_EXISTS.code.toString()) {
                    scope.launch {
                            flow.emit(WorkSignUpResult.NetworkNameExistsError)
                    }
                    logger.warn("(WorkDomainFlow) Trial network creation failed: network name ${trialData.networkName} already exists")
                } else {
                    val mobileASO = createTrialResponse?.optString("mobileASO", "") ?: ""
                    scope.launch {
                            flow.emit(WorkSignUpResult.SuccessResult(mobileASO))
                    }
                }
            }

            override fun onError(sender: HttpClient?, error: Int, errorText: String?, response: Array<ByteArray?>?) {
                // The error case is chosen from NetworkMonitor: online gives UnknownError and
                // offline gives NoInternetError. The HTTP error code plays no part.
                if (NetworkMonitor.getInstance().isOnline) {
                    scope.launch {
                            flow.emit(WorkSignUpResult.UnknownError)
                    }
                } else {
                        scope.launch {
                            flow.emit(WorkSignUpResult.NoInternetError)
                        }
                }
                // The logged message uses the decoded error body first, then errorText, then an
                // empty string.
                var errorMessage = response?.let { StringUtils.decodeUtf8Chunks(it.requireNoNulls()) }
                if (errorMessage == null) {
                    errorMessage = errorText ?: ""
                }
                logger.warn("(WorkDomainFlow) Trial network creation failed: $error - ${errorMessage}")
            }
        }
    }

    /**
     * Builds the trial form in a fixed field order and URL-encodes every variable value. It adds
     * the constant flags iap_support=1 and iap_extended_user_capacity=true, and adds
     * consumer_username and timestamp only when they are non-null. The result is returned as UTF-8
     * bytes.
     */
    private fun buildTrialBody(trialData: TrialData, backendAnalyticsSource: String, timezone: String, locale: String): ByteArray {
        val body = StringBuilder()

        body.append("admin_name=").append(UrlEncoder.encode(trialData.adminName))
        body.append("&admin_email=").append(UrlEncoder.encode(trialData.adminEmail))
        // The password goes through StringUtils.encodeHex before URL encoding and is sent as
        // admin_password_hash.
        body.append("&admin_password_hash=").append(UrlEncoder.encode(StringUtils.encodeHex(trialData.password)))
        body.append("&company=").append(UrlEncoder.encode(trialData.companyName))
        body.append("&admin_phone=").append(UrlEncoder.encode(trialData.phoneNumber))
        body.append("&industry=").append(UrlEncoder.encode(trialData.industry))
        body.append("&customer_potential=").append(UrlEncoder.encode(trialData.companySize))
        body.append("&preferred_language=").append(UrlEncoder.encode(locale))
        body.append("&timezone=").append(UrlEncoder.encode(timezone))
        body.append("&iap_support=1")
        body.append("&source=").append(UrlEncoder.encode(backendAnalyticsSource))
        // The operating system, OS version and device description come from DeviceInfo, not from
        // TrialData.
        body.append("&operating_system=").append(UrlEncoder.encode(DeviceInfo.getPlatformName()))
        body.append("&operating_version=").append(UrlEncoder.encode(DeviceInfo.getOsVersion()))
        body.append("&device_name=").append(UrlEncoder.encode(DeviceInfo.getDeviceDescription()))
        body.append("&iap_extended_user_capacity=true")
        val consumerUserName = trialData.consumerUserName
        if (consumerUserName != null) {
            body.append("&consumer_username=").append(UrlEncoder.encode(consumerUserName))
        }
        val timestamp = trialData.timestamp
        if (timestamp != null) {
            // The timestamp's toString form is what gets encoded.
            body.append("&timestamp=").append(UrlEncoder.encode(timestamp.toString()))
        }
        return StringUtils.toUtf8BytesOrEmpty(body.toString())
    }

    /**
     * Declared as a nested class, not an inner one, so it takes the repository explicitly in order
     * to reach its scope.
     */
    class SuggestNameCallback(
        private val defaultName: String,
        private val repo: WorkDomainRepository2,
        private val flow: MutableSharedFlow<String?>
    ) : NoOpHttpClientListener() {

        override fun onResponse(sender: HttpClient?, response: Array<ByteArray?>?) {
            val nameJson = response?.let { StringUtils.decodeUtf8Chunks(it.requireNoNulls()) }?.let { runCatching { JSONObject(it) }.getOrNull() }
            // optString falls back to defaultName when the key is absent. For example, a typed
            // "Acme" with the reply {} emits "Acme", and a body that is not JSON also emits
            // "Acme".
            val name = nameJson?.optString("suggested-name", defaultName) ?: defaultName
            repo.scope.launch {
                flow.emit(name)
            }
        }

        /**
         * A null emission tells the collector that the request failed, which is different from
         * getting a suggestion back.
         */
        override fun onError(sender: HttpClient?, error: Int, errorText: String?, response: Array<ByteArray?>?) {
            repo.scope.launch {
                flow.emit(null)
            }
        }
    }

    companion object {
        private const val LOG_PREFIX = "(WorkDomainFlow)"
    }
}
