/*
 * Holds one server address as host, port and weight, plus a temporary flag and a label. It is
 * parsed from text with an optional protocol prefix, scheme, port and weight, and printed back by
 * format(). The host is never null: reset(), the constructors and setHost() fall back to an empty
 * string, so hashCode, hasHost and format read it directly. Identity is host plus port: equals,
 * isSame and the three list helpers go through the shared address comparator, while weight is
 * compared only by the weight comparator and compareWeight.
 */
package com.seldezo.core;

import com.seldezo.util.Compare;
import com.seldezo.util.IntComparators;
import com.seldezo.util.StringUtils;

import java.util.List;

public class Endpoint {
    private String host;
    /**
     * Kept within 0..65535 by setPort and parse, with 0 meaning no port.
     */
    private int port;
    private int weight;
    private boolean temporary;
    private String label;

    /**
     * Created on first request and then reused. The comparators hold no state, so one instance
     * serves all endpoints.
     */
    private static Compare addressComparator;
    private static Compare weightComparator;
    private static final String tcpPrefix = "TCP ";
    private static final String udpPrefix = "UDP ";
    private static final String schemeSeparator = "://";

    /**
     * A null source leaves an empty host, port and weight 0, temporary false and label null.
     * Otherwise all five fields are copied.
     */
    public Endpoint(Endpoint from) {
        host = "";
        weight = 0;
        if (from != null) {
            host = from.host;
            port = from.port;
            weight = from.weight;
            temporary = from.temporary;
            label = from.label;
        }
    }

    public Endpoint(Endpoint from, boolean temporary, String label) {
        this(from);
        this.temporary = temporary;
        this.label = label;
    }

    public Endpoint(String address) {
        this(address, false);
    }

    public Endpoint(String address, boolean hostOnly) {
        this.host = "";
        this.weight = 0;
        this.parse(address, hostOnly);
    }

    /**
     * The flag and label are set after this(address) because parse starts with reset(), which
     * would clear them.
     */
    public Endpoint(String address, boolean temporary, String label) {
        this(address);
        this.temporary = temporary;
        this.label = label;
    }

    /**
     * setPort runs after parsing, so the explicit port replaces any port in the address. An
     * out-of-range value such as 70000 leaves port 0 even if the address carried one.
     */
    public Endpoint(String address, int port) {
        this.host = "";
        this.weight = 0;
        parseAddress(address);
        setPort(port);
    }

    /**
     * Compares position by position with the address comparator, so the same endpoints in another
     * order are unequal. A null list and an empty list count as equal.
     */
    public static boolean listsEqual(List<Endpoint> list1, List<Endpoint> list2) {
        int count1 = (list1 != null) ? list1.size() : 0;
        int count2 = (list2 != null) ? list2.size() : 0;
        if (count1 != count2) {
            return false;
        }
        if (count1 > 0) {
            for (int i = 0; i < list1.size(); i++) {
                Endpoint e1 = list1.get(i);
                Endpoint e2 = list2.get(i);
                if (getAddressComparator().compare(e1, e2) != 0) {
                    return false;
                }
            }
        }
        return true;
    }

    public static Compare getAddressComparator() {
        Compare addressComparator = Endpoint.addressComparator;
        if (addressComparator == null) {
            addressComparator = new Compare() {
                @Override
                public int compare(Object o1, Object o2) {
                    // A null or non-Endpoint argument is treated as an empty host with port 0, so
                    // it compares equal to an Endpoint that has neither.
                    String host1 = "";
                    int port1 = 0;
                    if ((o1 != null) && (o1 instanceof Endpoint)) {
                        host1 = ((Endpoint) o1).host;
                        port1 = ((Endpoint) o1).port;
                    }
                    String host2 = "";
                    int port2 = 0;
                    if ((o2 != null) && (o2 instanceof Endpoint)) {
                        host2 = ((Endpoint) o2).host;
                        port2 = ((Endpoint) o2).port;
                    }
                    // Hosts decide first; only when they tie does the port decide.
                    int result = StringUtils.compareIgnoreCase(host1, host2);
                    if (result != 0) {
                        return result;
                    }
                    return IntComparators.compareInts(port1, port2);
                }
            };
            Endpoint.addressComparator = addressComparator;
        }
        return addressComparator;
    }

