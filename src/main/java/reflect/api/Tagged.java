/*
 * Empty marker interface; it declares no members.
 */
package reflect.api;

public interface Tagged {}
