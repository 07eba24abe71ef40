/*
 * Holds an invite code of one of two kinds, fixed by the constructor used: a code tied to a
 * username, or a group code with a count of uses left. Both kinds carry a millisecond timestamp
 * that drives expiry. fromJson() and toJson() convert to and from JSON that stores the timestamp
 * in seconds, and the static comparators sort mixed lists of codes and strings.
 */
package com.seldezo.contacts;

import com.seldezo.util.Compare;
import com.seldezo.util.ServerClock;
import com.seldezo.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Invite code bound either to a username or to a number of remaining uses.
 */
public class ContactInviteCode {

    final private String code;
    /**
     * Uses left for a group code; stays 0 for a username code, because that constructor never sets
     * it.
     */
    private int remaining;

    public String getCode() {
        return code;
    }

    private String username;

    public String getUsername() {
        return this.username;
    }

    final private boolean usesUsername;

    /**
     * In milliseconds: fromJson() multiplies the JSON seconds by 1000 and toJson() divides back.
     */
    private final long timestamp;

    /**
     * 30 × 86,400,000 ms = 2,592,000,000 ms.
     */
    private static final long EXPIRY_MILLIS = 2592000000L;

    public static final String KEY_CODE = "code";
    public static final String KEY_TIMESTAMP = "timestamp";
    public static final String KEY_USERNAME = "username";
    public static final String KEY_REMAINING = "remaining";

    public ContactInviteCode(String code, String username, long timestamp)
    {
        this.code = code;
        this.username = username;
        this.timestamp = timestamp;
        this.usesUsername = true;
    }

    public ContactInviteCode(String code, int remaining, long timestamp)
    {
        this.code = code;
        this.remaining = remaining;
        this.timestamp = timestamp;
        this.usesUsername = false;
    }

    /**
     * True if the code is dated in the future or is at least 30 days old.
     */
    public boolean isExpired()
    {
        long now = ServerClock.systemTimeMillis();
        // Example: a timestamp of 1,000 expires once now reaches 2,592,001,000, since 1,000 +
        // 2,592,000,000 <= now.
        return timestamp > now || (timestamp + EXPIRY_MILLIS) <= now;
    }

    /**
     * True for a group code (a use count, not bound to one username).
     */
    public boolean isInGroup()
    {
        return !usesUsername;
    }

    public boolean isValid()
    {
        // Expiry is not checked here, so callers that need both checks must also call isExpired().
        return !StringUtils.isNullOrEmpty(code) &&
                (usesUsername ? !StringUtils.isNullOrEmpty(username) : remaining > 0);
    }

    /**
     * Returns false without any change for a username code, whose remaining is 0. Example:
     * remaining 1 returns true and leaves 0, and the next call returns false.
     */
    public boolean consumeRemaining()
    {
        if (remaining > 0)
        {
            remaining--;
            return true;
        }
        return false;
    }

    /**
     * Returns null rather than throwing when json is null, when code or timestamp is missing, or
     * when the field for the kind chosen by usesUser is empty or not positive.
     */
    public static ContactInviteCode fromJson(JSONObject json, boolean usesUser)
    {
        if (json == null)
        {
            return null;
        }

        String code = json.optString(ContactInviteCode.KEY_CODE);
        // The default of -1 makes a missing timestamp fail the check below, as do zero and
        // negative values.
        long timestamp = json.optLong(ContactInviteCode.KEY_TIMESTAMP, -1);
        if (StringUtils.isNullOrEmpty(code) || timestamp <= 0)
        {
            return null;
        }
        if (usesUser)
        {
            String username = json.optString(ContactInviteCode.KEY_USERNAME);
            if (!StringUtils.isNullOrEmpty(username))
            {
                // Seconds to milliseconds: a JSON timestamp of 1,000 becomes 1,000,000.
                return new ContactInviteCode(code, username, timestamp * 1000);
            }
        }
        else
        {
            int remaining = json.optInt(ContactInviteCode.KEY_REMAINING, 0);
            if (remaining > 0)
            {
                return new ContactInviteCode(code, remaining, timestamp * 1000);
            }
        }

        return null;
    }

