/*
 * Holds one timeout for one listener. mark() starts the countdown, and expired() turns true once
 * GenUtils.timeDiff of now and the mark exceeds timeout. performTimeoutEvent() then clears the
 * mark and calls the listener, so the event fires once until mark() is called again.
 */
package jp.norsavia.util.time.timeout;

import jp.norsavia.util.GenUtils;

public class TimeoutEvent {
	private ITimeoutEventListener eventTarget = null;
	private int event_id = 0;

	public static final int TIMER_SHUTDOWN = 11;
	public static final int TIME_ELAPSED = 22;

	/**
	 * Limit compared against GenUtils.timeDiff(now, mark_time); with the default 0, a marked event
	 * expires on the first positive difference.
	 */
	long timeout = 0;
	long mark_time = 0;
	/**
	 * False until mark() and again after complete(); while false, expired() returns false however
	 * much time has passed.
	 */
	boolean validEvent = false;
	String event_name = "";

	public TimeoutEvent(ITimeoutEventListener eventTarget, int event_id, String event_name) {
		this.eventTarget = eventTarget;
		this.event_id = event_id;
		this.event_name = event_name;
	}

	public ITimeoutEventListener getEventTarget() {
		return eventTarget;
	}
	public int getEvent_id() {
		return event_id;
	}
	public void setEvent_id(int event_id) {
		this.event_id = event_id;
	}
	public long getTimeout() {
		return timeout;
	}
	public void setTimeout(long timeout) {
		this.timeout = timeout;
	}

	public boolean expired(){
		if(validEvent && GenUtils.timeDiff(System.currentTimeMillis(), mark_time) > timeout){
			return true;
		}
		return false;
	}

	/**
	 * Starts or restarts the countdown; expired() measures from this instant.
	 */
	public void mark(){
		mark_time = System.currentTimeMillis();
		validEvent = true;
	}

	public void complete(){
		validEvent = false;
	}

	public void performTimeoutEvent(){
		// Before calling the listener, mark as complete to avoid repetitive calling.
		complete();
		eventTarget.processTimeoutEvent(this);
	}

}
