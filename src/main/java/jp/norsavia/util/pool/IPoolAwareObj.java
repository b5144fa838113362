package jp.norsavia.util.pool;

/**
 *
 * Objects pooled by IPoolManager must implement this interface.
 *
 */
public interface IPoolAwareObj {
    /**
     * Pool calls exitPool when the object is handed out and enterPool when it is returned.
     */
    public abstract void enterPool();
    public abstract void exitPool();
    public abstract void setPoolManager(IPoolManager pool_manager);
    public abstract IPoolManager getPoolManager();
}
