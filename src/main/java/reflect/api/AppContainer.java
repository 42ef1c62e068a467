/*
 * A named, annotated element that can test whether a subject matches it.
 */
package reflect.api;

public interface AppContainer extends Tagged, Annotated {
    String getName();

    boolean matches(Object subject);
}
