/*
 * Memberless abstract class, usable only through a subclass.
 */
package app.protocol.model;

public abstract class InstanceBase
{
}
