/*
 * Abstract subclass of ValueBase that adds no fields or methods.
 */
package app.protocol.model;

public abstract class ResultBase extends ValueBase
{
}
