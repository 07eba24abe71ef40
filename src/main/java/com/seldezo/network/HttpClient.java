/*
 * Defines the HTTP layer the app talks through: blocking calls return an HttpResult, while
 * startGet and the void post, put and delete variants report through the HttpClientListener set
 * with setListener. Each request names a user agent, whether to ask for gzip, whether to ignore
 * invalid HTTPS certificates, and a TriggerQueue for cancellation. Timeout, extra headers, error
 * acceptance and body discarding are set on the client through separate calls.
 */
package com.seldezo.network;

import com.seldezo.util.TriggerQueue;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The synchronous calls (get, put, post, patch, delete) return the result; the others run in the
 * background and report to the listener.
 */
public interface HttpClient {
    void setTimeout(int value);

    boolean isAcceptErrorResponses();

    long getContentLength();

    String getContentType();

    void setDiscardBody(boolean value);

    void setAcceptErrorResponses(boolean value);

    void addHeader(String name, String value);

    void startGet(String url, String userAgent, boolean requestGzipEncoding, boolean ignoreInvalidHttpsCertificates,
        TriggerQueue cancelTrigger);

    HttpResult get(String url, String userAgent, boolean requestGzipEncoding, boolean ignoreInvalidHttpsCertificates,
        TriggerQueue cancelTrigger);

    /**
     * put, post and patch take the body as a list of byte arrays, plus a map of extra headers and
     * a redirect limit; of these three, only post also has a compress flag.
     */
    HttpResult put(
        String url, List<byte[]> requestBody, Map<String, String> headers, String contentType, String userAgent,
        boolean requestGzipEncoding, int maxRedirects, boolean ignoreInvalidHttpsCertificates, TriggerQueue cancelTrigger
    );

    /**
     * The asynchronous posts take the body as JSON, as one byte array or as a list of arrays, and
     * each has a compress flag; putBytes has none.
     */
    void postJson(String url, JSONObject postData, String userAgent, boolean requestGzipEncoding,
        boolean ignoreInvalidHttpsCertificates, TriggerQueue cancelTrigger, boolean compress);

    void postBytes(String url, byte[] bytes, String contentType, String userAgent, boolean requestGzipEncoding,
        boolean ignoreInvalidHttpsCertificates, TriggerQueue cancelTrigger, boolean compress);

    void postList(String url, List<byte[]> bytes, String contentType, String userAgent, boolean requestGzipEncoding,
        boolean ignoreInvalidHttpsCertificates, TriggerQueue cancelTrigger, boolean compress);

    void putBytes(String url, byte[] requestBody, String contentType, String userAgent, boolean requestGzipEncoding,
        boolean ignoreInvalidHttpsCertificates, TriggerQueue cancelTrigger);

    void deleteAsyncWithMap(String url, String contentType, Map<String, String> map, String userAgent,
        boolean requestGzipEncoding, boolean ignoreInvalidHttpsCertificates, TriggerQueue cancelTrigger);

    void setListener(HttpClientListener value);

    /**
     * Response bodies come as an array of byte chunks, matching the byte[][] handed to the
     * listener.
     */
    byte[][] getResponseBody();

    int getStatusCode();

    String getHeader(String name);

    HttpResult post(
        String url, List<byte[]> requestBody, Map<String, String> headers, String contentType, String userAgent,
        boolean requestGzipEncoding, int maxRedirects, boolean ignoreInvalidHttpsCertificates, TriggerQueue cancelTrigger,
        boolean compress
    );

    HttpResult patch(
        String url, List<byte[]> requestBody, Map<String, String> headers, String contentType, String userAgent,
        boolean requestGzipEncoding, int maxRedirects, boolean ignoreInvalidHttpsCertificates, TriggerQueue cancelTrigger
    );

    HttpResult delete(String url, Map<String, String> headers, String contentType, String userAgent,
        boolean requestGzipEncoding, boolean ignoreInvalidHttpsCertificates, TriggerQueue cancelTrigger);

    /**
     * Mutable holder for a blocking call's outcome. Its constructor takes success, data, status
     * and text, in a different order from the field declarations.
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
     * Interface fields are implicitly public static final; these are a standard header name and
     * MIME types.
     */
    String HEADER_ACCEPT_LANGUAGE = "Accept-Language";
    String CONTENT_FORM_URLENCODED = "application/x-www-form-urlencoded";
    String CONTENT_JSON = "application/json";
    String CONTENT_OCTET_STREAM = "application/octet-stream";
    String CONTENT_TEXT = "text/plain";
    /**
     * Shared limit of 10, available to implementations as HttpClient.MAX_RETRIES.
     */
    int MAX_RETRIES = 10;
}
