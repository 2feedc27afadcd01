package unnamed;

/**
 * Runs the work of construct() on a thread of its own, so that the
 * window stays live while it runs.
 */
public abstract class SwingWorker {
    private Thread thread;

    /** The work; runs on the worker's thread. */
    public abstract Object construct();

    public SwingWorker() {
        thread = new Thread( new Runnable() {
            public void run() {
                // The result of construct() is dropped.
                construct();
            }
        });
    }

    /** Starts the work. */
    public void start() {
        // A Thread starts only once; a second start() throws IllegalThreadStateException.
        thread.start();
    }
}
