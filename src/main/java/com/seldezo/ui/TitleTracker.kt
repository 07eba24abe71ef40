/*
 * Declares one callback that tells the implementer to refresh its title.
 */
package com.seldezo.ui

interface TitleTracker {

    fun updateTitle()
}
