/*
 * Stand-in for the push-to-talk server that can't be had: channel moderation for PttServer. Each
 * channel's administrators and moderators come from the data file ("admins", "moderators"); its
 * trusted, muted and blocked members are what its administrators and moderators did while it runs.
 * PttServer's top comment documents the commands; the shapes are the client's own parsing of each
 * reply (client/core/ChannelCommandRequest, UserListRequest, ChannelAdminDetailsRequest,
 * ChannelUserDetailsRequest, StatusUpdateTask's "role").
 */
package standin.pttserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

final class ChannelRoles {

    /** Role bits as the client reads them (contacts/ContactRole). */
    static final long MODERATOR = 0x02, TRUSTED = 0x04, MUTED = 0x40, ADMIN = 0x80;

    /** A block or a mute: who did it, when and until when (seconds; 0 = no end). */
    static final class Entry {
        final String by;
        final long at;
        final long until;

        Entry(String by, long at, long until) {
            this.by = by;
            this.at = at;
            this.until = until;
        }
    }

    /** One channel's roles, made from its data the first time it is asked about. */
    private static final class Roles {
        final Set<String> admins = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        final Set<String> moderators = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        final Set<String> trusted = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        final Map<String, Entry> blocked = new java.util.TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        final Map<String, Entry> muted = new java.util.TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    }

    private final Map<String, Roles> channels = new HashMap<>();

    private synchronized Roles of(Directory.Channel c) {
        return channels.computeIfAbsent(c.name.toLowerCase(Locale.ROOT), k -> {
            Roles r = new Roles();
            r.admins.addAll(c.admins);
            r.moderators.addAll(c.moderators);
            return r;
        });
    }

    /** The entry of a list that is still in force (an ended one is dropped), or null. */
    private static Entry current(Map<String, Entry> list, String user) {
        Entry e = list.get(user);
        if (e != null && e.until > 0 && e.until <= System.currentTimeMillis() / 1000) {
            list.remove(user);
            return null;
        }
        return e;
    }

    /** The user's role bits in the channel (a channel status' "role"). */
    synchronized long role(Directory.Channel c, String user) {
        Roles r = of(c);
        return (r.admins.contains(user) ? ADMIN : 0L) | (r.moderators.contains(user) ? MODERATOR : 0L)
                | (r.trusted.contains(user) ? TRUSTED : 0L) | (current(r.muted, user) != null ? MUTED : 0L);
    }

    /** Whether the user may moderate the channel (an administrator or moderator). */
    synchronized boolean canModerate(Directory.Channel c, String user) {
        return (role(c, user) & (ADMIN | MODERATOR)) != 0;
    }

    /** The user's block in the channel, or null. */
    synchronized Entry blocked(Directory.Channel c, String user) {
        return current(of(c).blocked, user);
    }

    /**
     * A muted member's message or voice to the channel: {"error":"muted", release} (the client's
     * send-error handling reads "release" for the time left), or null when not muted.
     */
    synchronized Map<String, Object> refuseMuted(Directory.Channel c, String user) {
        Entry e = current(of(c).muted, user);
        return e == null ? null : Json.of("error", "muted", "release", e.until);
    }

