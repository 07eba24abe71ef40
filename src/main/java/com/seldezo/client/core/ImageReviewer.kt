/*
 * Sends an approval decision for a channel picture and stores the result in history. reviewImage
 * checks several conditions first and returns early through the optional callback when any of them
 * fails. Those conditions are: the image has no review yet, the user is signed in, history exists,
 * the channel is found in the active account's contact list, and the author has a name. Otherwise
 * it starts an ImageReviewRequest, and onReviewComplete handles the result.
 */
package com.seldezo.client.core

import com.seldezo.accounts.Account
import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.client.history.PictureHistoryItem
import com.seldezo.contacts.Channel
import com.seldezo.contacts.ContactList
import com.seldezo.core.Logger
import com.seldezo.core.SignInManager
import com.seldezo.history.History
import com.seldezo.network.NetworkCoreEnvironment
import com.seldezo.util.StringUtils.StringHelpers.stripDiacritics
import dagger.Lazy
import javax.inject.Provider

class ImageReviewer(logger: Logger, historyProvider: Provider<History?>,
                                                      signInManagerProvider: Lazy<SignInManager>,
                                                      activeAccountProvider: Lazy<GetActiveAccountUseCase>,
                                                      networkEnvironment: Lazy<NetworkCoreEnvironment>) {

    private val historyProvider: Provider<History?>
    private val signInManager: Lazy<SignInManager>
    private val activeAccount: Lazy<GetActiveAccountUseCase>
    private val networkEnvironment: Lazy<NetworkCoreEnvironment>
    private val logger: Logger

    /**
     * Every early return calls events.onApproved with the image's reviewer and the given flag, if
     * events is not null. No request is sent in those cases.
     */
    fun reviewImage(image: PictureHistoryItem, approve: Boolean, events: ImageReviewRequest.ImageReviewCallback?) {
        // A nonzero reviewed value stops the review from being sent again.
        if (image.getReviewed() != 0) {
            if (events != null) {
                events.onApproved(image.getReviewer(), approve)
            }

            return
        }

        if (!signInManager.get().isSignedIn()) {
            if (events != null) {
                events.onApproved(image.getReviewer(), approve)
            }

            return
        }

        val history: History? = historyProvider.get()
        if (history == null) {
            if (events != null) {
                events.onApproved(image.getReviewer(), approve)
            }

            return
        }

        var channel: Channel? = null
        val account: Account? = activeAccount.get().invoke()
        if (account != null) {
            val contactList: ContactList? = account.contactList
            if (contactList != null) {
                // The channel is looked up by the name stored on the image. A missing account or
                // contact list leaves channel null.
                channel = contactList.findChannel(image.getChannel())
            }

        }

        if (channel == null) {
            if (events != null) {
                events.onApproved(image.getReviewer(), approve)
            }

            return
        }

        // The author's name has its diacritics removed before it is sent. A missing author or name
        // ends the review.
        val byUserText: String? = image.getAuthor()?.name?.stripDiacritics()
        if (byUserText == null) {
            if (events != null) {
                events.onApproved(image.getReviewer(), approve)
            }

            return
        }

        // Review the image
        val review: ImageReviewRequest = ImageReviewRequest(networkEnvironment.get(), channel, byUserText, approve)
        // history, image and events are captured for the completion callback, which runs when the
        // request finishes.
        review.start { onReviewComplete(review, history, image, events, approve) }

    }

    private fun onReviewComplete(review: ImageReviewRequest, history: History, image: PictureHistoryItem, events: ImageReviewRequest.ImageReviewCallback?, approve: Boolean) {
        if (review.isSuccessful()) {
            // History is updated only on success, with the decision and reviewer reported by the
            // request.
            history.updateReview(image, review.getDecision(), review.getReviewedBy())
            if (events != null) {
                events.onDeclined(image.getReviewer(), approve)
            }

        }
        else {
            // On failure, history is not changed and the request's error is logged.
            logger.warn(("Failed to review a channel image (" + review.getError() + ")"))
            if (events != null) {
                events.onApproved(image.getReviewer(), approve)
            }

        }

    }

    init {
        this.logger = logger
        this.historyProvider = historyProvider
        this.signInManager = signInManagerProvider
        this.activeAccount = activeAccountProvider
        this.networkEnvironment = networkEnvironment
    }
}
