/*
 * Adapts an int consumer onto a set, boxing each accepted int and adding it, so repeats collapse.
 */
package flow.graph;

import java.util.Set;
import java.util.function.IntConsumer;

public final class IndexCollector implements IntConsumer {
    public final Set<? super Integer> set;

    public IndexCollector(Set<? super Integer> set) {
        this.set = set;
    }

    @Override
    public final void accept(int i) {
        set.add(i);
    }
}
