/*
 * Marks where a navigation request came from; NOTIFICATION is the only source.
 */
package com.seldezo.navigation

enum class NavigationSource {
    NOTIFICATION
}
