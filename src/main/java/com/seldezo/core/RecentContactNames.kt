package com.seldezo.core

/**
 * Contacts recently added by name, newest first, each with its network and contact type. Adding
 * one that is already listed moves it to the front.
 */
class RecentContactNames {
    class Entry(val name: String, val network: String?, val type: Int)

    private val entries = ArrayList<Entry>()

    @Synchronized
    fun add(name: String, network: String?, type: Int) {
        entries.removeAll { it.name == name && it.network == network && it.type == type }
        entries.add(0, Entry(name, network, type))
    }
}
