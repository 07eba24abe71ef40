/*
 * Stand-in for the push-to-talk server that can't be had: the accounts and channels the
 * replacement server (PttServer) serves, read from a small JSON data file, plus the state that
 * lives while it runs (group conversations, emergencies, dispatch calls, uploaded images).
 *
 * Data file:
 *   {
 *     "network": "local",                       // network name the accounts belong to
 *     "server_config": {"emergencyEnabled": true, ...}, // app settings by config name, sent
 *                                               // with the contact list (optional)
 *     "users": [ {"name": "alice", "password": "...", "full_name": "Alice",
 *                 "contacts": ["bob"],          // contacts are mutual
 *                 "server_config": {"smartLockEnabled": true}, // this account's settings over
 *                                               // the network's (optional)
 *                 "email": "alice@example.com", // the account's e-mail address (optional)
 *                 "picture": "pictures/alice.png"} ], // his picture file (optional, ProfilePictures)
 *                                               // a user's "network_flags": {"admin": true, "team_admin": true,
 *                                               // ...}: its work network flags, sent at the top of its
 *                                               // contact list (optional)
 *     "channels": [ {"name": "ops", "members": ["alice", "bob"], "password": "",
 *                    "options": {"no_disconnect": false, "hide_power_button": false,
 *                                "listen_only": false, "allow_alerts": true,
 *                                "allow_text_messages": true, "allow_locations": true,
 *                                "emergency_only": false},
 *                    "dispatch": false, "dispatchers": [],
 *                    "admins": ["alice"], "moderators": [],   // channel moderation (ChannelRoles)
 *                    "type": "protected"} ],   // open (default), broadcast, protected, protected+
 *     "server_config": {"adHocConversations": true, ...}  // the network's console settings,
 *                                             // sent with the contact list as "server_config"
 *   }
 */
package standin.pttserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

final class Directory {

    static final class User {
        final String name;
        String password;
        final String fullName;
        final Set<String> contacts = new LinkedHashSet<>();
        /** This account's own server settings, sent over the network's (optional). */
        Map<String, Object> serverConfig;
        /** The account's e-mail address (optional; the network API's admin sign-on e-mail goes there). */
        String email = "";
        /** The account's work network flags (ContactListImpl's keys: admin, team_admin, share_invites, ...; optional). */
        Map<String, Object> networkFlags;
        /** The account's picture file, relative to the data file (optional; ProfilePictures serves it). */
        String picture = "";

        User(String name, String password, String fullName) {
            this.name = name;
            this.password = password;
            this.fullName = fullName;
        }

