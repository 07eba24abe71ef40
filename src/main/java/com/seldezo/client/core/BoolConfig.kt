/*
 * Config holder whose validity comes from a private flag initialised to false.
 */
package com.seldezo.client.core

import com.seldezo.config.ConfigValueHolder

class BoolConfig(value: Any?) : ConfigValueHolder(value) {
    override fun isValid() : Boolean {
        return enabled
    }

    private var enabled : Boolean = false
}
