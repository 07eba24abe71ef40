package com.seldezo.network;

import com.seldezo.util.TriggerQueue;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Overloads share similar boolean runs that differ by position. In post the seventh argument is
 * debugMessages, while in postSync it is oneTime, so swapped calls still compile.
 */
public interface HttpClient {
    HttpResult get(String url, String user, boolean basic, boolean async, TriggerQueue triggerQueue);

    HttpResult post(
        String endpoint, List<byte[]> data, Map<String, String> headers, String password, String accept,
        boolean debugMessages, int timeout, boolean async, TriggerQueue triggerQueue
    );

    String getUserAgent();

    void getAsync(String url, String user, boolean basic, boolean async, TriggerQueue triggerQueue);

    boolean isBusy();

    int getActiveRequests();

    HttpResult postSync(
        String endpoint, List<byte[]> data, Map<String, String> headers, String password, String accept,
        boolean oneTime, int timeout, boolean verbose, TriggerQueue triggerQueue
    );

    void addListener(HttpClientListener listener);

    void sendAsync(
        String url, String method, Map<String, String> headers, String accept,
        boolean oneTime, boolean debug, TriggerQueue triggerQueue
    );

    void postJson(
        String url, JSONObject data, String method, boolean oneTime, boolean debug, TriggerQueue triggerQueue,
        boolean someFlag
    );

    void upload(
        String url, List<byte[]> documentData, String method, String accept, boolean oneTime, boolean debug,
        TriggerQueue triggerQueue, boolean someFlag
    );

    HttpResult request(
        String url, Map<String, String> headers, String method, String accept, boolean oneTime, boolean debug,
        TriggerQueue triggerQueue
    );

    void setHeader(String name, String value);

    void setEnabled(boolean enabled);

    void putBytesWithFlag(
        String url, byte[] data, String method, String accept, boolean oneTime, boolean debug,
        TriggerQueue triggerQueue, boolean someFlag
    );

    /**
     * The response is an array of byte chunks, not one contiguous buffer.
     */
    byte[][] getResponseData();

    HttpResult postWithFlag(
        String url, List<byte[]> data, Map<String, String> headers, String password, String accept,
        boolean debug, int timeout, boolean verbose, TriggerQueue triggerQueue, boolean someFlag
    );

    void setRetryCount(int count);

    String getHeader(String name);

    void putBytes(String url, byte[] data, String method, String accept, boolean oneTime, boolean debug, TriggerQueue triggerQueue);

    long getTimeout();

    void setVerbose(boolean verbose);

    /**
     * A plain mutable holder with public fields that callers can overwrite. The constructor order
     * (success, data, status, text) differs from the field order.
     */
    class HttpResult {
        public int status;
        public boolean success;
        public byte[][] data;
        public String text;

        public HttpResult(boolean success, byte[][] data, int status, String text) {
            this.success = success;
            this.data = data;
            this.status = status;
            this.text = text;
        }
    }

    /**
     * Interface fields are implicitly public static final.
     */
    String HEADER_ACCEPT_LANGUAGE = "Accept-Language";
    String CONTENT_FORM_URLENCODED = "application/x-www-form-urlencoded";
    String CONTENT_JSON = "application/json";
    String CONTENT_OCTET_STREAM = "application/octet-stream";
    String CONTENT_TEXT = "text/plain";
    /**
     * setRetryCount accepts any int; nothing declared here limits it to this value.
     */
    int MAX_RETRIES = 10;
}
