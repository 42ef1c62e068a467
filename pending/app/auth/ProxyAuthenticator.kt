/*
 * Answers an HTTP authentication challenge with Basic credentials obtained from
 * java.net.Authenticator. authenticate walks the response's challenges and asks for a password for
 * the proxy on a 407, or for the target server otherwise. It returns a copy of the request
 * carrying the matching authorization header, and resolveProxyAddress supplies the address passed
 * with that credential request.
 */
package app.auth

import app.http.AuthHandler
import app.http.Dns
import app.http.FailedRoute
import app.http.HttpRequest
import app.http.HttpUrl
import app.http.IndexWriter
import app.http.Response
import java.net.Authenticator
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.PasswordAuthentication
import java.net.Proxy

class ProxyAuthenticator @JvmOverloads constructor(private val fallbackProxy: Dns = Dns.SYSTEM) : AuthHandler {

    override fun authenticate(route: FailedRoute?, response: Response): HttpRequest? {
        val challenges = response.challenges
        val request = response.request
        val requestUrl = request.httpUrl
        // 407 marks a proxy challenge; any other code is treated as a server challenge. This
        // choice decides the host, port, requestor type and header name below.
        val usingProxy = response.code == 407
        val proxy = route?.proxy ?: Proxy.NO_PROXY

        for (challenge in challenges) {
            // Non-Basic schemes are skipped, so a response offering only other schemes yields
            // null.
            if (!"Basic".equals(challenge.scheme, ignoreCase = true)) continue

            val dns = route?.address?.dns ?: fallbackProxy
            val auth: PasswordAuthentication? = if (usingProxy) {
                val proxyAddress = proxy.address() as InetSocketAddress
                Authenticator.requestPasswordAuthentication(
                    proxyAddress.hostName,
                    resolveProxyAddress(proxy, requestUrl, dns),
                    proxyAddress.port,
                    requestUrl.protocol,
                    challenge.realm,
                    challenge.scheme,
                    requestUrl.url,
                    Authenticator.RequestorType.PROXY
                )
            } else {
                Authenticator.requestPasswordAuthentication(
                    requestUrl.host,
                    resolveProxyAddress(proxy, requestUrl, dns),
                    requestUrl.port,
                    requestUrl.protocol,
                    challenge.realm,
                    challenge.scheme,
                    requestUrl.url,
                    Authenticator.RequestorType.SERVER
                )
            }

            // The first Basic challenge that yields credentials wins; if none do, the loop ends
            // and null is returned.
            if (auth != null) {
                val headerName = if (usingProxy) "Proxy-Authorization" else "Authorization"
                val credential = IndexWriter.basic(auth.userName, String(auth.password), challenge.charset)
                return request.newBuilder()
                    .header(headerName, credential)
                    .build()
            }
        }
        return null
    }

    /**
     * For a direct connection, the target host is resolved through the route's DNS, or the
     * constructor's fallback, and the first address is taken. For any other proxy type, the
     * proxy's own socket address is used.
     */
    private fun resolveProxyAddress(proxy: Proxy, url: HttpUrl?, dns: Dns): InetAddress {
        return when (proxy.type()) {
            Proxy.Type.DIRECT -> dns.lookup(url!!.host!!).first()
            else -> (proxy.address() as InetSocketAddress).address
        }
    }
}
