package com.seldezo.ui.theme;

public abstract class DpHash {

    // Mixes the hash of a Dp value (the hash of its float) into a running hash.
    public static int combineHash(float dp, int result, int factor) {
        // Int arithmetic wraps on overflow, which does no harm to a hash value.
        return (Float.hashCode(dp) + result) * factor;
    }
}
