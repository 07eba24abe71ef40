/*
 * Builds an InternalAnalyticsEvent with a name and two key–value properties, which are attached in
 * order through chained withProperty calls.
 */
package com.seldezo.analytics;

public abstract class AnalyticsEvents {
    public static InternalAnalyticsEvent buildEvent(
        String name,
        String key1,
        String value1,
        String key2,
        String value2
    ) {
        return new InternalAnalyticsEvent(name)
            .withProperty(key1, value1)
            .withProperty(key2, value2);
    }
}
