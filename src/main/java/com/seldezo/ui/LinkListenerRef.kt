package com.seldezo.ui

import com.seldezo.ui.history.HistoryListAvailabilityInfoViewModel

/**
 * A null link type is passed through unchanged to the screen.
 */
internal class LinkListenerRef(val receiver: HistoryDetailsScreen) :
    (HistoryListAvailabilityInfoViewModel.LinkType?) -> Clickify.Span.OnClickListener {
    override operator fun invoke(p0: HistoryListAvailabilityInfoViewModel.LinkType?) = receiver.constructLinkListener(p0)
}
