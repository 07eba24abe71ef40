package com.seldezo.contacts

/**
 * Gives the stable id of a contact from its name and type (0 user, 1 channel, 3 group, 4 adhoc).
 */
fun interface ContactIdUseCase {
    operator fun invoke(contactName: String?, contactType: Int): String
}
