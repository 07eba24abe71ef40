/*
 * Uploads a profile update to the profile server. The body is a JSON header followed directly by
 * raw picture and thumbnail bytes, and headerLength marks where the JSON ends so the packet
 * builder can split the two. The constructor builds the body, chooses a channel-settings or
 * network profile holder, and queues one attempt when a supernode is known. When a reply arrives,
 * its "profile" object is parsed into the matching type, copied into the holder and passed to
 * environment.processProfiles. Every failure path sets failed and keeps only the first error
 * message.
 */
package com.seldezo.client.core;

import com.seldezo.client.profiles.BaseProfile;
import com.seldezo.client.profiles.ChannelSettingsProfile;
import com.seldezo.client.profiles.NetworkProfile;
import com.seldezo.contacts.profiles.Profile;
import com.seldezo.core.Endpoint;
import com.seldezo.core.ServiceLocator;
import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.network.TcpConnection;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.StringUtils;
import com.seldezo.utils.StringHelper;

import java.util.ArrayList;

import org.json.JSONObject;

public class UpdateProfileRequest extends NetworkDialogueBase {
    /**
     * Byte length of the JSON header at the start of body. Binary data, if any, begins at this
     * index.
     */
    private int headerLength;
    private byte[] body;
    private final BaseProfile profileHolder;
    /**
     * Set only for channel settings profiles. Whether it is non-null decides which profile type
     * onParsed parses the reply as.
     */
    private String profileName;

    public UpdateProfileRequest(NetworkCoreEnvironment environment, Profile profile, byte[] pictureData, byte[] thumbData, boolean delPicture) {
        super(environment);
        // buildBody uses only its arguments, so it can run before profileName and profileHolder
        // are assigned.
        buildBody(profile, pictureData, thumbData, delPicture);
        if (profile instanceof ChannelSettingsProfile) {
            this.profileName = profile.getName();
            this.profileHolder = new ChannelSettingsProfile();
        } else {
            this.profileHolder = new NetworkProfile();
        }
        Endpoint ep = environment.getCurrentSupernode();
        if (ep != null) {
            // Profile updates go to the profile server address, keeping the endpoint's other settings
            ep = new Endpoint(ServiceLocator.getCustomizations().getLocalCustomization().getProfilesServer(), ep.isTemporary(), ep.getLabel());
            // Without a current supernode, no attempt is queued and the request sends nothing.
            attempts.add(new Attempt(ep));
        }
    }

    /**
     * Picture offsets are relative to the end of the JSON header. Example: a 1000-byte picture and
     * a 200-byte thumbnail give picture offset 0, size 1000 and thumb offset 1000, size 200, so
     * body is the JSON length plus 1200 bytes.
     */
    private void buildBody(Profile profile, byte[] pictureData, byte[] thumbData, boolean removePicture) {
        try {
            int offset = 0;
            JSONObject value = new JSONObject();
            value.put("command", "update_profile");
            value.put("profile", profile.getExtras());
            if (removePicture) {
                value.put("delete_picture", true);
            } else {
                int pictureSize = (pictureData != null) ? pictureData.length : 0;
                int thumbSize = (thumbData != null) ? thumbData.length : 0;
                // Both images are required: if only one is given, neither is described or
                // appended, and the body is JSON only.
                if (pictureData != null && thumbData != null) {
                    JSONObject picture = new JSONObject();
                    picture.put("offset", 0);
                    picture.put("size", pictureSize);
                    picture.put("type", "image/jpeg");
                    value.put("picture", picture);

                    offset += pictureSize;

                    JSONObject thumb = new JSONObject();
                    thumb.put("offset", offset);
                    thumb.put("size", thumbSize);
                    thumb.put("type", "image/jpeg");
                    value.put("picture_thumb", thumb);

                    offset += thumbSize;
                }
            }

            byte[] json = StringHelper.getBytes(value.toString());
            int jsonSize = json.length;
            this.headerLength = jsonSize;

            // After this point offset holds the combined image size, which is 0 when no images are
            // attached.
            this.body = new byte[jsonSize + offset];
            System.arraycopy(json, 0, body, 0, json.length);

            // offset is reset to the JSON length, so the images are copied right after the header
            // in the order their offsets declare.
            offset = jsonSize;
            // This condition matches the one that wrote the picture entries, so the appended bytes
            // always agree with the declared sizes.
            if (!removePicture && pictureData != null && thumbData != null) {
                System.arraycopy(pictureData, 0, body, offset, pictureData.length);
                offset += pictureData.length;

                System.arraycopy(thumbData, 0, body, offset, thumbData.length);
            }
        } catch (Throwable ex) {
            // Ignore
        }
    }

