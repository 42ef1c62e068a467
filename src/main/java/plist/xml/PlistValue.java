/*
 * Empty abstract base type with no members of its own.
 */
package plist.xml;

public abstract class PlistValue {

}
