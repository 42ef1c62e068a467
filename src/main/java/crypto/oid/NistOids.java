/*
 * Declares constant object identifiers as interface fields, so each is implicitly public, static
 * and final and can be used without an instance. Every constant descends from one root by branch
 * calls. Under the root are three groups, at arcs 2, 1 and 3, and each group has numbered leaves.
 * Because each initializer names its parent, a parent must be declared above its children, or Java
 * rejects the reference as an illegal forward reference.
 */
package crypto.oid;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/**
 * Object identifiers under the 2.16.840.1.101.3.4 arc.
 */
public interface NistOids {

	/**
	 * Root arc for the whole interface; editing this string shifts every derived constant with it.
	 */
	ASN1ObjectIdentifier nistAlgorithms = new ASN1ObjectIdentifier("2.16.840.1.101.3.4");

	/**
	 * branch appends one arc to the parent's dotted string, so this is "2.16.840.1.101.3.4.2" and
	 * hashAlgorithm1 becomes "2.16.840.1.101.3.4.2.1".
	 */
	ASN1ObjectIdentifier hashAlgorithms = nistAlgorithms.branch("2");

	ASN1ObjectIdentifier hashAlgorithm1 = hashAlgorithms.branch("1");

	ASN1ObjectIdentifier hashAlgorithm2 = hashAlgorithms.branch("2");

	ASN1ObjectIdentifier hashAlgorithm3 = hashAlgorithms.branch("3");

	ASN1ObjectIdentifier hashAlgorithm4 = hashAlgorithms.branch("4");

	ASN1ObjectIdentifier hashAlgorithm5 = hashAlgorithms.branch("5");

	ASN1ObjectIdentifier hashAlgorithm6 = hashAlgorithms.branch("6");

	ASN1ObjectIdentifier hashAlgorithm7 = hashAlgorithms.branch("7");

	ASN1ObjectIdentifier hashAlgorithm8 = hashAlgorithms.branch("8");

	ASN1ObjectIdentifier hashAlgorithm9 = hashAlgorithms.branch("9");

	/**
	 * The argument is a single decimal arc, not two digits, so this yields
	 * "2.16.840.1.101.3.4.2.10".
	 */
	ASN1ObjectIdentifier hashAlgorithm10 = hashAlgorithms.branch("10");

	ASN1ObjectIdentifier hashAlgorithm11 = hashAlgorithms.branch("11");

	ASN1ObjectIdentifier hashAlgorithm12 = hashAlgorithms.branch("12");

	ASN1ObjectIdentifier hashAlgorithm13 = hashAlgorithms.branch("13");

	ASN1ObjectIdentifier hashAlgorithm14 = hashAlgorithms.branch("14");

	ASN1ObjectIdentifier hashAlgorithm15 = hashAlgorithms.branch("15");

	ASN1ObjectIdentifier hashAlgorithm16 = hashAlgorithms.branch("16");

	/**
	 * Declared after the hash group yet using the lower arc 1; declaration order has no effect on
	 * the identifier values.
	 */
	ASN1ObjectIdentifier signatureAlgorithms = nistAlgorithms.branch("1");

	ASN1ObjectIdentifier signatureAlgorithm1 = signatureAlgorithms.branch("1");

	ASN1ObjectIdentifier signatureAlgorithm2 = signatureAlgorithms.branch("2");

	ASN1ObjectIdentifier signatureAlgorithm3 = signatureAlgorithms.branch("3");

	ASN1ObjectIdentifier signatureAlgorithm4 = signatureAlgorithms.branch("4");

	ASN1ObjectIdentifier signatureAlgorithm5 = signatureAlgorithms.branch("5");

	ASN1ObjectIdentifier signatureAlgorithm6 = signatureAlgorithms.branch("6");

	ASN1ObjectIdentifier signatureAlgorithm7 = signatureAlgorithms.branch("7");

	ASN1ObjectIdentifier signatureAlgorithm8 = signatureAlgorithms.branch("8");

	/**
	 * Signature leaves jump from 8 to 21, so arcs 9 through 20 of this group have no constant
	 * here.
	 */
	ASN1ObjectIdentifier signatureAlgorithm21 = signatureAlgorithms.branch("21");