        /** Checks a plain password, or a hex MD5/SHA-1/SHA-256 hash of it. */
        boolean checkPassword(String plain, String hash) {
            if (password == null) {
                return false;
            }
            if (plain != null && !plain.isEmpty()) {
                return password.equals(plain);
            }
            if (hash != null && !hash.isEmpty()) {
                for (String algorithm : new String[] {"MD5", "SHA-1", "SHA-256"}) {
                    if (hash.equalsIgnoreCase(hex(algorithm, password))) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /** A channel from the data file, or a group conversation made while running. */
    static final class Channel {
        final String name;
        String displayName;
        final String password;
        final Set<String> members = new LinkedHashSet<>();
        final Map<String, Object> options;
        final boolean conversation;
        final boolean dispatch;
        final Set<String> dispatchers = new LinkedHashSet<>();
        /** Its administrators and moderators from the data file (ChannelRoles keeps them while running). */
        final Set<String> admins = new LinkedHashSet<>();
        final Set<String> moderators = new LinkedHashSet<>();
        /** Its type (ChannelType's keys: open, broadcast, protected, protected+; a status' channel_options). */
        String type = "open";
        /** Members that are connected to the channel (conversations: every member). */
        final Set<String> connected = new LinkedHashSet<>();
        /** Active emergencies: emergency id -> the emergency_start command as relayed. */
        final Map<String, Map<String, Object>> emergencies = new LinkedHashMap<>();
        /** Dispatch calls by id. */
        final Map<Long, Map<String, Object>> calls = new TreeMap<>();
        long createdSec;

        Channel(String name, String password, Map<String, Object> options, boolean conversation, boolean dispatch) {
            this.name = name;
            this.displayName = name;
            this.password = password;
            this.options = options;
            this.conversation = conversation;
            this.dispatch = dispatch;
        }

        boolean option(String key, boolean def) {
            return Json.bool(options, key, def);
        }
    }

    final String network;
    final Map<String, User> users = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    final Map<String, Channel> channels = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    /** Uploaded images: id -> {thumb, full}. */
    final Map<String, byte[][]> images = new LinkedHashMap<>();
    /** The console settings of the network (config entries), from the data file. */
    Map<String, Object> serverConfig;
    /** The data file's folder (files the data names are relative to it); null when parsed from text. */
    Path base;

    private Directory(String network) {
        this.network = network;
    }

    static Directory load(Path file) throws IOException {
        Directory d = parse(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
        d.base = file.toAbsolutePath().getParent();
        return d;
    }

    @SuppressWarnings("unchecked")
    static Directory parse(String text) {
        Map<String, Object> root = Json.parseObject(text);
        if (root == null) {
            throw new IllegalArgumentException("data file is not a JSON object");
        }
        Directory d = new Directory(Json.str(root, "network"));
        d.serverConfig = Json.obj(root, "server_config");
        Object users = root.get("users");
        if (users instanceof List) {
            for (Object o : (List<Object>) users) {
                if (!(o instanceof Map)) {
                    continue;
                }
                Map<String, Object> u = (Map<String, Object>) o;
                String name = Json.str(u, "name");
                if (name.isEmpty()) {
                    continue;
                }
                User user = new User(name, Json.str(u, "password"), Json.str(u, "full_name"));
                user.contacts.addAll(Json.strings(u, "contacts"));
                user.serverConfig = Json.obj(u, "server_config");
                user.email = Json.str(u, "email");
                user.networkFlags = Json.obj(u, "network_flags");
                user.picture = Json.str(u, "picture");
                d.users.put(name, user);
            }
        }
        // Contacts are mutual.
        for (User user : d.users.values()) {
            for (String c : new ArrayList<>(user.contacts)) {
                User other = d.users.get(c);
                if (other != null) {
                    other.contacts.add(user.name);
                }
            }
        }
        Object channels = root.get("channels");
        if (channels instanceof List) {
            for (Object o : (List<Object>) channels) {
                if (!(o instanceof Map)) {
                    continue;
                }
                Map<String, Object> c = (Map<String, Object>) o;
                String name = Json.str(c, "name");
                if (name.isEmpty()) {
                    continue;
                }
                Map<String, Object> options = Json.obj(c, "options");
                Channel channel = new Channel(name, Json.str(c, "password"),
                        options != null ? options : new LinkedHashMap<>(), false, Json.bool(c, "dispatch", false));
                channel.members.addAll(Json.strings(c, "members"));
                channel.dispatchers.addAll(Json.strings(c, "dispatchers"));
                channel.admins.addAll(Json.strings(c, "admins"));
                channel.moderators.addAll(Json.strings(c, "moderators"));
                channel.type = c.containsKey("type") ? Json.str(c, "type") : channel.type;
                d.channels.put(name, channel);
            }
        }
        return d;
    }

    /** Channels and conversations the user is a member of. */
    List<Channel> channelsOf(String user) {
        List<Channel> out = new ArrayList<>();
        for (Channel c : channels.values()) {
            if (containsIgnoreCase(c.members, user)) {
                out.add(c);
            }
        }
        return out;
    }

    static boolean containsIgnoreCase(Set<String> names, String name) {
        for (String n : names) {
            if (n.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    static boolean removeIgnoreCase(Set<String> names, String name) {
        return names.removeIf(n -> n.equalsIgnoreCase(name));
    }

    static String hex(String algorithm, String text) {
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
