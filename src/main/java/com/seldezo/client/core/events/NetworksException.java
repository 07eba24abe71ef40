package com.seldezo.client.core.events;

import com.seldezo.network.NetworkException;

import java.util.List;

/**
 * A sign-in the login server answers with the networks the user may choose from (error code 36);
 * the list is kept as given, not copied.
 */
public class NetworksException extends NetworkException {

    private final List<String> networks;

    public NetworksException(List<String> networks, String errorInfo) {
        super(36, errorInfo, true, errorInfo);
        this.networks = networks;
    }

    public List<String> getNetworks() {
        return networks;
    }
}
