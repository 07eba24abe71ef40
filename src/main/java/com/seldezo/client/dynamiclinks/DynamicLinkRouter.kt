/*
 * Routes incoming deep-link URIs to app actions: opening a channel, joining quick channels from an
 * invite, or starting a sign-in that fetches account credentials from a URL and adds the account.
 * The three-argument handleLink tries each private handler in a fixed order and returns the first
 * non-null Flow, while the four-argument handleLink and both openLink overloads parse app-scheme,
 * legacy web and work-domain links directly. Results reach callers through replay-1
 * MutableSharedFlows whose values are emitted from a lazily created main-dispatcher scope. Sign-in
 * links all funnel into launchAsoSignIn, which defers until a bus event when the app is not in the
 * foreground, asks for confirmation through the settings screen, or calls signInWithAso to request
 * credentials and sign in.
 */
package com.seldezo.client.dynamiclinks

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.seldezo.accounts.AccountType
import com.seldezo.accounts.Accounts
import com.seldezo.client.core.AsoCredentialsClient
import com.seldezo.client.core.ClientConfig
import com.seldezo.core.ConnectMode
import com.seldezo.core.Customization
import com.seldezo.core.CustomizationCallback
import com.seldezo.core.CustomizationCallback.CustomizationError
import com.seldezo.core.Customizations
import com.seldezo.core.Logger
import com.seldezo.core.PowerManager
import com.seldezo.core.SignInManager
import com.seldezo.core.UiManager
import com.seldezo.core.analytics.SignInContext
import com.seldezo.core.analytics.SignInSource
import com.seldezo.core.links.DynamicLinkHandler
import com.seldezo.di.ForegroundScope
import com.seldezo.di.MainDispatcher
import com.seldezo.events.Event
import com.seldezo.network.HttpClient
import com.seldezo.network.NoOpHttpClientListener
import com.seldezo.platform.ImageUtils
import com.seldezo.pttbus.PttBus
import com.seldezo.ui.MainActivity
import com.seldezo.ui.introflow.IntroActivity
import com.seldezo.ui.introflow.domain.IntroFlowSource
import com.seldezo.util.Runner
import com.seldezo.util.StringUtils
import dagger.Lazy
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import org.json.JSONArray

/**
 * Prefixes the log lines of handleLink and launchAsoSignIn so that link handling can be followed
 * in the log.
 */
private const val HANDLER_LOG_TAG = "(DYNAMICLINKHANDLER)"
private const val ASO_PATH = "/aso/"
private const val PARAM_CHANNELS = "channels"
private const val PARAM_SOURCE = "source"
private const val PARAM_ACCEPT = "accept"
private const val PARAM_ADD_CHANNEL = "add_channel"
private const val PARAM_SID = "sid"
private const val SCHEME_HTTP = "http"
private const val SCHEME_APP = "seldezo"
/**
 * handleUserInvite, handleChannelInvite and handleSharedLink compare against this host with a
 * case-sensitive ==, unlike the case-insensitive isHostInDomain checks.
 */
private const val HOST_SHARE_LINK = "share.example"
/**
 * Values of the source query parameter that handleSeldezoWorkLink maps to a SignInSource; any
 * other value, or no parameter at all, gives DEEP_LINK.
 */
private const val SOURCE_QR_CODE = "console_qr_code"
private const val SOURCE_INVITE_RESEND = "invite-resend"
private const val SOURCE_COPY_LINK = "copy_link_flow"

/**
 * Apart from logger and mainDispatcher, every dependency is wrapped in Lazy or Provider, so
 * nothing is resolved until a link path uses it. HTTP clients come from httpClientProvider.get()
 * for each request, and every request installs its own listener on the client it receives.
 */
