/*
 * Keeps strings in first-in, first-out order in a StrVector. add appends at the end, remove takes
 * from index 0 and shifts the rest left, and removeAll returns everything in order and empties the
 * queue.
 */
package jp.norsavia.util;

import java.io.Serializable;

public class StrQueue implements Cloneable, Serializable {

    ///////////////////
    //Private Variables
    ///////////////////
    private StrVector strVector = null;

    //////////
    // Methods
    //////////
    public StrQueue()
    {
        this.strVector = new StrVector();
    }

    public void add(String param_str) {
        synchronized(this) {
            this.strVector.addStr(param_str);
        }
    }

    /**
     * Returns null when the queue is empty, so a queued null cannot be told apart from an empty
     * queue.
     */
    public String remove() {
        synchronized(this) {
            int current_size = this.strVector.size();
            String ret_str = null;

            if (current_size > 0) {
                ret_str = this.strVector.strAt(0);
                this.strVector.removeStrAt(0);
            }

            return ret_str;
        }
    }

    public String[] removeAll() {
        synchronized(this) {
            String[] ret_arr = this.strVector.getAllStrs();
            this.strVector.removeAllStrs();
            return ret_arr;
        }
    }

    public int getStrCount() {
        return this.strVector.size();
    }
}
