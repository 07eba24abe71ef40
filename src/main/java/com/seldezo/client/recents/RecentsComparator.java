/*
 * Orders recents and Adhoc entries newest first by time, and breaks ties by key ignoring case. A
 * Recent supplies getDuration and getKey; an Adhoc supplies getLastActivityTime and getName.
 * Anything else, null included, counts as time 0 with a null key. A single shared instance is
 * created on the first getInstance call.
 */
package com.seldezo.client.recents;

import com.seldezo.contacts.Adhoc;
import com.seldezo.contacts.Recent;
import com.seldezo.util.Compare;
import com.seldezo.utils.StringHelper;

public class RecentsComparator implements Compare {
    private RecentsComparator() {
    }

    private static Compare instance;

    public static Compare getInstance() {
        if (instance == null)
            instance = new RecentsComparator();
        return instance;
    }

    @Override
    public int compare(Object o1, Object o2) {
        long time1 = 0, time2 = 0;
        String key1 = null, key2 = null;
        if (o1 instanceof Recent) {
            Recent recent = (Recent)o1;
            time1 = recent.getDuration();
            key1 = recent.getKey();
        }
        else if (o1 instanceof Adhoc) {
            Adhoc adhoc = (Adhoc)o1;
            time1 = adhoc.getLastActivityTime();
            key1 = adhoc.getName();
        }
        if (o2 instanceof Recent) {
            Recent recent = (Recent)o2;
            time2 = recent.getDuration();
            key2 = recent.getKey();
        }
        else if (o2 instanceof Adhoc) {
            Adhoc adhoc = (Adhoc)o2;
            time2 = adhoc.getLastActivityTime();
            key2 = adhoc.getName();
        }
        if (time1 > time2)
            return -1; // Newer items first
        if (time1 < time2)
            return 1;
        // Equal times, for example both 500, fall back to comparing the keys.
        return StringHelper.compareIgnoreCaseNullSafe(key1, key2);
    }
}
