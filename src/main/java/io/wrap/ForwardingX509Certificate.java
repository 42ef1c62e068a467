package io.wrap;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Principal;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * A base class for X509 certificate implementations that delegate their
 * operations to an underlying certificate.
 */
public abstract class ForwardingX509Certificate extends X509Certificate {

    /**
     * The underlying certificate to which operations are delegated.
     */
    public final X509Certificate delegate;

    /**
     * Creates a new instance that delegates to the specified certificate.
     *
     * @param delegate The certificate to delegate to.
     */
    public ForwardingX509Certificate(final X509Certificate delegate) {
        this.delegate = delegate;
    }

    
    @Override
    public int getBasicConstraints() {
        return delegate.getBasicConstraints();
    }

    @Override
    public Set<String> getCriticalExtensionOIDs() {
        return delegate.getCriticalExtensionOIDs();
    }

    @Override
    public List<String> getExtendedKeyUsage() throws CertificateParsingException {
        return delegate.getExtendedKeyUsage();
    }

    @Override
    public byte[] getExtensionValue(final String oid) {
        return delegate.getExtensionValue(oid);
    }

    @Override
    public Collection<java.util.List<?>> getIssuerAlternativeNames() throws CertificateParsingException {
        return delegate.getIssuerAlternativeNames();
    }

    @Override
    public Principal getIssuerDN() {
        return delegate.getIssuerDN();
    }

    @Override
    public boolean[] getIssuerUniqueID() {
        return delegate.getIssuerUniqueID();
    }

    @Override
    public javax.security.auth.x500.X500Principal getIssuerX500Principal() {
        return delegate.getIssuerX500Principal();
    }

    @Override
    public boolean[] getKeyUsage() {
        return delegate.getKeyUsage();
    }

    @Override
    public Set<String> getNonCriticalExtensionOIDs() {
        return delegate.getNonCriticalExtensionOIDs();
    }

    @Override
    public Date getNotAfter() {
        return delegate.getNotAfter();
    }

    @Override
    public Date getNotBefore() {
        return delegate.getNotBefore();
    }

    @Override
    public PublicKey getPublicKey() {
        return delegate.getPublicKey();
    }

    @Override
    public BigInteger getSerialNumber() {
        return delegate.getSerialNumber();
    }

    @Override
    public String getSigAlgName() {
        return delegate.getSigAlgName();
    }

    @Override
    public String getSigAlgOID() {
        return delegate.getSigAlgOID();
    }

    @Override
    public byte[] getSigAlgParams() {
        return delegate.getSigAlgParams();
    }

    @Override
    public byte[] getSignature() {
        return delegate.getSignature();
    }

    @Override
    public Collection<java.util.List<?>> getSubjectAlternativeNames() throws CertificateParsingException {
        return delegate.getSubjectAlternativeNames();
    }

    @Override
    public Principal getSubjectDN() {
        return delegate.getSubjectDN();
    }

    @Override
    public boolean[] getSubjectUniqueID() {
        return delegate.getSubjectUniqueID();
    }

    @Override
    public javax.security.auth.x500.X500Principal getSubjectX500Principal() {
        return delegate.getSubjectX500Principal();
    }

    @Override
    public byte[] getTBSCertificate() throws CertificateEncodingException {
        return delegate.getTBSCertificate();
    }

    @Override
    public int getVersion() {
        return delegate.getVersion();
    }

    @Override
    public boolean hasUnsupportedCriticalExtension() {
        return delegate.hasUnsupportedCriticalExtension();
    }

    @Override
    public String toString() {
        return delegate.toString();
    }

    /**
     * Verifies this certificate using the provided public key and signature provider
     * by delegating to the underlying certificate.
     *
     * @param key the public key to verify against
     * @param sigProvider the signature provider
     */
    @Override
    public void verify(PublicKey key, Provider sigProvider) throws CertificateException,
            NoSuchAlgorithmException, InvalidKeyException, SignatureException {
        delegate.verify(key, sigProvider);
    }

    @Override
    public void checkValidity() throws CertificateExpiredException, CertificateNotYetValidException {
        delegate.checkValidity();
    }

    @Override
    public void checkValidity(Date date) throws CertificateExpiredException, CertificateNotYetValidException {
        delegate.checkValidity(date);
    }

    /**
     * Verifies this certificate using the provided public key.
     *
     * @param key the public key to verify against
     * @see X509Certificate#verify(PublicKey)
     */
    @Override
    public void verify(
            final PublicKey key
    ) throws InvalidKeyException,
            NoSuchAlgorithmException,
            NoSuchProviderException,
            SignatureException,
            CertificateException {
        delegate.verify(key);
    }

    /**
     * Verifies this certificate using the provided public key and signature provider.
     *
     * @param key the public key to verify against
     * @param sigProvider the name of the signature provider
     * @see X509Certificate#verify(PublicKey, String)
     */
    @Override
    public void verify(
            final PublicKey key,
            final String sigProvider
    )
            throws InvalidKeyException,
            NoSuchAlgorithmException,
            NoSuchProviderException,
            SignatureException,
            CertificateException {
        delegate.verify(key, sigProvider);
    }
}
