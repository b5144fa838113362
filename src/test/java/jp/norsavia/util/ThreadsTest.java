/*
 * Tests StdThread through a subclass whose processRun counts rounds, can stop after a set round
 * and can passivate itself. The tests cover activate, passivate and reactivate, shutdown in
 * running, passivated and just-started states, and a plain start. ThreadRunner is checked to call
 * its lambda until shutdown or until the lambda returns false.
 */
package jp.norsavia.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.Test;

public class ThreadsTest {

	/** Polls the condition every 10 ms for at most timeout_ms. */
	public static boolean waitFor(BooleanSupplier condition, long timeout_ms) throws InterruptedException {
		long end = System.currentTimeMillis() + timeout_ms;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			Thread.sleep(10);
		}
		return true;
	}

	static class CountingThread extends StdThread {
		final AtomicInteger rounds = new AtomicInteger();
		/**
		 * These fields are volatile because the test thread writes them while the worker thread
		 * reads them.
		 */
		volatile int stop_after = Integer.MAX_VALUE;
		volatile boolean passivate_each_round = false;

		/**
		 * Returning false ends the thread. With stop_after 3 the third round is the last, since 3
		 * < 3 is false.
		 */
		protected boolean processRun() {
			int round = rounds.incrementAndGet();
			if (passivate_each_round) {
				passivate();
			}
			try {
				// The short sleep slows the rounds, so the test can see counts change between its
				// checks.
				Thread.sleep(5);
			} catch (InterruptedException ie) {
			}
			return round < stop_after;
		}
	}

	@Test
	public void stdThreadActivatesPassivatesAndEndsWhenProcessRunSaysSo() throws Exception {
		CountingThread thread = new CountingThread();
		thread.activate();
		assertTrue(waitFor(() -> thread.rounds.get() > 2, 2000));
		thread.passivate();
		assertTrue(waitFor(() -> !thread.isRunning(), 2000));
		// The count stays the same over 50 ms while the thread stays alive, so passivation pauses
		// it without ending it.
		int rounds = thread.rounds.get();
		Thread.sleep(50);
		assertTrue(thread.rounds.get() == rounds && thread.isAlive());
		// Two more rounds after reactivation, then processRun returns false and the thread shuts
		// itself down.
		thread.stop_after = rounds + 2;
		thread.activate();
		thread.join(2000);
		assertFalse(thread.isAlive());
		assertTrue(thread.isShutdown());
	}

	@Test
	public void stdThreadShutdownEndsItInEachState() throws Exception {
		CountingThread running = new CountingThread();
		running.activate();
		assertTrue(waitFor(() -> running.rounds.get() > 0, 2000));
		running.shutdown();
		running.join(2000);
		assertTrue(running.isShutdown());

		CountingThread passivated = new CountingThread();
		passivated.passivate_each_round = true;
		passivated.activate();
		assertTrue(waitFor(() -> passivated.rounds.get() == 1 && !passivated.isRunning(), 2000));
		passivated.shutdown();
		passivated.join(2000);
		assertTrue(passivated.isShutdown());

		// Shutdown lands right after the first round while the thread passivates itself. Repeating
		// it 20 times exercises the race between the two.
		for (int i = 0; i < 20; i++) {
			CountingThread passivating = new CountingThread();
			passivating.passivate_each_round = true;
			passivating.activate();
			assertTrue(waitFor(() -> passivating.rounds.get() == 1, 2000));
			passivating.shutdown();
			passivating.join(2000);
			assertTrue("round " + i, passivating.isShutdown());
		}

		// a shutdown right after the start still ends the thread
		for (int i = 0; i < 50; i++) {
			CountingThread at_once = new CountingThread();
			// As a daemon, a thread that failed to end cannot keep the JVM running after the test.
			at_once.setDaemon(true);
			at_once.activate();
			at_once.shutdown();
			at_once.join(2000);
			assertFalse("round " + i, at_once.isAlive());
		}

		CountingThread plain_start = new CountingThread();
		plain_start.stop_after = 3;
		// A plain start runs the same loop without activate, ending after round 3.
		plain_start.start();
		plain_start.join(2000);
		assertTrue(plain_start.isShutdown() && plain_start.rounds.get() == 3);
	}

	@Test
	public void threadRunnerRunsUntilShutdown() throws Exception {
		AtomicInteger calls = new AtomicInteger();
		// The one-slot array lets the lambda hand back the thread it runs on, so the test can join
		// it.
		Thread[] runner_thread = new Thread[1];
		ThreadRunner runner = new ThreadRunner(() -> {
			runner_thread[0] = Thread.currentThread();
			calls.incrementAndGet();
			try {
				Thread.sleep(2);
			} catch (InterruptedException ie) {
			}
			return true;
		});
		runner.start();
		assertTrue(waitFor(() -> calls.get() > 3, 2000));
		runner.shutdown();
		runner_thread[0].join(2000);
		assertFalse(runner_thread[0].isAlive());

		AtomicInteger until_false = new AtomicInteger();
		// The lambda returns false on its third call, which stops the runner with the count at 3.
		ThreadRunner self_ending = new ThreadRunner(() -> until_false.incrementAndGet() < 3);
		self_ending.start();
		assertTrue(waitFor(() -> until_false.get() == 3, 2000));
	}
}
