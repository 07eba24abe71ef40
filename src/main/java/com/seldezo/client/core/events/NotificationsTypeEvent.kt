/*
 * Carries a notifications type as a raw Int code.
 */
package com.seldezo.client.core.events

internal class NotificationsTypeEvent(val notificationsType: Int) : BaseEvent(68)
