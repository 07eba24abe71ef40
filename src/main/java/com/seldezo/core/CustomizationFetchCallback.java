package com.seldezo.core;

/**
 * Hears how a customization download ends: the configuration it brought, or why there is none.
 */
public interface CustomizationFetchCallback {

    enum FetchStatus {
        /** The request itself was not usable, such as a missing address. */
        ERROR_VALIDATION,
        /** The configuration could not be downloaded or read. */
        ERROR_NETWORK
    }

    /**
     * @param serverConfig the downloaded configuration, as the account keeps it
     */
    void onSuccess(String serverConfig);

    void onFailure(FetchStatus status);
}
