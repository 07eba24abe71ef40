/*
 * Stand-in for the work network's web API that can't be had (https://teamradio.example/api/v1/...,
 * the URLs of ui/channelmanagement/model/SeldezoWorkApiRequestHelper), served through WebHosts. It
 * answers from the push-to-talk stand-in's own data (PttServer: the network's users and channels and
 * their members), so a change made here shows there: a member added to a channel finds it in the
 * list of the push-to-talk stand-in and is told so at once.
 *
 * Every request carries the "Username" header (the account's label) and a "Signature" header (over
 * the body or the URL); the signature is not checked. <network> is the account's label of its
 * network (analytics/AnalyticsIdentity.getAccountLabel): this network's name or the push-to-talk
 * stand-in's address; another network is answered 404. Paths, with what the client reads of each
 * reply (ui/channelmanagement/data/ChannelManagementRepository2, ui/iap/data/NetworkInfoRepositoryImpl,
 * ui/iap/data/SupportRepositoryImpl):
 *
 *   GET  /api/v1/<network>/usernames?ts=                 -> {users: [name...]} (every user)
 *   GET  /api/v1/<network>/user?page=&pageSize=&ts=      -> {users: [name...]} (that page, from 1)
 *   GET  /api/v1/<network>/channel?channels%5B%5D=<name>...&page=&pageSize=&ts=
 *                                                        -> {channels: {name, created, count, is_shared,
 *                                                           is_invisible, is_dispatch, is_ghost, is_limited,
 *                                                           is_emergency, crosslinks_count, tags, users[]}}
 *                                                           (model/ChannelData.parse: one channel, the
 *                                                           first named that exists; users = that page
 *                                                           of its members, count = all); none -> 404
 *   GET  /api/v1/<network>/channel/check-name?name=&ts=  -> {exists} (a channel, or a user, of that name is
 *                                                           held: channel and user names share one namespace)
 *   POST /api/v1/<network>/channel {name, users[], ts}   a new channel with those members and the
 *                                                        sender; a taken name -> 409 (only the status
 *                                                        is read)
 *   POST /api/v1/<network>/user/channels {users[], channels[], ts}
 *                                                        each user made a member of each channel; an
 *                                                        unknown one -> 404 (only the status is read)
 *   GET  /api/v1/<network>/network?&ts=                  -> {enabled, maxUsers, canAddUsers, packageType,
 *                                                           iapProductId, iapCancelTs}
 *                                                           (iap/model/IapNetworkInfo): nothing bought
 *                                                           (not enabled, no package, no product, room
 *                                                           for its users only); a non-user -> 403
 *   POST /api/v1/networks/forms/support/<network> {category, type, ts}
 *                                                        -> {status, throttled, email}
 *                                                           (ui/iap/model/EmailCheckResult.parse): the
 *                                                           ticket is kept; throttled when the sender
 *                                                           already has one open
 */
package standin.web;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import standin.pttserver.Json;
import standin.pttserver.PttServer;

public final class WorkApi {

    /** A support form as it came: who sent it and its JSON. */
    public static final class Ticket {
        public final String user;
        public final Map<String, Object> form;

        Ticket(String user, Map<String, Object> form) {
            this.user = user;
            this.form = form;
        }
    }

    private final WebHosts web;
    private final List<Ticket> tickets = Collections.synchronizedList(new ArrayList<>());

    private WorkApi(WebHosts web) {
        this.web = web;
    }

    static void register(WebHosts web) {
        WorkApi api = new WorkApi(web);
        web.keep(api);
        web.serve("teamradio.example", "/api/v1/", api::handle);
    }

    /** The support forms sent so far. */
    public List<Ticket> tickets() {
        synchronized (tickets) {
            return new ArrayList<>(tickets);
        }
    }

    private void handle(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getRawPath().substring("/api/v1/".length());
        String network;
        String endpoint;
        if (path.startsWith("networks/")) {
            int slash = path.lastIndexOf('/');
            network = decode(path.substring(slash + 1));
            endpoint = path.substring("networks".length(), slash);
        } else {
            int slash = path.indexOf('/');
            network = decode(slash < 0 ? path : path.substring(0, slash));
            endpoint = slash < 0 ? "" : path.substring(slash);
        }
        if (!isThisNetwork(network)) {
            reply(x, 404, Json.of("error", "unknown network " + network));
            return;
        }
        String user = header(x, "Username");
        String method = x.getRequestMethod();
        Map<String, List<String>> query = query(x.getRequestURI().getRawQuery());
        switch (method + " " + endpoint) {
            case "GET /usernames":
                reply(x, 200, Json.of("users", server().userNames()));
                return;
            case "GET /user":
                reply(x, 200, Json.of("users", page(server().userNames(), query)));
                return;
            case "GET /channel":
                channelInfo(x, query);
                return;
            case "GET /channel/check-name":
                // Users and channels share one namespace at the push-to-talk stand-in.
                String name = first(query, "name");
                reply(x, 200, Json.of("exists", server().channel(name) != null || containsIgnoreCase(server().userNames(), name)));
                return;
            case "POST /channel":
                createChannel(x, user);
                return;
            case "POST /user/channels":
                addMembers(x);
                return;
            case "GET /network":
                networkInfo(x, user);
                return;
            case "POST /forms/support":
                support(x, user);
                return;
            default:
                reply(x, 404, Json.of("error", "not found"));
        }
    }

