/*
 * Checks EventTimer, TimeManager, TimeWorker and TimedEvent. Recorder keeps the id and present
 * time of each event it receives in Vectors, which are synchronized, because the listener runs on
 * the timer threads while the test thread polls with ThreadsTest.waitFor. The tests cover ticking,
 * shutdown notice, listener removal even from inside a round, pausing and resuming, throttling to
 * one round per interval, and the key that guards TimedEvent's setters.
 */
package jp.norsavia.util.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import jp.norsavia.util.LockKeyObj;
import jp.norsavia.util.ThreadsTest;

import org.junit.Test;

public class TimersTest {

	static class Recorder implements ITimedEventListener {
		final Vector events = new Vector();
		final Vector times = new Vector();

		public void processTimedEvent(TimedEvent timedEvent) {
			events.add(timedEvent.getEvent_id());
			times.add(timedEvent.getPresent_time());
		}
	}

	@Test
	public void eventTimerTicksAndReportsShutdown() throws Exception {
		// The first event delivered while ticking is TIME_ELAPSED, and at least three must arrive
		// within two seconds.
		EventTimer timer = new EventTimer(20);
		Recorder recorder = new Recorder();
		timer.addITimedEventListener(recorder);
		timer.start();
		assertTrue(ThreadsTest.waitFor(() -> recorder.events.size() >= 3, 2000));
		assertEquals(TimedEvent.TIME_ELAPSED, recorder.events.get(0));
		assertFalse(timer.hasTerminated());
		// TIMER_SHUTDOWN is checked right after shutdown returns, so the notice reaches listeners
		// before the call ends, while the thread itself may end later.
		timer.shutdown();
		assertTrue(recorder.events.contains(TimedEvent.TIMER_SHUTDOWN));
		assertTrue(ThreadsTest.waitFor(() -> timer.hasTerminated(), 2000));
		// Once removed, the recorder gets nothing from a manual fire.
		timer.removeITimedEventListener(recorder);
		int count = recorder.events.size();
		timer.fireTimedEvent();
		assertEquals(count, recorder.events.size());

		// a listener that removes itself during a round leaves the others their call
		Recorder last = new Recorder();
		// After the self-removing listener runs, the recorder still gains exactly one event and
		// last gets its first, so no later listener is skipped in that round.
		timer.addITimedEventListener(new ITimedEventListener() {
			public void processTimedEvent(TimedEvent timedEvent) {
				timer.removeITimedEventListener(this);
			}
		});
		timer.addITimedEventListener(recorder);
		timer.addITimedEventListener(last);
		timer.fireTimedEvent();
		assertEquals(count + 1, recorder.events.size());
		assertEquals(1, last.events.size());
	}

	@Test
	public void timeManagerTicksOnlyWhileActive() throws Exception {
		// After passivate no events arrive during 100 ms, activate resumes ticking, and shutdown
		// followed by join ends the thread.
		TimeManager manager = new TimeManager(20);
		Recorder recorder = new Recorder();
		manager.addTimedEventListener(recorder);
		manager.activate();
		assertTrue(ThreadsTest.waitFor(() -> recorder.events.size() >= 2, 2000));
		manager.passivate();
		assertTrue(ThreadsTest.waitFor(() -> !manager.isRunning(), 2000));
		int count = recorder.events.size();
		Thread.sleep(100);
		assertEquals(count, recorder.events.size());
		manager.activate();
		assertTrue(ThreadsTest.waitFor(() -> recorder.events.size() > count, 2000));
		manager.passivate();
		assertTrue(ThreadsTest.waitFor(() -> !manager.isRunning(), 2000));
		manager.shutdown();
		manager.join(2000);
		assertTrue(manager.isShutdown());
	}

	@Test
	public void timeWorkerThrottlesTicksToOneRoundPerInterval() throws Exception {
		// Ticks come about every 10 ms for 550 ms, roughly 55 in all, yet only 3 to 5 listener
		// rounds may run.
		TimeWorker worker = new TimeWorker(100);
		Recorder recorder = new Recorder();
		worker.addTimedEventListener(recorder);
		TimedEvent tick = new TimedEvent(this, TimedEvent.TIME_ELAPSED, 10, null);
		long start = System.currentTimeMillis();
		while (System.currentTimeMillis() - start < 550) {
			worker.processTimedEvent(tick);
			Thread.sleep(10);
		}
		assertTrue(ThreadsTest.waitFor(() -> !worker.isRunning(), 2000));
		int rounds = recorder.events.size();
		assertTrue("rounds: " + rounds, rounds >= 3 && rounds <= 5);
		for (int i = 1; i < rounds; i++) {
			// Consecutive rounds must carry present times more than 100 ms apart.
			assertTrue((Long) recorder.times.get(i) - (Long) recorder.times.get(i - 1) > 100);
		}
		worker.shutdown();
		worker.join(2000);
		assertTrue(worker.isShutdown());
	}

	@Test
	public void timedEventChangesOnlyForItsLockKey() {
		// Setting with a different key or with null leaves both values unchanged (time 0, id
		// TIME_ELAPSED). Only the key given to the constructor lets them change.
		LockKeyObj key = new LockKeyObj();
		TimedEvent event = new TimedEvent("source", TimedEvent.TIME_ELAPSED, 50, key);
		event.setPresent_time(123, new LockKeyObj());
		event.setEvent_id(TimedEvent.TIMER_SHUTDOWN, null);
		assertEquals(0, event.getPresent_time());
		assertEquals(TimedEvent.TIME_ELAPSED, event.getEvent_id());
		event.setPresent_time(123, key);
		event.setEvent_id(TimedEvent.TIMER_SHUTDOWN, key);
		assertEquals(123, event.getPresent_time());
		assertEquals(TimedEvent.TIMER_SHUTDOWN, event.getEvent_id());
		assertEquals("source", event.getEventSource());
	}
}
