/*
 * Stand-in for the network's own web API, which can't be had: a small working replacement for the
 * two calls the app makes to https://<network>/api/..., served by SsoProvider's HTTPS server (port
 * 443 of the push-to-talk stand-in's loopback address, where the network's SSO pages are) and
 * answered from the push-to-talk stand-in's data and sessions (PttServer, Directory).
 *
 * Both are GET requests that the app signs as its other admin requests
 * (ui/linkinvitecoworkers/data/LinkInviteRepositoryImpl, ui/adminconsolebanner/data/AdminAsoEmailRepository):
 *   header Username   the account's user name
 *   header Signature  the account's RSA signature (SHA1withRSA, Base64; standin.nativelayer.NativeCrypto)
 *                     over the hex MD5 (Crypto.encryptBytes, bytesToHex) of the request's full URL
 *                     https://<network>/api/<name>?ts=<seconds>
 * The signature is checked with the public key the user's client sends with its status
 * (status_update "public_key", StatusUpdateCommand), which the push-to-talk stand-in keeps while the
 * user is signed in (PttServer.userKey): a user that is not signed in, or a wrong signature, gets
 * 403 {"status":"error","message":...} (the app reads a non-200 reply as its error).
 *   GET /api/getInviteLink?ts=<s>      -> {"status":"success","link":"https://<network>/invite?code=<code>"}
 *        a link that invites co-workers into the user's network; each user keeps one code while
 *        the stand-in runs (the app appends "&link_source=<where>" to the link, so it carries a query)
 *   GET /api/sendAdminAsoEmail?ts=<s>  -> {"status":"success","email":"<the user's e-mail address>"}
 *        the admin console sign-on e-mail, "sent" (logged and kept) to the user's address from the
 *        data file ("email"); a user without one gets 404 {"status":"error","message":"no e-mail address"}
 * HTTPS: SsoProvider's certificate; for the app's own checks (HttpClientImpl: the JVM's default
 * trust store and host name check, the address being an IP literal) the test serves
 * src/test/resources/pttserver/network.p12, a leaf for 127.0.51.1 (CN and SAN ip:127.0.51.1, made
 * once with keytool, signed by the stand-in CA ca.p12, chain with the CA; password TlsMaterial.PASSWORD),
 * on a push-to-talk stand-in at that address, and trusts ca.p12 as a user-installed CA.
 * From code: SsoProvider.start(...) registers it (SsoProvider.api); api.sentEmails() reads what was sent.
 */
package standin.pttserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import standin.nativelayer.NativeCrypto;

public final class NetworkApi {

    private final PttServer server;
    /** Each user's invite code (lower-case name -> code). */
    private final Map<String, String> inviteCodes = new HashMap<>();
    /** The admin sign-on e-mails sent: "user e-mail" each. */
    private final List<String> sentEmails = new ArrayList<>();

    private NetworkApi(PttServer server) {
        this.server = server;
    }

    /** Serves the API's paths on the given server, for the push-to-talk stand-in's users. */
    static NetworkApi register(HttpServer https, PttServer server) {
        NetworkApi api = new NetworkApi(server);
        https.createContext("/api/getInviteLink", api::inviteLink);
        https.createContext("/api/sendAdminAsoEmail", api::adminSignOnEmail);
        return api;
    }

    /** The admin sign-on e-mails sent so far, "user e-mail" each. */
    public List<String> sentEmails() {
        synchronized (sentEmails) {
            return new ArrayList<>(sentEmails);
        }
    }

    private void inviteLink(HttpExchange x) throws IOException {
        Directory.User u = signedInUser(x);
        if (u == null) {
            return;
        }
        String code;
        synchronized (inviteCodes) {
            code = inviteCodes.computeIfAbsent(u.name.toLowerCase(Locale.ROOT),
                    k -> UUID.randomUUID().toString().replace("-", "").substring(0, 12));
        }
        PttServer.log("api: invite link for " + u.name);
        send(x, 200, Json.of("status", "success", "link", "https://" + host(x) + "/invite?code=" + code));
    }

    private void adminSignOnEmail(HttpExchange x) throws IOException {
        Directory.User u = signedInUser(x);
        if (u == null) {
            return;
        }
        if (u.email.isEmpty()) {
            send(x, 404, Json.of("status", "error", "message", "no e-mail address"));
            return;
        }
        synchronized (sentEmails) {
            sentEmails.add(u.name + " " + u.email);
        }
        PttServer.log("api: admin sign-on e-mail for " + u.name + " sent to " + u.email);
        send(x, 200, Json.of("status", "success", "email", u.email));
    }

    /** The request's user when its signature checks out with that user's key; else answers 403 and gives null. */
    private Directory.User signedInUser(HttpExchange x) throws IOException {
        String name = String.valueOf(x.getRequestHeaders().getFirst("Username"));
        String signature = x.getRequestHeaders().getFirst("Signature");
        Directory.User u = server.dir.users.get(name);
        String key = (u != null) ? server.userKey(u.name) : null;
        if (key == null) {
            send(x, 403, Json.of("status", "error", "message", "not signed in"));
            return null;
        }
        String url = "https://" + x.getRequestHeaders().getFirst("Host") + x.getRequestURI();
        boolean valid;
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : md5) {
                hex.append(String.format("%02x", b & 0xff));
            }
            byte[] signed = hex.toString().getBytes(StandardCharsets.UTF_8);
            valid = signature != null && NativeCrypto.verify(NativeCrypto.restorePublicKey(key), signed, 0, signed.length, signature);
        } catch (Exception e) {
            valid = false;
        }
        if (!valid) {
            PttServer.log("api: " + name + " refused (signature)");
            send(x, 403, Json.of("status", "error", "message", "invalid signature"));
            return null;
        }
        return u;
    }

    /** The address the request was made to, without a port. */
    private static String host(HttpExchange x) {
        return String.valueOf(x.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
    }

    private static void send(HttpExchange x, int status, Map<String, Object> reply) throws IOException {
        byte[] bytes = Json.write(reply).getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", "application/json");
        x.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(bytes);
        }
    }
}
