/*
 * Callback interface for recents events, covering whole-list updates, clears and changes, plus
 * changes to, selection of and removal of single entries.
 */
package com.seldezo.recents;

import com.seldezo.contacts.Recent;

public interface RecentsEvents {
  void onRecentsUpdated();

  void onRecentsCleared();

  void onRecentsChanged();

  void onRecentChanged(Recent recent, byte[] iconBytes, boolean incoming, String status);

  void onRecentSelected(Recent recent);

  void onRecentRemoved(Recent recent);
}
