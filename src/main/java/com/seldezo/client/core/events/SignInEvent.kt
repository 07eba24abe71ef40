/*
 * Carries a sign-in ConnectMode, which may be null.
 */
package com.seldezo.client.core.events

import com.seldezo.core.ConnectMode

internal class SignInEvent(val signInType: ConnectMode?) : BaseEvent(142)
