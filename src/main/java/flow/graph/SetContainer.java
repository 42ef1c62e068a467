package flow.graph;

import java.util.Collections;
import java.util.Set;

public class SetContainer {

    /**
     * Raw set that starts as the immutable empty set, so replace it before adding elements.
     */
    public Set values;

    public SetContainer() {
        values = Collections.emptySet();
    }

    public void setValues(Set values) {
        this.values = values;
    }

    public Set getValues() {
        return values;
    }
}