    public JSONObject toJson()
    {
        JSONObject json = new JSONObject();

        try
        {
            json.put(ContactInviteCode.KEY_CODE, code);
            // Integer division drops sub-second precision: 1,500 ms is written as 1, while values
            // that came from fromJson() round-trip exactly.
            json.put(ContactInviteCode.KEY_TIMESTAMP, timestamp / 1000);
            if (usesUsername)
            {
                json.put(ContactInviteCode.KEY_USERNAME, username);
            }
            else
            {
                json.put(ContactInviteCode.KEY_REMAINING, remaining);
            }
        }

        catch (JSONException exp)
        {
        }

        return json;
    }

    /**
     * Writes only a non-empty code and username; timestamp and remaining are left out, so a group
     * code yields just its code.
     */
    public JSONObject toJsonWithoutTimestamp()
    {
        JSONObject json = new JSONObject();

        try
        {
            if (!StringUtils.isNullOrEmpty(code))
            {
                json.put(ContactInviteCode.KEY_CODE, code);
            }
            if (!StringUtils.isNullOrEmpty(username))
            {
                json.put(ContactInviteCode.KEY_USERNAME, username);
            }
        }

        catch (JSONException exp)
        {
        }

        return json;
    }

    /**
     * Created on the first request, then cached in this static field for later calls.
     */
    private static Compare usernameComparator;
    public static Compare usernameComparator()
    {
        if (usernameComparator == null)
        {
            usernameComparator = new Compare() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    // Either side may be an invite code or a plain String, so a username can be
                    // compared directly against codes; null or any other type compares as an empty
                    // string.
                    String l = lhs != null ?
                            (lhs instanceof ContactInviteCode ?
                                    StringUtils.nullToEmpty(((ContactInviteCode)lhs).getUsername()) :
                                        lhs instanceof String ? (String)lhs : "")
                                            : "";
                    String r = rhs != null ?
                            (rhs instanceof ContactInviteCode ?
                                    StringUtils.nullToEmpty(((ContactInviteCode)rhs).getUsername()) :
                                        rhs instanceof String ? (String)rhs : "")
                                            : "";
                    return StringUtils.compareIgnoreCase(l, r);
                }
            };
        }
        return usernameComparator;
    }

    private static Compare codeComparator;
    public static Compare codeComparator()
    {
        if (codeComparator == null)
        {
            codeComparator = new Compare() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    // Same mixing rules as the username comparator, keyed on the code instead.
                    String l = lhs != null ?
                            (lhs instanceof ContactInviteCode ?
                                    StringUtils.nullToEmpty(((ContactInviteCode)lhs).code) :
                                    lhs instanceof String ? (String)lhs : "")
                                    : "";
                    String r = rhs != null ?
                            (rhs instanceof ContactInviteCode ?
                                    StringUtils.nullToEmpty(((ContactInviteCode)rhs).code) :
                                    rhs instanceof String ? (String)rhs : "")
                                    : "";
                    return StringUtils.compareIgnoreCase(l, r);
                }
            };
        }
        return codeComparator;
    }

    private static Compare timestampComparator;
    public static Compare timestampComparator()
    {
        if (timestampComparator == null)
        {
            timestampComparator = new Compare() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    // Null or other types count as 0, so they sort before any code from
                    // fromJson(), whose timestamps are always positive.
                    long l = lhs != null ?
                            (lhs instanceof ContactInviteCode ? ((ContactInviteCode)lhs).timestamp : 0)
                                : 0;
                    long r = rhs != null ?
                            (rhs instanceof ContactInviteCode ? ((ContactInviteCode)rhs).timestamp : 0)
                            : 0;
                    return Long.compare(l, r);
                }
            };
        }
        return timestampComparator;
    }
}
