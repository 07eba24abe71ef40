/*
 * Holds the recents section's title and whether its add button shows.
 */
package com.seldezo.ui

data class ContactsDlgScreenRecentsViewState(val title: String, val showAddButton: Boolean)
