/*
 * Stand-in for the push-to-talk server that can't be had: the users' own profile pictures. A user
 * whose data names a picture file ("picture": a path relative to the data file) has in his
 * profile (get_metadata, client/profiles/BaseProfile) "picture" and "picture_thumb" = the address
 * of that picture on this server's HTTP port, GET /pictures/<user>, which answers the file's bytes
 * (404 when the file is not there). The signed-in user's client fetches its own picture from there
 * and keeps it on its account (client/core/CoreClient.downloadAccountProfile).
 */
package standin.pttserver;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

final class ProfilePictures {

    private static final String PATH = "/pictures/";

    private ProfilePictures() {
    }

    /** Adds the user's picture addresses to his profile entry (when his data names a picture). */
    static Map<String, Object> describe(PttServer server, Directory.User u, Map<String, Object> profile) {
        if (!u.picture.isEmpty()) {
            String address = "http://" + server.getAddress() + PATH + u.name;
            profile.put("picture", address);
            profile.put("picture_thumb", address);
        }
        return profile;
    }

    /** The picture file for GET /pictures/<user>; null when the user names none or it is not there. */
    static byte[] file(Directory dir, String path) {
        if (!path.startsWith(PATH) || dir.base == null) {
            return null;
        }
        Directory.User u = dir.users.get(path.substring(PATH.length()));
        if (u == null || u.picture.isEmpty()) {
            return null;
        }
        Path file = dir.base.resolve(u.picture);
        try {
            return Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
        } catch (IOException e) {
            return null;
        }
    }
}
