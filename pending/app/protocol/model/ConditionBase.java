/*
 * Abstract subclass of MessageBase that declares no members of its own.
 */
package app.protocol.model;

public abstract class ConditionBase extends MessageBase
{
}
