/*
 * Stand-in for the push-to-talk server that can't be had: the history it keeps of each channel,
 * so that a member who missed the channel's messages (signed out, or not listening) downloads
 * them afterwards (history/OfflineHistoryDownloader through client/core/HistoryLoadRequest, its
 * pictures through client/history/HistoryDownloadQueue and HistoryDownloader2).
 *
 * Every channel message that PttServer relays (texts, alerts, locations, pictures) is kept as it
 * was relayed, with its time and author.
 *   load_history_messages {channel, timestamp (ms)} -> {messages: [...]}: the channel's messages
 *     after that time (all without one), oldest first, for a member of the channel (else
 *     {"error":"not found"}), each as HistoryLoadRequest reads it: ts (s), author,
 *     author_full_name, command, message, uid, uumid, level, latitude, longitude, rgl; a picture's
 *     uid and ct (the history item's id, HistoryStore.addMessageIn) are its upload's "id", and
 *     media_thumb and media_data the addresses of its thumbnail and picture on this server's HTTP
 *     port.
 *   GET /history/image/<id>/thumb and /history/image/<id> -> the upload after a 4-byte block header
 *     (client/history/EncryptedPayload skips it), 404 when the server holds no such upload (never
 *     uploaded, or removed with remove_image).
 */
package standin.pttserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class ChannelHistory {

    private static final String IMAGE_PATH = "/history/image/";

    /** Relayed channel messages by lower-case channel name, oldest first. */
    private final Map<String, List<Map<String, Object>>> kept = new HashMap<>();

    /** Keeps a channel message as it was relayed (PttServer.relayContent). */
    synchronized void keep(String channel, Map<String, Object> relayed) {
        kept.computeIfAbsent(channel.toLowerCase(Locale.ROOT), k -> new ArrayList<>()).add(new LinkedHashMap<>(relayed));
    }

    /** load_history_messages from a member of the channel. */
    Map<String, Object> load(PttServer server, Directory dir, String user, Map<String, Object> cmd) {
        String name = Json.str(cmd, "channel");
        Directory.Channel c = dir.channels.get(name);
        if (c == null || !Directory.containsIgnoreCase(c.members, user)) {
            return PttServer.error("not found");
        }
        long since = Json.num(cmd, "timestamp", -1);
        List<Object> messages = new ArrayList<>();
        synchronized (this) {
            for (Map<String, Object> m : kept.getOrDefault(c.name.toLowerCase(Locale.ROOT), new ArrayList<>())) {
                if (Json.num(m, "ts", 0) * 1000 <= since) {
                    continue;
                }
                Map<String, Object> item = new LinkedHashMap<>(m);
                if (Json.str(m, "command").equals("image")) {
                    String address = "http://" + server.getAddress() + IMAGE_PATH + Json.str(m, "id");
                    item.put("media_thumb", address + "/thumb");
                    item.put("media_data", address);
                    item.put("uid", Json.str(m, "id"));
                    item.put("ct", Json.str(m, "id"));
                }
                messages.add(item);
            }
        }
        PttServer.log(user + " loaded " + messages.size() + " history messages of " + c.name + " since " + since);
        Map<String, Object> r = PttServer.success();
        r.put("messages", messages);
        return r;
    }

    /** A kept picture's thumbnail or picture for GET /history/image/...; null when there is none (under PttServer's lock). */
    static byte[] media(Directory dir, String path) {
        if (!path.startsWith(IMAGE_PATH)) {
            return null;
        }
        String id = path.substring(IMAGE_PATH.length());
        boolean thumb = id.endsWith("/thumb");
        if (thumb) {
            id = id.substring(0, id.length() - "/thumb".length());
        }
        byte[][] image = dir.images.get(id);
        byte[] data = (image == null) ? null : image[thumb ? 0 : 1];
        if (data == null) {
            return null;
        }
        byte[] body = new byte[4 + data.length];
        body[0] = (byte) data.length;
        body[1] = (byte) (data.length >> 8);
        System.arraycopy(data, 0, body, 4, data.length);
        return body;
    }
}
