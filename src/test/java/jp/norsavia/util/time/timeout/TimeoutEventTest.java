/*
 * Checks TimeoutEvent expiry and TimeoutEventManager dispatch. Recorder logs the id of each event
 * it is told about and, when remove_from is set, removes that event from the manager inside the
 * callback. The first test shows that the clock starts at mark, not at setTimeout, and stops at
 * complete. The second adds events to a running manager and checks that each expired one fires
 * once, that removed or not-yet-expired ones never fire, and that shutdown ends the thread, even
 * right after start.
 */
package jp.norsavia.util.time.timeout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import jp.norsavia.util.ThreadsTest;

import org.junit.Test;

public class TimeoutEventTest {

	static class Recorder implements ITimeoutEventListener {
		final Vector fired = new Vector();
		TimeoutEventManager remove_from = null;

		public void processTimeoutEvent(TimeoutEvent timeoutEvent) {
			fired.add(timeoutEvent.getEvent_id());
			if (remove_from != null) {
				remove_from.remove(timeoutEvent);
			}
		}

		public String getListenerInfo() {
			return "recorder";
		}
	}

	@Test
	public void eventExpiresOnlyAfterItsTimeoutOnceMarked() throws Exception {
		// setTimeout alone starts nothing: 250 ms exceeds the 200 ms timeout, yet the event has
		// not expired. Only after mark does it expire, about 400 ms later, and complete clears
		// that.
		TimeoutEvent event = new TimeoutEvent(new Recorder(), 1, "e");
		event.setTimeout(200);
		Thread.sleep(250);
		assertFalse(event.expired());
		event.mark();
		Thread.sleep(20);
		assertFalse(event.expired());
		Thread.sleep(380);
		assertTrue(event.expired());
		event.complete();
		assertFalse(event.expired());

		TimeoutEvent long_event = new TimeoutEvent(new Recorder(), 2, "long");
		long_event.setTimeout(10000);
		long_event.mark();
		Thread.sleep(50);
		assertFalse(long_event.expired());
	}

	/**
	 * The JUnit timeout bounds the whole test at 60 s if the manager hangs.
	 */
	@Test(timeout = 60000)
	public void managerFiresEachExpiredEventOnceAndStops() throws Exception {
		TimeoutEventManager manager = new TimeoutEventManager();
		// The daemon flag keeps a manager that never stops from holding the JVM open.
		manager.setDaemon(true);
		Recorder recorder = new Recorder();
		Recorder remover = new Recorder();
		remover.remove_from = manager;
		manager.start();
		Thread.sleep(50);

		TimeoutEvent removing = new TimeoutEvent(remover, 1, "removing");
		TimeoutEvent first = new TimeoutEvent(recorder, 2, "first");
		TimeoutEvent second = new TimeoutEvent(recorder, 3, "second");
		TimeoutEvent never = new TimeoutEvent(recorder, 4, "never");
		TimeoutEvent[] events = {removing, first, second, never};
		for (int i = 0; i < events.length; i++) {
			// The first three events time out after 100 ms, while never gets 60 s and must not
			// fire within the test.
			events[i].setTimeout(i == 3 ? 60000 : 100);
			events[i].mark();
			manager.add(events[i]);
		}
		// first is added a second time, yet the recorder ends with exactly two ids, 2 and 3, so it
		// fires once.
		manager.add(first);
		TimeoutEvent dropped = new TimeoutEvent(recorder, 5, "dropped");
		dropped.setTimeout(1);
		dropped.mark();
		manager.add(dropped);
		// dropped is removed before the manager acts on its 1 ms timeout, and id 5 never shows up
		// in the recorder.
		manager.remove(dropped);

		assertTrue(ThreadsTest.waitFor(() -> recorder.fired.size() == 2 && remover.fired.size() == 1, 4000));
		// Waiting another 1.2 s shows that no event fires again.
		Thread.sleep(1200);
		assertEquals(2, recorder.fired.size());
		assertTrue(recorder.fired.contains(2) && recorder.fired.contains(3));
		assertEquals(1, remover.fired.size());

		manager.shutdown();
		manager.join(3000);
		assertFalse(manager.isAlive());

		// a shutdown right after the start still ends the manager
		for (int i = 0; i < 20; i++) {
			TimeoutEventManager at_once = new TimeoutEventManager();
			at_once.setDaemon(true);
			at_once.start();
			at_once.shutdown();
			at_once.join(3000);
			assertFalse("round " + i, at_once.isAlive());
		}
	}
}
