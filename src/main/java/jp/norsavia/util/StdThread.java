package jp.norsavia.util;

/**
 * Subclasses do one unit of work per processRun call. Returning false ends the thread for good.
 */
public abstract class StdThread extends Thread {

    private volatile boolean fg_continue_thread = false;
    private volatile boolean fg_passivate_thread = false;
    private volatile boolean fg_is_running = false;
    private volatile boolean fg_is_shutdown = false;
    private SyncLockObj runSyncLockObj = new SyncLockObj();

    public boolean isRunning() {
        return fg_is_running;
    }

    public boolean isContinuing() {
        return fg_continue_thread;
    }

    public boolean isShutdown() {
        return fg_is_shutdown;
    }

    public void activate() {
        fg_passivate_thread = false;
        // The first call starts the thread, and later calls wake a passivated one. A thread that
        // has finished is never restarted.
        if ( !isAlive() && !fg_is_shutdown) {
            start();
        } else {
            synchronized (this) {
                notify();
            }
        }
    }

    /**
     * This takes effect only after the current processRun call returns.
     */
    public void passivate() {
        fg_passivate_thread = true;
    }

    /**
     * The flag is set here rather than in run, so a shutdown right after the start is not lost.
     */
    public void start() {
        fg_continue_thread = true;
        super.start();
    }

    public void run() {
        fg_is_running = true;
        while (fg_continue_thread && processRun() ) {
            if (fg_passivate_thread) {
                fg_is_running = false;
                try {
                    synchronized (this) {
                        // Checked under the lock that shutdown and activate notify with, so a
                        // wake-up that came before the wait is not lost.
                        if (fg_continue_thread && fg_passivate_thread) {
                            wait();
                        }
                    }
                } catch (InterruptedException ie) {
                }
                fg_is_running = true;
            }
        }
        fg_is_running = false;
        fg_is_shutdown = true;
    }


    /**
     * The flag is cleared before the thread is woken, so a running, passivated or passivating
     * thread ends.
     */
    public void shutdown() {
        fg_continue_thread = false;
        if (isAlive()) {
            activate();
        }
    }


    public void kill() {
    }


    protected abstract boolean processRun();

}
