/*
 * Stand-in for the invitation service that can't be had (https://i.web.example, the fixed host of
 * client/core/ClientConfig's BASE_URL), served by the web stand-in (WebHosts) for the users of the
 * push-to-talk stand-in (standin.pttserver.PttServer). Invitations are kept while it runs.
 * Endpoints, their replies in the shapes the client reads them:
 *   POST / {from, to[], channels[{name, passhash}], app} (client/core/InvitationSender, to
 *     ClientConfig.getBaseUrl()) -> {code}: a new invitation from the sender, naming those channels.
 *     The sender is the "from" user: the account's address (ClientAccount.getAddress,
 *     user@network) up to the "@", which must be a user that the push-to-talk stand-in holds;
 *     else 400 {error} (the client then sends simple download links, no code).
 *   GET /info/<code> (client/core/invitations/InvitationManager, ClientConfig.getInfoUrl)
 *     -> {from, channels[{name[, passhash]}]}: the invitation's sender and the channels it named
 *     that the push-to-talk stand-in still holds; an unknown code -> 404 {error}.
 */
package standin.web;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import standin.pttserver.Json;
import standin.pttserver.PttServer;

final class Invitations implements HttpHandler {

    static final String HOST = "i.web.example";
    private static final String INFO = "/info/";
    private static final String CODE_LETTERS = "abcdefghijkmnpqrstuvwxyz23456789";

    private final PttServer server;
    private final SecureRandom random = new SecureRandom();
    /** Invitations by code: {from, to[], channels[{name, passhash}]}. */
    private final Map<String, Map<String, Object>> invitations = new ConcurrentHashMap<>();

    Invitations(PttServer server) {
        this.server = server;
    }

    static void register(WebHosts web) {
        web.serve(HOST, "/", new Invitations(web.server()));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        if ("POST".equals(method) && (path.isEmpty() || path.equals("/"))) {
            create(exchange);
        } else if ("GET".equals(method) && path.startsWith(INFO) && path.length() > INFO.length()) {
            info(exchange, URLDecoder.decode(path.substring(INFO.length()), StandardCharsets.UTF_8));
        } else {
            reply(exchange, 404, Json.of("error", "not found"));
        }
    }

    private void create(HttpExchange exchange) throws IOException {
        Map<String, Object> body = Json.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String from = body == null ? "" : Json.str(body, "from");
        int at = from.indexOf('@');
        String sender = (at >= 0 ? from.substring(0, at) : from).trim();
        if (sender.isEmpty() || !server.hasUser(sender)) {
            reply(exchange, 400, Json.of("error", "unknown sender"));
            return;
        }
        List<Object> channels = new ArrayList<>();
        Object named = body.get("channels");
        if (named instanceof List) {
            for (Object o : (List<?>) named) {
                if (o instanceof Map) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> channel = (Map<String, Object>) o;
                    if (!Json.str(channel, "name").isEmpty()) {
                        channels.add(Json.of("name", Json.str(channel, "name"), "passhash", Json.str(channel, "passhash")));
                    }
                }
            }
        }
        String code;
        do {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 10; i++) {
                sb.append(CODE_LETTERS.charAt(random.nextInt(CODE_LETTERS.length())));
            }
            code = sb.toString();
        } while (invitations.putIfAbsent(code, Json.of("from", sender, "to", Json.strings(body, "to"), "channels", channels)) != null);
        System.out.println("Invitations: " + sender + " invited " + Json.strings(body, "to") + " (" + channels.size()
                + " channels), code " + code);
        reply(exchange, 200, Json.of("code", code));
    }

    @SuppressWarnings("unchecked")
    private void info(HttpExchange exchange, String code) throws IOException {
        Map<String, Object> invitation = invitations.get(code);
        if (invitation == null) {
            reply(exchange, 404, Json.of("error", "not found"));
            return;
        }
        Set<String> held = new HashSet<>();
        for (Map<String, Object> c : server.channels()) {
            held.add(((String) c.get("name")).toLowerCase(Locale.ROOT));
        }
        List<Object> channels = new ArrayList<>();
        for (Object o : (List<Object>) invitation.get("channels")) {
            Map<String, Object> channel = (Map<String, Object>) o;
            if (held.contains(Json.str(channel, "name").toLowerCase(Locale.ROOT))) {
                channels.add(Json.str(channel, "passhash").isEmpty() ? Json.of("name", channel.get("name")) : channel);
            }
        }
        reply(exchange, 200, Json.of("from", invitation.get("from"), "channels", channels));
    }

    static void reply(HttpExchange exchange, int status, Object json) throws IOException {
        byte[] body = Json.write(json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
