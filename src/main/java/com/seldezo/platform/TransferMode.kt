/*
 * Transfer modes reported by headset policies; toString gives display text, while name still
 * returns the constant identifier.
 */
package com.seldezo.platform

enum class TransferMode {
    IMMEDIATE {
        override fun toString(): String = "immediate"
    },
    ONDEMAND {
        override fun toString(): String = "on demand"
    },
    HQ {
        override fun toString(): String = "high qiality"
    };
}
