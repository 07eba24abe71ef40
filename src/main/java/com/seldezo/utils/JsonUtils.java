/*
 * Helpers for reading typed values out of org.json objects and for writing into them. Readers
 * catch JSONException and return null instead of an empty result. So to the caller, a missing key,
 * a wrong type and an array with no usable entries all look the same. Writers add, remove or
 * conditionally put keys, and skip the write when there is nothing worth storing.
 */
package com.seldezo.utils;

import com.seldezo.core.Endpoint;
import com.seldezo.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    /**
     * Only entries from 0 to 65535 are kept, and ones that cannot be read as numbers come back as
     * -1 and are dropped, so [5, -2, 70000] yields [5]. A missing key or a value that is not an
     * array makes getJSONArray throw, which ends in null.
     */
    public static int[] getIntArray(JSONObject obj, String name) {
        if ((obj == null) || (name == null)) {
            return null;
        }

        try {
            JSONArray arr = obj.getJSONArray(name);
            if ((arr == null) || (arr.length() <= 0)) {
                return null;
            }

            ArrayList<Integer> list = null;

            for (int i = 0; i < arr.length(); i++) {
                int v = arr.optInt(i, -1);
                if ((v < 0) || (v >= 65536)) {
                    continue;
                }
                if (list == null) {
                    list = new ArrayList<Integer>();
                }
                list.add(Integer.valueOf(v));
            }

            if ((list != null) && (list.size() > 0)) {
                int[] a = new int[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    a[i] = list.get(i).intValue();
                }
                return a;
            }

        } catch (JSONException ex) {
        }

        return null;
    }

    public static Endpoint[] getItemArray(JSONObject obj, String name) {
        if ((obj == null) || (name == null)) {
            return null;
        }

        try {
            JSONArray arr = obj.getJSONArray(name);
            if ((arr == null) || (arr.length() <= 0)) {
                return null;
            }

            ArrayList<Endpoint> list = null;

            for (int i = 0; i < arr.length(); i++) {
                String v = arr.optString(i);
                if ((v == null) || (v.length() <= 0)) {
                    continue;
                }
                if (list == null) {
                    list = new ArrayList<Endpoint>();
                }
                // Empty strings are skipped and each remaining string is wrapped in an Endpoint;
                // the result is null, not empty, when none remain.
                list.add(new Endpoint(v, false));
            }

            if ((list != null) && (list.size() > 0)) {
                Endpoint[] a = new Endpoint[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    a[i] = list.get(i);
                }
                return a;
            }

        } catch (JSONException ex) {
        }

        return null;
    }

    public static void removeFromArray(JSONObject obj, String name, String val) {
        // A missing array is replaced by an empty one and the method returns, since there is
        // nothing to remove.
        JSONArray arr = obj.optJSONArray(name);
        if (arr == null) {
            arr = new JSONArray();
            try {
                obj.put(name, arr);
            } catch (JSONException ex) {
            }
            return;
        }
        // The array is rebuilt rather than edited in place, dropping every entry whose string form
        // equals val, not just the first.
        JSONArray filtered = new JSONArray();
        for (int i = 0; i < arr.length(); i++) {
            String id = arr.optString(i);
            if (!id.equals(val)) {
                filtered.put(id);
            }
        }
        try {
            obj.put(name, filtered);
        } catch (JSONException ex) {
        }
    }

    public static JSONObject createObject(String key, String value) {
        JSONObject json = new JSONObject();
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
        return json;
    }

    /**
     * These are bit flags that can be combined; for example, FLAG_UNIQUE | FLAG_SORT equals 12.
     */
    public static final int FLAG_NON_EMPTY = 1;
    public static final int FLAG_TRIM = 2;
    public static final int FLAG_UNIQUE = 4;
    public static final int FLAG_SORT = 8;

    /**
     * A String gives a one-element list and a JSONArray gives its string entries; any other type
     * gives null, as does a result with no entries. FLAG_TRIM lowercases through
     * StringUtils.toLowerCase. FLAG_UNIQUE keeps the first of equal entries, comparing
     * case-insensitively when FLAG_TRIM is set.
     */
    public static List<String> toStringList(Object value, int flags) {
        if (value == null) {
            return null;
        }
        boolean unique = (flags & FLAG_UNIQUE) != 0;
        boolean trim = (flags & FLAG_TRIM) != 0;
        boolean nonEmpty = (flags & FLAG_NON_EMPTY) != 0;
        boolean sort = (flags & FLAG_SORT) != 0;
        if (value instanceof String) {
            String text = (String)value;
            if ((text.length() > 0) || !nonEmpty) {
                List<String> list = new ArrayList<>();
                list.add(trim ? StringUtils.toLowerCase(text) : text);
                return list;
            }
            return null;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray)value;
            if (array.length() <= 0) {
                return null;
            }
            List<String> list = null;
            List<String> sorted = null;
            for (int i = 0; i < array.length(); i++) {
                String t = array.optString(i, null);
                if ((t != null) && ((t.length() > 0) || !nonEmpty)) {
                    if (unique) {
                        if (sorted == null) {
                            sorted = new ArrayList<>();
                        }
                        // sorted doubles as the record of values already seen, since addSorted
                        // returns false for a value already present. With FLAG_SORT it also
                        // becomes the result, so the entry is not added to list.
                        if (!CollectionUtils.addSorted(
                                trim ? StringUtils.getCaseInsensitiveOrder() : StringUtils.getCaseSensitiveOrder(),
                                sorted, t)) {
                            continue;
                        }
                        if (sort) {
                            continue;
                        }
                    }
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    list.add(t);
                }
            }
            if (unique && sort) {
                // For ["b","A","a"] with FLAG_UNIQUE, FLAG_TRIM and FLAG_SORT, sorted holds [A, b]
                // and is lowercased to [a, b]. Without FLAG_SORT, order of first appearance gives
                // [b, a].
                list = sorted;
            }
            if ((list != null) && (list.size() > 0)) {
                if (trim) {
                    for (int i = 0; i < list.size(); i++) {
                        list.set(i, StringUtils.toLowerCase(list.get(i)));
                    }
                }
                // Skipped when list is sorted, which is already ordered; other lists are sorted
                // case-sensitively after lowercasing.
                if (sort && (list != sorted)) {
                    Collections.sort(list, StringUtils.getCaseSensitiveOrder());
                }
            }
            if ((list == null) || (list.size() <= 0)) {
                return null;
            }
            return list;
        }
        return null;
    }

    public static String[] toStringArray(Object value, int flags) {
        List<String> list = toStringList(value, flags);
        if (list == null) {
            return null;
        }
        String[] typedArray = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            typedArray[i] = list.get(i);
        }
        return typedArray;
    }

    /**
     * Appends val only when no existing entry's string equals it; a missing array is first created
     * and stored under name.
     */
    public static void addToArray(JSONObject obj, String name, String val) {
        JSONArray arr = obj.optJSONArray(name);
        if (arr == null) {
            arr = new JSONArray();
            try {
                obj.put(name, arr);
            } catch (JSONException ex) {
            }
        } else {
            for (int i = 0; i < arr.length(); i++) {
                String id = arr.optString(i);
                if ((id != null) && (id.equals(val))) {
                    return;
                }
            }
        }
        arr.put(val);
    }

    /**
     * Makes a shallow copy of every key, overwriting existing ones; an exception stops the copy,
     * with earlier keys already written.
     */
    public static void copyInto(JSONObject dest, JSONObject src) {
        if ((dest == null) || (src == null)) {
            return;
        }
        Iterator<String> i = src.keys();
        try {
            while (i.hasNext()) {
                String name = i.next();
                dest.put(name, src.get(name));
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Writes only when the value differs from oldValue, so an unchanged value leaves the key as it
     * was.
     */
    public static void putIfChanged(JSONObject json, String name, boolean newValue, boolean oldValue) throws JSONException {
        if (newValue != oldValue) {
            json.put(name, newValue);
        }
    }

    public static void putIfChanged(JSONObject json, String name, long newValue, long oldValue) throws JSONException {
        if (newValue != oldValue) {
            json.put(name, newValue);
        }
    }

    public static void putIfChanged(JSONObject json, String name, int newValue, int oldValue) throws JSONException {
        if (newValue != oldValue) {
            json.put(name, newValue);
        }
    }

    /**
     * Null values are skipped, and nothing is stored when no non-null value remains.
     */
    public static void putNonEmptyArray(JSONObject json, String name, String[] values) throws JSONException {
        if ((values == null) || (values.length <= 0)) {
            return;
        }
        JSONArray array = new JSONArray();
        for (String v : values) {
            if (v != null) {
                array.put(v);
            }
        }
        if (array.length() <= 0) {
            return;
        }
        json.put(name, array);
    }

    public static void putNonEmpty(JSONObject json, String name, String value) throws JSONException {
        if ((value == null) || (value.length() <= 0)) {
            return;
        }
        json.put(name, value);
    }

    /**
     * Unlike putNonEmptyArray, this always stores the key, using an empty array when values is
     * null or empty.
     */
    public static void putArray(JSONObject json, String name, String[] values) throws JSONException {
        JSONArray array = new JSONArray();
        if ((values != null) && (values.length > 0)) {
            for (String v : values) {
                if (v != null) {
                    array.put(v);
                }
            }
        }
        json.put(name, array);
    }

    /**
     * Collects the non-empty string fields named name from object entries. Entries that are not
     * objects are skipped, and null is returned when nothing matched.
     */
    public static List<String> extractStrings(JSONArray array, String name) {
        List<String> list = null;
        if ((array != null) && (name != null)) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                if (obj != null) {
                    String s = obj.optString(name, "");
                    if (!StringUtils.isNullOrEmpty(s)) {
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        list.add(s);
                    }
                }
            }
        }
        return list;
    }

    public static JSONObject parseObject(String text) {
        try {
            // Null is parsed as empty text, which JSONObject rejects, so null and malformed input
            // both return null.
            return new JSONObject((text != null) ? text : "");
        } catch (JSONException ignored) {
        }
        return null;
    }

    private static Set<String> keySet(JSONObject obj) {
        // Copies the keys into a new HashSet, so later changes to obj do not alter the returned
        // set.
        HashSet<String> keys = new HashSet<>();
        Iterator<String> i = obj.keys();
        while (i.hasNext()) {
            String key = i.next();
            keys.add(key);
        }
        return keys;
    }
}
