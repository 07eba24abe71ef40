/*
 * Wraps a Boolean in a ConfigValueHolder and pairs it with its name, name first, for Kotlin
 * callers.
 */
package com.seldezo.platform;

import com.seldezo.config.ConfigValueHolder;

import kotlin.Pair;
import kotlin.TuplesKt;

public abstract class BoolPairFactory {
    public static Pair<String, ConfigValueHolder> boolPair(Boolean value, String name) {
        return TuplesKt.to(name, new ConfigValueHolder(value));
    }
}
