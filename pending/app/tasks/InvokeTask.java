/*
 * Holds a callback that runs whenever getDelay is queried; getDelay then always returns -1.
 */
package app.tasks;

import app.functions.instanceof__2;

public final class InvokeTask extends Task {
    public final instanceof__2 callback;

    public InvokeTask(String str, boolean z, instanceof__2 callback) {
        super(str, z);
        this.callback = callback;
    }

    @Override
    public long getDelay() {
        this.callback.invoke();
        return -1L;
    }
}
