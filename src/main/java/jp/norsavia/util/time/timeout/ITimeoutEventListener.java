/*
 * Contract for objects notified when a TimeoutEvent fires, plus a description of themselves.
 */
package jp.norsavia.util.time.timeout;

public interface ITimeoutEventListener {
	public void processTimeoutEvent(TimeoutEvent timeoutEvent);
	public String getListenerInfo();
}