    /**
     * Keeps the first error message, so the original cause is not overwritten by later errors in
     * the same dialogue.
     */
    private void setErrorIfEmpty(String error) {
        if (ImageUtils.isNullOrEmpty(this.errorMessage)) {
            this.errorMessage = error;
        }
    }

    // NetworkDialogueBase

    @Override
    public Connection createConnection(Attempt task) {
        return new TcpConnection();
    }

    @Override
    public void onConnectError(Attempt task) {
        this.failed = true;
        setErrorIfEmpty("failed to connect");
        super.onConnectError(task);
    }

    @Override
    public void onParsed(Attempt task) {
        ProtocolParser parser = task.parser;
        // A missing parser or a non-zero response type is a failure, and the raw reply text is
        // kept in the message.
        if ((parser == null) || (parser.getType() != 0)) {
            this.failed = true;
            String message = "invalid response [" + ((parser != null) ? parser.getBodyString() : "") + "]";
            setErrorIfEmpty(message);
            return;
        }

        String message = null;
        try {
            JSONObject obj = new JSONObject(StringUtils.nullToEmpty(parser.getBodyString()));
            // An empty or absent "error" means the server accepted the update.
            message = obj.optString("error", "");
            if (message.length() != 0) {
                this.failed = true;
                setErrorIfEmpty("server error [" + message + "]");
                return;
            }

            ArrayList profiles = new ArrayList<>();
            // The name is reapplied to the parsed profile: the channel name for channel settings,
            // otherwise the account username.
            if (profileName != null) {
                ChannelSettingsProfile profile = ChannelSettingsProfile.fromJson(obj.getJSONObject("profile"));
                if (profile != null) {
                    profile.setName(profileName);
                    // Copying into the holder makes getProfile() return the server's view of the
                    // profile after a successful reply.
                    profile.copyTo(profileHolder);
                    profiles.add(profile);
                }
            } else {
                NetworkProfile profile = NetworkProfile.fromJson(obj.getJSONObject("profile"));
                if (profile != null) {
                    profile.setName(username);
                    profile.copyTo(profileHolder);
                    profiles.add(profile);
                }
            }
            // processProfiles runs only when the reply contained a profile that parsed to
            // non-null.
            if (!profiles.isEmpty()) {
                environment.processProfiles(profiles, null, false, this.address);
            }
        } catch (Throwable ex) {
            this.failed = true;
            String text = (parser != null) ? parser.getBodyString() : "";
            setErrorIfEmpty("invalid json [" + text + "]");
        }
    }

    @Override
    public void onReadError(Attempt task) {
        this.failed = true;
        setErrorIfEmpty("failed to receive response");
        super.onReadError(task);
    }

    @Override
    public boolean isEncrypted() {
        return false;
    }

    @Override
    public boolean isSuccessful() {
        return !failed;
    }

    @Override
    public int getRetryDelay() {
        // 10 minutes, written as milliseconds: 10 × 60 × 1000 = 600000.
        return 10 * 60 * 1000;
    }

    @Override
    public void onSendFailed(Attempt task) {
        this.failed = true;
        setErrorIfEmpty("failed to send request");
        super.onSendFailed(task);
    }

    public BaseProfile getProfile() {
        return profileHolder;
    }

    @Override
    public byte[] buildPacket(Attempt task) {
        Connection connection = task.connection;
        // body is null when buildBody failed, and then nothing is sent.
        if ((connection == null) || (body == null)) {
            LogHelper.logError("Can't set profile data (can't create connection)");
            return null;
        }

        if (environment.getSupernodes().isTlsEnabled()) {
            // headerLength and "j+" are passed on both paths so the receiver can separate the JSON
            // header from the image bytes.
            return ProtocolMessages.buildPacket(true, body, username, connection.getAddress(), connection.getLocalHost(),
                    authToken, null, null, headerLength, "j+", null, null, environment.getKeyPair());
        } else {
            RsaKeyPublic publicKey = environment.getSupernodes().getPublicKey();
            if (publicKey != null) {
                return ProtocolMessages.buildPacket(true, body, username, connection.getAddress(), connection.getLocalHost(),
                        authToken, null, null, headerLength, "j+", null, publicKey, environment.getKeyPair());
            }

            LogHelper.logError("Can't set profile data (can't encrypt data)");
            return null;
        }
    }
}
