/*
 * Holds a plug-in menu entry's id, optional icon and text, and its Boolean-returning doMenu
 * callback.
 */
package com.seldezo.plugins

import com.seldezo.core.images.ImageColorScheme

class PlugInMenuItem(val itemId: Int, val icon: String? = null, val iconType: ImageColorScheme? = null,
                     val text: String? = null, val doMenu: () -> Boolean)
