/*
 * Empty abstract class; the LoadOptions constructor takes one as its last parameter.
 */
package app.clientlink;

public abstract class ConnectionBase
{
}
