/*
 * Runs a ContinuousRunnable on its own thread, calling continuousRun over and over until it
 * returns false or a shutdown is requested. start launches the thread, and shutdown sets a
 * volatile flag that the loop reads before each call.
 */
package jp.norsavia.util;

public class ThreadRunner implements Runnable {

    ////////////////////
    // Private Variables
    ////////////////////
    private Thread internalThread;
    private ContinuousRunnable contRunObject;
    private boolean thread_exit = false;
    private volatile boolean shutdown = false;

    //////////
    // Methods
    //////////
    public ThreadRunner(ContinuousRunnable contRunObject) {
        this.internalThread = new Thread(this);
        this.contRunObject = contRunObject;
        this.thread_exit = false;
        this.shutdown = false;
    }

    @Override
    public void run() {
        // The whole loop runs while holding the monitor of the internal Thread object.
        synchronized(this.internalThread) {
            if (this.thread_exit) {
                return;
            }

            while (!this.shutdown && this.contRunObject.continuousRun()) {
                // Go on forever
            }
        }
    }

    /**
     * A Thread can be started only once, so a second call throws IllegalThreadStateException.
     */
    public void start() {
        this.internalThread.start();
    }

    /**
     * The loop ends after the current continuousRun call returns.
     */
    public void shutdown() {
        this.shutdown = true;
    }

    /**
     * Thread.sleep pauses whichever thread calls this method, not necessarily the internal thread.
     */
    public void sleep(long time_ms) throws InterruptedException {
        Thread.sleep(time_ms);
    }
}
