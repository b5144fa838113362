/*
 * Event handed to ITimedEventListener callbacks, carrying a source, an id, the timer interval and
 * a present time. The id and present time change only through setters that compare the supplied
 * key, by identity, with the key given at construction. A wrong key is silently ignored. The
 * timers in this package each keep one instance and restamp it in place before every delivery.
 */
package jp.norsavia.util.time;

import java.util.EventObject;

public class TimedEvent extends EventObject {
	private Object eventSource;
	private int event_id = 0;
	/**
	 * Values returned by getEvent_id.
	 */
	public static final int TIMER_SHUTDOWN = 11;
	public static final int TIME_ELAPSED = 22;
	private Object modify_lock_key_obj = null;

	/**
	 * Stays 0 until the owner first calls setPresent_time; the timers here set it in epoch
	 * milliseconds.
	 */
	private long present_time = 0L;
	private long time_interval = 1000L;

	public TimedEvent(Object eventSource, int event_id, long time_interval,
			Object modify_lock_key_obj) {
		super(eventSource);
		this.eventSource = eventSource;
		this.event_id = event_id;
		this.time_interval = time_interval;
		this.modify_lock_key_obj = modify_lock_key_obj;
	}

	public long getPresent_time() {
		return this.present_time;
	}

	public long getTime_interval() {
		return this.time_interval;
	}

	// only a caller holding the lock key given at construction may modify the event
	public void setPresent_time(long param_present_time,
			Object param_modify_lock_key_obj) {
		if (param_modify_lock_key_obj == this.modify_lock_key_obj) {
			this.present_time = param_present_time;
		}
	}

	public Object getEventSource() {
		return this.eventSource;
	}

	public int getEvent_id() {
		return this.event_id;
	}

	public void setEvent_id(int event_id, Object param_modify_lock_key_obj) {
		if (param_modify_lock_key_obj == this.modify_lock_key_obj) {
			this.event_id = event_id;
		}
	}
}
