/*
 * Backs the two-factor code screen: initialize reads the email, sign-in context, connect mode and
 * account written by TwoFactorPlugIn, and submitCode or resendCode start a sign-in through
 * environment.signInManager. Replies come over the bus, where code 1 clears loading and makes the
 * view visible and code 2 shows an error. The loading flag drives buttonText and is also cleared
 * five seconds after each sign-in request. initialize must run before any sign-in, since the
 * context and connect mode are required there.
 */
package com.seldezo.core.twofa

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.seldezo.accounts.Account
import com.seldezo.client.core.events.ContactMessageEvent
import com.seldezo.core.ConnectMode
import com.seldezo.core.ServiceLocator
import com.seldezo.core.analytics.SignInContext
import com.seldezo.events.Event
import com.seldezo.events.SignInFailedEvent
import com.seldezo.events.TextNoticeType
import com.seldezo.plugins.PlugInEnvironment
import com.seldezo.plugins.PlugInViewModel
import com.seldezo.util.IntentExtras
import com.seldezo.util.Theme
import com.seldezo.util.coroutines.CoroutineScopes
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TwoFactorViewModel @Inject constructor(
        environment: PlugInEnvironment
) : PlugInViewModel(environment) {

    private val emailMutable = MutableLiveData<String>()
    val email: LiveData<String> = emailMutable

    private val bodyMutable = MutableLiveData<String>()
    private val errorMutable = MutableLiveData<CharSequence>()
    val error: LiveData<CharSequence> = errorMutable
    private val hintMutable = MutableLiveData<String>()
    val hint: LiveData<String> = hintMutable
    private val resendLabelMutable = MutableLiveData<String>()
    val resendLabel: LiveData<String> = resendLabelMutable
    private val codeMutable = MutableLiveData<String>()
    val code: LiveData<String> = codeMutable
    private val loadingMutable = MutableLiveData(false)
    val loading: LiveData<Boolean> = loadingMutable
    private val connectedMutable = MutableLiveData<Boolean>()
    val connected: LiveData<Boolean> = connectedMutable
    /**
     * A scope of its own, separate from viewModelScope, that owns the two bus subscriptions until
     * onCleared cancels it.
     */
    private var scope: CoroutineScope? = CoroutineScopes.supervisedMain()
    /**
     * These four fields are set only by initialize and stay null until then.
     */
    private var signInContext: SignInContext? = null
    private var signInType: ConnectMode? = null
    private var account: Account? = null
    private var arguments: Bundle? = null

    init {
        titleData.value = environment.languageManager.getString("2fa_title")
        bodyMutable.value = environment.languageManager.getString("2fa_body")
        // Starting empty keeps hasError false until a failure or an empty submit.
        errorMutable.value = ""
        hintMutable.value = environment.languageManager.getString("2fa_hint")
        resendLabelMutable.value = environment.languageManager.getString("button_resend")
        codeMutable.value = ""
        // Hidden until a code-1 event reports success.
        visibleData.value = false
        loadingMutable.value = false
        // connected holds whether the configured theme is light.
        connectedMutable.value = (environment.config.namedValueSetting.value as Theme).isLight()
        enabledData.value = true

        scope?.also { scope ->
            environment.pttBus.subscribeScopedCodes(scope, intArrayOf(1)) { onSignInSucceeded() }
            environment.pttBus.subscribeScopedCodes(scope, intArrayOf(2)) { onSignInFailed(it) }
        }
    }

    /**
     * Always true, independent of the loading LiveData.
     */
    override val isLoading = true

    // Created after the initial values are set so they start from them
    val body: LiveData<String> = emailMutable.map { buildBody(it) }
    /**
     * True only for a non-null, non-empty error, so setting "" clears it.
     */
    val hasError: LiveData<Boolean> = errorMutable.map { !it.isNullOrEmpty() }
    val buttonText: LiveData<String> = loading.map { buildButtonText(it) }

    override fun initialize(bundle: Bundle?) {
        arguments = bundle

        bundle?.also {
            // A missing email leaves the value null, and buildBody then shows the word "email".
            emailMutable.value = bundle.getString("com.seldezo.email")
            signInContext = IntentExtras.getSerializableAs(it, "com.seldezo.signInContext", SignInContext::class.java)
            signInType = IntentExtras.getSerializableAs(it, "com.seldezo.signInType", ConnectMode::class.java)
            // With no account string the field stays null and signIn returns without doing
            // anything.
            account = it.getString("account")?.let { json -> environment.accounts.parseAccount(json) }
        }
    }

    private fun onSignInSucceeded() {
        loadingMutable.value = false
        visibleData.value = true
    }

    private fun onSignInFailed(event: Event) {
        // An event that is not a SignInFailedEvent is mapped to -1 and still passed to
        // getErrorMessage.
        val code = (event as? SignInFailedEvent)?.getErrorCode() ?: -1
        // Code 47 leaves the previous error text in place; loading is cleared either way.
        if (code != 47) {
            errorMutable.value = environment.languageManager.getErrorMessage(code, environment.customizations.localCustomization)
        }

        loadingMutable.value = false
    }

    fun setCode(code: String) {
        codeMutable.value = code
    }

    fun submitCode() {
        // A null or empty code skips the sign-in and falls through to the "2fa_code_empty" error;
        // the return stops that error from showing after a real submit.
        codeMutable.value?.also {
            if (it.isNotEmpty()) {
                signIn(it)
                return
            }
        }

        errorMutable.value = environment.languageManager.getString("2fa_code_empty")
    }

    fun resendCode() {
        environment.logger.info("(TwoFactorViewModel)} Request 2fa code")
        environment.pttBus.post(ContactMessageEvent(TextNoticeType.TT_2FA_CODE_SENT, null, null, null, 1L))
        // Signs in again with no code, the same call submitCode makes minus the code.
        signIn()
    }

    override fun onCleared() {
        super.onCleared()
        // viewModelScope is cancelled by the framework; only this extra scope needs cancelling
        // here.
        scope?.cancel()
        scope = null
    }

    private fun signIn(twoFA: String? = null) {
        // Without an account, loading is left untouched and no request is sent.
        val account = account ?: return
        loadingMutable.value = true
        // The timer is not cancelled by a reply: submit at 0 s, fail at 2 s, submit at 3 s, and
        // the first timer clears loading at 5 s while the second request is still pending.
        resetLoadingAfterDelay()
        // The `!!` throws if initialize did not supply a connect mode and sign-in context.
        environment.signInManager.signIn(account, twoFA, signInType!!, signInContext!!)
    }

    private fun buildButtonText(loading: Boolean): String {
        if (loading) {
            return environment.languageManager.getString("status_channel_connecting")
        }
        return environment.languageManager.getString("button_continue")
    }

    private fun buildBody(email: String?): String {
        // Every %email% placeholder in the "2fa_body" text is replaced, for example "sent to
        // %email%" with "name" gives "sent to name".
        return environment.languageManager.getString("2fa_body").replace("%email%", email ?: "email")
    }

    private fun resetLoadingAfterDelay() {
        viewModelScope.launch {
            delay(5000)
            loadingMutable.value = false
        }
    }

    companion object {
        private const val TAG = "(TwoFactorViewModel)"
    }
}
