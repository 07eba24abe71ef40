/*
 * Stand-in for the channel search service that can't be had (https://search.ptt.example, the
 * fixed host of platform/DefaultCustomization's searchUrl), served by the web stand-in (WebHosts)
 * from the channels that the push-to-talk stand-in (standin.pttserver.PttServer) holds. Group
 * conversations are not listed. Endpoints, each a GET answered with JSON, their replies in the
 * shapes the client reads them:
 *   /find_channels?name=<text>[&get_online=true&get_thumbs=true&get_profile_ts=true...]
 *     (DefaultCustomization.buildFindChannelsUrl; client/core/ChannelSearch parses the reply)
 *     -> {channel_list[], subscribers[], owner[], channel_options[], channel_online[]}, parallel
 *        arrays over the channels whose name contains the text (any case), an exact match first:
 *        subscribers = members, owner = its creator (or ""), channel_options = 0x04 for a channel
 *        with a password, 0x02 for a listen-only one (ChannelSearch.channelType), channel_online =
 *        members connected. No match: empty arrays (the screen's no-result state).
 *   /suggest_query?name=<text>&languages=<list> (DefaultCustomization.buildSearchUrl SUGGEST;
 *     client/core/SearchSuggestions parses the reply)
 *     -> [{text}] the names of the channels that start with the text, then those that contain it.
 *   /search_trending?languages=<list> (buildSearchUrl TRENDING, same parsing)
 *     -> [{text}] the names of the channels with the most members connected, then the most
 *        members (five at most).
 * The languages are not used: the stand-in's channels have none.
 */
package standin.web;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.pttserver.Json;
import standin.pttserver.PttServer;

final class ChannelSearch implements HttpHandler {

    static final String HOST = "search.ptt.example";
    private static final int TRENDING = 5;

    private final PttServer server;

    ChannelSearch(PttServer server) {
        this.server = server;
    }

    static void register(WebHosts web) {
        web.serve(HOST, "/", new ChannelSearch(web.server()));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        Object reply;
        switch (path) {
            case "/find_channels": reply = findChannels(query.getOrDefault("name", "")); break;
            case "/suggest_query": reply = suggest(query.getOrDefault("name", "")); break;
            case "/search_trending": reply = trending(); break;
            default: reply = null;
        }
        byte[] body = (reply == null ? "{\"error\":\"not found\"}" : Json.write(reply)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Map<String, Object> findChannels(String text) {
        String needle = text.trim().toLowerCase(Locale.ROOT);
        List<Map<String, Object>> found = new ArrayList<>();
        if (!needle.isEmpty()) {
            for (Map<String, Object> c : server.channels()) {
                String name = ((String) c.get("name")).toLowerCase(Locale.ROOT);
                if (name.equals(needle)) {
                    found.add(0, c);
                } else if (name.contains(needle)) {
                    found.add(c);
                }
            }
        }
        List<Object> names = new ArrayList<>();
        List<Object> subscribers = new ArrayList<>();
        List<Object> owners = new ArrayList<>();
        List<Object> options = new ArrayList<>();
        List<Object> online = new ArrayList<>();
        for (Map<String, Object> c : found) {
            names.add(c.get("name"));
            subscribers.add(c.get("members"));
            owners.add(c.get("owner"));
            options.add((Boolean.TRUE.equals(c.get("password_protected")) ? 0x04L : 0L)
                    | (Boolean.TRUE.equals(c.get("listen_only")) ? 0x02L : 0L));
            online.add(c.get("online"));
        }
        return Json.of("channel_list", names, "subscribers", subscribers, "owner", owners,
                "channel_options", options, "channel_online", online);
    }

    private List<Object> suggest(String text) {
        String needle = text.trim().toLowerCase(Locale.ROOT);
        List<Object> starts = new ArrayList<>();
        List<Object> contains = new ArrayList<>();
        if (!needle.isEmpty()) {
            for (Map<String, Object> c : server.channels()) {
                String name = (String) c.get("name");
                String lower = name.toLowerCase(Locale.ROOT);
                if (lower.startsWith(needle)) {
                    starts.add(Json.of("text", name));
                } else if (lower.contains(needle)) {
                    contains.add(Json.of("text", name));
                }
            }
        }
        starts.addAll(contains);
        return starts;
    }

    private List<Object> trending() {
        List<Map<String, Object>> channels = server.channels();
        channels.sort(Comparator.<Map<String, Object>>comparingLong(c -> (Long) c.get("online"))
                .thenComparingLong(c -> (Long) c.get("members")).reversed());
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : channels.subList(0, Math.min(TRENDING, channels.size()))) {
            out.add(Json.of("text", c.get("name")));
        }
        return out;
    }

    /** The query's parameters, decoded (the client's UrlEncoder form). */
    static Map<String, String> query(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                out.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return out;
    }
}
