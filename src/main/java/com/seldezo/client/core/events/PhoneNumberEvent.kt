/*
 * Carries a phone number as a plain String, stored as given.
 */
package com.seldezo.client.core.events

internal class PhoneNumberEvent(val phone: String) : BaseEvent(183)
