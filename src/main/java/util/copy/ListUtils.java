/*
 * Small list helpers that search a list, build a new list, or treat its end as the top of a stack.
 */
package util.copy;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public abstract class ListUtils {

    public static Object findFirst(List list, Predicate predicate){
        for (Object o : list) {
            if (predicate.test(o)) return o;
        }
        // Also null when nothing matches, so a matching null element cannot be told apart from no
        // match.
        return null;
    }

    public static Object removeLast(List stack) {
        // An empty list throws IndexOutOfBoundsException, because index -1 is out of range;
        // peekLast behaves the same way.
        return stack.remove(stack.size() - 1);
    }

    public static List prepend(Object x, List list){
        // Always returns a new list and leaves the input list unchanged.
        ArrayList list2 = new ArrayList();
        list2.add(x);
        list2.addAll(list);
        return list2;
    }
    public static Object peekLast(List stack) {
        return stack.get(stack.size() - 1);
    }
}
