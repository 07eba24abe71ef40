/*
 * Two account kinds, each giving EmergencyAnalyticsString a fixed lowercase analyticsName for
 * reporting.
 */
package com.seldezo.client.core.emergencies

import com.seldezo.emergency.EmergencyAnalyticsString

enum class EmergencyAccountType : EmergencyAnalyticsString {
    CONSUMER { override val analyticsName = "consumer" },
    ZELLOWORK { override val analyticsName = "zellowork" },
}
