/*
 * Stand-in for the push-to-talk server that can't be had: the users each user blocked (its
 * ignore list), for PttServer. Worked out from the client's own code:
 *   - block_contact / unblock_contact {name} or {names[]} (client/core/BlockContactRequest,
 *     UnblockContactRequest; the list form is DeclineContacts.buildDeclineMessages' "names"):
 *     {status:success} or {"error":...} (SubscribeTask.onParsed reads "error" only);
 *   - the client keeps the change pending (ContactListImpl.startBlocking / startUnblocking) until
 *     the same command comes back down its pipe from its own account with the names and a
 *     contact list time, {command:block_contact|unblock_contact, name:[...], clts}
 *     (CoreClient.handleContactListEdit -> applyContactBlock), else it rolls it back after 30 s;
 *     names it did not hold yet are taken as the server's ("Server blocked"), which is how a
 *     client that signs in learns the list: it is sent at each pipe subscribe.
 * PttServer asks isBlocked(recipient, sender) before it relays a user's direct content (texts,
 * alerts, locations, images, voice) or keeps a contact request.
 */
package standin.pttserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

final class Blocks {

    /** Blocker (lower case) -> the users it blocked. */
    private final Map<String, Set<String>> blocked = new HashMap<>();

    /** The names of a block_contact / unblock_contact request: "name" (one) or "names" (a list). */
    static List<String> names(Map<String, Object> cmd) {
        List<String> out = new ArrayList<>(Json.strings(cmd, "names"));
        out.addAll(Json.strings(cmd, "name"));
        return out;
    }

    /** Blocks (or unblocks) the names for the user. */
    synchronized void set(String user, List<String> names, boolean block) {
        Set<String> mine = blocked.computeIfAbsent(key(user), k -> new TreeSet<>(String.CASE_INSENSITIVE_ORDER));
        if (block) {
            mine.addAll(names);
        } else {
            mine.removeAll(names);
        }
    }

    /** Whether the user blocked the sender. */
    synchronized boolean isBlocked(String user, String sender) {
        Set<String> mine = blocked.get(key(user));
        return mine != null && sender != null && mine.contains(sender);
    }

    /** The users the user blocked. */
    synchronized List<String> of(String user) {
        Set<String> mine = blocked.get(key(user));
        return (mine == null) ? new ArrayList<>() : new ArrayList<>(mine);
    }

    /** The command that tells the user's clients the change (or, at a sign-in, the whole list). */
    static Map<String, Object> notice(boolean block, List<String> names) {
        return Json.of("command", block ? "block_contact" : "unblock_contact", "name", names,
                "clts", System.currentTimeMillis() / 1000);
    }

    private static String key(String user) {
        return user.toLowerCase(Locale.ROOT);
    }
}
