package com.seldezo.network;

/**
 * onData receives each streamed chunk of a 200 response; onResponse and onError get the finished
 * request's client and body chunks.
 */
public interface HttpClientListener {
    void onData(byte[] data);

    void onResponse(HttpClient client, byte[][] response);

    void onError(HttpClient client, int resultCode, String message, byte[][] response);
}
