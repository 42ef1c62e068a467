/*
 * Empty abstract base type that declares no members.
 */
package net.selladex.provider;

public abstract class ProviderBase {
}
