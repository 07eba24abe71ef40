/*
 * Maps each channel management outcome to the integer code that getCode returns.
 */
package com.seldezo.ui.channelmanagement.model

enum class ChannelManagementResultCode(private val code: Int) {
    SUCCESS(200),
    GENERIC_ERROR(400),
    INVALID_DATA(1000),
    CHANNEL_NAME_EXISTS(1001),
    ;

    fun getCode(): Int = code
}
