/*
 * Empty abstract class, taken as the second ApiKey constructor parameter's type.
 */
package app.client;

public abstract class ApiMarker {
}
