/*
 * Turns a history message's raw text into either a list-item model or a plain notification string,
 * and can pull a trailing link out into a button. Each public entry point passes its inputs to one
 * generic builder. The builder resolves the link list, decides whether the final link becomes a
 * button, and hands the pieces to a producer function chosen by the caller. Detected links are
 * stored on the history item, so later builds for that item reuse them. The async entry point
 * returns a result at once and may deliver a second one on the main thread after background
 * detection.
 */
package com.seldezo.ui.history

import android.net.Uri
import com.seldezo.client.history.BaseHistoryItem
import com.seldezo.contacts.Contact
import com.seldezo.core.analytics.SignInContext
import com.seldezo.core.analytics.SignInSource
import com.seldezo.core.links.DetectedLink
import com.seldezo.core.links.LinkDetector
import com.seldezo.localization.LanguageManager
import com.seldezo.platform.OemConfig
import com.seldezo.util.StringUtils
import com.seldezo.ui.Clickify
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.min

/**
 * Produces text that must be shown for history item.
 * If a history item ends with a link, the link may be extracted to a button and removed from the message.
 */
class HistoryTextFactory {

    /**
     * Label for an extracted button; start is the index where the removed tail of the message
     * begins, and the text before it stays as the body.
     */
    class ButtonLabel (
        val start: Int,
        val text: String
    )

