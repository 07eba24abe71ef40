/*
 * Collects developer actions that each change one thing in the running client: keep-alive and
 * token-check intervals, forced connection faults, fake trial and billing states, the server or
 * sign-in endpoint, app flags, or which screen opens. The dependencies arrive as Lazy providers,
 * so each is resolved on its first get() call rather than at injection. Many actions read or
 * change the last account from Accounts and then report the outcome with a toast through
 * ServiceLocator. Config changes take effect only after applyJson is followed by the client's
 * applySettings. Trial and billing edits post a ContactsSnapshotEvent only after the account has
 * been updated.
 */
package com.seldezo.client.core

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.widget.TextView
import android.widget.Toast
import com.seldezo.accounts.AccountType
import com.seldezo.accounts.Accounts
import com.seldezo.client.core.events.ContactsSnapshotEvent
import com.seldezo.config.Config
import com.seldezo.core.R
import com.seldezo.core.ServiceLocator
import com.seldezo.customtabs.CustomTabs
import com.seldezo.customtabs.CustomTabsError
import com.seldezo.customtabs.CustomTabsEvents
import com.seldezo.customtabs.CustomTabsImpl
import com.seldezo.network.NetworkCoreEnvironment
import com.seldezo.network.Server
import com.seldezo.pttbus.PttBus
import com.seldezo.platform.ClientHolder
import com.seldezo.ui.AlertDialogHelper
import com.seldezo.ui.Clickify
import com.seldezo.ui.DiagnosticInfoActivity
import com.seldezo.ui.UiUtils
import com.seldezo.ui.adminconsolebanner.AdminConsoleBenefitsActivity
import com.seldezo.ui.channelmanagement.AddUsersExistingChannelActivity
import com.seldezo.ui.channelmanagement.CreateChannelActivity
import com.seldezo.ui.emergencyUpsell.EmergencyUpsellActivity
import com.seldezo.ui.emergencyUpsell.domain.ResetAccountCreationTimeUseCase
import com.seldezo.ui.emergencyUpsell.domain.SetAccountCreationTimeUseCase
import com.seldezo.ui.emergencyUpsell.domain.SetDontShowAgainUseCase
import com.seldezo.util.StringUtils
import com.seldezo.zac.AppFlags
import com.seldezo.zac.ExternalConfig
import com.seldezo.zac.ExternalConfigSetup
import dagger.Lazy
import org.json.JSONException
import org.json.JSONObject
import java.util.Optional
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Singleton scope gives one instance per component, so every caller shares these Lazy providers
 * and the same companion state.
 */
