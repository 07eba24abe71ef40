package com.seldezo.client.accounts;

import com.seldezo.core.ServiceLocator;

public abstract class HashUtils {

    /**
     * Hex hash of a password as it is sent to the server, made with the crypto service's string
     * hash. A null password gives null.
     */
    public static String hashPassword(String password) {
        return ServiceLocator.getCrypto().hashString(password);
    }

    /**
     * Adds the hash of {@code value} to {@code hash} and scales the sum by {@code multiplier}.
     */
    public static int combineHash(int value, int hash, int multiplier) {
        // Integer.hashCode(value) is value itself, and overflow wraps. Example: 3, 5, 31 gives
        // 248.
        return (Integer.hashCode(value) + hash) * multiplier;
    }
}
