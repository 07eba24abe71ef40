/*
 * Looks up pending invitations for the signed-in user by their known e-mail and phone, then stores
 * the inviters and any channel passwords with the contact manager. execute runs a user-info
 * request for the active account's display label, and its callback starts an HTTP GET whose reply
 * goes to InvitationsListener. The listener posts parsing to the command runner and drops replies
 * that arrive after the sign-in, session key or account name has changed. Invoking the task as a
 * function just calls execute.
 */
package com.seldezo.client.contacts

import android.content.Context
import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.client.core.ClientConfig
import com.seldezo.client.core.UserInfoRequest
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactManager
import com.seldezo.core.CommandRunner
import com.seldezo.core.Logger
import com.seldezo.network.HttpClient
import com.seldezo.network.NetworkCoreEnvironment
import com.seldezo.network.NoOpHttpClientListener
import com.seldezo.platform.DeviceUtils
import com.seldezo.util.StringUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Provider
import org.json.JSONArray

class InvitationsTask @Inject constructor(
    @ApplicationContext private val context: Context,
    private val logger: Logger,
    private val activeAccount: GetActiveAccountUseCase,
	private val networkEnvironment: NetworkCoreEnvironment,
	private val commandRunner: CommandRunner,
    private val httpClientFactory: Provider<HttpClient>,
    private val contactManager: ContactManager
) : () -> Unit {

    override fun invoke() {
        execute()
    }

    fun execute() {
        // Without an active account or a display label, nothing is requested.
        val account = activeAccount() ?: return
        val username = account.displayLabel ?: return
        val userInfoRequest = UserInfoRequest(networkEnvironment, username)
        // Captured now so the listener can tell whether the reply still belongs to this session.
        val session = networkEnvironment.getSessionKey()
        userInfoRequest.start {
            // Read e-mail and phone number.
            var email: String? = StringUtils.nullIfEmpty(userInfoRequest.getEmail())
            // A blank server e-mail falls back to the device's address book info, and phones fall
            // back the same way below.
            if (email == null) {
                email = DeviceUtils.getAddressBookInfo()
            }
            var phones: String? = StringUtils.nullIfEmpty(userInfoRequest.getPhone())
            if (phones == null) {
                phones = DeviceUtils.getPhoneNumber(context)
            }
            // The invitation lookup runs only when at least one of e-mail or phone is known.
            if (!email.isNullOrEmpty() || !phones.isNullOrEmpty()) {
                // Build URL.
                val url = ClientConfig.getInfoAllUrl(email, phones)

                // Get connection to parse JSON.
                val client = httpClientFactory.get()
                client.setListener(InvitationsListener(client, this, session, username))
                client.startGet(url, null, true, true, null)
            }
        }
    }

    private class InvitationsListener(
        private val client: HttpClient,
        private val task: InvitationsTask,
        private val session: String,
        private val username: String
    ) : NoOpHttpClientListener() {
        override fun onResponse(sender: HttpClient?, response: Array<ByteArray?>?) {
            // Detaches this listener from the client before handling the reply.
            client.setListener(null)
            task.commandRunner.post2 {
                if (!task.networkEnvironment.getSignInManager().isSignedIn() || session != task.networkEnvironment.getSessionKey() || !Contact.namesEqual(
                        task.networkEnvironment.account.displayLabel,
                        username
                    )
                ) {
                    // No longer relevant.
                    return@post2
                }

                // Parse invitations.
                val froms = ArrayList<String>()
                val codes = ArrayList<String>()
                val channels = ArrayList<String>()
                val passwords = ArrayList<String>()
                try {
                    // Response chunks are decoded as UTF-8 into one JSON array; a body that is not
                    // an array throws and ends in the catch below.
                    val json = JSONArray(StringUtils.decodeUtf8Chunks(response as Array<ByteArray>?))
                    val count = json.length()
                    for (i in 0 until count) {
                        val invitation = json.optJSONObject(i) ?: continue
                        val from = invitation.optString("from")
                        // Entries without a sender are skipped along with their channels, so froms
                        // and codes stay paired by index, and a missing code becomes an empty
                        // string. For
                        // [{"from":"a","code":"x","channels":[{"name":"c","passhash":"h"}]},{"code":"y"}]
                        // the result is froms [a], codes [x], channels [c], passwords [h].
                        if (!from.isNotEmpty()) {
                            continue
                        }
                        froms.add(from)
                        codes.add(invitation.optString("code"))
                        val channelsInfo = invitation.optJSONArray("channels")
                        // An invitation without channels still keeps its sender and code.
                        if (channelsInfo == null) {
                            continue
                        }
                        val channelCount = channelsInfo.length()
                        for (j in 0 until channelCount) {
                            val channelInfo = channelsInfo.optJSONObject(j) ?: continue
                            val channel = channelInfo.optString("name")
                            // Unnamed channels are skipped so channels and passwords stay paired
                            // by index.
                            if (!channel.isNotEmpty()) {
                                continue
                            }
                            channels.add(channel)
                            passwords.add(channelInfo.optString("passhash"))
                        }
                    }
                } catch (ex: Throwable) {
                    // Any failure while parsing drops the whole reply, so neither invitations nor
                    // passwords are stored.
                    task.logger.logError("Failed to process invitations", ex)
                    return@post2
                }
                if (froms.isNotEmpty()) {
                    task.contactManager.addInvitations(froms, codes)
                }
                if (channels.isNotEmpty()) {
                    // Save channel passwords.
                    task.contactManager.updateChannelPasswords(channels, passwords)
                }
            }
        }

        /**
         * On error the listener only detaches itself; nothing is logged and no retry is made.
         */
        override fun onError(sender: HttpClient?, error: Int, message: String?, response: Array<ByteArray?>?) {
            client.setListener(null)
        }
    }
}
