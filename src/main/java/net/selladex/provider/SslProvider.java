/*
 * Contract for deciding whether a provider handles an SSL socket, configuring it for a hostname
 * and protocols, and reporting the selected protocol.
 */
package net.selladex.provider;

import java.util.List;

import javax.net.ssl.SSLSocket;

public interface SslProvider {
    boolean matchesSocket(SSLSocket socket);

    boolean isSupported();

    void configure(SSLSocket socket, String hostname, List protocols);

    String getSelectedProtocol(SSLSocket socket);
}
