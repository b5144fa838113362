package jp.norsavia.util.pool;

/**
 * 
 * Creates new objects to be pooled.
 * 
 */
public interface IPoolObjFactory {
    /**
     * Pool calls this only when no idle object is left to reuse.
     */
    public Object newInstance();
}
