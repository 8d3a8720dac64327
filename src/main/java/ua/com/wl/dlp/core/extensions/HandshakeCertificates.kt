package ua.com.wl.dlp.core.extensions

import java.security.KeyStore
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * A TLS setup for OkHttp: the trust manager and the socket factory that uses it.
 */
class HandshakeCertificates(
    val trustManager: X509TrustManager,
    private val sslContext: SSLContext
) {
    fun sslSocketFactory(): SSLSocketFactory = sslContext.socketFactory
}

/**
 * Builds TLS over the device's trusted certificate authorities with a current protocol ("TLS"), for
 * old Android versions whose defaults are weaker.
 */
fun createHandshakeCertificates(): HandshakeCertificates {
    val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
    trustManagerFactory.init(null as KeyStore?)
    val trustManager = trustManagerFactory.trustManagers.filterIsInstance<X509TrustManager>().first()
    val sslContext = SSLContext.getInstance("TLS")
    sslContext.init(null, arrayOf(trustManager), null)
    return HandshakeCertificates(trustManager, sslContext)
}
