/*
 * Sends an update_info command to the current supernode over TCP. The command carries the email,
 * phone, an optional paypal account with its type, a timestamp and an auth hash. The constructor
 * queues a single attempt, and only when a supernode endpoint is known. buildPacket wraps the JSON
 * body for TLS, or for the supernodes' RSA public key. onParsed marks the request failed on any
 * non-empty error, unparsable reply or wrong response type.
 */
package com.seldezo.client.core;

import com.seldezo.core.Endpoint;
import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.network.TcpConnection;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.ServerClock;
import com.seldezo.util.StringUtils;
import com.seldezo.utils.StringHelper;

import org.json.JSONObject;

public class UpdateInfoRequest extends NetworkDialogueBase {
    private final String email;
    private final String paypalAccount;
    private final int paypalType;
    private final String phone;
    private final String authToken2;

    /**
     * Values that can be passed as paypalType. The int is written into the body as is, with no
     * check against these constants.
     */
    public static class PaypalType {
        public static final int TYPE_A = 0;
        public static final int TYPE_B = 1;
        public static final int TYPE_C = 2;
    }

    public UpdateInfoRequest(NetworkCoreEnvironment engine, String email, String paypalAccount, int paypalType, String phone) {
        super(engine);

        this.email = email;
        this.paypalAccount = paypalAccount;
        this.paypalType = paypalType;
        this.phone = phone;
        // The secondary token is read once, here, so a token change after construction is not
        // reflected in the auth hash this request sends.
        this.authToken2 = engine.getAccount().getSecondaryToken();

        // The endpoint is copied, not shared. With no current supernode, no attempt is queued and
        // nothing is sent.
        Endpoint ep = engine.getCurrentSupernode();
        if (ep != null) {
            attempts.add(new Attempt(new Endpoint(ep)));
        }
    }

    /**
     * auth is the secret, email, phone and timestamp joined, then hashed with the crypto string hash. The
     * timestamp is local time in whole seconds, for example 1234567 ms gives "1234". A null email
     * or phone counts as empty.
     */
    public static byte[] buildUpdateInfoBody(String email, String paypalAccount, int paypalType, String phone, String authToken) {
        String ts = Long.toString(ServerClock.getLocalTime() / 1000);
        String auth = authToken + ImageUtils.nullToEmpty(email) + ImageUtils.nullToEmpty(phone) + ts;
        auth = com.seldezo.core.ServiceLocator.getCrypto().hashString(auth);

        // The JSON is assembled by hand. Each optional section ends by opening the next key's
        // quote, so the following append starts with the bare key name.
        StringBuffer body = new StringBuffer();
        body.append("{\"command\":\"update_info\",\"email\":");
        body.append(JSONObject.quote(ImageUtils.nullToEmpty(email)));
        body.append(",\"");
        // Both paypal fields are left out when the account is null. For example, with no paypal
        // account the body is
        // {"command":"update_info","email":"…","phone":"…","ts":1234,"auth":"…"}.
        if (paypalAccount != null) {
            body.append("paypal\":").append(JSONObject.quote(ImageUtils.nullToEmpty(paypalAccount)));
            body.append(",\"paypal_type\":").append(paypalType);
            body.append(",\"");
        }
        body.append("phone\":").append(JSONObject.quote(ImageUtils.nullToEmpty(phone)));
        // ts is written as a bare number, and it is the same string that went into the hash, so
        // the server can recompute auth.
        body.append(",\"ts\":").append(ts);
        body.append(",\"auth\":").append(JSONObject.quote(auth));
        body.append("}");

        return StringHelper.getBytes(body.toString());
    }

    @Override
    public Connection createConnection(Attempt task) {
        return new TcpConnection();
    }

    @Override
    public byte[] buildPacket(Attempt task) {
        Connection connection = task.connection;
        if (connection == null) {
            // Without a connection there is nothing to address the packet to, so no packet is
            // built.
            return null;
        }

        byte[] data = buildUpdateInfoBody(email, paypalAccount, paypalType, phone, authToken2);
        if (environment.getSupernodes().isTlsEnabled()) {
            // Over TLS no public key is passed. The non-TLS path below needs the supernodes'
            // public key and gives up without it.
            return ProtocolMessages.buildPacket(true, data, username, connection.getAddress(), connection.getLocalHost(), authToken, null, null, null, null, null, false, environment.getKeyPair());
        }

        RsaKeyPublic publicKey = environment.getSupernodes().getPublicKey();
        if (publicKey == null) {
            LogHelper.logError("Can't update private info (public key is unknown)");
            return null;
        }

        return ProtocolMessages.buildPacket(true, data, username, connection.getAddress(), connection.getLocalHost(), authToken, null, null, null, null, publicKey, false, environment.getKeyPair());
    }

    @Override
    public void onParsed(Attempt task) {
        ProtocolParser parser = task.parser;
        // This default remains when the parser is missing or the response type is not 0, so both
        // cases count as failure.
        String result = "invalid response";
        if ((parser != null) && (parser.getType() == 0)) {
            try {
                JSONObject response = new JSONObject(StringUtils.nullToEmpty(parser.getBodyString()));
                // A reply with no "error" key yields an empty string, which is the only success
                // case.
                result = response.optString("error", "");
            } catch (Throwable ex) {
                // A parse failure replaces the result with the exception description, so it is
                // logged and counts as failure.
                result = ErrorMessages.appendMessage(ex, ExceptionText.appendExceptionName(ex, new StringBuilder(), "; "));
            }
        }

        if (!ImageUtils.isNullOrEmpty(result)) {
            LogHelper.logError("Failed to update info (" + result + ")");
            failed = true;
        }
        // The dialogue is finished whether or not it succeeded, and failed carries the outcome to
        // isSuccessful().
        done = true;
    }

    @Override
    public void onReadError(Attempt task) {
        failed = true;
        super.onReadError(task);
    }

    @Override
    public boolean isSuccessful() {
        return !failed;
    }

    @Override
    public int getRetryDelay() {
        // A fixed retry delay of 5000, much shorter than the profile update's 600000.
        return 5000;
    }

    @Override
    public void onSendFailed(Attempt task) {
        failed = true;
        super.onSendFailed(task);
    }

    public String getEmail() {
        return email;
    }

    public String getPaypalAccount() {
        return paypalAccount;
    }

    public String getPhone() {
        return phone;
    }
}
