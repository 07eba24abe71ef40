package com.seldezo.client.history;

import com.seldezo.contacts.Contact;
import com.seldezo.history.HistoryAttachmentRecorder;
import com.seldezo.history.HistoryDataDownloadEvents;
import com.seldezo.history.HistoryRecord;
import com.seldezo.history.HistoryRecorder;
import com.seldezo.network.HttpClient;
import com.seldezo.network.HttpClientImpl;
import com.seldezo.network.HttpClientListener;
import com.seldezo.network.NoOpHttpClientListener;
import com.seldezo.utils.Counter;

/**
 * Downloads and processes image or audio data of a history record.
 */
public class HistoryDownloader2 {
	
	/** Creates a new downloader. */
	public HistoryDownloader2(HistoryRecord item, String serverAddress, Contact contact, HistoryDataDownloadEvents listener, HistoryAttachmentRecorder imageProcessor, HistoryRecorder audioProcessor) {
		this.item = item;
		this.serverAddress = serverAddress;
		this.contact = contact;
		this.listener = listener;
		this.imageProcessor = imageProcessor;
		this.audioProcessor = audioProcessor;
	}
	
	public HistoryDownloader2() {
		// All fields are null, so finish() has no listener to notify.
		this(null, null, null, null, null, null);
	}
	
	/** Begins downloading and processing this item. */
	public void start() {
		requestDownload(item, serverAddress, contact);
		
	}
	
	/** Notifies the listener once and detaches it. */
	public void finish(boolean success) {
		// The listener is cleared after the call, so a later finish() finds it null and the result
		// is reported at most once.
		HistoryDataDownloadEvents currentListener = listener;
		if (currentListener != null) {
			currentListener.onDownloadFinished(success, item);
			listener = null;
		}
	}

	/**
	 * Each attempt uses a new HttpClientImpl, and its listener is detached as soon as a response
	 * or error arrives.
	 */
	private void requestDownload(final HistoryRecord record, final String downloadAddress, final Contact contact) {
		final HttpClientImpl httpClient = new HttpClientImpl();
		httpClient.setListener(new NoOpHttpClientListener() {
			@Override
			public void onResponse(HttpClient request, byte[][] chunks) {
				// Disconnect
				httpClient.setListener((HttpClientListener) null);
				
				// If no data was received
				if (chunks == null) {
					// Finish
					finish(false);
					return;
				}

				// Test the item type
				String type = record.getType();
				if (type.equals("message")) {
					// Process as audio
					HistoryRecorder audioProcessor = HistoryDownloader2.this.audioProcessor;
					if (audioProcessor != null) {
						// A missing audio recorder does not fail the download; it still finishes
						// with success.
						audioProcessor.addHistoryWithResponse(record, chunks, contact, null);
					}
					
					// Finish
					finish(true);
				}
				else if (type.equals("image")) {
					// If this is an original request
					if (downloadAddress.equals(record.getPath())) {
						// Store the received data
						record.setChunks(chunks);
						
						// Request the next address
						String address = record.getName();
						// Images take two requests. The response from the record's path is stored
						// on the record, then getName() is fetched. The second response goes to
						// the image recorder together with the stored chunks.
						requestDownload(record, address, contact);
					}
					else {
						// Process as image
						HistoryAttachmentRecorder imageProcessor = HistoryDownloader2.this.imageProcessor;
						if (imageProcessor != null) {
							imageProcessor.addHistoryWithAttachments(record, record.getChunks(), chunks, contact, null);
						}
						
						// Finish
						finish(true);
					}
				}
			}
			
			@Override
			public void onError(HttpClient request, int code, String phrase, byte[][] chunks) {
				// Disconnect
				httpClient.setListener((HttpClientListener) null);

				// Check retry counter
				int retryCounter;
				// One counter covers every request of this downloader, including both image
				// stages. MAX_RETRIES therefore limits total retries: with 1, the first error
				// retries and the second finishes with false.
				synchronized (HistoryDownloader2.this.retryCounter) {
					// Inc the counter
					HistoryDownloader2.this.retryCounter.increment();
					// Read the value
					retryCounter = HistoryDownloader2.this.retryCounter.getValue();
				}
				
				// Check the retry counter
				if (retryCounter <= MAX_RETRIES) {
					// Replay request
					requestDownload(record, downloadAddress, contact);
				}
				else {
					// Finish
					finish(false);
				}
			}			
		});
		httpClient.startGet(downloadAddress, null, true, true, null);
	}
	
	private HistoryDataDownloadEvents listener;
	private final HistoryRecord item;
	private final String serverAddress;
	private final HistoryAttachmentRecorder imageProcessor;
	private final HistoryRecorder audioProcessor;
	private final Contact contact;
	private final Counter retryCounter = new Counter(0);
	
	private final static int MAX_RETRIES = 1;
	
}
