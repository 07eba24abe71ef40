/*
 * Builds a pair of a key and a SeldezoNotificationSound, and the key comes first although it is
 * passed last.
 */
package com.seldezo.ui.settings.notifications;

import kotlin.Pair;
import kotlin.TuplesKt;

public abstract class NotificationEntries {
    public static Pair to(String fileName, String resourceName, String key) {
        return TuplesKt.to(key, new SeldezoNotificationSound(fileName, resourceName));
    }
}
