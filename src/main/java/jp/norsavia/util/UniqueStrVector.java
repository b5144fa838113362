/*
 * Stores strings like its parent vector but skips any add, set or insert whose string is already
 * present, so each value is held once. Each write runs the presence check and the parent call
 * inside one synchronized block. The lock is either the object passed in or the vector itself, so
 * writers sharing that lock cannot slip a duplicate in between the check and the write.
 */
package jp.norsavia.util;

/**
 * Contains Strings. Elements are index-based. Strings are unique.
 */
public class UniqueStrVector extends StrVector {
    
    // same as StrVector except that elements have to be unique
    
    private Object syncLock = null;
    
    public UniqueStrVector() {
        this(10, 0, null);
    }
    
    public UniqueStrVector(Object sync_lock) {
        this(10, 0, sync_lock);
    }
    
    public UniqueStrVector(int initialCapacity) {
        this(initialCapacity, 0, null);
    }
    
    public UniqueStrVector(int initialCapacity, Object sync_lock) {
        this(initialCapacity, 0, sync_lock);
    }
    
    
    public UniqueStrVector(int initialCapacity, int capacityIncrement, Object sync_lock) {
        super(initialCapacity, capacityIncrement, sync_lock);
        if (sync_lock != null) {
            this.syncLock = sync_lock;
        } else {
            // Without a supplied lock the vector itself is the monitor for the check-then-write
            // blocks below.
            this.syncLock = this;
        }
    }
    
    @Override
    public void addStr(String param_str) {
        synchronized (syncLock) {
            // A duplicate is dropped silently; the caller gets no sign that nothing was added.
            if (indexOf(param_str) == -1) {
                super.addStr(param_str);
            }
        }
    }
    
    @Override
    public void setStrAt(int param_index, String param_str) {
        synchronized (syncLock) {
            // Setting a slot to a string already present anywhere, even the string that slot
            // already holds, does nothing.
            if (indexOf(param_str) == -1) {
                super.setStrAt(param_index, param_str);
            }
        }
    }

    @Override
    public void insertStrAt(String param_str, int index) {
        synchronized (syncLock) {
            if (indexOf(param_str) == -1) {
                super.insertStrAt(param_str, index);
            }
        }
    }
}
