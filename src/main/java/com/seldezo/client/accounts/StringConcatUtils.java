/*
 * Starts a StringBuilder with a then b; a null appends "null".
 */
package com.seldezo.client.accounts;

public abstract class StringConcatUtils {

    public static StringBuilder concat(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }
}
