package com.seldezo.client.accounts;

public abstract class HashUtils {

    /**
     * Adds the hash of {@code value} to {@code hash} and scales the sum by {@code multiplier}.
     */
    public static int combineHash(int value, int hash, int multiplier) {
        // Integer.hashCode(value) is value itself, and overflow wraps. Example: 3, 5, 31 gives
        // 248.
        return (Integer.hashCode(value) + hash) * multiplier;
    }
}
