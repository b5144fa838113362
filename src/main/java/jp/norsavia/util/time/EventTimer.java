/*
 * Periodic notifier: start launches an internal thread whose loop sleeps time_interval
 * milliseconds and then delivers a shared TIME_ELAPSED event, stamped with the current time, to
 * every registered listener. The loop repeats until shutdown is requested. shutdown sets the
 * volatile flag and sends a fresh TIMER_SHUTDOWN event on the caller's thread. The loop sees the
 * flag only after its current sleep, so one more elapsed event may follow the shutdown event.
 * hasTerminated reports whether the loop has ended.
 */
package jp.norsavia.util.time;

import java.util.Vector;

import jp.norsavia.util.LockKeyObj;

public class EventTimer implements Runnable {
	private Thread internalThread;
	private long time_interval = 0;
	private volatile boolean shutdown = false;
	private volatile boolean thread_exit = false;
	private Vector iTimedEventListenerVector;
	private TimedEvent elapsed_TimedEvent;
	/**
	 * Private key, so only this timer can change the present time of its events.
	 */
	private LockKeyObj elapsed_TimedEvent_modify_lockKeyObj = new LockKeyObj();

	public EventTimer(long time_interval) {
		this.time_interval = time_interval;
		internalThread = new Thread(this);
		iTimedEventListenerVector = new Vector();
		this.shutdown = false;

		this.elapsed_TimedEvent = new TimedEvent(this,
				TimedEvent.TIME_ELAPSED, time_interval,elapsed_TimedEvent_modify_lockKeyObj);

	}

	public void addITimedEventListener(ITimedEventListener iTimedEventListener) {
		synchronized (this.iTimedEventListenerVector) {
			if (this.iTimedEventListenerVector.indexOf(iTimedEventListener) == -1) {
				this.iTimedEventListenerVector.add(iTimedEventListener);
			}
		}
	}

	public void removeITimedEventListener(
			ITimedEventListener iTimedEventListener
	) {
		synchronized (this.iTimedEventListenerVector) {
			this.iTimedEventListenerVector
					.remove(iTimedEventListener);
		}
	}

	public void start() {
		this.internalThread.start();
	}

	public void run() {
		// The loop holds this timer's monitor for its whole life, so other code that synchronizes
		// on the timer blocks until the loop stops.
		synchronized (this) {
			this.thread_exit = false;
			while (!this.shutdown) {
				try {
					// An interrupt ends the sleep early and skips that tick's delivery; only the
					// shutdown flag ends the loop.
					Thread.sleep(this.time_interval);
					fireTimedEvent();
				} catch (InterruptedException e) {
				}
			}
			this.thread_exit = true;
		}
	}

	public void fireTimedEvent() {
		synchronized (this.iTimedEventListenerVector) {
			// Stamping and delivery share the listener lock, so two concurrent fires cannot mix up
			// the shared event's time.
			this.elapsed_TimedEvent.setPresent_time(System.currentTimeMillis(),elapsed_TimedEvent_modify_lockKeyObj);
			fireTimedEvent(this.elapsed_TimedEvent);
		}
	}

	/**
	 * Listeners are called while the list lock is held. An add or remove from another thread waits
	 * until the round ends; a copy of the list is walked, so a listener may remove itself.
	 */
	public void fireTimedEvent(TimedEvent timedEvent) {
		synchronized (this.iTimedEventListenerVector) {
			Object[] listener_arr = this.iTimedEventListenerVector.toArray();
			int listener_count = listener_arr.length;
			int i = 0;
			while (i < listener_count) {
				((ITimedEventListener) listener_arr[i])
						.processTimedEvent(timedEvent);
				i++;
			}
		}
	}

	public boolean hasTerminated() {
		return this.thread_exit;
	}

	public void shutdown() {
		this.shutdown = true;
		fireTimedEvent(new TimedEvent(this, TimedEvent.TIMER_SHUTDOWN,
				this.time_interval,elapsed_TimedEvent_modify_lockKeyObj));
	}

}
