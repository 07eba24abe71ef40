/*
 * Stand-in for the channel key service that can't be had (https://i.web.example/channels-names, the
 * fixed host of client/core/ClientConfig's BASE_URL), served by the web stand-in (WebHosts) for the
 * channels that the push-to-talk stand-in (standin.pttserver.PttServer) holds. A channel's share key
 * is made the first time it is asked for (random letters and digits) and kept while it runs, so the
 * same channel always has the same key and a key leads back to its channel.
 * Endpoints, each a GET answered with a JSON array [{channel, key}] in the shape the client reads it:
 *   /channels-names?isname=true&channels=<name> (ClientConfig.getChannelNameSearchUrl; a channel
 *     profile's Share, client/dynamiclinks/InviteLinkGenerator's ChannelKeyListener reads the first
 *     object's "key") -> the channel of that name (any case) with its key.
 *   /channels-names?iskey=true&channels=<key> (ClientConfig.getChannelKeyUrl; a scanned
 *     https://web.example/channels/k/<key>, ui/QRCodeCaptureActivity reads the first object's
 *     "channel") -> the channel of that key.
 * "channels" may list several, comma-separated. A name or key that leads to no channel the
 * push-to-talk stand-in holds is left out, so an unknown one gets [] (the client's "unknown" case).
 * Without isname or iskey: 404.
 */
package standin.web;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.pttserver.Json;
import standin.pttserver.PttServer;

public final class ChannelKeys {

    static final String HOST = "i.web.example";
    private static final String PATH = "/channels-names";
    private static final String KEY_LETTERS = "abcdefghijkmnpqrstuvwxyz23456789";

    private final PttServer server;
    private final SecureRandom random = new SecureRandom();
    /** Keys by channel name (lower case), and channel names (lower case) by key. */
    private final Map<String, String> keys = new HashMap<>();
    private final Map<String, String> channels = new HashMap<>();

    private ChannelKeys(PttServer server) {
        this.server = server;
    }

    static void register(WebHosts web) {
        ChannelKeys job = new ChannelKeys(web.server());
        web.keep(job);
        web.serve(HOST, PATH, job::handle);
    }

    /** The channel's share key (made now if it has none yet), or null when the stand-in holds no such channel. */
    public synchronized String keyOf(String channel) {
        if (server.channel(channel) == null) {
            return null;
        }
        String name = channel.toLowerCase(Locale.ROOT);
        String key = keys.get(name);
        while (key == null) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 8; i++) {
                sb.append(KEY_LETTERS.charAt(random.nextInt(KEY_LETTERS.length())));
            }
            if (!channels.containsKey(sb.toString())) {
                key = sb.toString();
                keys.put(name, key);
                channels.put(key, name);
            }
        }
        return key;
    }

    /** The channel of that key as the push-to-talk stand-in names it, or null. */
    private synchronized String channelOf(String key) {
        String name = channels.get(key);
        return name == null ? null : nameOf(name);
    }

    /** The channel's name as the push-to-talk stand-in holds it (names match in any case), or null. */
    private String nameOf(String channel) {
        Map<String, Object> held = server.channel(channel);
        return held == null ? null : (String) held.get("name");
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = ChannelSearch.query(exchange.getRequestURI().getRawQuery());
        boolean byName = "true".equals(query.get("isname"));
        boolean byKey = "true".equals(query.get("iskey"));
        if (!PATH.equals(exchange.getRequestURI().getPath()) || byName == byKey) {
            Invitations.reply(exchange, 404, Json.of("error", "not found"));
            return;
        }
        List<Object> found = new ArrayList<>();
        for (String item : query.getOrDefault("channels", "").split(",")) {
            String name = byName ? nameOf(item.trim()) : channelOf(item.trim());
            if (name != null) {
                found.add(Json.of("channel", name, "key", keyOf(name)));
            }
        }
        Invitations.reply(exchange, 200, found);
    }
}
