package app.model2;

/**
 * Declares no members, so subclasses inherit only what Object provides.
 */
public abstract class ClassMarker {
	
} // end class ClassMarker
