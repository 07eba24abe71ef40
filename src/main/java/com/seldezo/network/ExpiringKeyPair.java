/*
 * Records a pair of strings along with the clock reading at construction, so callers can test
 * whether the pair is more than 30 seconds old and whether a new pair equals it, ignoring case.
 */
package com.seldezo.network;

import com.seldezo.util.ServerClock;

class ExpiringKeyPair {
    private static final long TIMEOUT_MS = 30000;

    public ExpiringKeyPair(String a, String b) {
        first = a == null ? "" : a;
        second = b == null ? "" : b;
    }

    private long createdAt = ServerClock.elapsedRealtime();
    private String first;
    private String second;

    public boolean isExpired() {
        return ServerClock.elapsedRealtime() - createdAt > TIMEOUT_MS;
    }

    public boolean matches(String a, String b) {
        // A null or empty argument matches a stored empty value; otherwise the comparison ignores
        // case, so ("A", null) matches a pair built from ("a", null), whose second value became
        // "".
        return (((first.length() == 0) && ((a == null) || (a.length() == 0))) || first.equalsIgnoreCase(a)) && (((second.length() == 0) && ((b == null) || (b.length() == 0))) || second.equalsIgnoreCase(b));
    }
}
