/*
 * Empty interface with no members, usable only as a type.
 */
package app.core2;

public 
interface Tag {
    
}
