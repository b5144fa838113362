/*
 * A StrVector that keeps its strings in String.compareTo order, ascending or descending. It routes
 * addStr, insertStrAt and setStrAt through addAndSortStr, which scans for the first position that
 * keeps the order and inserts there. Every change locks on syncLock, which is the lock object
 * passed in or, if none is given, the vector itself.
 */
package jp.norsavia.util;

public class SortedStrVector extends StrVector {

    /**
     * Lock also passed to the superclass, so one object can guard this vector together with
     * others; it is never null after construction.
     */
    private Object syncLock = null;
    boolean fg_sort_ascending = true;

    public SortedStrVector(boolean sort_ascending) {
        this(10,0,sort_ascending,null);
    }

    public SortedStrVector(boolean sort_ascending, Object syncLock) {
        this(10,0,sort_ascending,syncLock);
    }

    public SortedStrVector(int capacity, boolean sort_ascending) {
        this(capacity,0,sort_ascending,null);
    }

    public SortedStrVector(int capacity, boolean sort_ascending, Object syncLock) {
        this(capacity,0,sort_ascending,syncLock);
    }

    public SortedStrVector(int capacity, int capacity_increment, boolean sort_ascending, Object syncLock) {
        super(capacity, capacity_increment, syncLock);
        fg_sort_ascending=sort_ascending;
        if (syncLock!=null) {
            this.syncLock=syncLock;
        } else {
            this.syncLock=this;
        }
    }

    public SortedStrVector(String[] param_str_arr, boolean sort_ascending) {
        this(param_str_arr,10,sort_ascending,null);
    }

    public SortedStrVector(String[] param_str_arr, boolean sort_ascending, Object syncLock) {
        this(param_str_arr,10,sort_ascending,syncLock);
    }

    public SortedStrVector(String[] param_str_arr, int capacity_increment, boolean sort_ascending) {
        this(param_str_arr,capacity_increment,sort_ascending,null);
    }

    /**
     * The caller's array is reordered in place by GenUtils.sortStrArrByLexicalPrecision in the
     * chosen direction.
     */
    public SortedStrVector(String[] param_str_arr, int capacity_increment, boolean sort_ascending, Object syncLock) {
        super(param_str_arr, capacity_increment, syncLock);
        fg_sort_ascending = sort_ascending;
        GenUtils.sortStrArrByLexicalPrecision(param_str_arr, sort_ascending);
        if (syncLock!=null) {
            this.syncLock=syncLock;
        } else {
            this.syncLock=this;
        }
    }


    public @Override void addStr(String param_str) {
        synchronized(syncLock) {
            addAndSortStr(param_str);
        }
    }

    public @Override void insertStrAt(String param_str, int index) {
        synchronized(syncLock) {
            // index is ignored; the position follows the sort order
            addAndSortStr(param_str);
        }
    }


    public @Override void setStrAt(int param_index, String param_str) {
        synchronized(syncLock) {
            addAndSortStr(param_str);
        }
    }

    /**
     * Inserts before the first element that is greater than or equal to the new string when
     * ascending, or less than or equal to it when descending, or at the end if there is none;
     * equal strings go before existing copies. For example, adding banana to ascending [apple,
     * cherry] puts it at index 1, since banana sorts after apple and before cherry. Returns that
     * index; a null string throws NullPointerException at compareTo.
     */
    public int addAndSortStr(String param_str) {
        synchronized(syncLock) {
            int insert_index = size();
            for (int i=0; i<size(); i++) {
                String curr_str = getStrAt(i);
                int compare_lexical_result = param_str.compareTo(curr_str);
                if (fg_sort_ascending) {
                    if (compare_lexical_result <= 0) {
                        insert_index = i;
                        break;
                    }
                } else {
                    if (compare_lexical_result >= 0) {
                        insert_index = i;
                        break;
                    }
                }
            }
            // Calls the superclass insert directly, because the overridden insertStrAt would call
            // back into this method without end.
            super.insertStrAt(param_str, insert_index);
            return insert_index;
        }
    }

}
