/*
 * Drives Pool directly and through SimplePoolManager, using Pooled objects that append the name of
 * each lifecycle callback to calls so the order can be checked. The first test follows lending,
 * reuse, refusal of foreign or repeated returns, counting and compaction. The second shows that
 * the manager sets itself on each lent object and clears that on return, and that its thread
 * started by activate trims idle objects until destroy ends it.
 */
package jp.norsavia.util.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import jp.norsavia.util.IReusableObj;
import jp.norsavia.util.ThreadsTest;

import org.junit.Test;

public class PoolTest {

	/**
	 * The string calls grows in callback order. The manager field only holds what setPoolManager
	 * was given.
	 */
	static class Pooled implements IPoolAwareObj, IReusableObj {
		String calls = "";
		IPoolManager manager = null;

		public void enterPool() {
			calls += "enter ";
		}

		public void exitPool() {
			calls += "exit ";
		}

		public void setPoolManager(IPoolManager pool_manager) {
			manager = pool_manager;
		}

		public IPoolManager getPoolManager() {
			return manager;
		}

		public void reuse() {
			calls += "reuse ";
		}
	}

	@Test
	public void poolReusesReturnedObjectsAndRefusesForeignOnes() {
		Pool pool = new Pool();
		pool.setPoolObjFactory(() -> new Pooled());
		// With an empty pool, both requests are served by the factory, so two objects are lent
		// out.
		Pooled a = (Pooled) pool.requestObj();
		Pooled b = (Pooled) pool.requestObj();
		assertEquals(2, pool.getOutPoolCount());
		pool.returnObj(a);
		// "exit " was recorded when a was handed out, and "enter reuse " when it came back, in
		// that order.
		assertEquals("exit enter reuse ", a.calls);
		// The next request hands back the same returned instance instead of creating one.
		assertSame(a, pool.requestObj());
		try {
			// An object this pool never lent is refused with PoolingSecurityException, and so is a
			// second return of a below.
			pool.returnObj(new Pooled());
			fail();
		} catch (PoolingSecurityException expected) {
		}
		pool.returnObj(a);
		try {
			pool.returnObj(a);
			fail();
		} catch (PoolingSecurityException expected) {
		}
		pool.returnObj(b);
		// Three request and return cycles only reuse the two pooled objects, so the total stays 2.
		for (int i = 0; i < 3; i++) {
			pool.returnObj(pool.requestObj());
		}
		assertEquals(2, pool.getTotal_obj_count());
		// Three requests against two idle objects create a third, and one is returned. compact(2)
		// is then expected to drop the idle one and leave the two lent objects counted.
		Object out = pool.requestObj();
		pool.requestObj();
		pool.requestObj();
		pool.returnObj(out);
		pool.compact(2);
		assertEquals(0, pool.getInPoolCount());
		assertEquals(2, pool.getOutPoolCount());
	}

	@Test
	public void simplePoolManagerSetsManagersAndTrimsUntilDestroyed() throws Exception {
		SimplePoolManager manager = new SimplePoolManager(() -> new Pooled(), 2, 50);
		Pooled[] objs = new Pooled[5];
		for (int i = 0; i < objs.length; i++) {
			objs[i] = (Pooled) manager.requestObj();
			assertSame(manager, objs[i].getPoolManager());
		}
		for (int i = 0; i < objs.length; i++) {
			manager.returnObj(objs[i]);
			assertNull(objs[i].getPoolManager());
		}
		assertEquals(5, manager.objPool.getInPoolCount());

		// System.err is captured so the final assert can show that the trimming thread wrote
		// nothing there. It is restored in finally even when an assert fails.
		PrintStream old_err = System.err;
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		System.setErr(new PrintStream(err, true));
		try {
			manager.activate();
			assertTrue(ThreadsTest.waitFor(() -> manager.objPool.getInPoolCount() == 2, 3000));
			// The thread must still be running after trimming down to 2, so reaching the target
			// does not end it.
			Thread.sleep(120);
			assertTrue(manager.isAlive());
			assertTrue(manager.getFg_still_usable());

			// destroy clears the usable flag at once, and join then waits up to three seconds for
			// the thread to end.
			manager.destroy();
			assertFalse(manager.getFg_still_usable());
			manager.join(3000);
			assertFalse(manager.isAlive());
		} finally {
			System.setErr(old_err);
		}
		assertEquals("", err.toString());
	}
}
