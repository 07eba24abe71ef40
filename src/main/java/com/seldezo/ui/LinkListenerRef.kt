/*
 * Function object that asks the screen for a span click listener for a settings target; both the
 * target and the returned listener may be null.
 */
package com.seldezo.ui

import com.seldezo.ui.history.HistoryStatusController

internal class LinkListenerRef(val receiver: HistoryDetailsScreen) :
    (HistoryStatusController.SettingsTarget?) -> Clickify.Span.OnClickListener? {
    override operator fun invoke(p0: HistoryStatusController.SettingsTarget?) = receiver.createLinkClickListener(p0)
}
