/*
 * Picks, one attempt at a time, which connection spec to apply to a TLS socket and decides whether
 * a failed attempt may retry with a later spec. configureSecureSocket scans the list from
 * nextModeIndex and moves the index past the spec it chooses. It also sets isFallbackPossible,
 * which connectionFailed later reads to rule on the exception. These mutable fields carry state
 * from one attempt to the next.
 */
package net.melroro;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.net.UnknownServiceException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;

import net.http.ConnectionSpec;

public final class ConnectionSpecSelector {
    public int nextModeIndex;
    public boolean isFallback;
    public boolean isFallbackPossible;
    public final List connectionSpecs;

    public ConnectionSpecSelector(List connectionSpecs) {
        this.connectionSpecs = connectionSpecs;
    }

    /**
     * isFallback is set before any check, so later configurations count as fallbacks even when
     * this returns false. A retry is allowed only when a later compatible spec exists and the
     * failure is an SSLException that is neither a certificate-caused handshake failure nor an
     * unverified peer.
     */
    public final boolean connectionFailed(IOException e) {
        this.isFallback = true;
        if (!this.isFallbackPossible) return false;
        if (e instanceof ProtocolException) return false;
        if (e instanceof InterruptedIOException) return false;
        if ((e instanceof SSLHandshakeException) && (e.getCause() instanceof CertificateException)) return false;
        return !(e instanceof SSLPeerUnverifiedException) && (e instanceof SSLException);
    }

    public final ConnectionSpec configureSecureSocket(SSLSocket sslSocket) throws UnknownServiceException {
        ConnectionSpec connectionSpec = null;
        // The search starts after the spec chosen last time. For example, with three specs and
        // nextModeIndex 1, only indices 1 and 2 are tried, and choosing index 1 leaves
        // nextModeIndex at 2.
        int i = this.nextModeIndex;
        int n = connectionSpecs.size();
        while (i < n) {
            ConnectionSpec candidate = (ConnectionSpec) connectionSpecs.get(i);
            i++;
            if (candidate.isCompatible(sslSocket)) {
                connectionSpec = candidate;
                this.nextModeIndex = i;
                break;
            }
        }
        if (connectionSpec == null) {
            StringBuilder sb = new StringBuilder();
            sb.append("Unable to find acceptable protocols. isFallback=");
            sb.append(this.isFallback);
            sb.append(", modes=");
            sb.append(connectionSpecs);
            sb.append(", supported protocols=");
            String[] enabledProtocols = sslSocket.getEnabledProtocols();
            String arrays = Arrays.toString(enabledProtocols);
            sb.append(arrays);
            throw new UnknownServiceException(sb.toString());
        }
        // This runs after nextModeIndex has moved, so it only asks whether some spec after the
        // chosen one also fits this socket.
        this.isFallbackPossible = isCompatibleSpec(sslSocket);
        connectionSpec.apply(sslSocket, this.isFallback);
        return connectionSpec;
    }

    /**
     * The same forward scan as configureSecureSocket, without changing state: it returns true if
     * any spec from nextModeIndex onward is compatible.
     */
    public final boolean isCompatibleSpec(SSLSocket sslSocket) {
        int i = this.nextModeIndex;
        int n = connectionSpecs.size();
        while (i < n) {
            int i2 = i + 1;
            if (((ConnectionSpec) connectionSpecs.get(i)).isCompatible(sslSocket)) return true;
            i = i2;
        }
        return false;
    }
}