@Singleton
class TokenIntervalDebugger @Inject constructor(
    private val networkEnvironment: Lazy<NetworkCoreEnvironment>,
    private val optionalExternalConfigSetup: Optional<ExternalConfigSetup>,
    private val pttBusProvider: Lazy<PttBus>,
    private val server: Lazy<Server>,
    private val config: Lazy<Config>,
    private val accounts: Lazy<Accounts>
) {

    /**
     * Handed to withConfig as a callback by toggleDebugHistory; it registers the debug-history
     * flag with the ExternalConfig that call supplies.
     */
    private fun registerDebugHistory(externalConfig: ExternalConfig) {
        externalConfig.register(AppFlags.debugHistory)
    }

    private fun registerAnalyticsDebug(externalConfig: ExternalConfig) {
        externalConfig.register(AppFlags.analyticsDebug)
    }

    /**
     * Alert dialog whose onShow finds the platform message view inside the dialog window and makes
     * its links clickable; when the window is null, null is passed to Clickify.
     */
    class FirebaseIdDialog : AlertDialogHelper(true, true, true) {
        override fun onShow() {
            val rawDialog = dialog
            val message = rawDialog.window?.findViewById<TextView>(android.R.id.message)
            Clickify.enableLinks(message)
        }
    }

    /**
     * Custom tab callback that shows a toast for either outcome and then cancels the same tabs
     * instance it was built with.
     */
    class WebsiteLoadListener(private val tabs: CustomTabs) : CustomTabsEvents {
        override fun onLoaded(url: String) {
            val uiManager = ServiceLocator.uiManager
            uiManager.showToast("Successfully loaded $url.")
            tabs.cancel()
        }

        override fun onError(url: String, error: CustomTabsError) {
            val uiManager = ServiceLocator.uiManager
            uiManager.showToast("Failed to load $url ($error).")
            tabs.cancel()
        }
    }

    /**
     * Creates an SSO auth account for the beta host and hands the returned route straight to
     * sign-in; loginSso differs only in the host.
     */
    fun loginBetaSso() {
        val route = accounts.get().createAuthAccount(
            null, null,
            "net1.beta.ptt.example", null, null,
            AccountType.Sso
        )
        ServiceLocator.uiManager.signInAccount(route)
    }

    fun loginSso() {
        val route = accounts.get().createAuthAccount(
            null, null,
            "net1.ptt.example", null, null,
            AccountType.Sso
        )
        ServiceLocator.uiManager.signInAccount(route)
    }

    /**
     * Reads the last account's server config, sets snkaInterval, snkaIntervalWiFi and
     * verifyTokenInterval to 5, and applies the result to Config. When the contact list or its
     * serverConfig is null, the string "" reaches JSONObject, which throws JSONException. The
     * method then shows the failure toast and returns without touching Config.
     */
    fun setShortKeepAliveIntervals() {
        val r = config.get()
        val json: JSONObject
        try {
            val contactList = accounts.get().lastAccount.contactList
            val root = contactList?.serverConfig
            json = JSONObject(root?.toString() ?: "")
        } catch (err: JSONException) {
            ServiceLocator.uiManager.showToast("Token verification enforce failed!")
            return
        }
        json.put("snkaInterval", 5)
        json.put("snkaIntervalWiFi", 5)
        json.put("verifyTokenInterval", 5)
        // applySettings runs after applyJson so the client reads the new values; it is skipped
        // when no client is held.
        r.applyJson(json)
        ClientHolder.client?.applySettings()
        ServiceLocator.uiManager.showToast("Token verification and TCP keep alive intervals were set to 5 seconds!")
    }

    /**
     * Reapplies the unmodified server config, which replaces the 5-second overrides written by
     * setShortKeepAliveIntervals.
     */
    fun resetTokenIntervals() {
        val r = config.get()
        val tcList = accounts.get().lastAccount.contactList.serverConfig
        r.applyJson(tcList)
        ClientHolder.client?.applySettings()
        ServiceLocator.uiManager.showToast("Token verification and TCP keep alive intervals were set to default values!")
    }

    /**
     * Compares the string forms of Config's raw JSON and the account's server config. A null raw
     * config becomes the text "null" through concatenation. A null server config gives null, which
     * never equals that string, so it reports a change.
     */
    fun isTokenConfigChanged(): Boolean {
        val r = config.get()
        val tcList = "" + r.rawConfigJson
        val contactList = accounts.get().lastAccount.contactList.serverConfig
        return tcList != contactList?.toString()
    }

    /**
     * The guard means DisableUdpCommand starts and the toast appears only when the server was not
     * already TCP-only; repeated calls do nothing.
     */
    fun simulateUnreliableConnection() {
        if (server.get().isTcpOnly()) {
            return
        }
        server.get().setTcpOnly(true)
        DisableUdpCommand(ServiceLocator.networkCoreEnvironment).start(null)
        val ui = ServiceLocator.uiManager
        ui.showToast("Connection is now unreliable!")
    }

    /**
     * Puts the account in a trial whose end lies five seconds ahead. With currentMillis
     * 100_000_000, the end is 100_005_000, and the value passed to setTrialNetwork is that end
     * minus 86_400_000, which is 13_605_000.
     */
    fun startTrialCountdown() {
        val currentAccount = accounts.get().lastAccount
        currentAccount.contactList.setTrialState(true, true, true)
        val currentTime = ServiceLocator.time.currentMillis()
        val tomorrow = currentTime + (5 * 1000L)
        val twoDaysAgo = tomorrow - TimeUnit.DAYS.toMillis(1L)
        // For an account flagged isDeleted, its userLevel is reused as the day count; otherwise
        // trialDays (7) is used.
        val days =
            if (currentAccount.isDeleted) currentAccount.userLevel else trialDays
        currentAccount.setTrialNetwork(true, days, twoDaysAgo)
        Toast.makeText(
            ServiceLocator.context,
            "Trial day will end in 5 seconds", Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Sends trial data again with an end time one day before the account's expiryTime when
     * isDeleted is set, or the current time otherwise. The day count comes from retryCount or
     * trialDays in the same way.
     */
    fun decreaseTrialDays() {
        val currentAccount = accounts.get().lastAccount
        currentAccount.contactList.setTrialState(true, true, true)
        val endTime =
            if (currentAccount.isDeleted) currentAccount.expiryTime - TimeUnit.DAYS.toMillis(1L) else ServiceLocator.time.currentMillis()
        val days =
            if (currentAccount.isDeleted) currentAccount.retryCount else trialDays
        currentAccount.setTrialNetwork(true, days, endTime)
        // userLevel is read after setTrialNetwork, so the toast shows the value as that call left
        // it.
        val userLevel = currentAccount.userLevel
        Toast.makeText(
            ServiceLocator.context,
            "Trial days have been decreased to $userLevel!", Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Without an in-app purchase token the method does nothing. Otherwise it ends the trial,
     * records billing with platform "android" and the token, and sets the trial network to 0 days
     * with a 0 end time. Only after these steps does it post the snapshot event.
     */
    fun convertToGooglePlayBilling() {
        val token = ServiceLocator.iapClient.token
        if (token == null) {
            return
        }
        val currentAccount = accounts.get().lastAccount
        currentAccount.contactList.setTrialState(false, true, true)
        currentAccount.contactList.setBillingInfo(true, false, "android", token)
        currentAccount.setTrialNetwork(false, 0, 0L)
        val pttBus = pttBusProvider.get()
        pttBus.post(ContactsSnapshotEvent())
        Toast.makeText(
            ServiceLocator.context,
            "Network is billed though Google Play!", Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Clears billing info, ends the trial and sets paidPlanDays (8) with a zero end time before
     * posting the snapshot event.
     */
    fun convertTrialToPaid() {
        val currentAccount = accounts.get().lastAccount
        currentAccount.contactList.setBillingInfo(false, false, null, null)
        currentAccount.contactList.setTrialState(false, true, false)
        currentAccount.setTrialNetwork(false, paidPlanDays, 0L)
        val pttBus = pttBusProvider.get()
        pttBus.post(ContactsSnapshotEvent())
        Toast.makeText(ServiceLocator.context, "Trial has been converted to paid!", Toast.LENGTH_SHORT)
            .show()
    }

    /**
     * When a server value is loaded, the entry is refreshed rather than flipped; otherwise it is
     * forced to true. getTranscriptionsLabel uses the same test, so its label names the action
     * this method will take.
     */
    fun toggleTranscriptions() {
        val transcriptionsEntry = config.get().booleanSetting97
        if (transcriptionsEntry.isServerValueLoaded) {
            transcriptionsEntry.refresh()
        } else {
            transcriptionsEntry.value = true
        }
    }

    /**
     * Same scheme as toggleTranscriptions, applied to booleanSetting106 and mirrored by
     * getVoiceCommandsLabel.
     */
    fun toggleVoiceCommands() {
        val voiceCommandsEntry = config.get().booleanSetting106
        if (voiceCommandsEntry.isServerValueLoaded) {
            voiceCommandsEntry.refresh()
        } else {
            voiceCommandsEntry.value = true
        }
    }

    fun getTranscriptionsLabel(): String {
        val transcriptionsEntry = config.get().booleanSetting97
        if (transcriptionsEntry.isServerValueLoaded) {
            return "Reset transcriptions"
        }
        return "Enable transcriptions"
    }

    fun getVoiceCommandsLabel(): String {
        val voiceCommandsEntry = config.get().booleanSetting106
        if (voiceCommandsEntry.isServerValueLoaded) {
            return "Reset voice commands"
        }
        return "Enable voice commands"
    }

    /**
     * The listener receives this tabs instance so it can cancel it after either callback.
     */
    fun openWebsite(activity: Activity) {
        val tabs = CustomTabsImpl(
            activity.applicationContext,
            ServiceLocator.logger
        )
        tabs.open(
            "https://www.ptt.example",
            activity,
            WebsiteLoadListener(tabs)
        )
    }

    fun openDiagnosticInfo(activity: Activity) {
        val activityIntent = Intent(ServiceLocator.context, DiagnosticInfoActivity::class.java)
        activity.startActivity(activityIntent)
    }

    /**
     * Delegates the time change to ResetAccountCreationTimeUseCase; the five-minute figure appears
     * only in the toast text.
     */
    fun expireEmergencyUpsell() {
        val account = accounts.get().lastAccount

        val useCase = ResetAccountCreationTimeUseCase()
        useCase.resetAccountCreationTime(account)
        Toast.makeText(
            ServiceLocator.context,
            "Emergency upsell button will expire in 5 minutes", Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * The three MDM variants convert the same encoded literal through crypto.stringToBytes and
     * decodeUtf8. They differ only in the host passed to applyConfig.
     */
    fun connectMdmBeta() {
        val configManager = ServiceLocator.mdmConfigManager
        val utf8Password = StringUtils.decodeUtf8(
            ServiceLocator.crypto.stringToBytes("YTJyOHAzazl2NG0xJCQ=")
        )
        configManager.applyConfig(
            "mdm",
            utf8Password,
            "mesh.beta.ptt.example", null, null, false
        )
    }

    fun connectMdmProduction() {
        val configManager = ServiceLocator.mdmConfigManager
        val utf8Password = StringUtils.decodeUtf8(
            ServiceLocator.crypto.stringToBytes("YTJyOHAzazl2NG0xJCQ=")
        )
        configManager.applyConfig("mdm", utf8Password, "mesh.ptt.example", null, null, false)
    }

    fun connectMdmStage() {
        val configManager = ServiceLocator.mdmConfigManager
        val utf8Password = StringUtils.decodeUtf8(
            ServiceLocator.crypto.stringToBytes("YTJyOHAzazl2NG0xJCQ=")
        )
        configManager.applyConfig(
            "mdm", utf8Password,
            "mesh.stage.ptt.example", null, null, false
        )
    }

    /**
     * Passes only a host to applyConfig, with null credentials and no auth URLs; connectNetwork
     * and connectStage follow the same shape.
     */
    fun connectBetaNetwork() {
        val configManager = ServiceLocator.mdmConfigManager
        configManager.applyConfig(
            null, null,
            "net1.beta.ptt.example", null, null, false
        )
    }

    fun connectNetwork() {
        val configManager = ServiceLocator.mdmConfigManager
        configManager.applyConfig(null, null, "net1.ptt.example", null, null, false)
    }

    /**
     * These sign-in variants pass a null host with both a login and a logout URL. The two
     * retail-ca variants below pass the login URL alone.
     */
    fun connectRetailSsoBeta() {
        val configManager = ServiceLocator.mdmConfigManager
        configManager.applyConfig(
            null, null,
            null,
            "https://auth.beta.retail.ptt.example/wpf",
            "https://auth.beta.retail.ptt.example/wpf/logout",
            false
        )
    }

    fun connectRetailSso() {
        val configManager = ServiceLocator.mdmConfigManager
        configManager.applyConfig(
            null, null,
            null,
            "https://auth.retail.ptt.example/wpf",
            "https://auth.retail.ptt.example/wpf/logout",
            false
        )
    }

    fun connectRetailSsoStage() {
        val configManager = ServiceLocator.mdmConfigManager
        configManager.applyConfig(
            null, null,
            null,
            "https://auth.stage.retail.ptt.example/wpf",
            "https://auth.stage.retail.ptt.example/wpf/logout",
            false
        )
    }

    fun connectStage() {
        val configManager = ServiceLocator.mdmConfigManager
        configManager.applyConfig(null, null, "net1.stage.ptt.example", null, null, false)
    }

    fun connectRetailCaSso() {
        val configManager = ServiceLocator.mdmConfigManager
        configManager.applyConfig(
            null, null, null,
            "https://auth.retail-ca.ptt.example/sso?platform=android", null, false
        )
    }

    fun connectRetailCaSsoStage() {
        val configManager = ServiceLocator.mdmConfigManager
        configManager.applyConfig(
            null, null, null,
            "https://auth.stage.retail-ca.ptt.example/sso?platform=android", null, false
        )
    }

    /**
     * The toast shows only when breakTcpPipe reports true; a false result exits silently.
     */
    fun reportBrokenConnection() {
        if (!server.get().breakTcpPipe()) {
            return
        }
        val ui = ServiceLocator.uiManager
        ui.showToast("Connection is now broken!")
    }

    fun hasCustomServer(): Boolean {
        val configManager = ServiceLocator.mdmConfigManager
        return configManager.isConfigured()
    }

    /**
     * Same pattern as reportBrokenConnection: the toast shows only when tryReconnect returns true.
     */
    fun reconnect() {
        if (!server.get().tryReconnect()) {
            return
        }
        val ui = ServiceLocator.uiManager
        ui.showToast("Reconnect initiated!")
    }

    /**
     * Every argument is null, unlike the connect methods, each of which sets a host or an auth
     * URL.
     */
    fun resetServer() {
        val configManager = ServiceLocator.mdmConfigManager
        configManager.applyConfig(null, null, null, null, null, false)
    }

    /**
     * Returns silently when no client is held, so neither the refresh nor the toast happens.
     */
    fun resetProfiles() {
        val client = ClientHolder.client ?: return
        client.refreshAccount()
        val ui = ServiceLocator.uiManager
        ui.showToast("Profiles were reset!")
    }

    /**
     * A missing local value is shown as an empty string. The text view is made selectable, and the
     * Copy & close button copies that same string before dismissing the dialog.
     */
    fun showFirebaseIdDialog(activity: Activity) {
        var s = config.get().stringSetting1.localValue as String?
        if (s == null) {
            s = ""
        }
        val inflater = activity.layoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_text, null)
        val textView = dialogView.findViewById<TextView>(R.id.message)
        if (textView != null) {
            textView.text = s
            textView.setTextIsSelectable(true)
        }
        val helper = FirebaseIdDialog()
        val dialog = helper.createDialog(activity, "Firebase ID", dialogView)
        val firebaseId = s
        helper.setNegativeButton("Copy & close", null) { di, which ->
            this.copyFirebaseId(activity, firebaseId, dialog, di, which)
        }
        dialog.show()
    }

    /**
     * The dialog is dismissed whether or not the clipboard copy succeeded; a failure only adds a
     * toast.
     */
    private fun copyFirebaseId(
        activity: Activity,
        firebaseId: String,
        dialog: Dialog,
        di: DialogInterface?,
        which: Int
    ) {
        val success = UiUtils.copyToClipboard(activity, firebaseId)
        if (!success) {
            val ui = ServiceLocator.uiManager
            ui.showToast("Failed to save the token in the clipboard!")
        }
        dialog.dismiss()
    }

    /**
     * A null token is passed on as an empty string.
     */
    fun purchaseSubscription(activity: Activity) {
        val flow = ServiceLocator.iapClient
        val token = ServiceLocator.iapClient.token
        flow.launchPurchaseFlow(activity, token ?: "")
    }

    fun startIapFlow(activity: Activity) {
        val flow = ServiceLocator.iapClient
        flow.purchase(activity)
    }

    /**
     * Sets the account creation time to the current time and clears the don't-show-again setting.
     */
    fun resetEmergencyUpsell() {
        val account = accounts.get().lastAccount

        val currentTime = ServiceLocator.time.currentMillis()
        SetAccountCreationTimeUseCase().setAccountCreationTime(account, currentTime)
        SetDontShowAgainUseCase().setDontShowAgain(account, false)
        Toast.makeText(
            ServiceLocator.context,
            "Emergency upsell button will be shown again", Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Succeeds only when isSignedIn is true, the account nickname is non-empty and pushAuthToken
     * returns true. Every other path falls through to the "not invalidated" toast.
     */
    fun invalidateToken(isSignedIn: Boolean) {
        val supernodes = networkEnvironment.get().getSupernodes()
        if (isSignedIn) {
            val connectToken = accounts.get().lastAccount.nickname
            val valid = StringUtils.nullIfEmpty(connectToken)
            if (valid != null) {
                // The hashed nickname is pushed with the supernode connection id, or an empty id
                // when none exists. VerifyAuthTokenCall then receives the unhashed value.
                if (server.get().pushAuthToken(
                        supernodes.getConnectionId() ?: "",
                        ServiceLocator.crypto.hashString(connectToken)
                    )
                ) {
                    val ui = ServiceLocator.uiManager
                    ui.showToast("Token was invalidated!")
                    VerifyAuthTokenCall(
                        ServiceLocator.networkCoreEnvironment,
                        supernodes,
                        valid
                    ).start(null)
                    // This return stops the failure toast below from also showing.
                    return
                }
            }
        }
        val ui = ServiceLocator.uiManager
        ui.showToast("Token was not invalidated!")
    }

    fun openEmergencyUpsell(activity: Activity) {
        val activityIntent = Intent(activity, EmergencyUpsellActivity::class.java)
        activity.startActivity(activityIntent)
    }

    /**
     * Test mode is active when set through setTestModeActive or when the debugMenu flag is on. The
     * static field is shared by every caller in the process.
     */
    companion object {
        private const val paidPlanDays = 8
        private const val trialDays = 7
        private var testModeEnabled = false

        @JvmStatic
        fun isTestModeActive(): Boolean {
            return testModeEnabled || AppFlags.debugMenu.get()
        }

        @JvmStatic
        fun setTestModeActive(value: Boolean) {
            testModeEnabled = value
        }
    }

    fun openAdminConsoleBenefits(activity: Activity) {
        val activityIntent = Intent(activity, AdminConsoleBenefitsActivity::class.java)
        activity.startActivity(activityIntent)
    }

    /**
     * Request codes 51 here and 50 in openCreateChannel let the calling activity tell the two
     * results apart. The target channel is fixed to "Everyone".
     */
    fun openAddUsersToChannel(activity: Activity) {
        val activityIntent = Intent(activity, AddUsersExistingChannelActivity::class.java)
        activityIntent.putExtra("existingChannelName", "Everyone")
        activity.startActivityForResult(activityIntent, 51)
    }

    /**
     * The flag is flipped first, then registered through ExternalConfigSetup, but only when that
     * optional dependency is present; toggleAnalyticsDebug does the same for its flag.
     */
    fun toggleDebugHistory() {
        val f = AppFlags.debugHistory
        f.setValue(f.get().not())
        if (optionalExternalConfigSetup.isPresent) {
            optionalExternalConfigSetup.get().withConfig(this::registerDebugHistory)
        }
    }

    fun toggleAnalyticsDebug() {
        val f = AppFlags.analyticsDebug
        f.setValue(f.get().not())
        if (optionalExternalConfigSetup.isPresent) {
            optionalExternalConfigSetup.get().withConfig(this::registerAnalyticsDebug)
        }
    }

    fun openCreateChannel(activity: Activity) {
        val activityIntent = Intent(activity, CreateChannelActivity::class.java)
        activity.startActivityForResult(activityIntent, 50)
    }
}
