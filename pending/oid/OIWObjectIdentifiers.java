package oid;

import asn1.ObjectIdentifier;

/**
 * Object identifiers under the OIW arc 1.3.14. These values are fixed by registration and must not
 * be edited.
 */
public interface OIWObjectIdentifiers {
    static final ObjectIdentifier md4WithRsa = new ObjectIdentifier("1.3.14.3.2.2");
    static final ObjectIdentifier md5WithRsa = new ObjectIdentifier("1.3.14.3.2.3");
    static final ObjectIdentifier md4WithRsaEncryption = new ObjectIdentifier("1.3.14.3.2.4");

    static final ObjectIdentifier desEcb = new ObjectIdentifier("1.3.14.3.2.6");
    static final ObjectIdentifier desCbc = new ObjectIdentifier("1.3.14.3.2.7");
    static final ObjectIdentifier desOfb = new ObjectIdentifier("1.3.14.3.2.8");
    static final ObjectIdentifier desCfb = new ObjectIdentifier("1.3.14.3.2.9");

    static final ObjectIdentifier desEde = new ObjectIdentifier("1.3.14.3.2.17");

    static final ObjectIdentifier sha1 = new ObjectIdentifier("1.3.14.3.2.26");

    static final ObjectIdentifier dsaWithSha1 = new ObjectIdentifier("1.3.14.3.2.27");
    static final ObjectIdentifier sha1WithRsa = new ObjectIdentifier("1.3.14.3.2.29");

    static final ObjectIdentifier cryptoOid = new ObjectIdentifier("1.3.14.7.2.1.1");
}
