/*
 * Queues objects first in, first out without duplicates, backed by a UniqueObjVector that ignores
 * any object already present. put appends and wakes waiting threads, and get removes the head or
 * returns null when empty. blockingGet waits on this queue's monitor until an object arrives.
 * Every change locks this queue.
 */
package jp.norsavia.util;

public class UniqueObjQueue implements IReusableObj {

    ////////////////////
    // Private Variables
    ////////////////////
    private UniqueObjVector objVector = null;

    //////////
    // Methods
    //////////
    public UniqueObjQueue() {
        this.objVector = new UniqueObjVector();
    }

    @Override
    public void reuse() {
        synchronized(this) {
            this.objVector.removeAllObjs();
        }
    }

    public int size() {
        return this.objVector.size();
    }

    public Object get() {
        synchronized(this) {
            Object ret_obj = null;
            int size = this.objVector.size();

            if (size > 0) {
                ret_obj = this.objVector.removeObjAt(0);
            }

            return ret_obj;
        }
    }

    public Object blockingGet() {
        synchronized(this) {
            Object ret_obj = null;

            // The size is rechecked after every wake-up, because notifyAll also fires when put
            // adds nothing because the object was a duplicate. An interrupt is rethrown as a
            // RuntimeException.
            while (true) {
                if (this.objVector.size() > 0) {
                    ret_obj = this.objVector.removeObjAt(0);
                    break;
                }

                try {
                    wait();
                } catch (InterruptedException ie) {
                    throw new RuntimeException(ie);
                }
            }

            return ret_obj;
        }
    }

    public void put(Object obj) {
        synchronized(this) {
            this.objVector.addObj(obj);
            notifyAll(); //For blockingGet()
        }
    }

    public void removeAll() {
        synchronized(this) {
            this.objVector.removeAllObjs();
        }
    }

    public boolean hasObj(Object obj) {
        return this.objVector.contains(obj);
    }
}
