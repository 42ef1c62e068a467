package app.tree;

public class OccurrenceCounter {

    public final Node target;

    public boolean found;
    public int count;

    public OccurrenceCounter(Node target) {

        this.target = target;
    }

    /**
     * Adds to the count unless the target was already found.
     */
    public void addCount(int delta) {

        // After the target is found, count stays frozen at its last value.
        if (found) {
            return;
        }

        count += delta;
    }

    @Override
    public String toString() {
        // The prefix marks that the target was found.
        return found ? "FOUND=" + count : String.valueOf(count);
    }
}
