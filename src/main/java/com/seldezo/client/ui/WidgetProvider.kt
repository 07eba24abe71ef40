/*
 * Subclasses the shared ui WidgetProvider and adds only a FLAGS constant of zero.
 */
package com.seldezo.client.ui

class WidgetProvider() : com.seldezo.ui.WidgetProvider() {
    companion object {
        const val FLAGS: Int = 0
    }
}
