package app.crypto.spec;

import java.security.spec.KeySpec;

import app.parse.ParseNode;

/**
 * 	This class provides a specification of cipher key material in the form of
 * 	arrays of shorts, offsets and nodes.
 */
public class CipherData 
	implements KeySpec {
	
	/**
	 * 	The key bytes
	 */
	public short[] keyBytes;
	
	/**
	 * 	The matrices
	 */
	public short[][] matrices;
	
	/**
	 * 	The S-Boxes
	 */
	public short[][] sBoxTables;
	
	/**
	 * 	The index bytes
	 */
	public short[] indexBytes;
	
	/**
	 * 	The offsets
	 */
	public int[] offsets;
	
	/**
	 * 	The nodes
	 */
	public ParseNode[] nodes;
	
	
	/**
	 * 	Creates a new cipher data instance with the given key material.
	 * 
	 *  @param sBoxes the S-Boxes
	 *  @param indexBytes the index bytes
	 *  @param matrices the matrices
	 *  @param keyBytes the key bytes
	 *  @param offsets the offsets
	 *  @param nodes the nodes
	 */
	public CipherData(short[][] sBoxes, short[] indexBytes, short[][] matrices, short[] keyBytes, int[] offsets, ParseNode[] nodes) {
		// Parameters come in a different order than the fields are declared. The sBoxes and
		// matrices arguments are both short[][], and indexBytes and keyBytes are both short[], so
		// swapping either pair still compiles.
		this.sBoxTables = sBoxes;
		this.indexBytes = indexBytes;
		this.matrices = matrices;
		this.keyBytes = keyBytes;
		this.offsets = offsets;
		// Nothing checks for null or that the arrays agree in length. All six are kept by
		// reference, so the caller still shares them.
		this.nodes = nodes;		
	} // end constructor


	/**
	 * 	Returns the keyBytes instances held by this cipher data specification.
	 * 
	 *  @return the keyBytes instances held by this cipher data specification
	 */
	public short[] getKeyBytes() {

		// Returns the stored reference itself, so callers and this spec see the same contents.
		return (this.keyBytes);
	
	} // end getKeyBytes()
	
	/**
	 * 	Returns the matrices instances held by this cipher data specification.
	 * 
	 *  @return the matrices instances held by this cipher data specification
	 */
	public short[][] getMatrices() {

		return (this.matrices);
	
	} // end getMatrices()
	
	/**
	 * 	Returns the Index instances held by this cipher data specification.
	 * 
	 *  @return the Index instances held by this cipher data specification
	 */
	public short[] getIndexBytes() {

		return (this.indexBytes);
	
	} // end getIndexBytes()
	
	/**
	 * 	Returns the S-Boxes instances held by this cipher data specification.
	 * 
	 *  @return the S-Boxes instances held by this cipher data specification
	 */
	public short[][] getSBoxTables() {

		return (this.sBoxTables);
	
	} // end getSBoxTables()
	
	/**
	 * 	Returns the Offset instance held by this cipher data specification.
	 * 
	 *  @return the Offset instance held by this cipher data specification
	 */
	public int[] getOffsets() {

		return (this.offsets);
	
	} // end getOffsets()
	
	/**
	 * 	Returns the ParseNode instance held by this cipher data specification.
	 * 
	 *  @return the ParseNode instance held by this cipher data specification
	 */
	public ParseNode[] getNodes() {

		return (this.nodes);
	
	} // end getNodes()

} // end class CipherData
