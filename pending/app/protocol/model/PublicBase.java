/*
 * Empty abstract extension of ProtocolBase; subclasses inherit only what ProtocolBase provides.
 */
package app.protocol.model;

public abstract class PublicBase extends ProtocolBase
{
}