    private void channelInfo(HttpExchange x, Map<String, List<String>> query) throws IOException {
        for (String name : query.getOrDefault("channels[]", Collections.emptyList())) {
            Map<String, Object> c = server().channel(name);
            if (c == null) {
                continue;
            }
            @SuppressWarnings("unchecked")
            List<String> members = (List<String>) c.get("members");
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            Map<String, Object> channel = new LinkedHashMap<>();
            channel.put("name", c.get("name"));
            channel.put("created", format.format(new Date((Long) c.get("created") * 1000)));
            channel.put("count", members.size());
            channel.put("is_shared", 0);
            channel.put("is_invisible", 0);
            channel.put("is_dispatch", Boolean.TRUE.equals(c.get("dispatch")) ? 1 : 0);
            channel.put("is_ghost", false);
            channel.put("is_limited", false);
            channel.put("is_emergency", c.get("emergency_only"));
            channel.put("crosslinks_count", 0);
            channel.put("tags", "");
            channel.put("users", page(members, query));
            reply(x, 200, Json.of("channels", channel));
            return;
        }
        reply(x, 404, Json.of("error", "no such channel"));
    }

    private void createChannel(HttpExchange x, String user) throws IOException {
        Map<String, Object> body = Json.parseObject(WebHosts.body(x));
        if (body == null || Json.str(body, "name").trim().isEmpty()) {
            reply(x, 400, Json.of("error", "no name"));
            return;
        }
        List<String> members = new ArrayList<>(Json.strings(body, "users"));
        if (!user.isEmpty()) {
            members.add(0, user);
        }
        if (!server().createChannel(Json.str(body, "name").trim(), members)) {
            reply(x, 409, Json.of("error", "channel exists"));
            return;
        }
        reply(x, 200, Json.of("name", Json.str(body, "name").trim(), "users", members));
    }

    private void addMembers(HttpExchange x) throws IOException {
        Map<String, Object> body = Json.parseObject(WebHosts.body(x));
        List<String> users = body == null ? Collections.emptyList() : Json.strings(body, "users");
        List<String> channels = body == null ? Collections.emptyList() : Json.strings(body, "channels");
        for (String channel : channels) {
            if (server().channel(channel) == null) {
                reply(x, 404, Json.of("error", "no such channel " + channel));
                return;
            }
        }
        for (String u : users) {
            if (!containsIgnoreCase(server().userNames(), u)) {
                reply(x, 404, Json.of("error", "no such user " + u));
                return;
            }
        }
        for (String channel : channels) {
            for (String u : users) {
                server().setChannelMember(channel, u, true);
            }
        }
        reply(x, 200, Json.of("users", users, "channels", channels));
    }

    private void networkInfo(HttpExchange x, String user) throws IOException {
        List<String> users = server().userNames();
        if (!containsIgnoreCase(users, user)) {
            reply(x, 403, Json.of("error", "not a user of this network"));
            return;
        }
        // Nothing is bought here: no purchase on, no package and no product, so the network's users
        // are all it has room for.
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("enabled", false);
        info.put("maxUsers", users.size());
        info.put("canAddUsers", false);
        info.put("packageType", "");
        info.put("iapProductId", "");
        info.put("iapCancelTs", "");
        reply(x, 200, info);
    }

    private void support(HttpExchange x, String user) throws IOException {
        Map<String, Object> form = Json.parseObject(WebHosts.body(x));
        if (form == null || Json.str(form, "category").isEmpty()) {
            reply(x, 400, Json.of("error", "no category"));
            return;
        }
        boolean throttled;
        synchronized (tickets) {
            throttled = tickets.stream().anyMatch(t -> t.user.equalsIgnoreCase(user));
            tickets.add(new Ticket(user, form));
        }
        WebHosts.log("support form from " + user + ": " + Json.write(form));
        reply(x, 200, Json.of("status", "created", "throttled", throttled, "email", ""));
    }

    private PttServer server() {
        return web.server();
    }

    /** This network's name, or the push-to-talk stand-in's address (an account pointed at it by address). */
    private boolean isThisNetwork(String network) {
        String address = server().getAddress();
        String host = address.substring(0, address.lastIndexOf(':'));
        return network.equalsIgnoreCase(server().network()) || network.equalsIgnoreCase(host);
    }

    /** The page (from 1) of pageSize items that the query names; all of them without a page. */
    private static List<String> page(List<String> all, Map<String, List<String>> query) {
        int page = parseInt(first(query, "page"), 0);
        int size = parseInt(first(query, "pageSize"), 0);
        if (page < 1 || size < 1) {
            return all;
        }
        int from = Math.min(all.size(), (page - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    private static void reply(HttpExchange x, int status, Map<String, Object> json) throws IOException {
        WebHosts.send(x, status, "application/json", Json.write(json));
    }

    private static String header(HttpExchange x, String name) {
        String value = x.getRequestHeaders().getFirst(name);
        return value == null ? "" : value;
    }

    private static Map<String, List<String>> query(String raw) {
        Map<String, List<String>> out = new LinkedHashMap<>();
        if (raw == null) {
            return out;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            out.computeIfAbsent(key, k -> new ArrayList<>()).add(eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return out;
    }

    private static String first(Map<String, List<String>> query, String key) {
        List<String> values = query.get(key);
        return values == null || values.isEmpty() ? "" : values.get(0);
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static int parseInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static boolean containsIgnoreCase(List<String> names, String name) {
        for (String n : names) {
            if (n.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }
}
