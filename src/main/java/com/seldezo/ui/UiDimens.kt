/*
 * Holds only a private default scale constant of 3 in its companion.
 */
package com.seldezo.ui

class UiDimens {
    companion object {
        private const val DEFAULT_SCALE = 3f
    }
}
