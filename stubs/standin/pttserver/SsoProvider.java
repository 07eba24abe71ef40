/*
 * Stand-in for the identity provider of a network that signs in with single sign-on: a sign-in
 * service that can't be had, so a plain stand-in, not a rebuild. The app opens its pages in Custom
 * Tabs (the host's browser) at the addresses core/Customization.getSsoUrlFor / getSloUrlFor build
 * from the account's network: https://<network>/api/sso/login and https://<network>/api/sso/logout.
 * It serves them over HTTPS on this machine, on port 443 of the push-to-talk server replacement's
 * loopback address, with the replacement's certificate (TlsMaterial):
 *   GET  /api/sso/login   a sign-in form (username, password)
 *   POST /api/sso/login   checks the user against the replacement's data; on success issues a token
 *                         that the replacement accepts as a logon's "auth" (PttServer.acceptSsoToken)
 *                         and redirects (302) to the app's return address
 *                         seldezo://sso-result?token=<Base64 of {username, network, lt_token, provider}>
 *                         (ui/ProxyActivity, sso/SsoTokenHandler); the network is the address the
 *                         page was asked from. Wrong credentials redirect to
 *                         seldezo://sso-result?error=user-denied
 *   GET  /api/sso/logout  withdraws the tokens it issued and redirects to seldezo://sso-logout-result
 * Beside them, the network's own web API (/api/getInviteLink, /api/sendAdminAsoEmail): see NetworkApi.
 * From code: SsoProvider.start(server, host, port, keystore) / close().
 */
package standin.pttserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class SsoProvider implements AutoCloseable {
    private static final String RETURN = "seldezo://sso-result";
    private static final String LOGOUT_RETURN = "seldezo://sso-logout-result";

    private final PttServer server;
    private final HttpsServer https;
    /** The network's own web API, served beside the SSO pages (NetworkApi). */
    public final NetworkApi api;

    private SsoProvider(PttServer server, String host, int port, Path keystore) throws Exception {
        this.server = server;
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keystore)) {
            ks.load(in, TlsMaterial.PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, TlsMaterial.PASSWORD.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        https = HttpsServer.create(new InetSocketAddress(host, port), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ctx));
        https.createContext("/api/sso/login", this::login);
        https.createContext("/api/sso/logout", this::logout);
        api = NetworkApi.register(https, server);
        https.start();
    }

    public static SsoProvider start(PttServer server, String host, int port, Path keystore) throws Exception {
        return new SsoProvider(server, host, port, keystore);
    }

    private void login(HttpExchange x) throws IOException {
        if (!"POST".equals(x.getRequestMethod())) {
            send(x, 200, "<form method=\"post\"><input name=\"username\"><input name=\"password\" type=\"password\">"
                    + "<button>Sign in</button></form>");
            return;
        }
        Map<String, String> form = form(new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String user = form.getOrDefault("username", "");
        Directory.User u = server.dir.users.get(user);
        if (u == null || !u.checkPassword(form.get("password"), null)) {
            PttServer.log("sso: " + user + " refused");
            redirect(x, RETURN + "?error=user-denied");
            return;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        server.acceptSsoToken(token, u.name);
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("username", u.name);
        account.put("network", x.getRequestHeaders().getFirst("Host").replaceAll(":\\d+$", ""));
        account.put("lt_token", token);
        account.put("provider", "standin");
        PttServer.log("sso: token issued to " + u.name);
        String json = Json.write(account);
        redirect(x, RETURN + "?token=" + java.net.URLEncoder.encode(
                Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8));
    }

    private void logout(HttpExchange x) throws IOException {
        server.withdrawSsoTokens();
        PttServer.log("sso: signed out");
        redirect(x, LOGOUT_RETURN);
    }

    private static Map<String, String> form(String body) {
        Map<String, String> m = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                m.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return m;
    }

    private static void redirect(HttpExchange x, String location) throws IOException {
        x.getResponseHeaders().set("Location", location);
        send(x, 302, "");
    }

    private static void send(HttpExchange x, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        x.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        https.stop(0);
    }
}
