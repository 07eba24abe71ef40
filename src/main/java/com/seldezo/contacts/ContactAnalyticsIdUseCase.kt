package com.seldezo.contacts

/**
 * Gives the id a contact is reported under in analytics, or null when it has none.
 */
fun interface ContactAnalyticsIdUseCase {
    operator fun invoke(contact: Contact): String?
}