    /**
     * A moderation command of ChannelCommandRequest ({command, username, duration, release}) by
     * user: its change made, success or {"error"}. Blocking, muting, kicking and trust need an
     * administrator or moderator, changing moderators and administrators an administrator
     * (ProfileActivity's rules: canManageUsers, canManageModerators, hasAdminRights).
     */
    synchronized Map<String, Object> apply(String user, Directory.Channel c, String command, String target,
                                           Map<String, Object> cmd) {
        Roles r = of(c);
        boolean admin = r.admins.contains(user);
        if (!admin && !r.moderators.contains(user)) {
            return PttServer.error("no permission");
        }
        if (target.isEmpty() || !Directory.containsIgnoreCase(c.members, target)) {
            return PttServer.error("not found");
        }
        long now = System.currentTimeMillis() / 1000;
        long release = Json.num(cmd, "release", 0);
        if (release <= 0 && Json.num(cmd, "duration", 0) > 0) {
            release = now + Json.num(cmd, "duration", 0);
        }
        switch (command) {
            case "channel_block": r.blocked.put(target, new Entry(user, now, release)); break;
            case "channel_unblock": r.blocked.remove(target); break;
            case "channel_mute": r.muted.put(target, new Entry(user, now, release)); break;
            case "channel_unmute": r.muted.remove(target); break;
            case "channel_kick": break;
            case "add_trusted": r.trusted.add(target); break;
            case "remove_trusted": r.trusted.remove(target); break;
            default:
                if (!admin) {
                    return PttServer.error("no permission");
                }
                switch (command) {
                    case "add_moderator": r.admins.remove(target); r.moderators.add(target); break;
                    case "remove_moderator": r.moderators.remove(target); break;
                    case "add_admin": r.moderators.remove(target); r.admins.add(target); break;
                    case "remove_admin": r.admins.remove(target); break;
                    default: return PttServer.error("not supported");
                }
        }
        return PttServer.success();
    }

    /**
     * The lists a channel's administrator or moderator reads (ChannelAdminUserListActivity,
     * ProfileActivity):
     *   get_blocked_ex / get_muted_ex {name, offset, limit, filter} -> {users_blocked | users_muted,
     *     blocked | muted: [{n, m (who did it), t (when, s), r (until, s; 0 = no end)}]};
     *   get_trusted_ex -> {trusted_users, trusted: [name]} (UserListRequest: the total, one page);
     *   channel_admin_details {name} -> {owner, admin[], moderator[]};
     *   channel_user_details {name, username[]} -> {users: [{n, r (role bits), b (blocked)}]}.
     */
    synchronized Map<String, Object> list(String user, Directory.Channel c, String command, Map<String, Object> cmd) {
        Roles r = of(c);
        if (!canModerate(c, user)) {
            return PttServer.error("no permission");
        }
        Map<String, Object> out = PttServer.success();
        switch (command) {
            case "channel_admin_details":
                out.put("owner", "");
                out.put("admin", new ArrayList<>(r.admins));
                out.put("moderator", new ArrayList<>(r.moderators));
                return out;
            case "channel_user_details": {
                List<Object> users = new ArrayList<>();
                for (String name : Json.strings(cmd, "username")) {
                    if (Directory.containsIgnoreCase(c.members, name)) {
                        users.add(Json.of("n", name, "r", role(c, name), "b", current(r.blocked, name) != null));
                    }
                }
                out.put("users", users);
                return out;
            }
            default:
                break;
        }
        List<String> names = new ArrayList<>();
        String filter = Json.str(cmd, "filter").toLowerCase(Locale.ROOT);
        Map<String, Entry> entries = command.equals("get_blocked_ex") ? r.blocked
                : command.equals("get_muted_ex") ? r.muted : null;
        for (String name : entries != null ? new ArrayList<>(entries.keySet()) : r.trusted) {
            if ((entries == null || current(entries, name) != null) && name.toLowerCase(Locale.ROOT).startsWith(filter)) {
                names.add(name);
            }
        }
        int offset = (int) Math.min(names.size(), Math.max(0, Json.num(cmd, "offset", 0)));
        int limit = (int) Json.num(cmd, "limit", 0);
        List<Object> page = new ArrayList<>();
        for (String name : names.subList(offset, limit > 0 ? Math.min(names.size(), offset + limit) : names.size())) {
            Entry e = entries == null ? null : entries.get(name);
            page.add(e == null ? name : Json.of("n", name, "m", e.by, "t", e.at, "r", e.until));
        }
        String[] keys = command.equals("get_blocked_ex") ? new String[] {"users_blocked", "blocked"}
                : command.equals("get_muted_ex") ? new String[] {"users_muted", "muted"}
                : new String[] {"trusted_users", "trusted"};
        out.put(keys[0], (long) names.size());
        out.put(keys[1], page);
        return out;
    }

    static Map<String, Object> entryFields(Entry e) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("duration", e.until > 0 ? Math.max(0, e.until - System.currentTimeMillis() / 1000) : 0L);
        m.put("release", e.until);
        return m;
    }
}
