/*
 * Pairs a name with a ConfigValueHolder wrapping a String value; arguments come value first, the
 * resulting Pair name first.
 */
package com.seldezo.platform;

import com.seldezo.config.ConfigValueHolder;

import kotlin.Pair;
import kotlin.TuplesKt;

public abstract class StringPairFactory {
    public static Pair<String, ConfigValueHolder> stringPair(String value, String name) {
        return TuplesKt.to(name, new ConfigValueHolder(value));
    }
}
