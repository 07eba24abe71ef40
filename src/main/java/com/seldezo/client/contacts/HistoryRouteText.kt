package com.seldezo.client.contacts

import android.text.SpannableStringBuilder
import android.text.Spanned
import com.seldezo.client.history.AudioHistoryItem2
import com.seldezo.client.history.BaseHistoryItem
import com.seldezo.client.history.ContactHistoryItem2
import com.seldezo.client.history.PictureHistoryItem
import com.seldezo.core.DisplayTextSupplier
import com.seldezo.history.HistoryItem
import com.seldezo.localization.LanguageManager
import com.seldezo.platform.ImageUtils
import com.seldezo.ui.ContactPictureBinder

/**
 * A [DisplayTextSupplier] that builds the route text of a [HistoryItem]:
 * the sender, an optional filter label and the recipient.
 *
 * @constructor
 * @param historyItem the item.
 * @param senderName a [DisplayTextSupplier] for generating sender name text.
 * @param recipientName a [DisplayTextSupplier] for generating recipient name text.
 * @param languageManager the language manager.
 */
internal class HistoryRouteText(
    private val historyItem: HistoryItem,
    private val senderName: DisplayTextSupplier,
    private val recipientName: DisplayTextSupplier,
    private val languageManager: LanguageManager
) : DisplayTextSupplier {

    /**
     * Returns a label for the filter or alert type of the item.
     *
     * @param historyItem the item.
     * @return the filter label or `null` if no filter is applicable.
     */
    private fun getFilterLabel(historyItem: HistoryItem): String? =
        when (historyItem) {
            is AudioHistoryItem2, is PictureHistoryItem -> {
                // Both types must be BaseHistoryItem subtypes or this cast throws. Only the
                // "admin" and "mute" filters produce a label.
                when ((historyItem as BaseHistoryItem).getCallId()) {
                    "admin" -> languageManager.getString("details_all_admins")
                    "mute" -> languageManager.getString("details_all_untrusted")
                    else -> null
                }
            }

            is ContactHistoryItem2 ->
                when (historyItem.getAlertLevel()) {
                    // Alert levels 1 to 3 map to labels, and any other level gives no label.
                    1 -> languageManager.getString("history_alert_connected")
                    2 -> languageManager.getString("history_alert_online")
                    3 -> languageManager.getString("history_alert_all")

                    else -> null
                }

            else -> null
        }

    /**
     * Builds "sender > filter, recipient", for example "Alice > All admins, Bob". The " > "
     * separator is always added, so with no filter and no recipient the text ends in it.
     */
    override fun getTextSequence(): SpannableStringBuilder {
        val senderText = senderName.getTextSequence()
        val filterLabel = getFilterLabel(historyItem)

        val historyAuthor = historyItem.getAuthor()
        val recipientText = if (historyAuthor?.hasName(historyItem.getChannel()) == true) {
            // The recipient is left out when the author matches the item's contact.
            null
        } else {
            recipientName.getTextSequence()
        }

        // A null sender text gives an empty start, so the text then begins with the separator.
        val builder = SpannableStringBuilder(senderText ?: "")
        // The index is taken before appending so the span covers exactly the separator and nothing
        // else.
        var index = builder.length
        builder.append(" > ")
        builder.setSpan(ContactPictureBinder.getSeparatorSpan(), index, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        if (!filterLabel.isNullOrEmpty()) {
            builder.append(filterLabel)
        }

        if (!recipientText.isNullOrEmpty()) {
            // The comma goes in only when both a filter label and a recipient are present.
            if (!ImageUtils.isNullOrEmpty(filterLabel)) {
                index = builder.length
                builder.append(", ")
                builder.setSpan(ContactPictureBinder.getSeparatorSpan(), index, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }

            builder.append(recipientText)
        }

        return builder
    }
}
