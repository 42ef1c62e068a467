package crypto.oid;

import asn1.ObjectIdentifier;

/**
 * Object identifiers under the 2.16.840.1.101.3.4 arc.
 */
public interface NistOids {

	/**
	 * Interface fields are implicitly public static final and are initialized in declaration
	 * order. Each parent arc must be declared above the constants that branch from it, or the
	 * forward reference will not compile.
	 */
	ObjectIdentifier nistAlgorithms = new ObjectIdentifier("2.16.840.1.101.3.4");

	/**
	 * Each branch call adds one component to its parent, e.g. hashAlgorithm3 is
	 * 2.16.840.1.101.3.4.2.3.
	 */
	ObjectIdentifier hashAlgorithms = nistAlgorithms.branch("2");

	ObjectIdentifier hashAlgorithm1 = hashAlgorithms.branch("1");

	ObjectIdentifier hashAlgorithm2 = hashAlgorithms.branch("2");

	ObjectIdentifier hashAlgorithm3 = hashAlgorithms.branch("3");

	ObjectIdentifier hashAlgorithm4 = hashAlgorithms.branch("4");

	ObjectIdentifier hashAlgorithm5 = hashAlgorithms.branch("5");

	ObjectIdentifier hashAlgorithm6 = hashAlgorithms.branch("6");

	ObjectIdentifier hashAlgorithm7 = hashAlgorithms.branch("7");

	ObjectIdentifier hashAlgorithm8 = hashAlgorithms.branch("8");

	ObjectIdentifier hashAlgorithm9 = hashAlgorithms.branch("9");

	ObjectIdentifier hashAlgorithm10 = hashAlgorithms.branch("10");

	ObjectIdentifier hashAlgorithm11 = hashAlgorithms.branch("11");

	ObjectIdentifier hashAlgorithm12 = hashAlgorithms.branch("12");

	ObjectIdentifier hashAlgorithm13 = hashAlgorithms.branch("13");

	ObjectIdentifier hashAlgorithm14 = hashAlgorithms.branch("14");

	ObjectIdentifier hashAlgorithm15 = hashAlgorithms.branch("15");

	ObjectIdentifier hashAlgorithm16 = hashAlgorithms.branch("16");

	/**
	 * This sub-arc is 2.16.840.1.101.3.4.1, numbered below hashAlgorithms, so the field order here
	 * does not follow arc order.
	 */
	ObjectIdentifier signatureAlgorithms = nistAlgorithms.branch("1");

	ObjectIdentifier signatureAlgorithm1 = signatureAlgorithms.branch("1");

	ObjectIdentifier signatureAlgorithm2 = signatureAlgorithms.branch("2");

	ObjectIdentifier signatureAlgorithm3 = signatureAlgorithms.branch("3");

	ObjectIdentifier signatureAlgorithm4 = signatureAlgorithms.branch("4");

	ObjectIdentifier signatureAlgorithm5 = signatureAlgorithms.branch("5");

	ObjectIdentifier signatureAlgorithm6 = signatureAlgorithms.branch("6");

	ObjectIdentifier signatureAlgorithm7 = signatureAlgorithms.branch("7");

	ObjectIdentifier signatureAlgorithm8 = signatureAlgorithms.branch("8");

	/**
	 * Numbers 9 to 20 have no constant; this block starts at 21.
	 */
	ObjectIdentifier signatureAlgorithm21 = signatureAlgorithms.branch("21");

	ObjectIdentifier signatureAlgorithm22 = signatureAlgorithms.branch("22");

	ObjectIdentifier signatureAlgorithm23 = signatureAlgorithms.branch("23");

	ObjectIdentifier signatureAlgorithm24 = signatureAlgorithms.branch("24");

	ObjectIdentifier signatureAlgorithm25 = signatureAlgorithms.branch("25");

	ObjectIdentifier signatureAlgorithm26 = signatureAlgorithms.branch("26");

	ObjectIdentifier signatureAlgorithm27 = signatureAlgorithms.branch("27");

	ObjectIdentifier signatureAlgorithm28 = signatureAlgorithms.branch("28");

	/**
	 * Numbers 29 to 40 have no constant; this block starts at 41.
	 */
	ObjectIdentifier signatureAlgorithm41 = signatureAlgorithms.branch("41");

	ObjectIdentifier signatureAlgorithm42 = signatureAlgorithms.branch("42");

	ObjectIdentifier signatureAlgorithm43 = signatureAlgorithms.branch("43");

	ObjectIdentifier signatureAlgorithm44 = signatureAlgorithms.branch("44");

	ObjectIdentifier signatureAlgorithm45 = signatureAlgorithms.branch("45");

	ObjectIdentifier signatureAlgorithm46 = signatureAlgorithms.branch("46");

	ObjectIdentifier signatureAlgorithm47 = signatureAlgorithms.branch("47");

	ObjectIdentifier signatureAlgorithm48 = signatureAlgorithms.branch("48");

	/**
	 * This sub-arc is 2.16.840.1.101.3.4.3, e.g. encryptionAlgorithm2 is 2.16.840.1.101.3.4.3.2.
	 */
	ObjectIdentifier encryptionAlgorithms = nistAlgorithms.branch("3");

	/**
	 * This holds the very same object, so a reference comparison with encryptionAlgorithms
	 * succeeds, and children built from either name get the same values.
	 */
	ObjectIdentifier encryptionAlgorithmsBase = encryptionAlgorithms; // same arc as encryptionAlgorithms

	ObjectIdentifier encryptionAlgorithm1 = encryptionAlgorithmsBase.branch("1");

	ObjectIdentifier encryptionAlgorithm2 = encryptionAlgorithmsBase.branch("2");

	ObjectIdentifier encryptionAlgorithm3 = encryptionAlgorithmsBase.branch("3");

	ObjectIdentifier encryptionAlgorithm4 = encryptionAlgorithmsBase.branch("4");

	ObjectIdentifier encryptionAlgorithm5 = encryptionAlgorithmsBase.branch("5");

	ObjectIdentifier encryptionAlgorithm6 = encryptionAlgorithmsBase.branch("6");

	ObjectIdentifier encryptionAlgorithm7 = encryptionAlgorithmsBase.branch("7");

	ObjectIdentifier encryptionAlgorithm8 = encryptionAlgorithmsBase.branch("8");

	ObjectIdentifier encryptionAlgorithm9 = encryptionAlgorithmsBase.branch("9");

	ObjectIdentifier encryptionAlgorithm10 = encryptionAlgorithmsBase.branch("10");

	ObjectIdentifier encryptionAlgorithm11 = encryptionAlgorithmsBase.branch("11");

	ObjectIdentifier encryptionAlgorithm12 = encryptionAlgorithmsBase.branch("12");

	ObjectIdentifier encryptionAlgorithm13 = encryptionAlgorithmsBase.branch("13");

	ObjectIdentifier encryptionAlgorithm14 = encryptionAlgorithmsBase.branch("14");

	ObjectIdentifier encryptionAlgorithm15 = encryptionAlgorithmsBase.branch("15");

	ObjectIdentifier encryptionAlgorithm16 = encryptionAlgorithmsBase.branch("16");
}
