package app.dynamite;

public final class DynamiteThread extends Thread {

    public DynamiteThread(ThreadGroup threadGroup, String name) {
        // The name argument is ignored; the thread is always called GmsDynamite.
        super(threadGroup, "GmsDynamite");
    }

    // Parks the thread forever at the lowest priority until it is interrupted.
    @Override
    public final void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_LOWEST) ;
        synchronized (this){
            try {
                // Spurious wakeups loop back into wait(); only an interrupt ends run().
                while (true) {
                    wait() ;
                }
            } catch( InterruptedException unused ) {}
        }
    }
}
