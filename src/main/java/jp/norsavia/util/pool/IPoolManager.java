package jp.norsavia.util.pool;

/**
 * 
 * Provides functions to request objects from Pool.
 */
public interface IPoolManager {
    public Object requestObj();
    public void returnObj(Object obj);
    /**
     * SimplePoolManager returns false here once destroy has run.
     */
    public boolean getFg_still_usable();
    public void destroy();
}
