package com.seldezo.accounts

/**
 * When a gateway account's credentials run out: they are due for renewal once their expiry time
 * (milliseconds, 0 while none is known) has passed.
 */
class GatewayInspection(@Volatile var expiryTimeMs: Long = 0L) {
    fun needsRefresh(): Boolean = expiryTimeMs in 1..System.currentTimeMillis()
}
