/*
 * Static helpers for searching, inserting into and pruning lists and arrays. Most take a Compare
 * that is used as the ordering. The linear scans work on a list in any order. The binary-search
 * helpers give correct results only when the list is already sorted by that same Compare. The
 * string shortcuts use StringUtils' case-insensitive order, so lists given to them must be kept
 * sorted that way.
 */
package com.seldezo.utils;

import com.seldezo.util.Compare;
import com.seldezo.util.IntComparators;
import com.seldezo.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public class CollectionUtils {

    /**
     * Special shortcut method for comparison of an array of strings
     */
    public static int indexOf(String[] arr, String value) {
        if ((arr == null) || (value == null)) {
            return -1;
        }
        // indexOfMatch passes the searched value first, so o is value and v the array element;
        // null elements are skipped.
        return CollectionUtils.indexOfMatch( arr,  value, (o, v) -> o.equals(v) );
    }

    public static int indexOfIgnoreCase(String[] arr, String value) {
        if ((arr == null) || (value == null)) {
            return -1;
        }
        return CollectionUtils.indexOfMatch(arr, value, (o, v) -> o.equalsIgnoreCase(v));
    }

    public static boolean removeString(List<String> list, String item) {
        // This is a binary search, so the list must be sorted case-insensitively; only one
        // matching entry is removed.
        return removeSorted(StringUtils.getCaseInsensitiveOrder(), list, item) != null;
    }

    public static boolean containsString(List<String> list, String item) {
        // A linear case-insensitive scan, so unlike containsSorted this works on an unsorted list.
        return findEqual(StringUtils.getCaseInsensitiveOrder(), list, item) != null;
    }

    public static <T> boolean addUnique(Compare c, List<T> arr, T item) {
        if (findEqual((Compare) c, arr, item) != null) {
           return false;
        }
        // Appends at the end, keeping insertion order; each call costs a full scan of the list.
        arr.add(item);
        return true;
    }

    public static <T> T findEqual(Compare c, List<T> arr, Object item) {
        for (int i = 0; i < arr.size(); i++) {
            T temp = arr.get(i);
            if (c.compare(temp, item) == 0) {
                return temp;
            }
        }
        return null;
    }

    public static <T> int indexOfEqual(Compare c, List<T> arr, Object item) {
        for (int i = 0; i < arr.size(); i++) {
            if (c.compare(arr.get(i), item) == 0) {
                return i;
            }
        }
        return -1;
    }

    public static int indexOfMatch(String[] arr, String value, Function2<String, String, Boolean> match) {
        for (int i = 0; i < arr.length; i++) {
            String v = arr[i];
            if ((v != null) && match.invoke(value, v))
                return i;
        }
        return -1;
    }

    public static boolean containsSorted(List<String> list, String item) {
        return findSorted(StringUtils.getCaseInsensitiveOrder(), list, item) != null;
    }

    public static <T> int binarySearchIndex(Compare c, List<T> arr, Object item) {
        int index = Collections.binarySearch(arr, item, c);
        // Turns binarySearch's negative insertion point into -1 and confirms the hit with the
        // comparator.
        if (index >= 0 && index < arr.size()) {
            if (c.compare(item, arr.get(index)) == 0) {
                return index;
            }
        }
        return -1;
    }

    @SuppressWarnings("unchecked")
    public static <T, Q extends T> Q removeSorted(Compare c, List<Q> arr, T item) {
        int index = Collections.binarySearch(arr, item, c);
        if (index >= 0 && index < arr.size()) {
            Q temp = arr.get(index);
            // Only an exact comparator match is removed and returned; a miss leaves the list
            // untouched and returns null.
            if (c.compare(item, arr.get(index)) == 0) {
                arr.remove(index);
                return temp;
            }
        }
        return null;
    }

    public static <T> T findSorted(Compare c, List<T> arr, Object item) {
        int index = Collections.binarySearch(arr, item, c);
        // A negative result means not found; the insertion point is discarded and null returned.
        if (index >= 0) {
            return arr.get(index);
        }
        return null;
    }

    public static int[] newIntArray(int length) { return new int[length]; }

    public static int indexOfInt(int[] arr, int value) {
        if (arr == null)
            return -1;
        for (int i = 0; i < arr.length; i++) {
            if (value == arr[i]) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Keeps the first occurrence of each value in its original position and drops later equal
     * ones. checked is a sorted shadow list, so each lookup is a binary search.
     */
    public static <T> void removeDuplicates(Compare c, List<T> src) {
        List<T> checked = new ArrayList<>();
        Iterator<T> i = src.iterator();
        while (i.hasNext()) {
            T current = i.next();
            if (!addSorted(c, checked, current))
                i.remove();
        }
    }

    public static boolean addIfAbsent(List<String> arr, String item) {
        return addSorted(StringUtils.getCaseInsensitiveOrder(), arr, item);
    }

    public static <T> boolean addSorted(Compare c, List<T> arr, T item) {
        int index = Collections.binarySearch(arr, item, c);
        if (index < 0) {
            // On a miss binarySearch returns -(insertionPoint)-1, so -3 becomes index 2, which
            // keeps the list sorted.
            index = -index - 1;
            arr.add(index, item);
            return true;
        }
        return false;
    }

    public static char[] newCharArray(int length) { return new char[length]; }

    /**
     * Each dest string is wrapped with its position as the timestamp. When removeAll is true,
     * dedupAndTrim appends the src entries it removes to that wrapped list. dest is then rebuilt
     * from the names, so it ends as its old entries followed by the removed names.
     */
    public static boolean sortAndTrimNamed(List<TimestampedName> src, List<String> dest, Compare compare,
                                        Compare orderBy, int max, boolean removeAll, boolean delDups) {
        boolean changed = false;
        if (dest != null) {
            ArrayList<TimestampedName> dedup = new ArrayList<>();
            for (int i = 0;  i < dest.size(); i++) {
                dedup.add(new TimestampedName(dest.get(i), i));
            }
            changed = dedupAndTrim(src, dedup, compare, orderBy, max, removeAll, delDups);
            dest.clear();
            for (TimestampedName n: dedup) {
                dest.add(n.getName());
            }
        }
        return changed;
    }

    public static short[] newShortArray(int length) { return new short[length]; }

    public static <T extends Comparable<T>, Q extends T> boolean addSortedNatural(List<T> arr, Q item) {
        int index = Collections.binarySearch(arr, item);
        if (index < 0) {
            index = -index - 1;
            arr.add(index, item);
            return true;
        }
        return false;
    }

    public static <T> int removeAdjacentDuplicates(Compare c, List<T> list) {
        int count = 0;
        // Walks from the end, so a removal never shifts an index still to be visited; [a,a,b,b,b]
        // loses 3 items and becomes [a,b].
        for (int i = list.size() - 1; i > 0; i--) {
            if (c.compare(list.get(i), list.get(i-1)) == 0) {
                list.remove(i);
                count++;
            }
        }
        return count;
    }

    public static <T extends Comparable<T>> void removeDuplicatesNatural(List<T> src) {
        List<T> checked = new ArrayList<>();
        Iterator<T> i = src.iterator();
        while (i.hasNext()) {
            T current = i.next();
            if (!addSortedNatural(checked, current))
                i.remove();
        }
    }

    public static <T> int countMatching(Iterable<T> list, Function1<T, Boolean> callback) {
        int count = 0;
        for (T item: list) {
            if (callback.invoke(item))
                count++;
        }
        return count;
    }

    public static <T> int moveTopN(Compare c, ArrayList<T> arr, int count, ArrayList<T> deleted) {
        // Returns 0 without changes when there is nothing to move, including when arr holds count
        // items or fewer.
        if ((arr == null) || (c == null) || (count <= 0) || (arr.size() <= count)) {
            return 0;
        }

        // top is how many elements leave arr: with 5 items and count 2, the 3 that sort first
        // under c are moved and 2 stay.
        int top = arr.size() - count;
        ArrayList<T> topList = new ArrayList<T>();
        ArrayList<Integer> topIdx = new ArrayList<Integer>();
        topList.ensureCapacity(top + 1);
        topIdx.ensureCapacity(top + 1);

        // Find the top elements
        for (int i = 0; i < arr.size(); i++) {
            T t = arr.get(i);
            // topList stays sorted and at most top long. A new item enters when there is room or
            // when it sorts no later than the current last, and any overflow at the end is
            // dropped.
            if ((topList.size() < top) || (c.compare(t, topList.get(topList.size() - 1)) <= 0)) {
                int j = CollectionUtils.lowerBoundIndex(topList, c, t);
                topList.add(j, t);
                topIdx.add(j, Integer.valueOf(i));
                if (topList.size() > top) {
                    topList.remove(topList.size() - 1);
                    topIdx.remove(topIdx.size() - 1);
                }
            }
        }

        // Indices are sorted ascending and then removed from the highest down, so each removal
        // leaves the lower indices still valid; deleted receives the items in comparator order.
        Collections.sort(topIdx, IntComparators.getDefaultComparator());

        if (deleted != null) {
            int sz = deleted.size();
            deleted.ensureCapacity(sz + topIdx.size());
        }

        for (int i = 0; i < topIdx.size(); i++) {
            arr.remove(topIdx.get(topIdx.size() - 1 - i).intValue());
            if (deleted != null) {
                deleted.add(topList.get(i));
            }
        }

        return top;
    }

    public static boolean regionEquals(byte[] a, int aOffset, byte[] b, int bOffset, int len) {
        if ((a == null) || (b == null)) {
            return false;
        }
        // There are no bounds checks: both ranges must lie inside their arrays or indexing throws;
        // a len of 0 or less returns true.
        for (int i = 0; i < len; i++) {
            if (a[i + aOffset] != b[i + bOffset]) {
                return false;
            }
        }
        return true;
    }

    public static byte[] newByteArray(int length) { return new byte[length]; }

    /**
     * Returns the first index of a run of equal keys, or the insertion point on a miss. In
     * [1,2,2,2,3], a search for 2 may land on index 2 and is walked back to 1.
     */
    public static int lowerBoundIndex(List<?> list, Compare compare, Object item) {
        int index = Collections.binarySearch(list, item, compare);
        if (index < 0)
            index = -index - 1;
        if (index > 0 && index < list.size()) {
            Object key = list.get(index);
            // Multiple keys of the same value - return the lowest index
            while (index > 0) {
                if (compare.compare(list.get(index - 1), key) != 0)
                    break;
                index--;
            }
        }
        return index;
    }

    public static <T> boolean dedupAndTrim(List<T> src, List<T> dest, Compare dedup,
                                           Compare trim, int maxEntries, boolean addDups, boolean delDups) {
        boolean changed = false;
        // Sorts src by dedup, removes every later member of each equal run, then trims to
        // maxEntries by trim order. Removed items are appended to dest when addDups is set, and
        // the result tells whether anything was removed.
        if ((src != null) && !src.isEmpty()) {
            if (dedup != null) {
                src.sort(dedup);
                boolean hitDup = false;
                int i = 1;
                while (i < src.size()) {
                    T item = src.get(i);
                    if (dedup.compare(item, src.get(i-1)) == 0) {
                        if (addDups && (dest != null)) {
                            dest.add(src.get(i));
                        }
                        src.remove(i);
                        changed = true;
                        hitDup = true;
                    } else if (hitDup && delDups) {
                        // With delDups, the run's first member is also removed once the run ends,
                        // so no member of a duplicated value survives: [a,a,b] becomes [b].
                        src.remove(i - 1);
                        hitDup = false;
                    } else {
                        i++;
                        hitDup = false;
                    }
                }
                // Handles a duplicate run that reaches the end of the list, where no differing
                // item follows to trigger the removal above.
                if (hitDup && delDups) {
                    src.remove(src.size() - 1);
                }
            }

            if ((trim != null) && !src.isEmpty() && (src.size() > maxEntries)) {
                src.sort(trim);
                // The items that sort first under trim are the ones removed; for example, 7 items
                // with maxEntries 5 drops the first 2.
                int remove = src.size() - maxEntries;
                for (int i = 0; i < remove; i++) {
                    if (addDups && (dest != null)) {
                        dest.add(src.get(0));
                    }
                    src.remove(0);
                    changed = true;
                }

                if (dedup != null) {
                    // Sorting by trim replaced the dedup order, so it is restored and the list
                    // leaves in the same order as after the first phase.
                    src.sort(dedup);
                }
            }
        }
        return changed;
    }

    public static <T> void swapContents(List<T> first, List<T> second) {
        // The copy in temp is needed because first is cleared before second's items are copied in.
        List<T> temp = new ArrayList(first);
        first.clear();
        first.addAll(second);
        second.clear();
        second.addAll(temp);
    }
}
