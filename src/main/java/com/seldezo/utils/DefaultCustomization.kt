/*
 * A Customization that always reports itself as disabled.
 */
package com.seldezo.utils

import com.seldezo.core.Customization

object DefaultCustomization : Customization {
    override fun isEnabled(): Boolean {
        return false
    }
}
