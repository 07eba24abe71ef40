/*
 * Builds TLS socket factories whose certificate checks come from the given trust managers,
 * optionally through one shared Conscrypt provider created when the object is first used.
 */
package com.seldezo.network

import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import kotlin.jvm.JvmStatic
import org.conscrypt.Conscrypt

object TlsSocketFactory {

    private val conscryptProvider = Conscrypt.newProvider()

    @JvmStatic
    @Throws(KeyManagementException::class, NoSuchAlgorithmException::class)
    fun createSocketFactory(
            useConscrypt: Boolean,
            vararg trustManagers: TrustManager?): SSLSocketFactory {
        val ctx: SSLContext = if (useConscrypt) {
            SSLContext.getInstance("TLS", conscryptProvider)
        } else {
            SSLContext.getInstance("TLS")
        }
        // Null key managers and SecureRandom let the provider pick its defaults; only the trust
        // managers are supplied.
        ctx.init(null, trustManagers, null)
        return ctx.socketFactory
    }
}
