package com.seldezo.ui.contacts.model

/**
 * Enum representing different editions of the contacts feature.
 *
 * @property text The text label for the contacts edition.
 */
enum class ContactsEdition(val text: String) {
    PLUS(text = "plus"),

    CORE(text = "core");
}
