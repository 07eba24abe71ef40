/*
 * Voice message stream: sender contact, codec id and stream id.
 */
package com.seldezo.messages

import com.seldezo.contacts.Contact

interface MessageTunnel
{
	val sender: Contact
	val codecId: Int
	fun getStreamId(): Int
	fun setContact(contact: Contact)
}
