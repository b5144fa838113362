package jp.norsavia.util.pool;

import jp.norsavia.util.StdThread;

/**
 *
 * Provides functions to handle pooled objects.
 *
 */
public class SimplePoolManager extends StdThread implements IPoolManager {
    
    IPoolObjFactory poolObjFactory = null;
    Pool objPool = null;
    
    int optimal_pool_size = 20;
    long skim_time_interval = 0;
    
    boolean fg_still_usable = true;
    
	/**
	 * Constructor.
	 */
    public SimplePoolManager(IPoolObjFactory poolObjFactory, int optimal_pool_size, long skim_time_interval) {
        this.poolObjFactory = poolObjFactory;
        this.optimal_pool_size = optimal_pool_size;
        this.skim_time_interval = skim_time_interval;
        objPool = new Pool();
        // The factory is set on the pool here because Pool.requestObj calls it whenever no idle
        // object is left.
        objPool.reuse(); 
        objPool.set();
        objPool.setPoolObjFactory(poolObjFactory);
        objPool.rebuild();
        objPool.reuse();
        
    }
    
	/**
	 * Destroy.
	 */
    public void destroy() {
        // The flag is cleared first, so getFg_still_usable reports false; the pool is gone
        // afterwards. The trimming thread is stopped too, and its last round skips the pool.
        synchronized (this) {
            fg_still_usable = false;
            
            poolObjFactory = null;
            objPool.destroy();
            objPool = null;
        }
        shutdown();
    }
	
	/**
	 * Returns fg_still_usable flag.
	 */
    public boolean getFg_still_usable() {
        return fg_still_usable;
    }
    
    public Object requestObj() {
        synchronized (this) {
            Object ret_obj = objPool.requestObj();
            // The pool has already called exitPool, so exitPool cannot rely on getPoolManager.
            if (ret_obj instanceof IPoolAwareObj) {
                ((IPoolAwareObj)ret_obj).setPoolManager(this);
            }
            
            return ret_obj;
        }
    }
    
    public void returnObj(Object param_obj) {
        synchronized (this) {
            // The manager is cleared before the pool's check, so enterPool and reuse see null. A
            // refused object has already lost its manager.
            if (param_obj instanceof IPoolAwareObj) {
                ((IPoolAwareObj)param_obj).setPoolManager(null);
            }
            
            objPool.returnObj(param_obj);
        }
    }
    
    protected boolean processRun() {
        // Always true; interrupts are swallowed, so the loop is never ended from here.
        boolean ret_continue = true;
        
        try {
            // With a positive interval, the pool is compacted after each wait; otherwise each call
            // just waits 300000 ms, which is five minutes.
            if (skim_time_interval > 0) {
                synchronized (this) {
                    wait(skim_time_interval);
                }
                
                doMaintainance();
            } else {
                synchronized (this) {
                    wait(300000);
                }
            }
        } catch (InterruptedException ie) {
        }
        
        return ret_continue;
    }
    
	/**
	 * Compact the Pool.
	 */
    public void doMaintainance() {
        synchronized (this) {
            // Holding this manager's lock keeps compaction from interleaving with requestObj and
            // returnObj. After destroy there is no pool left to compact.
            if (fg_still_usable) {
                objPool.compact(optimal_pool_size);
            }
        }
    }
    
    public void kill() {
    }
}
