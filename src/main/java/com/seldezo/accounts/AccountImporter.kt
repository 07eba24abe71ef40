/*
 * Imports accounts from a JSON document read from a content URI, then stores PTT buttons and
 * merges config only if at least one account was added. invoke posts processImport through
 * powerManager. processImport parses the document, adds each account with its settings and caches,
 * and may set an active account. It then writes a JSON list of the added account IDs and button
 * JSON to a private file. The callback gets a FileProvider URI for that file, or null when parsing
 * or writing the file fails.
 */
package com.seldezo.accounts

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import com.seldezo.client.accounts.AccountJsonMigrator
import com.seldezo.config.Config
import com.seldezo.core.Logger
import com.seldezo.core.PowerManager
import com.seldezo.core.PttButtonManager
import com.seldezo.core.SignInManager
import com.seldezo.pttbuttons.PttButton
import com.seldezo.util.FileUtil
import com.seldezo.util.UriUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import org.json.JSONArray
import org.json.JSONObject

class AccountImporter @Inject constructor(
    @ApplicationContext private val context: Context,
    private val logger: Logger,
    private val powerManager: PowerManager,
    private val addAccount: AccountJsonMigrator,
    private val config: Config,
    private val accounts: Accounts,
    private val signInManager: SignInManager,
    private val pttButtonManager: PttButtonManager,
    private val accountSettingsProvider: AccountSettingsProvider,
) : ImportAccountsUseCase {

    /**
     * Keys read from the imported JSON and written to the reply file, plus the folder under
     * filesDir and the suffix appended to the package name to form the FileProvider authority.
     */
    companion object {
        private const val authoritySuffix = "universalapkplugin"
        private const val accountsFolderName = "accounts"
        private const val accountsKey = "accounts"
        private const val buttonsKey = "buttons"
        private const val configKey = "config"
        private const val settingsKey = "settings"
        private const val contactsKey = "contacts"
        private const val adhocsKey = "adhocs"
        private const val activeKey = "active"
        private const val offlineKey = "offline"
        private const val removeKey = "remove"
    }

    /**
     * Returns at once; the import and the callback run inside the posted task named "uniapk
     * import", not in this call.
     */
    override fun invoke(uri: Uri, callback: ((Uri?) -> Unit)) {
        logger.info("Account import is starting")
        powerManager.postNamed({
            processImport(uri, callback)
        }, "uniapk import")
    }

    private fun processImport(uri: Uri, callback: ((Uri?) -> Unit)) {
        val parsedJson: JSONObject
        try {
            // Any read or parse error, including a top-level value that is not a JSON object, ends
            // the import with a null callback before anything is stored.
            parsedJson = JSONObject(UriUtils.readUriText(context, uri))
        } catch (ex: Exception) {
            logger.logError("Account import failed: failed to parse", ex)
            callback.invoke(null)
            return
        }
        // The opt* getters yield null when a key is absent or holds another type, so each of the
        // three sections is optional.
        val accountsInJson = parsedJson.optJSONArray(accountsKey)
        val buttonsInJson = parsedJson.optJSONArray(buttonsKey)
        val configInJson = parsedJson.optJSONObject(configKey)
        logger.info("Account import processed accounts: ${accountsInJson?.length() ?: 0} total, buttons: ${buttonsInJson?.length() ?: 0}, config entries: ${configInJson?.length() ?: 0}")

        val importedAccounts = ArrayList<Account>()
        var importedAccountToSignIn: Account? = null
        var importedAccountToSignInOffline = false
        if (accountsInJson != null) {
            val len = accountsInJson.length()
            for (i in 0 until len) {
                // Entries that are not objects are skipped without a warning.
                val accountInJson = accountsInJson.optJSONObject(i) ?: continue
                val settingsJson = accountInJson.optJSONObject(settingsKey)
                val account = accounts.createFromJson(accountInJson)
                if (account == null) {
                    logger.warn("Account import failed, unable to create account object")
                } else if (settingsJson == null) {
                    logger.warn("Account import failed, no settings")
                } else {
                    // Settings are taken from the provider for each account and filled from this
                    // entry's settings object before being handed over with the account.
                    val settings = accountSettingsProvider.settings
                    settings.loadFromJson(settingsJson)
                    val contactCache = accountInJson.optJSONObject(contactsKey)
                    val adhocCache = accountInJson.optJSONObject(adhocsKey)
                    // The contact and adhoc caches may be null; the account counts as imported
                    // only when the migrator returns true.
                    val imported = addAccount.invoke(account, settings, contactCache, adhocCache)
                    if (imported) {
                        importedAccounts.add(account)
                        // When several imported entries are marked active, the last one wins
                        // together with its own offline flag; an active entry whose import failed
                        // is ignored.
                        if (accountInJson.optBoolean(activeKey)) {
                            importedAccountToSignIn = account
                            importedAccountToSignInOffline = accountInJson.optBoolean(
                                offlineKey
                            )
                        }
                    }
                }
            }
        }
        logger.info("Account import imported accounts: ${importedAccounts.size} total")


        val importedButtons = ArrayList<PttButton>()
        // Buttons and config depend on at least one account being imported; for example, a file
        // with 2 buttons but no valid account adds neither.
        if (importedAccounts.isNotEmpty() && buttonsInJson != null) {
            val buttonCount = buttonsInJson.length()
            for (i in 0 until buttonCount) {
                // A non-object entry reaches parseButton as null; only buttons that parse and that
                // saveButton accepts are listed in the reply.
                val buttonJson = buttonsInJson.optJSONObject(i)
                val button = pttButtonManager.parseButton(buttonJson)
                if (button != null) {
                    if (pttButtonManager.saveButton(button)) {
                        importedButtons.add(button)
                    }
                }
            }
            logger.info("Account import imported ptt buttons: ${importedButtons.size} total")
        }

        if (importedAccounts.isNotEmpty() && configInJson != null) {
            config.mergeJson(configInJson)
            logger.info("Account import imported config entries: ${configInJson.length()} total")
        }

        // Sign-in happens only after buttons and config are stored.
        if (importedAccountToSignIn != null) {
            signInManager.setActiveAccount(importedAccountToSignIn, importedAccountToSignInOffline)
        }

        // Lists what was imported so that the caller can later request its removal
        val authorizationRequestJson = JSONObject()
        authorizationRequestJson.put(accountsKey, JSONArray(importedAccounts.map { it.accountId }))
        authorizationRequestJson.put(buttonsKey, JSONArray(importedButtons.map { it.json }))

        val authorizationRequestUri: Uri
        try {
            // The same file name is used each time, so a later import overwrites the earlier reply
            // file.
            authorizationRequestUri = saveDataAndGetUri(authorizationRequestJson, "remove")
        } catch (ex: RuntimeException) {
            logger.logError("Account import failed to initiate deleting of imported data: can't create a uri", ex)
            callback.invoke(null)
            return
        }
        logger.info("Account import created a uri for the imported data")
        callback.invoke(authorizationRequestUri)
    }

    /**
     * Writes data.toString() as UTF-8 to filesDir/accounts/filename and returns a content URI for
     * it. The authority is the package name plus the suffix, so the FileProvider must be declared
     * with that authority.
     */
    private fun saveDataAndGetUri(data: Any, filename: String): Uri {
        val accountsFolder = File(context.filesDir, accountsFolderName)
        if (!accountsFolder.exists()) {
            if (!accountsFolder.mkdirs()) {
                throw RuntimeException("failed to create folder")
            }
        }
        val file = File(accountsFolder, filename)
        if (!FileUtil.overwriteBytes(file, data.toString().toByteArray(Charsets.UTF_8))) {
            throw RuntimeException("failed to save a file")
        }
        val uri: Uri?
        try {
            // getUriForFile throws IllegalArgumentException when the file lies outside the paths
            // configured for the authority; this is rethrown with the file path.
            uri = FileProvider.getUriForFile(context, "${context.packageName}.$authoritySuffix", file)
        } catch (t: Throwable) {
            throw RuntimeException("can't get a uri for ${file.absoluteFile} (${t.javaClass.name}; ${t.message}", t)
        }
        return uri ?: throw RuntimeException("can't get a uri for ${file.absoluteFile} (null uri was created)")
    }
}
