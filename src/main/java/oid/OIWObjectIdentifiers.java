/*
 * Constant table of Bouncy Castle ASN.1 object identifiers for the signature, cipher and digest
 * algorithms named by the fields. Interface fields are implicitly public, static and final, so
 * callers read them as OIWObjectIdentifiers.sha1 or by implementing the interface.
 */
package oid;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface OIWObjectIdentifiers {
    /**
     * Every entry from here through sha1WithRsa shares the arc 1.3.14.3.2 and differs only in the
     * final number.
     */
    static final ASN1ObjectIdentifier md4WithRsa = new ASN1ObjectIdentifier("1.3.14.3.2.2");
    static final ASN1ObjectIdentifier md5WithRsa = new ASN1ObjectIdentifier("1.3.14.3.2.3");
    static final ASN1ObjectIdentifier md4WithRsaEncryption = new ASN1ObjectIdentifier("1.3.14.3.2.4");

    static final ASN1ObjectIdentifier desEcb = new ASN1ObjectIdentifier("1.3.14.3.2.6");
    static final ASN1ObjectIdentifier desCbc = new ASN1ObjectIdentifier("1.3.14.3.2.7");
    static final ASN1ObjectIdentifier desOfb = new ASN1ObjectIdentifier("1.3.14.3.2.8");
    static final ASN1ObjectIdentifier desCfb = new ASN1ObjectIdentifier("1.3.14.3.2.9");

    static final ASN1ObjectIdentifier desEde = new ASN1ObjectIdentifier("1.3.14.3.2.17");

    static final ASN1ObjectIdentifier sha1 = new ASN1ObjectIdentifier("1.3.14.3.2.26");

    static final ASN1ObjectIdentifier dsaWithSha1 = new ASN1ObjectIdentifier("1.3.14.3.2.27");
    static final ASN1ObjectIdentifier sha1WithRsa = new ASN1ObjectIdentifier("1.3.14.3.2.29");

    /**
     * This one sits on a separate arc, 1.3.14.7.2.1.1, outside the group above.
     */
    static final ASN1ObjectIdentifier cryptoOid = new ASN1ObjectIdentifier("1.3.14.7.2.1.1");
}
