package com.seldezo.analytics

/**
 * Every method takes source first, so the started, retrieved, chosen, completed and failed events
 * can share it.
 */
interface QuickJoinAnalytics {
    fun trackQuickJoinStarted(source: String?)
    fun trackQuickJoinLinkChosen(source: String?, link: String?, chosenAppPackageName: String)
    fun trackQuickJoinLinkRetrieved(source: String?, linkRetrieved: Boolean)
    fun trackQuickJoinCompleted(source: String?)
    fun trackQuickJoinFailed(source: String?)
}
