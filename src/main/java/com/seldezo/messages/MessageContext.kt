/*
 * Base of MessageInContext and MessageOutContext: a settable contact and a timestamp.
 */
package com.seldezo.messages

import com.seldezo.contacts.Contact

interface MessageContext
{
	val contact: Contact
	fun setContact(contact: Contact)
	val timestamp: Long
}
