package com.seldezo.ui.theme;

import androidx.compose.ui.unit.Dp;

public abstract class DpHash {

    // Mixes the hash of a Dp value into a running hash.
    public static int combineHash(float dp, int result, int factor) {
        // Int arithmetic wraps on overflow, which does no harm to a hash value.
        return (Dp.hashCode_impl(dp) + result) * factor;
    }
}
