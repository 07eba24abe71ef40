/*
 * List item for an account group, labelled with its name.
 */
package com.seldezo.ui

data class AccountGroupItem(val name: String) : ListItem {
    fun getLabel(): String {
        return this.name
    }
}
