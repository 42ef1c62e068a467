/*
 * firstNonNull returns second whenever first is null, even when second is null too.
 */
package util.copy;

public abstract class ObjectUtils {

    public static Object firstNonNull(Object first, Object second){
        if (first == null) {
            return second;
        }
        return first;
    }

    public static Object identity(Object o){
        return o;
    }
}
