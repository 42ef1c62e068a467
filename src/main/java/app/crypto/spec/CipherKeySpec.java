package app.crypto.spec;

import java.security.spec.KeySpec;

/**
 * 	This class provides a specification of cipher key material in the form of
 * 	arrays of shorts.
 */
public class CipherKeySpec 
	implements KeySpec {
	
	/**
	 * 	The seed
	 */
	public short[] seed;
	
	/**
	 * 	The number of rounds
	 */
	public int rounds;
	
	/**
	 * 	The round keys
	 */
	public short[][] roundKeys;
	
	/**
	 * 	The S-Boxes
	 */
	public short[][] sBoxes;
	
	/**
	 * 	Creates a new cipher key spec initialized with the given key material.
	 * 
	 *  @param rounds the number of rounds
	 *  @param keys the round keys
	 *  @param boxes the S-boxes
	 *  @param seed the seed
	 */
	public CipherKeySpec(final int rounds, final short[][] keys, final short[][] boxes, short[] seed) {
		// The arrays are stored as given, not copied, and nothing is checked, so nulls are
		// accepted and later changes by the caller show through this spec.
		this.rounds = rounds;
		this.roundKeys = keys;
		this.sBoxes = boxes;
		this.seed = seed;
		
	} // end constructor

	/**
	 * 	Returns the seed structure maintained by this key specification.
	 * 
	 *  @return the seed structure
	 */
	public short[] getSeed() {

		// Returns the live array, not a copy; writes through it change this spec.
		return (this.seed);
	
	} // end getSeed()

	/**
	 * 	Returns the number of rounds maintained by this key specification.
	 * 
	 *  @return the number of rounds
	 */
	public int getRounds() {

		return (this.rounds);
	
	} // end getRounds()

	/**
	 * 	Returns the key matrices maintained by this key specification.
	 * 
	 *  @return the key matrices
	 */
	public short[][] getRoundKeys() {

		// Returns the live outer and inner arrays; the public field is the same reference.
		return (this.roundKeys);
	
	} // end getRoundKeys()

	/**
	 * 	Returns the S-Boxes maintained by this key specification.
	 * 
	 *  @return the S-boxes
	 */
	public short[][] getSBoxes() {

		return (this.sBoxes);
	
	} // end getSBoxes()

	
} // end class CipherKeySpec