    companion object {
        @JvmStatic
        fun createTextInfo(
            contactName: String?,
            contactChannel: Boolean,
            text: String?,
            item: BaseHistoryItem?,
            incoming: Boolean,
            language: LanguageManager,
        ): HistoryListItemTextInfo {
            // Detects links on the calling thread when the item has none cached, so this call can
            // block.
            return buildResult(
                contactName = contactName,
                contactChannel = contactChannel,
                text = text,
                item = item,
                cachedLinks = null,
                findLinksBlocking = true,
                incoming = incoming,
                language = language,
                produce = ::produceTextInfo
            )
        }

        @JvmStatic
        fun createTextInfoAsync(
            contactName: String?,
            contactChannel: Boolean,
            text: String?,
            item: BaseHistoryItem?,
            incoming: Boolean,
            language: LanguageManager,
            cb: (HistoryListItemTextInfo) -> Unit,
        ): HistoryListItemTextInfo {
            // Links are already cached on the item, so one non-blocking build is returned and the
            // callback is never invoked.
            if (item?.hasLinks() == true) {
                return buildResult(
                    contactName = contactName,
                    contactChannel = contactChannel,
                    text = text,
                    item = item,
                    cachedLinks = null,
                    findLinksBlocking = false,
                    incoming = incoming,
                    language = language,
                    produce = ::produceTextInfo
                )
            }
            // Runs the same build off the main thread; detection there stores its links on the
            // item, so it can find links that the immediate result below lacks.
            CoroutineScope(Dispatchers.Default).launch(Dispatchers.Default) {
                val info = buildResult(
                    contactName = contactName,
                    contactChannel = contactChannel,
                    text = text,
                    item = item,
                    cachedLinks = null,
                    findLinksBlocking = false,
                    incoming = incoming,
                    language = language,
                    produce = ::produceTextInfo
                )
                // The callback fires only if the background build found links or produced a
                // button; a plain-text outcome leaves the immediate result as final.
                if (info.links?.isEmpty() == false || info.buttonText?.isNotEmpty() == true) {
                    withContext(Dispatchers.Main) {
                        cb(info)
                    }
                }
            }
            // Returned without waiting for the coroutine, so the caller may later receive a
            // replacement through cb.
            return buildResult(
                contactName = contactName,
                contactChannel = contactChannel,
                text = text,
                item = item,
                cachedLinks = null,
                findLinksBlocking = false,
                incoming = incoming,
                language = language,
                produce = ::produceTextInfo
            )
        }

        @JvmStatic
        fun createNotificationText(
            contactName: String?,
            contactChannel: Boolean,
            text: String?,
            cachedLinks: List<DetectedLink>?,
            language: LanguageManager,
        ): String {
            // Notifications have no history item, so links come only from cachedLinks or blocking
            // detection, and the message is always treated as incoming.
            return buildResult(
                contactName = contactName,
                contactChannel = contactChannel,
                text = text,
                item = null,
                cachedLinks = cachedLinks,
                findLinksBlocking = true,
                incoming = true,
                language = language,
                produce = ::produceNotificationText,
            )
        }

        private fun <ResultType> buildResult(
            contactName: String?,
            contactChannel: Boolean,
            text: String?,
            item: BaseHistoryItem?,
            cachedLinks: List<DetectedLink>?,
            findLinksBlocking: Boolean,
            incoming: Boolean,
            language: LanguageManager,
            produce: (
                text: CharSequence?,
                links: List<DetectedLink>?,
                buttonText: String?,
                buttonEnabled: Boolean,
                buttonType: HistoryDestination?,
                buttonUrl: String?,
                language: LanguageManager,
            ) -> ResultType,
        ): ResultType {
            // Null text becomes empty so the index checks below work.
            val safeText = StringUtils.nullToEmpty(text)
            // Links are taken from the caller's cache first, then from the item's cache, and only
            // then from fresh detection, whose result is written back to the item.
            val links = cachedLinks ?: item?.links ?: LinkDetector.detectLinks(
                safeText,
                maskType = 7,
                findLinksBlocking = findLinksBlocking
            ).also { item?.links = it }
            // A null contactName turns off button extraction entirely.
            if (contactName != null && links.isNotEmpty()) {
                // The last link reaches the end of the message, so it may be turned into a button.
                val last = links[links.size - 1]
                // A last link that ends before the end of the text never becomes a button, so a
                // message like "see L for more" stays plain.
                if (last.end >= safeText.length) {
                    // min clamps the end to the text length, because end may exceed it.
                    val url = safeText.substring(last.start, min(last.end, safeText.length))
                    // The labelled-button path needs exactly one link, a non-channel chat and a
                    // match with that contact name; the button is always enabled.
                    if (!contactChannel && Contact.namesEqual("f##", contactName) && links.size == 1) {
                        val buttonLabel = findButtonLabel(safeText, last, language)
                        // Everything from the label start onward is dropped, so both the label and
                        // the link disappear from the body.
                        val txt = safeText.substring(0, buttonLabel.start).trim()
                        return produce(StringUtils.nullIfEmpty(txt), null, buttonLabel.text, true, HistoryDestination.NoneDestination, url, language)

                    } else if (!contactChannel && isSignInLink(url)) {
                        // Sign-in links remove only the URL itself, and the button is enabled only
                        // for incoming messages.
                        val txt = safeText.substring(0, last.start).trim()
                        val buttonText = language.getString("history_button_sign_in")
                        return produce(StringUtils.nullIfEmpty(txt), null, buttonText, incoming, HistoryDestination.AnalyticsDestination(SignInContext(SignInSource.LINK)), url, language)
                    }
                }
            }
            // With no button, all links are made clickable in place, and a blank result becomes
            // null.
            val text = Clickify.linkifyRanges(safeText, links).trim()
            return produce(StringUtils.nullIfEmpty(text), links, null, false, null, null, language)
        }

        /**
         * Finds a sequence of text in form of
         * ```
         * [newline]label: link
         * ```
         * If no usable label is found, or it is longer than [MAX_BUTTON_LABEL_LENGTH], a default label is used
         * and the button starts at the link.
         */
        private fun findButtonLabel(message: String, link: DetectedLink, language: LanguageManager): ButtonLabel {
            val head = message.substring(0, link.start)
            // Worked example: for the message "Hi\nDocs: L" with the link at index 9, head is
            // "Hi\nDocs: ", labelBegin is 3 and the colon is at 7. The label is "Docs" starting at
            // 3, and the body becomes "Hi".
            val labelBegin = head.lastIndexOf("\n") + 1
            val labelEnd = (head.lastIndexOf(":").let {
                // No colon (-1), or a colon at or before the line start, makes the whole line
                // before the link the label; for example, "Tap here L" yields "Tap here".
                if (it <= labelBegin) link.start else it
            })
            val buttonLabel = if (labelEnd > labelBegin) head.substring(labelBegin, labelEnd).trim() else null
            // When the default label is used, start is the link itself, so the line's text before
            // the link stays in the body.
            return if (buttonLabel == null || buttonLabel.isEmpty() || buttonLabel.length > MAX_BUTTON_LABEL_LENGTH) {
                ButtonLabel(link.start, language.getString("history_button_learn_more"))
            } else {
                ButtonLabel(labelBegin, buttonLabel)
            }
        }

        private fun produceNotificationText(
            text: CharSequence?,
            links: List<DetectedLink>?,
            buttonText: String?,
            buttonEnabled: Boolean,
            buttonType: HistoryDestination?,
            buttonUrl: String?,
            language: LanguageManager,
        ): String =
            if (text != null && buttonText != null) {
                // Both placeholders are filled by plain string replacement; links play no part in
                // notification text.
                language.getString("history_message_with_button_mock").replace("%text%", text.toString()).replace("%name%", buttonText)
            } else {
                // Without a button, only the text is returned, or an empty string when it is null.
                StringUtils.orEmpty(text).toString()
            }

        /**
         * Wraps the pieces unchanged into the list-item model.
         */
        private fun produceTextInfo(
            text: CharSequence?,
            links: List<DetectedLink>?,
            buttonText: String?,
            buttonEnabled: Boolean,
            buttonType: HistoryDestination?,
            buttonUrl: String?,
            language: LanguageManager,
        ) = HistoryListItemTextInfo(
            text = text,
            links = links,
            buttonText = buttonText,
            buttonEnabled = buttonEnabled,
            buttonType = buttonType,
            buttonUrl = buttonUrl
        )

        // Returns false instead of throwing if the URL can't be parsed.
        private fun isSignInLink(url: String): Boolean {
            // Only URLs on the configured custom domain qualify, and this is checked before
            // parsing.
            if (!OemConfig.isCustomDomainUrl(url)) {
                return false
            }
            val uri = try {
                Uri.parse(url)
            } catch (ignored: Throwable) {
                return false
            }
            // The path needs at least three segments, and the first two must be app and aso, so a
            // bare /app/aso path is rejected.
            val segments = uri.pathSegments
            return segments.size >= 3 && segments[0] == "app" && segments[1] == "aso"
        }

        /**
         * Upper bound on the trimmed label length; a longer label falls back to the default text.
         */
        private const val MAX_BUTTON_LABEL_LENGTH = 25

        const val DEFAULT_BEGIN = 0

    }
}
