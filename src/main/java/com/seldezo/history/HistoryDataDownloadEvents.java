/*
 * Callback for the end of a history record download, reporting whether it succeeded.
 */
package com.seldezo.history;

public interface HistoryDataDownloadEvents {
	
	public void onDownloadFinished(boolean successful, HistoryRecord record);

}
