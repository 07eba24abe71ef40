/*
 * Channel-specific profile settings layered on top of Profile.
 */
package com.seldezo.contacts.profiles

interface ChannelProfile : Profile {
    fun isReadOnly(): Boolean
    val maxUsers: Int
    val isLocked2: Boolean
    val tags2: Array<String>?
    val isDefault: Boolean
}
