/*
 * Models the two channel management steps as singleton objects of a sealed class, so a when over
 * ChannelManagementStep covers every case without an else branch.
 */
package com.seldezo.ui.channelmanagement.model

internal sealed class ChannelManagementStep {

    object ChannelNamingStep : ChannelManagementStep() {
        override fun equals(other: Any?): Boolean = this === other || other is ChannelNamingStep

        /**
         * Each object returns a fixed hash code, which stays consistent with equals matching only
         * that object's type.
         */
        override fun hashCode(): Int = -1003312928

        override fun toString(): String = "ChannelNaming"
    }

    object UserSelectionStep : ChannelManagementStep() {
        override fun equals(other: Any?): Boolean = this === other || other is UserSelectionStep

        override fun hashCode(): Int = -2031425674

        override fun toString(): String = "UserSelection"
    }
}
