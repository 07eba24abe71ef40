/*
 * Event that carries an EmergencyButtonType and passes a fixed BaseEvent code.
 */
package com.seldezo.client.core.events

import com.seldezo.emergency.EmergencyButtonType

internal class EmergencyButtonEvent(val buttonType: EmergencyButtonType) : BaseEvent(156)
