/*
 * Tracks pooled objects in two lists: inPool holds idle ones, outPool those handed out. requestObj
 * takes the newest idle object or asks the factory for a new one, and returnObj moves an object
 * back and lets it reset itself. A factory must be set before a request finds no idle object.
 * Methods that change the lists lock on the pool; after destroy nulls the lists, requests,
 * returns, counts and init cannot run again.
 */
package jp.norsavia.util.pool;

import java.util.Vector;

import jp.norsavia.util.AttrContext;
import jp.norsavia.util.IRebuildableObj;
import jp.norsavia.util.IReusableObj;

/**
 *
 * Provides functions to handle pooled objects.
 *
 */
public class Pool implements IRebuildableObj {
    
    Vector inPool = null;
    Vector outPool = null;
    
    IPoolObjFactory poolObjFactory = null;
    
    public Pool() {
        inPool = new Vector();
        outPool = new Vector();
    }
    
    /**
     * Both lists and the factory are dropped; objects still handed out are forgotten, so returning
     * them later throws.
     */
    public void init(AttrContext initConfig) {
        synchronized (this) {
            inPool.clear();
            outPool.clear();
            
            poolObjFactory = null;
        }
    }
    
    public void set() {
        
    }

	/**
	 * Gets the PoolObjFactory.
	 */
    public IPoolObjFactory getPoolObjFactory() {
        return poolObjFactory;
    }
	/**
	 * Sets the PoolObjFactory.
	 */ 
    public void setPoolObjFactory(IPoolObjFactory poolObjFactory) {
        this.poolObjFactory = poolObjFactory;
    }
    
	/**
	 * Clear data.
	 */
    public void reuse() {
        synchronized (this) {
            inPool.clear();
            outPool.clear();
        }
    }
    
    public void rebuild() {
        
    }
    
    public int getInPoolCount() {
        return inPool.size();
    }
    
    public int getOutPoolCount() {
        return outPool.size();
    }
    
    public int getTotal_obj_count() {
        synchronized (this) {
            return ( inPool.size() + outPool.size() );
        }
    }
	
	/**
	 * Request an object from Pool.
	 */ 
    public Object requestObj() {
        synchronized (this) {
            Object ret_obj = null;
            int inPool_size = inPool.size();
            if (inPool_size > 0) {
                // Taking from the end reuses idle objects last-in first-out: returning A then B
                // makes the next request yield B.
                ret_obj = inPool.get(inPool_size - 1);
                inPool.remove(inPool_size - 1);
            } else {
                ret_obj = poolObjFactory.newInstance();
            }
            
            // The object is recorded as handed out before exitPool runs, so returnObj accepts it
            // from then on.
            outPool.add(ret_obj);
            
            if (ret_obj instanceof IPoolAwareObj) {
                ((IPoolAwareObj)ret_obj).exitPool();
            }
            
            return ret_obj;
        }
    }
	
	/**
	 * Return the object to Pool.
	 */
    public void returnObj(Object param_obj) {
        synchronized (this) {
            int outPool_ptr = outPool.indexOf(param_obj);
            if (outPool_ptr == -1) {
                // An object not currently out, including one returned twice, is rejected, so the
                // idle list never holds duplicates.
                throw new PoolingSecurityException("Security error: returned Object not from pool");
            }

            inPool.add(param_obj);
            outPool.remove(outPool_ptr);
            
            if (param_obj instanceof IPoolAwareObj) {
                ((IPoolAwareObj)param_obj).enterPool();
            }
            
            // enterPool runs before reuse, both under the pool lock.
            if (param_obj instanceof IReusableObj) {
                ((IReusableObj)param_obj).reuse();
            }
        }
    }
    
	/**
	 * Compact the Pool.
	 */
    public void compact(int size) {
        synchronized (this) {
            int current_size = getTotal_obj_count();
            if (current_size > size) {
                int inPool_size = inPool.size();
                if (inPool_size > 0) {
                    // Only idle objects are removed, newest first. With 5 idle and 20 out,
                    // compact(20) removes indices 4 down to 0. With 5 idle and 25 out,
                    // reduce_by_size is 10, the loop runs from 4 to -5, the i >= 0 check skips
                    // negative indices, and the pool stays at 25, above size.
                    int reduce_by_size = current_size - size;
                    for (int i = inPool_size - 1; i > inPool_size - 1 - reduce_by_size; i--) {
                        if (i >= 0) {
                            inPool.remove(i);
                        }
                    }
                }
            }
        }
    }
    
	/**
	 * Destroy.
	 */
    public void destroy() {
        inPool = null;
        outPool = null;
        
        poolObjFactory = null;
    }
}
