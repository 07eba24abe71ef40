package com.seldezo.client.core

import java.io.File
import java.nio.file.Paths
import java.security.KeyStore
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import standin.web.WebHosts

/**
 * Test kit: the web stand-in for the first commit's fixed hosts (standin.web.WebHosts) beside the rig's push-to-talk
 * stand-in, with this JVM pointed at it as a device on another network would be: the standard proxy setting
 * (https.proxyHost/https.proxyPort; loopback stays unproxied, so the push-to-talk stand-in is reached directly) and
 * the stand-in's CA trusted as a CA the device's user installed, beside the JVM's own CAs (the trust-store setting
 * that TrustManagerFactory.init(null) reads, and the default SSL context and HttpsURLConnection factory made from it).
 * Close it before the rig: everything it set is put back.
 */
class WebRig(rig: PttRig) : AutoCloseable {
  val web: WebHosts = WebHosts.start(rig.server)

  private val properties = listOf("https.proxyHost", "https.proxyPort", "javax.net.ssl.trustStore",
    "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType")
  private val savedProperties = properties.associateWith { System.getProperty(it) }
  private val savedContext: SSLContext = SSLContext.getDefault()
  private val savedFactory: SSLSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory()
  private val trustStore: File = File.createTempFile("web-trust", ".p12")

  init {
    val store = KeyStore.getInstance("PKCS12").apply { load(null, null) }
    val jdk = KeyStore.getInstance(KeyStore.getDefaultType())
    Paths.get(System.getProperty("java.home"), "lib", "security", "cacerts").toFile().inputStream().use { jdk.load(it, null) }
    for (alias in jdk.aliases()) if (jdk.isCertificateEntry(alias)) store.setCertificateEntry(alias, jdk.getCertificate(alias))
    store.setCertificateEntry("user-installed-stand-in-ca", web.caCertificate())
    trustStore.outputStream().use { store.store(it, PASSWORD.toCharArray()) }
    System.setProperty("javax.net.ssl.trustStore", trustStore.path)
    System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD)
    System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
    val trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(store) }
    val context = SSLContext.getInstance("TLS").apply { init(null, trust.trustManagers, null) }
    SSLContext.setDefault(context)
    HttpsURLConnection.setDefaultSSLSocketFactory(context.socketFactory)
    System.setProperty("https.proxyHost", "127.0.0.1")
    System.setProperty("https.proxyPort", web.proxyPort().toString())
  }

  override fun close() {
    for ((name, value) in savedProperties) if (value == null) System.clearProperty(name) else System.setProperty(name, value)
    SSLContext.setDefault(savedContext)
    HttpsURLConnection.setDefaultSSLSocketFactory(savedFactory)
    trustStore.delete()
    web.close()
  }

  private companion object {
    const val PASSWORD = "web-rig"
  }
}
