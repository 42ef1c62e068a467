/*
 * Empty abstract class, taken as the ApiKeyBuilder constructor's parameter type.
 */
package app.client;

public abstract class ApiConstants {
}
