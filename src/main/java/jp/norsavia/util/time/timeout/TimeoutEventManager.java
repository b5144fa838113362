package jp.norsavia.util.time.timeout;

import jp.norsavia.util.ObjVector;

/**
 * Polls its registered events about once a second, so a callback can run up to roughly a second
 * after its timeout has passed.
 */
public class TimeoutEventManager extends Thread{
	ObjVector timeoutEventVector = null;
	volatile boolean fg_stop = false;

	public TimeoutEventManager() {
		timeoutEventVector = new ObjVector();
	}

	public void run(){
			// The loop runs until shutdown() sets fg_stop, even before the loop began. An
			// interrupt ends the thread with a RuntimeException. No lock is held between
			// passes, so add and remove go through while the manager runs.
			while(!fg_stop){
			try {
				processTimeoutEvent();
				sleep(1000);
			} catch (InterruptedException ie) {
				throw new RuntimeException(ie);
			}
			}
	}

	/**
	 * The thread ends after its current pass and sleep.
	 */
	public void shutdown(){
		fg_stop = true;
	}

	public void remove(TimeoutEvent timeoutEvent){
		synchronized (this) {
			timeoutEventVector.removeObj(timeoutEvent);
		}
	}

	/**
	 * The -1 check keeps a single entry per event even if add is called repeatedly.
	 */
	public void add(TimeoutEvent timeoutEvent){
		synchronized (this) {
			if(timeoutEventVector.indexOf(timeoutEvent) == -1){
				timeoutEventVector.addObj(timeoutEvent);
			}
		}
	}

	/**
	 * Listeners run on this thread while the manager's lock is held, so add and remove from other
	 * threads wait until every callback returns.
	 */
	private void processTimeoutEvent(){
		synchronized (this) {
			// A copy is walked, so a listener may remove its event without upsetting the loop.
			Object[] event_arr = timeoutEventVector.getAllObjs();
			int size = event_arr.length;
			TimeoutEvent event = null;
			for (int i = 0; i < size; ++i){
				event = (TimeoutEvent) event_arr[i];
				if(event.expired()){
					event.performTimeoutEvent();
				}
			}
		}
	}

}
