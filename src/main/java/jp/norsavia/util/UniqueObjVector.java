/*
 * Extends ObjVector so that adding, inserting or setting an object is skipped whenever indexOf
 * already finds it anywhere in the vector. A skipped call returns normally, with no sign that it
 * did nothing. Each check and the write that follows run under one lock, which is the given
 * syncLock or this vector.
 */
package jp.norsavia.util;

public class UniqueObjVector extends ObjVector {

    ////////////////////
    // Private Variables
    ////////////////////
    private Object syncLock = null;

    //////////
    //Methods
    //////////
    public UniqueObjVector() {
        this(10, 0, null);
    }

    public UniqueObjVector(Object syncLock) {
        this(10, 0, syncLock);
    }

    public UniqueObjVector(int capacity) {
        this(capacity, 0, null);
    }

    public UniqueObjVector(int capacity, Object syncLock) {
        this(capacity, 0, syncLock);
    }

    public UniqueObjVector(int capacity, int capacity_increment, Object syncLock) {
        super(capacity, capacity_increment, syncLock);

        if (syncLock != null) {
            this.syncLock = syncLock;
        } else {
            this.syncLock = this;
        }
    }

    @Override
    public void addObj(Object param_obj) {
        synchronized(this.syncLock) {
            if (indexOf(param_obj) == -1) {
                super.addObj(param_obj);
            }
        }
    }

    @Override
    public void setObjAt(int param_index, Object param_obj) {
        synchronized(this.syncLock) {
            // The search covers every index, including param_index itself. So setting a slot to
            // the object it already holds, or to an object held at another index, changes nothing.
            if (indexOf(param_obj) == -1) {
                super.setObjAt(param_index, param_obj);
            }
        }
    }

    @Override
    public void insertObjAt(Object param_obj, int index) {
        synchronized(this.syncLock) {
            if (indexOf(param_obj) == -1) {
                super.insertObjAt(param_obj, index);
            }
        }
    }


}
