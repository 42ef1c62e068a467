/*
 * Integer stepping helpers: alignTo pulls a range end onto the step grid, building on floorMod.
 */
package app.range;

public abstract class Steps {
    // Returns the last value reachable from firstValue towards lastValue with the given step.
    public static final int alignTo(int firstValue, int lastValue, int stepSize) {
        if (stepSize <= 0) {
            if (stepSize >= 0) {
                throw new IllegalArgumentException("Step is zero.");
            } else if (firstValue > lastValue) {
                // Example: alignTo(10, 0, -3) adds modDistance(10, 0, 3) = 1, giving 1 (10, 7, 4,
                // 1).
                lastValue += modDistance(firstValue, lastValue, -stepSize);
            }
        } else if (firstValue < lastValue) {
            // Example: alignTo(0, 10, 3) subtracts modDistance(10, 0, 3) = 1, giving 9; empty or
            // reversed ranges keep lastValue.
            lastValue -= modDistance(lastValue, firstValue, stepSize);
        }

        return lastValue;
    }

    public static final int modDistance(int start, int end, int step) {
        return floorMod(floorMod(start, step) - floorMod(end, step), step);
    }

    /**
     * The result lies in [0, mod) for a positive mod: floorMod(-7, 3) is 2.
     */
    public static final int floorMod(int value, int mod) {
        int rem = value % mod;
        return rem < 0 ? rem + mod : rem;
    }
}
