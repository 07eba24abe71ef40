/*
 * Opens a target; the source may be omitted and then defaults to null.
 */
package com.seldezo.navigation

interface Navigator {
    fun navigateTo(target: NavigationTarget, source: NavigationSource? = null)
}
