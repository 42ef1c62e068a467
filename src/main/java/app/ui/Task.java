/*
 * A single-method interface for a unit of work that takes no arguments and returns nothing.
 */
package app.ui;

public interface Task {
    void run();
}
