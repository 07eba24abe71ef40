/*
 * Names four history periods and gives each a lower-case string form; the empty string after the
 * switch is returned only if no case matches.
 */
package com.seldezo.client.history;

public enum HistoryPeriod {
    OLD, NEW, BETWEEN, FAILED;

    @Override
    public String toString() {
        final HistoryPeriod time =this;
        switch (time) {
            case OLD:
                return "old";
            case NEW:
                return "new";
            case BETWEEN:
                return "between";
            case FAILED:
                return "failed";
        }
        return "";

    }
}
