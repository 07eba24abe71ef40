/*
 * Sends abuse reports about a user, a channel, a user in a channel or an image to a report service
 * over HTTP. Each public method passes a fixed numeric type to sendReport, which builds the JSON
 * body, adds the fields that type needs, signs the body with the account's private key when one is
 * valid, and posts it to the user or channel report URL. Outcomes are handed to the subclass
 * through onReportSent or onReportFailed, which also receives local errors from building or
 * signing the request.
 */
package com.seldezo.client.core;

import com.seldezo.accounts.Account;
import com.seldezo.crypto.RsaKeyPair;
import com.seldezo.network.HttpClient;
import com.seldezo.network.HttpClientImpl;
import com.seldezo.network.NoOpHttpClientListener;
import com.seldezo.platform.DeviceUtils;
import com.seldezo.util.DeviceInfo;
import com.seldezo.utils.StringHelper;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ReportSender {

    /**
     * Report an abusive user in a channel
     * 
     * @param reportedUser
     *          User to report.
     * @param channelName
     *          Channel name.
     * @param reportType
     *          Text report type.
     */
    public void reportUserInChannel(String reportedUser, String channelName, final String reportType) {
        sendReport(ReportType.USER_IN_CHANNEL_REPORT_TYPE, reportedUser, channelName, reportType, null);
    }

    /**
     * Report an abusive channel
     * 
     * @param channelName
     *          Channel name.
     * @param reportType
     *          Text report type.
     */
    public void reportChannel(String channelName, final String reportType) {
        sendReport(ReportType.CHANNEL_REPORT_TYPE, null, channelName, reportType, null);
    }

    /**
     * Report an abusive user
     * 
     * @param reportedUser
     *          User to report.
     * @param reportType
     *          Text report type.
     */
    public void reportUser(String reportedUser, final String reportType) {
        sendReport(ReportType.USER_REPORT_TYPE, reportedUser, null, reportType, null);
    }

    /**
     * Image reports always carry the text type "bad_image" and go to the abusive-user URL.
     */
    public void reportImage(String reportedUser, String channelName, String imageId) {
        sendReport(ReportType.IMAGE_REPORT_TYPE, reportedUser, channelName, "bad_image", imageId);
    }

    public ReportSender(Account account) {
        this.account = account;
    }

    /**
     * Numeric codes that pick which fields are included and which URL is used; they are not
     * written into the body.
     */
    public final static class ReportType {
        public final static int USER_REPORT_TYPE = 10001;
        public final static int CHANNEL_REPORT_TYPE = 10002;
        public final static int USER_IN_CHANNEL_REPORT_TYPE = 10003;
        final static int IMAGE_REPORT_TYPE = 10004;
    }

    public abstract void onReportSent();

    public abstract void onReportFailed(String error);

    private final Account account;

    /**
     * The "type" field holds the caller's text report type, while the int type only selects fields
     * and URL. For reportChannel, type 10002 adds "channel" but not "reported_user" and posts to
     * the abusive-channel URL; 10003 adds both and posts to the abusive-user URL.
     */
    private void sendReport(int type, String reportedUser, String channelName, final String reportType, String imageId) {
        final JSONObject root = new JSONObject();
        try {
            root.put("user", account.getDisplayLabel());
            root.put("title", "");
            root.put("message", "");
            root.put("type", reportType);
            root.put("language", DeviceUtils.getLanguage2());
            root.put("app", DeviceInfo.getPlatformName() + " " + DeviceInfo.getAppVersion());
            // Channel goes in for channel, user-in-channel and image reports; a null value passed
            // to JSONObject.put is not kept as a field.
            if (type == ReportType.CHANNEL_REPORT_TYPE || type == ReportType.USER_IN_CHANNEL_REPORT_TYPE || type == ReportType.IMAGE_REPORT_TYPE) {
                root.put("channel", channelName);
            }
            if (type == ReportType.USER_REPORT_TYPE || type == ReportType.USER_IN_CHANNEL_REPORT_TYPE || type == ReportType.IMAGE_REPORT_TYPE) {
                root.put("reported_user", reportedUser);
            }
            if (type == ReportType.IMAGE_REPORT_TYPE) {
                root.put("image_id", imageId);
            }
        } catch (JSONException e) {
            onReportFailed("can't generate request (" + e.getClass().getName() + "; " + e.getMessage() + ")");
            return;
        }
        // The bytes signed here are exactly the bytes posted, so the body must not change after
        // signing.
        final byte b[] = StringHelper.getBytes(root.toString()); // body
        final HttpClientImpl client = new HttpClientImpl();
        RsaKeyPair keyPair = account.getKeyPair();
        // Without a valid key pair the report is sent unsigned; if signing throws, nothing is sent
        // and onReportFailed is called.
        if ((keyPair != null) && keyPair.isValid()) {
            try {
                client.addHeader("Sign", keyPair.getPrivateKey().sign(b));
            } catch (Exception e) {
                onReportFailed("can't sign report request (" + e.getClass().getName() + "; " + e.getMessage() + ")");
                return;
            }
        }
        client.setListener(new NoOpHttpClientListener() {
            @Override
            public void onResponse(HttpClient client, byte[][] data) {
                // Any response the client reports as successful counts as sent; the response body
                // is not read.
                onReportSent();
            }

            @Override
            public void onError(HttpClient client, int responseCode, String errorMessage, byte[][] data) {
                onReportFailed(errorMessage);
            }
        });
        final String url;
        switch (type) {
        case ReportType.USER_REPORT_TYPE:
        case ReportType.USER_IN_CHANNEL_REPORT_TYPE:
        case ReportType.IMAGE_REPORT_TYPE:
            url = ClientConfig.getAbusiveUserUrl();
            break;
        // CHANNEL_REPORT_TYPE and any unknown code fall through to the channel URL.
        default:
            url = ClientConfig.getAbusiveChannelUrl();
            break;
        }
        client.postBytes(url, b, "application/json", DeviceInfo.getUserAgent(), false, true, null, false);
    }
}
