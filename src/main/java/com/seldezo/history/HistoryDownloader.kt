/*
 * Downloads a record's data from a URL, reporting to events; cancellable.
 */
package com.seldezo.history

import com.seldezo.contacts.Contact

interface HistoryDownloader {
    fun download(item: HistoryRecord, url: String, contact: Contact, events: HistoryDataDownloadEvents)

    fun cancel()
}
