/*
 * Tests the queue and stack types. The queues keep first-in, first-out order, and the unique queue
 * ignores a value it already holds. A blockingGet waiting on another thread wakes when a put
 * arrives.
 */
package jp.norsavia.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class QueuesTest {

	@Test
	public void objQueuesPutGetAndWakeABlockedTaker() throws Exception {
		ObjQueue queue = new ObjQueue();
		UniqueObjQueue unique = new UniqueObjQueue();
		// An empty queue answers get with null rather than waiting.
		assertNull(queue.get());
		queue.put("a");
		queue.put("b");
		queue.put("a");
		unique.put("a");
		unique.put("b");
		unique.put("a");
		assertEquals(3, queue.size());
		// The second "a" is ignored by the unique queue, so it holds two values against three.
		assertEquals(2, unique.size());
		assertTrue(unique.hasObj("b"));
		assertEquals("a", queue.get());
		assertEquals("a", unique.get());
		queue.removeAll();
		unique.reuse();
		assertEquals(0, queue.size() + unique.size());

		ExecutorService executor = Executors.newFixedThreadPool(2);
		try {
			// Each blockingGet runs on its own pool thread, because it waits until something is
			// put.
			Future taken = executor.submit(() -> queue.blockingGet());
			Future taken_unique = executor.submit(() -> unique.blockingGet());
			Thread.sleep(100);
			// After the 100 ms pause neither future is done, so both calls are waiting on their
			// empty queues.
			assertFalse(taken.isDone() || taken_unique.isDone());
			queue.put("late");
			unique.put("late unique");
			// The 5-second limit makes a lost wakeup fail the test instead of hanging it.
			assertEquals("late", taken.get(5, TimeUnit.SECONDS));
			assertEquals("late unique", taken_unique.get(5, TimeUnit.SECONDS));
		} finally {
			// shutdownNow interrupts any pool thread still blocked if an assertion failed.
			executor.shutdownNow();
		}
	}

	@Test
	public void strQueueIsFirstInFirstOut() {
		StrQueue queue = new StrQueue();
		assertNull(queue.remove());
		queue.add("a");
		queue.add("b");
		queue.add("c");
		assertEquals("a", queue.remove());
		assertEquals(2, queue.getStrCount());
		// removeAll returns the remaining strings oldest first and leaves the queue empty.
		assertArrayEquals(new String[] {"b", "c"}, queue.removeAll());
		assertEquals(0, queue.getStrCount());
	}

	@Test
	public void objStackIsLastInFirstOut() {
		ObjStack stack = new ObjStack();
		assertNull(stack.popObj());
		stack.pushObj("a");
		stack.pushObj("b");
		assertEquals("b", stack.getCurrentObj());
		// Index 0 is the bottom of the stack, the first value pushed.
		assertEquals("a", stack.getObjAt(0));
		assertEquals("b", stack.popObj());
		assertEquals("a", stack.popObj());
		assertEquals(0, stack.size());
	}
}
