/*
 * Name-and-id value pair; either field may be null.
 */
package app.parse;

import java.util.Objects;

public class Pair {
    public final String name;
    public final String id;

    public Pair(String name, String id) {
        this.name = name;
        this.id = id;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && this.getClass() == other.getClass()) {
            Pair pair = (Pair) other;
            return !Objects.equals(this.name, pair.name) ? false : Objects.equals(this.id, pair.id);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Null fields hash as 0: name "a" (hash 97) with a null id gives 97 * 31 = 3007.
        int result = this.name != null ? this.name.hashCode() : 0;
        result = 31 * result + (this.id != null ? this.id.hashCode() : 0);
        return result;
    }
}
