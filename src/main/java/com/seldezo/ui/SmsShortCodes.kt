/*
 * Holds one private SMS short-code string constant.
 */
package com.seldezo.ui

object SmsShortCodes {
    private const val SMS_SHORT_CODE: String = "93556"
}