    public static Compare getWeightComparator() {
        Compare weightComparator = Endpoint.weightComparator;
        if (weightComparator == null) {
            weightComparator = new Compare() {
                @Override
                public int compare(Object o1, Object o2) {
                    int weight1 = 0;
                    if ((o1 != null) && (o1 instanceof Endpoint)) {
                        weight1 = ((Endpoint) o1).weight;
                    }
                    int weight2 = 0;
                    if ((o2 != null) && (o2 instanceof Endpoint)) {
                        weight2 = ((Endpoint) o2).weight;
                    }
                    return IntComparators.compareInts(weight1, weight2);
                }
            };
            Endpoint.weightComparator = weightComparator;
        }
        return weightComparator;
    }

    @Override
    public boolean equals(Object endpoint) {
        // Weight, temporary flag and label don't affect equality, and null fails the instanceof
        // test, giving false.
        return (endpoint instanceof Endpoint) && isSameEndpoint((Endpoint) endpoint);
    }

    @Override
    public int hashCode() {
        // Uses host (ignoring case) and port only, matching equals.
        int h = port;
        for (int i = 0; i < host.length(); i++) {
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(host.charAt(i)));
        }
        return h;
    }

    public String getHost() {
        return host;
    }

    public String getLabel() {
        return label;
    }

    public int getPort() {
        return port;
    }

    public int getWeight() {
        return weight;
    }

    public boolean hasHost() {
        return host.length() > 0;
    }

    public boolean hasValidPort() {
        return (port > 0) && (port < 65536);
    }

    public boolean isTemporary() {
        return temporary;
    }

    public boolean isValid() {
        // Also rejects the IPv4 and IPv6 unspecified addresses, which name no single host.
        return hasHost() && hasValidPort() && !"0.0.0.0".equals(host) && !"::".equals(host);
    }

    @Override
    public String toString() {
        return format(true);
    }

    /**
     * Order doesn't matter: the lists must be the same size and every endpoint of each must be in
     * the other (same host and port). A null list and an empty list count as equal.
     */
    public static boolean sameMembers(List<Endpoint> list1, List<Endpoint> list2) {
        int count1 = (list1 != null) ? list1.size() : 0;
        int count2 = (list2 != null) ? list2.size() : 0;
        if (count1 != count2) {
            return false;
        }
        for (int i = 0; i < count1; i++) {
            // Checks both directions for each index, so duplicates matter: [a, a] against [a, b]
            // fails because b isn't found in the first list.
            if (!listContains(list1.get(i), list2) || !listContains(list2.get(i), list1)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Linear search with the address comparator. A null list contains nothing, while a null
     * endpoint matches an entry with empty host and port 0, or a null entry.
     */
    private static boolean listContains(Endpoint endpoint, List<Endpoint> list) {
        if (list == null) {
            return false;
        }
        for (int i = 0; i < list.size(); i++) {
            Endpoint e = list.get(i);
            if (getAddressComparator().compare(e, endpoint) == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches on host alone, ignoring port and case, and stops at the first hit. Null entries in
     * the array never match.
     */
    public static boolean containsAnyOf(Endpoint endpoint, Endpoint[] endpoints) {
        if ((endpoint == null) || (endpoints == null)) {
            return false;
        }
        for (Endpoint e : endpoints) {
            if (endpoint.hasSameHost(e)) {
                return true;
            }
        }
        return false;
    }

    private void reset() {
        host = "";
        port = 0;
        weight = 0;
        temporary = false;
        label = null;
    }

    public boolean isSameEndpoint(Endpoint e) {
        return getAddressComparator().compare(this, e) == 0;
    }

    public static boolean isSame(Endpoint e1, Endpoint e2) {
        return getAddressComparator().compare(e1, e2) == 0;
    }

    /**
     * Example: host "h", port 5060 and weight 2 give "h:5060" with hostAndPortOnly true and
     * "h:5060 2" otherwise. Port 0 is left out, and with no host both modes print an empty string.
     */
    public String format(boolean hostAndPortOnly) {
        if (host.length() <= 0) {
            return "";
        }
        String result = host + "";
        if (port > 0) {
            result = result + ":";
            result = result + Integer.toString(port);
        }
        if (hostAndPortOnly) {
            return result;
        }
        result = result + " ";
        return result + Integer.toString(weight);
    }

    private boolean parseAddress(String address) {
        return parse(address, false);
    }

    // Same size and every endpoint of the first list found in the second, in any order
    public static boolean listsEqualUnordered(List<Endpoint> list1, List<Endpoint> list2) {
        int count1 = (list1 != null) ? list1.size() : 0;
        int count2 = (list2 != null) ? list2.size() : 0;
        if (count1 != count2) {
            return false;
        }
        if (count1 > 0) {
            // Only list1's entries are looked up in list2, so duplicates aren't counted: [a, a]
            // against [a, b] passes.
            for (int i = 0; i < list1.size(); i++) {
                if (!listContains(list1.get(i), list2)) {
                    return false;
                }
            }
        }
        return true;
    }

    // Accepts "[TCP |UDP ][scheme://]host[:port][ weight]"
    private boolean parse(String address, boolean hostOnly) {
        // Calling reset() first means no value from before survives a parse. A null or empty
        // address leaves the endpoint blank and returns false.
        reset();
        if ((address == null) || (address.length() <= 0)) {
            return false;
        }

        int length = address.length();
        int start = 0;
        if (address.startsWith(tcpPrefix) || address.startsWith(udpPrefix)) {
            start = 4;
        }
        int n = address.indexOf(schemeSeparator, start);
        if (n >= 0) {
            start = n + 3;
        }

        // With hostOnly, the rest of the text, port and weight included, is stored as host.
        if (hostOnly) {
            host = address.substring(start, length);
            return true;
        }

        int p = address.indexOf(":", start);
        int x = address.length();
        // The weight search starts at the colon if there is one, else at the host start, so a
        // space before the colon isn't taken as the weight separator.
        int w = address.indexOf(" ", Math.max(p, start));
        if (w >= 0) {
            length = w;
            x = w;
            try {
                // Everything after that space is parsed. Text that isn't a whole int, such as "5
                // x", leaves weight 0 from reset().
                weight = Integer.parseInt(address.substring(w + 1));
            } catch (Exception ignored) {
            }
        }
        // The port text runs from after the colon to the space or the end: "h:5060 2" gives s =
        // "5060", port 5060, weight 2 and host "h". A non-number, a negative value or a value
        // above 65535 leaves port 0.
        if (p > 0) {
            String s = address.substring(p + 1, x);
            try {
                port = Integer.parseInt(s);
            } catch (NumberFormatException ignored) {
                port = 0;
            }
            if ((port < 0) || (port > 65535)) {
                port = 0;
            }
            length = p;
        }
        // length has been cut back to the colon or the space, so the host excludes the port and
        // weight text.
        host = address.substring(start, length);

        return true;

    }

    public boolean hasSameHost(Endpoint e) {
        return (e != null) && host.equalsIgnoreCase(e.host);
    }

    public void setPort(int port) {
        if ((port > 0) && (port < 65536)) {
            this.port = port;
        } else {
            this.port = 0;
        }
    }

    /**
     * Orders by weight alone, returning -1, 0 or 1. A null or non-Endpoint argument counts as
     * equal.
     */
    public int compareWeight(Object o) {
        if (!(o instanceof Endpoint)) {
            return 0;
        }
        int w = ((Endpoint) o).weight;
        if (this.weight == w) {
            return 0;
        }
        return this.weight < w ? -1 : 1;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    /**
     * Null becomes an empty string, which keeps the never-null host rule.
     */
    public void setHost(String host) {
        if (host != null) {
            this.host = host;
        } else {
            this.host = "";
        }
    }
}
