package com.seldezo.core;

/**
 * Completion of a client request: onSuccess, or onError with the request's error code.
 */
public interface ResultCallback {
    void onSuccess();

    void onError(int error);
}
