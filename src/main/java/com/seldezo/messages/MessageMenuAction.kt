/*
 * Actions offered for a message: copy, delete or media control.
 */
package com.seldezo.messages

enum class MessageMenuAction
{
	COPY,
	DELETE,
	MEDIA_CONTROL
}
