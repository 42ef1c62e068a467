/*
 * Defers building the real SslProvider until the factory matches a socket, then forwards configure
 * and getSelectedProtocol to that delegate. The delegate is created once and cached under the
 * instance lock.
 */
package net.selladex.provider;

import java.util.List;

import javax.net.ssl.SSLSocket;

public final class LazySslProvider implements SslProvider {
    public final ProviderFactory factory;
    public SslProvider delegate;

    public LazySslProvider(ProviderFactory factory) {
        super();
        this.factory = factory;
    }

    @Override
    public boolean matchesSocket(SSLSocket socket) {
        return factory.matchesSocket(socket);
    }

    @Override
    public boolean isSupported() {
        // Reports support even before any delegate exists.
        return true;
    }

    // Creates the delegate on first use for a matching socket.
    public final synchronized SslProvider getDelegate(SSLSocket socket) {
        // Once set, the delegate is returned for every later socket, including ones the factory
        // does not match; while it is unset, a non-matching socket gets null.
        if (delegate == null && factory.matchesSocket(socket)) {
            delegate = factory.createDelegate(socket);
        }

        return delegate;
    }

    @Override
    public void configure(SSLSocket socket, String hostname, List protocols) {
        SslProvider delegate = getDelegate(socket);

        // Without a delegate, configuration is skipped silently.
        if (delegate != null) {
            delegate.configure(socket, hostname, protocols);
        }
    }

    @Override
    public String getSelectedProtocol(SSLSocket socket) {
        SslProvider delegate = getDelegate(socket);

        return (delegate != null) ? delegate.getSelectedProtocol(socket) : null;
    }

    public interface ProviderFactory {
        boolean matchesSocket(SSLSocket socket);

        SslProvider createDelegate(SSLSocket socket);
    }
}
