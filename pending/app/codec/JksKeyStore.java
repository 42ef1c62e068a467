/*
 * Builds a KeyStore of type JKS backed by JksKeyStoreSpi and the shared provider.
 */
package app.codec;

import java.security.KeyStore;

public final class JksKeyStore extends KeyStore {
    public JksKeyStore() {
        super(new JksKeyStoreSpi(), Providers.INSTANCE.provider(), "JKS");
    }
}
