/*
 * Looks up account usernames on the current supernode, either by phone numbers and emails or by a
 * single username, and collects the matches as address book contacts. The constructor turns the
 * inputs into JSON payloads of bounded size and queues the first one as an attempt. Each later
 * payload is queued only after the previous one has parsed or failed, so batches go out one at a
 * time and in order. Answers are filtered against the own account, the contact list and a
 * caller-supplied exclusion list, then appended to one shared list that getResults exposes while
 * batches are still arriving.
 */
package com.seldezo.client.core;

import com.seldezo.client.addressbook.ClientAddressBookContact;
import com.seldezo.client.contacts.BaseContact2;
import com.seldezo.core.Endpoint;
import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.network.TcpConnection;
import com.seldezo.platform.ClientHolder;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.StringUtils;
import com.seldezo.utils.CollectionUtils;
import com.seldezo.utils.StringHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FindUsernameRequest extends NetworkDialogueBase {
    /**
     * Upper bound on a batch payload in characters; buildRequests starts a new batch once the next
     * quoted phone or email no longer fits in the space left.
     */
    private static final int MAX_BATCH_SIZE = 49152; // 48 KB

    private boolean excludeContacts;
    /**
     * Sorted case-insensitively so that onParsed can look names up with findSorted using the same
     * comparator; null means no exclusion filter is applied.
     */
    private List<String> excludedUsernames;
    /**
     * Filled across all batches by onParsed and never cleared, so it accumulates every accepted
     * match.
     */
    private final List<ClientAddressBookContact> results = new ArrayList<ClientAddressBookContact>();
    /**
     * Payloads not yet sent; queueNextRequest takes them from the front, one at a time.
     */
    private final List<byte[]> requests;

    /**
     * Find usernames
     * @param core Network core environmnet properties
     * @param phones List of phone numbers to look for
     * @param emails List of emails to look for
     * @param excludeContacts true to exclude contacts
     * @param excludedUsernames A list of usernames to exclude, or null
     */
    public FindUsernameRequest(
        NetworkCoreEnvironment core,
        List<String> phones,
        List<String> emails,
        boolean excludeContacts,
        List<String> excludedUsernames) {
        super(core);
        this.excludeContacts = excludeContacts;
        if (excludedUsernames != null) {
            this.excludedUsernames = new ArrayList<String>();
            this.excludedUsernames.addAll(excludedUsernames);
            this.excludedUsernames.sort(StringHelper.getIgnoreCaseComparator()); // Sort for faster lookup
        }
        // The payloads must exist before queueNextRequest reads them; when both phones and emails
        // are null or empty, no payload is built and nothing is queued.
        requests = buildRequests(phones, emails);
        queueNextRequest();
    }

    /**
     * Splits phones and emails into one or more find_username payloads. The indices pi and ei
     * persist across loop passes, so each pass resumes where the previous batch stopped. Phones
     * are reduced to digits, blank values are skipped and every value is JSON-quoted. The first
     * value in each array is taken without a size check, so every pass advances. Example: two
     * emails of 30000 quoted characters each give two batches, because the second email is longer
     * than the space left after the first.
     */
    private static List<byte[]> buildRequests(List<String> phones, List<String> emails) {
        List<byte[]> results = new ArrayList<byte[]>();
        int pi = 0; // Phone index
        int ei = 0; // Email index
        int phoneCount = phones == null ? 0 : phones.size();
        int emailCount = emails == null ? 0 : emails.size();
        while (pi < phoneCount || ei < emailCount) {
            // Check if phones and emails didn't overfill a batch and split them in two (or more)
            StringBuffer json = new StringBuffer(MAX_BATCH_SIZE);

            // Body
            json.append("{\"");
            json.append("command");
            json.append("\":\"");
            json.append("find_username");
            json.append("\",\"");
            json.append("phone");
            json.append("\":[");

            // Phones
            boolean emailLimitReached = false;
            if (phones != null) {
                boolean includedPhones = false;
                for (; pi < phoneCount; pi++) {
                    String phone = phones.get(pi);
                    phone = StringHelper.digitsOnly(phone);
                    if (ImageUtils.isNullOrEmpty(phone)) {
                        continue;
                    }
                    phone = JSONObject.quote(phone);
                    if (includedPhones) {
                        // Reserves 14 characters of the remaining space for the rest of the
                        // payload before comparing with the quoted phone's length; the first phone
                        // in a batch is never checked.
                        int remaining = MAX_BATCH_SIZE - json.length() - 14;
                        if (phone.length() > remaining) {
                            // Will go over a single batch
                            emailLimitReached = true;
                            break;
                        }
                    }
                    if (includedPhones) {
                        json.append(",");
                    }
                    json.append(phone);
                    includedPhones = true;
                }
            }
            json.append("],\"");
            json.append("email");
            json.append("\":[");

            // Emails
            if (emails != null && !emailLimitReached) {
                boolean includedEmails = false;
                for (; ei < emailCount; ei++) {
                    String email = emails.get(ei);
                    if (ImageUtils.isNullOrEmpty(email)) {
                        continue;
                    }
                    email = JSONObject.quote(email);
                    if (includedEmails) {
                        // Reserves 3 characters for the closing text after the email array; as
                        // with phones, the first email of a batch is never checked.
                        int remaining = MAX_BATCH_SIZE - json.length() - 3;
                        if (email.length() > remaining) {
                            // Will go over a single batch
                            break;
                        }
                    }
                    if (includedEmails) {
                        json.append(",");
                    }
                    json.append(email);
                    includedEmails = true;
                }
            }
            json.append("],\"");
            // Asks the server to include last_seen values, which onParsed uses as entry
            // timestamps.
            json.append("last_seen").append("\":true}");
            results.add(StringHelper.getBytes(json.toString()));
        }
        return results;
    }

    private void queueNextRequest() {
        // Does nothing when no payloads remain or when attempts is absent. Only the front payload
        // is queued, so at most one batch is in flight.
        if (attempts == null || requests == null || requests.size() < 1) {
            return;
        }
        FindUsernameRequestState state = new FindUsernameRequestState();
        Endpoint endpoint = environment.getCurrentSupernode();
        // Without a current supernode the method returns before removing anything, so the payload
        // stays first in requests for a later call.
        if (endpoint == null) {
            return;
        }
        state.setContact(new Endpoint(endpoint));
        state.payload = requests.get(0);
        attempts.add(state);
        // The payload is removed only after its attempt has been added.
        requests.remove(0);
    }

    @Override
    public Connection createConnection(Attempt task) {
        return new TcpConnection();
    }

    @Override
    public byte[] buildPacket(Attempt task) {
        Connection connection = task.connection;
        byte[] result = null;
        if (connection != null) {
            // Temporary supernode contacts get a packet built with no server key and sent
            // unencrypted. Otherwise the packet is encrypted with the supernodes' public key, and
            // when that key is missing the method logs and returns null; a null connection also
            // gives null.
            if (task.getContact().isTemporary()) {
                // Send unencrypted
                result = ProtocolMessages.buildPacket(
                    true,
                    ((FindUsernameRequestState)task).payload,
                    this.username,
                    connection.getAddress(),
                    connection.getLocalHost(),
                    this.authToken,
                    null,
                    null,
                    null,
                    null,
                    null,
                    true,
                    environment.getKeyPair());
            } else {
                // Get the server's key
                RsaKeyPublic serverKey = environment.getSupernodes().getPublicKey();
                if (serverKey != null) {
                    // Send encrypted
                    result = ProtocolMessages.buildPacket(
                        true,
                        ((FindUsernameRequestState)task).payload,
                        username,
                        connection.getAddress(),
                        connection.getLocalHost(),
                        authToken,
                        null,
                        null,
                        null,
                        null,
                        serverKey,
                        true,
                        environment.getKeyPair());
                } else {
                    LogHelper.logError("Can't find username (no server public key)");
                }
            }

        } else {
            LogHelper.logError("Can't find username (no connection)");
        }
        return result;
    }

    @Override
    public void onParsed(Attempt task) {
        ProtocolParser parser = task.parser;
        String error = null;
        // Only parser type 0 bodies are read; any other type, and any parse failure, still falls
        // through to queueNextRequest so the remaining batches are sent.
        if (parser != null && parser.getType() == 0) {
            // Parse JSON
            try {
                String s = parser.getBodyString();
                s = StringUtils.nullToEmpty(s);
                JSONObject jo = new JSONObject(s);

                // Parse result
                error = jo.optString("error", "");
                if (error.length() == 0) {
                    // No errors
                    JSONArray usernames = jo.optJSONArray("username");
                    JSONArray phones = jo.optJSONArray("phone");
                    JSONArray emails = jo.optJSONArray("email");
                    // The username, phone and email arrays are read by the same index, so phone i
                    // and email i belong to username i; all three must be present or the batch
                    // adds nothing.
                    if (usernames != null && phones != null && emails != null) {
                        JSONArray lastSeen = jo.optJSONArray("last_seen");
                        long ts = Long.MAX_VALUE;
                        for (int i = 0; i < usernames.length(); i++) {
                            String username = usernames.optString(i);
                            if (ImageUtils.isNullOrEmpty(username)) {
                                continue;
                            }
                            // With excludeContacts set, drops the own account name and names
                            // already in the client's contact list.
                            if (excludeContacts && (BaseContact2.namesEqual(username, environment.getAccountId())
                                || ClientHolder.getClient().getAccount().getContactList().findContact(username) != null)) {
                                continue;
                            }
                            if (excludedUsernames != null && CollectionUtils.findSorted(StringHelper.getIgnoreCaseComparator(), excludedUsernames, username) != null) {
                                continue;
                            }
                            // Each contact is keyed by the crypto service's hash of the username.
                            ClientAddressBookContact contact = new ClientAddressBookContact(com.seldezo.core.ServiceLocator.getCrypto().hashString(username), username, phones.optString(i), emails.optString(i), 0);
                            // Without "last_seen", entries get descending timestamps starting from Long.MAX_VALUE
                            long entryTs;
                            if (lastSeen != null) {
                                // A missing or non-numeric last_seen element becomes 0.
                                entryTs = lastSeen.optLong(i, 0);
                            } else {
                                // ts is decremented only for accepted names, so skipped usernames
                                // do not use up a value; for example, three accepted names out of
                                // five still get Long.MAX_VALUE, MAX_VALUE - 1 and MAX_VALUE - 2.
                                entryTs = ts--;
                            }
                            contact.addEntry(username, entryTs);
                            results.add(contact);
                        }
                    }
                } else {
                    // Server returned an error
                    LogHelper.logError("Failed to find usernames for a list of phones and emails (" + error + ")");
                }
            } catch (Throwable e) {
                LogHelper.logError("Failed to parse find_username response (" + e + ")");
            }
        }

        // Batch wrap up
        queueNextRequest();
    }

    @Override
    public void onReadError(Attempt task) {
        // Moves on to the next batch before handing the failure to the base handler.
        queueNextRequest();
        LogHelper.logError("Failed to read find_username response");
        super.onReadError(task);
    }

    @Override
    public void onSendFailed(Attempt task) {
        // As with read errors, the next batch is queued before the base handler runs.
        queueNextRequest();
        LogHelper.logError("Failed to send find_username request");
        super.onSendFailed(task);
    }

    @Override
    public int getRetryDelay() {
        return 20000;
    }

    /**
     * Returns the live list, which may still grow while later batches are answered.
     */
    public List<ClientAddressBookContact> getResults() {
        return results;
    }

    /**
     * Single-username payload: a null username is sent as an empty string, and no last_seen values
     * are requested.
     */
    private static byte[] buildUsernameRequest(String username) {
        String s = "{\"command\":\"find_username\",\"username\":" + JSONObject.quote(ImageUtils.nullToEmpty(username)) + "}";
        return StringHelper.getBytes(s);
    }

    /**
     * Find one contact
     * @param core Network core
     * @param username Username to find
     */
    public FindUsernameRequest(NetworkCoreEnvironment core, String username) {
        // excludeContacts stays false and excludedUsernames stays null here, so onParsed applies
        // no filtering to the answer.
        super(core);
        requests = new ArrayList<byte[]>();
        requests.add(buildUsernameRequest(username));
        queueNextRequest();
    }

    /**
     * Attempt that carries one batch payload for buildPacket; its private constructor means only
     * this class creates it, through queueNextRequest.
     */
    public static class FindUsernameRequestState extends Attempt {
        byte[] payload = null;
        private FindUsernameRequestState() {
            super();
        }
    }
}
