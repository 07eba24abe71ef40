/*
 * A hook that receives an analytics event to decorate and returns nothing.
 */
package com.seldezo.analytics

interface EventDecorator {
    fun decorate(event: AnalyticsEvent)
}