	ASN1ObjectIdentifier signatureAlgorithm22 = signatureAlgorithms.branch("22");

	ASN1ObjectIdentifier signatureAlgorithm23 = signatureAlgorithms.branch("23");

	ASN1ObjectIdentifier signatureAlgorithm24 = signatureAlgorithms.branch("24");

	ASN1ObjectIdentifier signatureAlgorithm25 = signatureAlgorithms.branch("25");

	ASN1ObjectIdentifier signatureAlgorithm26 = signatureAlgorithms.branch("26");

	ASN1ObjectIdentifier signatureAlgorithm27 = signatureAlgorithms.branch("27");

	ASN1ObjectIdentifier signatureAlgorithm28 = signatureAlgorithms.branch("28");

	/**
	 * A second gap covers 29 through 40, leaving three blocks of eight leaves each: 1–8, 21–28 and
	 * 41–48.
	 */
	ASN1ObjectIdentifier signatureAlgorithm41 = signatureAlgorithms.branch("41");

	ASN1ObjectIdentifier signatureAlgorithm42 = signatureAlgorithms.branch("42");

	ASN1ObjectIdentifier signatureAlgorithm43 = signatureAlgorithms.branch("43");

	ASN1ObjectIdentifier signatureAlgorithm44 = signatureAlgorithms.branch("44");

	ASN1ObjectIdentifier signatureAlgorithm45 = signatureAlgorithms.branch("45");

	ASN1ObjectIdentifier signatureAlgorithm46 = signatureAlgorithms.branch("46");

	ASN1ObjectIdentifier signatureAlgorithm47 = signatureAlgorithms.branch("47");

	ASN1ObjectIdentifier signatureAlgorithm48 = signatureAlgorithms.branch("48");

	/**
	 * The encryption group uses arc 3, giving "2.16.840.1.101.3.4.3".
	 */
	ASN1ObjectIdentifier encryptionAlgorithms = nistAlgorithms.branch("3");

	ASN1ObjectIdentifier encryptionAlgorithmsBase = encryptionAlgorithms; // same arc as encryptionAlgorithms

	/**
	 * The parent is the same object as encryptionAlgorithms, so this is "2.16.840.1.101.3.4.3.1"
	 * whichever name is used.
	 */
	ASN1ObjectIdentifier encryptionAlgorithm1 = encryptionAlgorithmsBase.branch("1");

	ASN1ObjectIdentifier encryptionAlgorithm2 = encryptionAlgorithmsBase.branch("2");

	ASN1ObjectIdentifier encryptionAlgorithm3 = encryptionAlgorithmsBase.branch("3");

	ASN1ObjectIdentifier encryptionAlgorithm4 = encryptionAlgorithmsBase.branch("4");

	ASN1ObjectIdentifier encryptionAlgorithm5 = encryptionAlgorithmsBase.branch("5");

	ASN1ObjectIdentifier encryptionAlgorithm6 = encryptionAlgorithmsBase.branch("6");

	ASN1ObjectIdentifier encryptionAlgorithm7 = encryptionAlgorithmsBase.branch("7");

	ASN1ObjectIdentifier encryptionAlgorithm8 = encryptionAlgorithmsBase.branch("8");

	ASN1ObjectIdentifier encryptionAlgorithm9 = encryptionAlgorithmsBase.branch("9");

	ASN1ObjectIdentifier encryptionAlgorithm10 = encryptionAlgorithmsBase.branch("10");

	ASN1ObjectIdentifier encryptionAlgorithm11 = encryptionAlgorithmsBase.branch("11");

	ASN1ObjectIdentifier encryptionAlgorithm12 = encryptionAlgorithmsBase.branch("12");

	ASN1ObjectIdentifier encryptionAlgorithm13 = encryptionAlgorithmsBase.branch("13");

	ASN1ObjectIdentifier encryptionAlgorithm14 = encryptionAlgorithmsBase.branch("14");

	ASN1ObjectIdentifier encryptionAlgorithm15 = encryptionAlgorithmsBase.branch("15");

	/**
	 * Last leaf of the encryption group, "2.16.840.1.101.3.4.3.16".
	 */
	ASN1ObjectIdentifier encryptionAlgorithm16 = encryptionAlgorithmsBase.branch("16");
}
