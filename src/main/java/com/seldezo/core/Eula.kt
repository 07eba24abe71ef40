package com.seldezo.core

/**
 * The end-user licence agreement. Its acceptance is held in persistent storage, so once accepted it
 * stays accepted across restarts; until accept() runs it reads as not accepted.
 */
class Eula(private val storage: PersistingStorage) {
    companion object {
        private const val ACCEPTED_KEY = "eulaAccepted"
    }

    fun isAccepted(): Boolean = storage.getInt(ACCEPTED_KEY, 0) == 1

    fun accept() {
        storage.putInt(ACCEPTED_KEY, 1)
    }
}
