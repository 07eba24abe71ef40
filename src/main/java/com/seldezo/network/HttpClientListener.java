package com.seldezo.network;

/**
 * onError receives only the raw bytes and no client reference, unlike onResult and onData.
 */
public interface HttpClientListener {
    void onError(byte[] errorData);

    void onResult(HttpClient client, int resultCode, String message, byte[][] responseData);

    void onData(HttpClient client, byte[][] data);
}
