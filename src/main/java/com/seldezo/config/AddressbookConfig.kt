/*
 * Declares one read-only boolean flag, isAddressbookEnabled, with no setter.
 */
package com.seldezo.config

interface AddressbookConfig {
    val isAddressbookEnabled: Boolean

}