class DynamicLinkRouter @Inject constructor(
    private val logger: Logger,
    private val signInManager: Lazy<SignInManager>,
    private val uiManager: Lazy<UiManager>,
    private val powerManager: Lazy<PowerManager>,
    private val accounts: Lazy<Accounts>,
    private val customizations: Lazy<Customizations>,
    private val getActiveAccountIntroFlowUseCase: Lazy<IntroFlowSource>,
    private val httpClientProvider: Provider<HttpClient>,
    private val pttBusProvider: Lazy<PttBus>,
    @param:ForegroundScope private val uiRunner: Lazy<Runner>,
    @param:MainDispatcher private val mainDispatcher: CoroutineDispatcher,
) : DynamicLinkHandler {

    /**
     * emit is a suspend call, so each handler launches its emit here; replay = 1 on the flows lets
     * a collector that subscribes after the launch still receive the value.
     */
    private val coroutineScope: CoroutineScope by lazy {
        CoroutineScope(mainDispatcher)
    }

    /**
     * Acts only when the host equals HOST_SHARE_LINK and the last path segment is non-empty; for a
     * path ending in /abc, the channel key for "abc" is requested. The flow is returned at once
     * and answers later, when the request completes.
     */
    private fun handleSharedLink(uri: Uri): Flow<Boolean>? {
        if (uri.host == HOST_SHARE_LINK) {
            val lastPathSegment = uri.lastPathSegment
            if (!lastPathSegment.isNullOrEmpty()) {
                val httpClient = httpClientProvider.get()

                // Sets the reason "handle shared link", and both listener callbacks below call
                // acquireNamedWakeLock with the same name once the request ends.
                powerManager.get().setWakeReason("handle shared link")

                val result = MutableSharedFlow<Boolean>(replay = 1)
                httpClient.setListener(object : NoOpHttpClientListener() {
                    override fun onResponse(sender: HttpClient?, response: Array<ByteArray?>?) {
                        try {
                            // The response arrives as byte chunks, which are joined into one UTF-8
                            // string and parsed as a JSON array; only the "channel" field of the
                            // first element is used.
                            val result = StringUtils.decodeUtf8Chunks(response as Array<ByteArray>?)
                            val channelsArray = JSONArray(result)
                            if (channelsArray.length() > 0) {
                                val channel = channelsArray.getJSONObject(0).getString("channel")
                                if (!ImageUtils.isNullOrEmpty(channel)) {
                                    logger.i("Processing channel connection: $channel")
                                    uiManager.get().openChannel(channel)
                                }
                            }
                        } catch (_: Throwable) {
                            // Fail silently
                        }
                        coroutineScope.launch {
                            result.emit(true)
                            powerManager.get().acquireNamedWakeLock("handle shared link")
                        }
                    }

                    // Any HTTP error emits false and opens nothing.
                    override fun onError(sender: HttpClient?, error: Int, s: String?, response: Array<ByteArray?>?) {
                        coroutineScope.launch {
                            result.emit(false)
                            powerManager.get().acquireNamedWakeLock("handle shared link")
                        }
                    }
                })
                // The listener is installed before the request starts, so no callback can arrive
                // without one.
                httpClient.startGet(ClientConfig.getChannelKeyUrl(lastPathSegment), null, true, true, null)

                // Runs right away and does not wait for the key request.
                uiManager.get().navigateHome(false, false)
                return result
            }
        }
        return null
    }

    private fun handleUserInvite(uri: Uri): Flow<Boolean>? {
        // && binds tighter than ||, so this matches the share host with any scheme, or https
        // together with the www host.
        if (uri.host == HOST_SHARE_LINK || uri.scheme == "https" && uri.host == "www.vendor.example") {
            val encodedUsers = uri.getQueryParameter("user-invite")
            if (encodedUsers != null) {
                // The user-invite value is passed through undecoded. The flow always reports true,
                // because joinQuickChannels gives no result here.
                uiManager.get().joinQuickChannels(encodedUsers, null)
                uiManager.get().navigateHome(false, false)
                val result = MutableSharedFlow<Boolean>(replay = 1)
                coroutineScope.launch {
                    result.emit(true)
                }
                return result
            }
        }
        return null
    }

    override fun handleLink(
        uri: Uri,
        activity: Activity?,
        onSignInSuccess: (() -> Unit)?,
    ): Flow<Boolean>? {
        // The callback is shared by the join and work-link handlers. Its onError is empty, so the
        // onError call that handleSeldezoWorkLink makes for every non-work host has no visible
        // effect.
        val handler = createSignInCallback(activity, onSignInSuccess)
        // Passed on as skipConfirmation: callers that supply onSignInSuccess sign in without the
        // settings confirmation screen.
        val setCleanupToFinish = onSignInSuccess != null
        logger.i("$HANDLER_LOG_TAG Handling $uri")

        // Order matters. handleJoinLink returns a flow for any host in the join domain, even one
        // whose link is unusable, so those URIs never reach the handlers after it.
        handleJoinLink(uri, activity, handler, setCleanupToFinish)?.let { return it }
        handleSeldezoWorkLink(uri, activity, null, null, true, null, handler, setCleanupToFinish)?.let { return it }
        handleUserInvite(uri)?.let { return it }
        handleChannelInvite(uri)?.let { return it }
        handleSharedLink(uri)?.let { return it }

        return null
    }

    /**
     * onFinished runs the caller's callback and then opens IntroActivity when an activity exists
     * and the active account still has intro steps. Fetch, start and error events are ignored.
     */
    private fun createSignInCallback(activity: Activity?, onSignInSuccess: (() -> Unit)?) =
        object : CustomizationCallback() {
            override fun onFetched() {}
            override fun onStarted() {}
            override fun onFinished() {
                onSignInSuccess?.invoke()
                // show intro screen if needed
                if (activity != null && getActiveAccountIntroFlowUseCase.get().hasIntroSteps()) {
                    val intent = Intent(activity, IntroActivity::class.java)
                    activity.startActivity(intent)
                }
            }

            override fun onError(error: CustomizationError) {}
        }

    override fun openLink(url: String, activity: Activity, analyticsContext: SignInContext) {
        val uri = Uri.parse(url)
        // The given url itself becomes the credentials URL instead of one built from the path.
        // skipConfirmation is false, so an activity other than MainActivity shows the confirmation
        // screen. The returned flow is dropped.
        handleSeldezoWorkLink(uri, activity, url, analyticsContext, true, null, null, false)
    }

    override fun openLink(url: String, analyticsContext: SignInContext?) {
        val uri = Uri.parse(url)
        // There is no activity and launchUi is false, so a foreground app signs in directly. A
        // null analyticsContext is derived from the source query parameter.
        handleSeldezoWorkLink(uri, null, null, analyticsContext, false, null, null, true)
    }

    override fun handleLink(
        uri: Uri,
        activity: Activity,
        analyticsContext: SignInContext?,
        onSignInSuccess: (() -> Unit)?,
    ): Flow<Boolean>? {
        val scheme = uri.scheme
        val host = uri.host
        // A URI without a scheme or a host cannot match any branch.
        if (scheme.isNullOrEmpty() || host.isNullOrEmpty()) {
            return null
        }

        // Legacy links match only plain http on the configured web domain. Both comparisons ignore
        // case, and every legacy branch returns null.
        if (scheme.equals(SCHEME_HTTP, true) && host.equals(ClientConfig.getWebDomain(), true)) {
            // Channel invite, legacy.
            val username = uri.getQueryParameter(PARAM_ADD_CHANNEL)
            if (username != null && username.isNotEmpty()) {
                logger.i("Processing legacy channel connection: $username")
                uiManager.get().openChannel(username)
                return null
            }

            val path = uri.path
            if (path != null) {
                val trimmed = path.trim()
                if (trimmed.isNotEmpty()) {
                    // dropLastWhile removes trailing empty pieces: "/alice/" splits into "",
                    // "alice", "" and becomes ["", "alice"], so index 1 selects "alice". A path
                    // without a leading slash uses index 0.
                    val segments = trimmed.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    // Legacy contact invitation: the first path segment is the user name.
                    val index = if (trimmed[0] == '/') 1 else 0
                    if (segments.size > index && !ImageUtils.isNullOrEmpty(segments[index])) {
                        val user = segments[index]
                        logger.i("Processing legacy contact invitation: $user")
                        uiManager.get().joinQuickChannels(user, null)
                        return null
                    }
                }
            }

            return null
        }

        // From here on, the host carries the contact or channel name, and the query parameters
        // choose the action.
        if (!scheme.equals(SCHEME_APP, true)) {
            return null
        }

        // contact invite
        val acceptInvitation = uri.getQueryParameter(PARAM_ACCEPT)
        // channel invite
        val channel = uri.getQueryParameter(PARAM_ADD_CHANNEL)

        val aso = uri.getQueryParameter(PATH_ASO)

        // Only the first parameter present acts, in this order: accept, then add_channel, then the
        // ASO token.
        val channels: Array<String>?
        if (acceptInvitation != null) {
            val channelsString = uri.getQueryParameter(PARAM_CHANNELS)
            // For channels=a,b, this yields ["a","b"], with a trailing empty piece dropped. Only
            // the presence of accept matters; its value is never read.
            channels = channelsString?.split(",".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()
            logger.i("Processing contact invitation: $host")
            uiManager.get().joinQuickChannels(host, channels)
            return null
        } else if (channel != null) {
            val sid = uri.getQueryParameter(PARAM_SID)

            // The reverse lookup for sid runs without waiting: both listener callbacks clear the
            // listener and call the wake-lock method, and the channel opens before any reply
            // arrives.
            if (!sid.isNullOrEmpty()) {
                val httpClient = httpClientProvider.get()
                val listener = object : NoOpHttpClientListener() {
                    override fun onResponse(sender: HttpClient?, response: Array<ByteArray?>?) {
                        httpClient.setListener(null)
                        powerManager.get().acquireNamedWakeLock("channel sid callback")
                    }

                    override fun onError(sender: HttpClient?, error: Int, s: String?, response: Array<ByteArray?>?) {
                        httpClient.setListener(null)
                        powerManager.get().acquireNamedWakeLock("channel sid callback")
                    }
                }
                httpClient.setListener(listener)
                val url = ClientConfig.getUserReverseUrl(sid)
                powerManager.get().setWakeReason("channel sid callback")
                httpClient.startGet(url, null, false, true, null)
            }

            logger.i("Processing channel connection: $host")
            // The channel opened is the host. The add_channel value only has to be present.
            uiManager.get().openChannel(host)
            return null
        } else if (aso != null) {
            var subdomain = host
            // Work-domain hosts are expanded to a full work subdomain before the credentials URL
            // is built from them.
            if (Customization.isWorkDomain(host)) {
                subdomain = "$host.work.vendor.example"
            }

            val credentialsUrl = ClientConfig.getAsoCredentialsUrl(subdomain, aso)
            val result = MutableSharedFlow<Boolean>(replay = 1)
            // onStarted emits false, because the confirmation screen was shown and sign-in has not
            // happened yet. onFinished emits true and onError emits false. A later emit replaces
            // the replayed value.
            val callback = object : CustomizationCallback() {
                override fun onFetched() {}
                override fun onStarted() {
                    coroutineScope.launch {
                        result.emit(false)
                    }
                }

                override fun onFinished() {
                    // The intro screen is shown only when the caller supplied onSignInSuccess;
                    // unlike createSignInCallback, this uses the non-null activity.
                    onSignInSuccess?.let {
                        it.invoke()
                        // show intro screen if needed
                        if (getActiveAccountIntroFlowUseCase.get().hasIntroSteps()) {
                            val intent = Intent(activity, IntroActivity::class.java)
                            activity.startActivity(intent)
                        }
                    }
                    coroutineScope.launch {
                        result.emit(true)
                    }
                }

                override fun onError(error: CustomizationError) {
                    coroutineScope.launch {
                        result.emit(false)
                    }
                }
            }
            // Defaults to a LINK sign-in context and skips confirmation when onSignInSuccess is
            // given.
            launchAsoSignIn(subdomain, activity, credentialsUrl, analyticsContext ?: SignInContext(SignInSource.LINK), true, callback, onSignInSuccess != null)
            return result
        }
        return null
    }

    /**
     * For the path /x/aso/TOKEN/more, index is 2, start is 7 and end is 12, so the token is
     * "TOKEN". With no later slash, the rest of the path is used. Only the first /aso/ counts, and
     * a path without it gives null.
     */
    override fun normalizeUrl(url: String): String? {
        val uri = Uri.parse(url)
        val path = uri.path ?: return null
        val index = path.indexOf(ASO_PATH)
        if (index < 0) {
            return null
        }
        val start = index + ASO_PATH.length
        val end = path.indexOf("/", start)
        val asoToken = if (end < 0) path.substring(start) else path.substring(start, end)
        return ClientConfig.getAsoCredentialsUrl(uri.host, asoToken)
    }

    private fun launchAsoSignIn(
        host: String,
        activity: Activity?,
        credentialsUrl: String,
        analyticsContext: SignInContext,
        launchUi: Boolean,
        callback: CustomizationCallback?,
        skipConfirmation: Boolean,
    ) {
        // The work-domain expansion is applied to the host this method receives.
        var subdomain = host
        if (Customization.isWorkDomain(host)) {
            subdomain = "$host.work.vendor.example"
        }

        // When the app is not in the foreground, sign-in waits for bus event 175. The deferred
        // call ignores launchUi and activity, so no confirmation is shown.
        if (!uiManager.get().isInForeground) {
            logger.i("$HANDLER_LOG_TAG App not initialized")
            pttBusProvider.get().subscribe(175) { event ->
                onAppInitialized(subdomain, callback, analyticsContext, credentialsUrl, event)
            }
            return
        }

        // Sign-in starts directly when confirmation is skipped, no UI is wanted, no activity
        // exists, or the link came in through MainActivity.
        if (skipConfirmation || !launchUi || activity == null || activity is MainActivity) {
            signInWithAso(subdomain, callback, analyticsContext, credentialsUrl)
        } else {
            val intent = uiManager.get().settingsIntent
            // infix and/or are evaluated left to right: REORDER_TO_FRONT is cleared first, then
            // CLEAR_TOP is set.
            intent.flags =
                intent.flags and Intent.FLAG_ACTIVITY_REORDER_TO_FRONT.inv() or Intent.FLAG_ACTIVITY_CLEAR_TOP
            // The extras carry everything the settings screen needs to finish sign-in itself. Here
            // the callback only gets onStarted, so an ASO-branch flow emits false.
            intent.putExtra("com.seldezo.fromAso", true)
            intent.putExtra("com.seldezo.SignInInfo", analyticsContext)
            intent.putExtra("com.seldezo.networkUrl", subdomain)
            intent.putExtra("com.seldezo.credentialsUrl", credentialsUrl)

            activity.startActivity(intent)
            callback?.onStarted()
        }
    }

    private fun onAppInitialized(
        host: String,
        callback: CustomizationCallback?,
        analyticsContext: SignInContext,
        credentialsUrl: String,
        event: Event,
    ) {
        logger.i("$HANDLER_LOG_TAG App initialized - signing in ASO now")
        signInWithAso(host, callback, analyticsContext, credentialsUrl)
    }

    private fun signInWithAso(
        host: String,
        callback: CustomizationCallback?,
        analyticsContext: SignInContext,
        credentialsUrl: String,
    ) {
        // Listener callbacks are given uiRunner. The account is created with the host argument,
        // and the network reported in the response is only logged.
        val client = AsoCredentialsClient(uiRunner.get(), object : AsoCredentialsClient.CredentialsListener {
            override fun onCredentials(
                network: String,
                username: String,
                password: String?,
                token: String?,
                authType: AccountType,
                displayName: String?,
                organization: String?,
            ) {
                logger.i("(ASO) Successfully fetched network credentials: $network $username $displayName $organization")
                val account = accounts.get().createAuthAccount(username, password, host, token, null, authType)
                account.applyCustomization(customizations.get().overrideCustomization, "")
                // The caller's callback is wrapped with uiRunner and passed on, so its sign-in
                // events are dispatched through that runner. The account is added rather than
                // replacing the current one.
                signInManager.get()?.signInWithHandler(
                    account,
                    CustomizationCallback.wrapWithRunner(callback, uiRunner.get()) ,
                    ConnectMode.ADD_ACCOUNT,
                    analyticsContext,
                )
            }

            // Every failure status maps to the same PARAMETERS error.
            override fun onFailure(status: Int) {
                logger.w("(ASO) Unable to sign in using link $credentialsUrl (error $status)")
                callback?.let {
                    it.onError(CustomizationError.PARAMETERS)
                }
            }
        })
        // Called only after the listener is attached in the constructor call above.
        client.requestCredentials(credentialsUrl)
    }

    private fun handleJoinLink(
        uri: Uri,
        activity: Activity?,
        callback: CustomizationCallback?,
        skipConfirmation: Boolean,
    ): Flow<Boolean>? {
        val host = uri.host
        // isHostInDomain matches the join domain itself and any subdomain of it.
        if (host == null || !isHostInDomain(host, "join.vendor.example")) {
            return null
        }

        val encodedLink = uri.getQueryParameter("link")
        if (encodedLink != null) {
            // The link parameter must contain an /aso/ segment. It is converted to a credentials
            // URL whose handling result, even null, is returned as is.
            val link = normalizeUrl(encodedLink)
            if (link != null) {
                val parsed = Uri.parse(link)
                return handleSeldezoWorkLink(parsed, activity, null, null, true, null, callback, skipConfirmation)
            }
        }

        // A join link without a usable link parameter still yields a flow, which reports false.
        val result = MutableSharedFlow<Boolean>(replay = 1)
        coroutineScope.launch {
            result.emit(false)
        }
        return result
    }

    private fun handleSeldezoWorkLink(
        uri: Uri,
        activity: Activity?,
        credentialsUrl: String?,
        analyticsContext: SignInContext?,
        launchUi: Boolean,
        host: String?,
        callback: CustomizationCallback?,
        skipConfirmation: Boolean,
    ): Flow<Boolean>? {
        // A URI with no host returns null without calling the callback.
        val uriHost = uri.host ?: return null
        if (!isHostInDomain(uriHost, "work.vendor.example")) {
            callback?.onError(CustomizationError.PARAMETERS)
            return null
        }

        val result = MutableSharedFlow<Boolean>(replay = 1)

        val path = uri.pathSegments
        // The token is read only from paths shaped app/<PATH_ASO>/<token>; any other shape leaves
        // it null.
        val aso = if ((path.size >= 3 && path[0] == "app") && path[1] == PATH_ASO) path[2] else null
        var context = analyticsContext
        if (context == null) {
            val source = uri.getQueryParameter(PARAM_SOURCE)
            context = SignInContext(
                when (source) {
                    SOURCE_QR_CODE -> SignInSource.QR_DEEP_LINK
                    SOURCE_INVITE_RESEND -> SignInSource.SEND_INVITE_DEEP_LINK
                    SOURCE_COPY_LINK -> SignInSource.INVITE_COWORKERS
                    else -> SignInSource.DEEP_LINK
                }
            )
        }

        // Any segment equal to PATH_ASO qualifies, so aso can be null here. A supplied
        // credentialsUrl is used unchanged, and host, when given, overrides the URI's host as the
        // sign-in domain.
        if (path.contains(PATH_ASO)) {
            val domain = host ?: uriHost
            val finalCredentialsUrl = credentialsUrl ?: ClientConfig.getAsoCredentialsUrl(uriHost, aso)
            launchAsoSignIn(domain, activity, finalCredentialsUrl, context, launchUi, callback, skipConfirmation)
            // True means sign-in was launched, not that it finished.
            coroutineScope.launch {
                result.emit(true)
            }
            return result
        }

        // A work-domain link without the ASO segment reports the error to the callback and emits
        // false.
        callback?.onError(CustomizationError.PARAMETERS)

        coroutineScope.launch {
            result.emit(false)
        }
        return result
    }

    /**
     * The dot in ".$domain" keeps lookalike hosts out: "team.D" matches domain D, but "teamD" does
     * not. Both checks ignore case.
     */
    private fun isHostInDomain(host: String, domain: String): Boolean =
        host.equals(domain, true) || host.endsWith(".$domain", true)

    /**
     * Same host rule as handleUserInvite, and reached only when no user-invite parameter was
     * found. The channel-invite value is passed through undecoded.
     */
    private fun handleChannelInvite(uri: Uri): Flow<Boolean>? {
        if (uri.host == HOST_SHARE_LINK ||
            uri.scheme == "https" && uri.host == "www.vendor.example"
        ) {
            val encodedChannel = uri.getQueryParameter("channel-invite")
            if (encodedChannel != null) {
                uiManager.get().joinQuickChannels(encodedChannel, null)
                uiManager.get().navigateHome(false, false)
                val result = MutableSharedFlow<Boolean>(replay = 1)
                coroutineScope.launch {
                    result.emit(true)
                }
                return result
            }
        }
        return null
    }
}
