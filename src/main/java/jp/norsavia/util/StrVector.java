/*
 * Implements a growable array of strings: str_arr holds the slots and str_count says how many
 * slots from index 0 are in use, and the remove and resize methods keep every slot past str_count
 * null. When an add finds the array full, expandCapacity allocates a larger array and copies the
 * old one into it. Each public method that reads or writes the slots locks syncLock, which is
 * either a caller-supplied object or the vector itself, so several vectors can share one lock.
 * Searches treat two strings as equal when equals holds or when both references are the same, so
 * null matches null.
 */
package jp.norsavia.util;

import java.io.Serializable;
import java.util.Enumeration;

public class StrVector implements Cloneable, Serializable {

    ////////////////////
    // // Private variables
    ////////////////////
    private String[] str_arr = null;
    /**
     * Number of slots added on each expansion; zero means the capacity doubles instead.
     */
    private int capacity_increment = 0;
    private int str_count = 0;
    /**
     * Monitor used by every synchronized block. It is never null after construction, because a
     * null argument falls back to this vector.
     */
    private Object syncLock = null;

    ////////////
    // Methods//
    ////////////
    public StrVector() {
        this(10, 0, null);
    }

    public StrVector(Object syncLock) {
        this(10, 0, syncLock);
    }

    public StrVector(int capacity) {
        this(capacity, 0, null);
    }

    public StrVector(int capacity, Object syncLock) {
        this(capacity, 0, syncLock);
    }

    /**
     * Starts empty with the given number of slots. A capacity of 0 is allowed, and when
     * capacity_increment is 0 the first add then grows the array to 10 slots.
     */
    public StrVector(int capacity, int capacity_increment, Object syncLock) {
        str_arr = new String[capacity];

        str_count = 0;
        this.capacity_increment = capacity_increment;

        if (syncLock != null) {
            this.syncLock = syncLock;
        } else {
            this.syncLock = this;
        }
    }

    public StrVector(String[] param_str_arr) {
        this(param_str_arr, 10, null);
    }

    public StrVector(String[] param_str_arr, Object syncLock) {
        this(param_str_arr, 10, syncLock);
    }

    public StrVector(String[] param_str_arr, int capacity_increment) {
        this(param_str_arr, capacity_increment, null);
    }

    /**
     * Uses the passed array itself as storage, so every element counts as present. Writes through
     * this vector show up in the caller's array until the first expansion replaces it. A null
     * argument gives an empty vector.
     */
    public StrVector(String[] param_str_arr, int capacity_increment, Object syncLock) {
        if (param_str_arr == null) {
            // Null string array found
            str_arr = new String[0];    // Just create some dummy object
        } else {
            str_arr = param_str_arr;
        }

        str_count = str_arr.length;
        this.capacity_increment = capacity_increment;

        if (syncLock != null) {
            this.syncLock = syncLock;
        } else {
            this.syncLock = this;
        }
    }

    /**
     * A full array is grown before the write, so str_arr[str_count] is always a valid slot here.
     */
    public void addStr(String param_str) {
        synchronized(this.syncLock) {
            if (str_count >= str_arr.length) {
                // Expand capacity since we expect str_arr to be full
                expandCapacity();
            }

            str_arr[this.str_count] = param_str;
            this.str_count++;
        }
    }

    public int capacity() {
        return str_arr.length;
    }

    @Override
    public Object clone() {
        // Copies the current strings into a new vector that has its own lock and a capacity
        // increment of 10, not this vector's settings.
        return new StrVector(getAllStrs());
    }

    public boolean contains(String param_str) {
        synchronized(this.syncLock) {
            boolean has_str = false;

            for (int i = 0; i < this.str_count; i++) {
                if (( str_arr[i] != null && str_arr[i].equals(param_str) )  || (str_arr[i] == param_str)) {
                    has_str = true;
                    break;
                }
            }
            return has_str;
        }
    }

    /**
     * Copies exactly str_count elements, so the target must hold at least that many. A zero-length
     * target is skipped outright, which lets an empty vector copy into an empty array.
     */
    public void copyInto(String[] param_str_arr) {
        synchronized(this.syncLock) {
            if (param_str_arr.length != 0) {
                System.arraycopy(this.str_arr, 0, param_str_arr, 0, this.str_count);
            }
        }
    }

    public String getStrAt(int index) {
        return strAt(index);
    }

    /**
     * Returns the string at the index
     * @return The string at the index. Returns null if nothing is set.
     */
    public String strAt(int index) {
        // Only the upper bound is tested here. An index at or past size() throws
        // IndexOutOfBoundsException even when the array has a slot there, because unused slots are
        // not elements.
        synchronized(this.syncLock) {
            if (index < this.str_count) {
                return this.str_arr[index];
            } else {
                throw new IndexOutOfBoundsException();
            }
        }
    }

    /**
     * The enumeration walks an array snapshot taken under the lock, so later changes to the vector
     * do not show in it.
     */
    public Enumeration strs() {
        synchronized(this.syncLock) {
            return new GenericEnum(getAllStrs());
        }
    }

    /**
     * Returns a new array sized to size(), never the backing array itself.
     */
    public String[] getAllStrs() {
        synchronized(this.syncLock) {
            String[] temp_arr = new String[this.str_count];
            copyInto(temp_arr);
            return temp_arr;
        }
    }

    /**
     * Grows until at least min_available_size free slots exist past the current elements, using
     * expandCapacity's rule each round. For example, asking for 25 free slots on an empty 10-slot
     * vector with increment 0 grows the array from 10 to 20 to 40.
     */
    public void ensureCapacity(int min_available_size) {
        synchronized(this.syncLock) {
            if (min_available_size > 0) {
                while ((this.str_arr.length - this.str_count) < min_available_size) {
                    expandCapacity();
                }
            }
        }
    }

    /**
     * Reached only from methods that already hold syncLock. For example, capacity 10 with
     * increment 5 becomes 15, capacity 10 with increment 0 becomes 20, and capacity 0 with
     * increment 0 becomes 10.
     */
    private void expandCapacity() {
        String[] new_arr;

        if (this.capacity_increment != 0) {
            // Expand by capacity_increment
            new_arr = new String[capacity() + this.capacity_increment];
        } else if (capacity() != 0) {
            // Double current capacity
            new_arr = new String[capacity() * 2];
        } else {
            // Default capacity is zero, so let's set some starting capacity
            new_arr = new String[10];
        }

        // Copy existing string array to new_arr
        System.arraycopy(this.str_arr, 0, new_arr, 0, this.str_arr.length);

        // Set this new string array to str_arr
        this.str_arr = new_arr;
    }

    /**
     * Returns the first string in the array. If the string vector
     * is empty, then a java.lang.IndexOutOfBoundsException will be thrown.
     */
    public String firstStr() {
        synchronized(this.syncLock) {
            if (this.str_count > 0) {
                return this.str_arr[0];
            } else {
                throw new IndexOutOfBoundsException();
            }
        }
    }

    /**
     * An empty vector returns -1 at once. Otherwise the scan starts at 0 with no bounds check.
     */
    public int indexOf(String param_str) {
        if (this.str_count > 0) {
            return indexOf(param_str, 0, false);
        } else {
            return -1;
        }
    }

    /**
     * start_index must be between 0 and size() - 1, or IndexOutOfBoundsException is thrown, so
     * resuming past the last element throws instead of returning -1.
     */
    public int indexOf(String param_str, int start_index) {
        return indexOf(param_str, start_index, true);
    }

    private int indexOf(String param_str, int start_index, boolean check_bounds) {
        synchronized(this.syncLock) {
            if (check_bounds) {
                checkBounds(start_index);
            }

            int ret_index = -1;

            for (int i = start_index; i < this.str_count; i++) {
                if (( this.str_arr[ i ] != null && this.str_arr[ i ].equals( param_str )) || ( this.str_arr[i] == param_str ))
                {
                    ret_index = i;
                    break;
                }
            }
            return ret_index;
        }
    }

    /**
     * Counts matches with the same equality rule as indexOf, so occurrenceOf(null) counts the null
     * entries.
     */
    public int occurrenceOf(String param_str) {
        synchronized(this.syncLock) {
            int ret_count = 0;
            int arr_size = this.str_count;

            for (int i = 0; i < arr_size; i++) {
                if (( this.str_arr[ i ] != null && this.str_arr[ i ].equals( param_str )) || ( this.str_arr[i] == param_str ))
                {
                    ret_count++;
                }
            }
            return ret_count;
        }
    }

    /**
     * Inserts a string at this index. Shifts subsequent indices to the right.
     */
    public void insertStrAt(String param_str, int index) {
        // index may equal size(), which appends. Elements move one slot right starting from the
        // end, so none is overwritten before it moves: inserting x at 1 into [a, b] gives [a, x,
        // b]. Any other index throws IndexOutOfBoundsException.
        synchronized(this.syncLock) {
            if (index <= this.str_count && index >= 0) {
                if (this.str_count >= this.str_arr.length) {
                    // Expand capacity since expect to add one entry
                    expandCapacity();
                }

                for (int i = this.str_count - 1; i >= index; i--) {
                    this.str_arr[i + 1] = this.str_arr[i];
                }

                this.str_arr[index] = param_str;

                this.str_count++;
            } else {
                throw new IndexOutOfBoundsException();
            }
        }
    }

    /**
     * Checks if the string vector is empty.
     */
    public boolean isEmpty() {
        if (this.str_count == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Like firstStr, this throws IndexOutOfBoundsException when the vector is empty.
     */
    public String lastStr() {
        synchronized(this.syncLock) {
            if (this.str_count > 0) {
                return this.str_arr[this.str_count - 1];
            } else {
                throw new IndexOutOfBoundsException();
            }
        }
    }

    /**
     * Scans backward from the last element. An empty vector returns -1 without a bounds check.
     */
    public int lastIndexOf(String param_str) {
        synchronized(this.syncLock) {
            if (this.str_count > 0) {
                return lastIndexOf(param_str, this.str_count - 1, false);
            } else {
                return -1;
            }
        }
    }

    public int lastIndexOf(String param_str, int start_index) {
        return lastIndexOf(param_str, start_index, true);
    }

    /**
     * Searches from start_index down to 0, so in [a, b, a] lastIndexOf(a, 1) returns 0. When
     * called with bounds checking, start_index must be a valid element index.
     */
    private int lastIndexOf(String param_str, int start_index, boolean check_bounds) {
        synchronized(this.syncLock) {
            if (check_bounds) {
                checkBounds(start_index);
            }

            int ret_index = -1;

            for (int i = start_index; i >= 0; i--) {
                if (( this.str_arr[ i ] != null && this.str_arr[ i ].equals( param_str )) || ( this.str_arr[ i ] == param_str ))
                {
                    ret_index = i;
                    break;
                }
            }
            return ret_index;
        }
    }

    /**
     * Nulls every slot of the array, not just the first size() slots, and keeps the current
     * capacity.
     */
    public void removeAllStrs() {
        synchronized(this.syncLock) {
            if (str_count != 0) {
                for (int i = 0; i < str_arr.length; i++) {
                    str_arr[i] = null;
                }

                str_count = 0;
            }
        }
    }

    public boolean removeStr(String param_str) {
        synchronized(this.syncLock) {
            // indexOf locks syncLock again. Java monitors allow this because the same thread
            // already holds the lock, and only the first equal entry is removed.
            int str_index = indexOf(param_str);

            if (str_index != -1) {
                removeStrAt(str_index);
                return true;
            } else {
                return false;
            }
        }
        //after finding an appropriate entry to remove in the array the method removeStrAt(int param_index) is invoked
        // that performs the actual removal process
    }

    /**
     * Shifts each later element one slot left and nulls the old last slot. For [a, b, c], removing
     * index 0 returns a and leaves [b, c].
     */
    public String removeStrAt(int param_index) {
        synchronized(this.syncLock) {
            checkBounds(param_index);

            String ret_str = this.str_arr[param_index];

            for (int i = param_index; i < this.str_count; i++) {
                if (i == this.str_count - 1) {
                    this.str_arr[i] = null;
                } else {
                    this.str_arr[i] = this.str_arr[i + 1];
                }
            }

            this.str_count--;

            return ret_str;
        }
    }

    /**
     * Overwrites an existing element only. It cannot extend the vector; setSize does that.
     */
    public void setStrAt(int param_index, String param_str) {
        synchronized(this.syncLock) {
            checkBounds(param_index);
            this.str_arr[param_index] = param_str;
        }
    }

    /**
     * Growing pads the vector with null elements, and shrinking nulls the dropped slots. For
     * example, setting size 2 to 4 adds two null entries, and then setting it to 1 nulls slots 1
     * through 3. ensureCapacity is asked for new_size free slots beyond the current elements,
     * which covers the added ones.
     */
    public void setSize(int new_size) {
        synchronized(this.syncLock) {
            if (new_size > this.str_count) {
                ensureCapacity(new_size);

                for (int i = this.str_count; i < new_size; i++) {
                    this.str_arr[i] = null;
                }

                this.str_count = new_size;
            } else if (new_size < this.str_count) {
                for (int i = new_size; i < this.str_count; i++) {
                    this.str_arr[i] = null;
                }

                this.str_count = new_size;
            }
        }
    }

    public int size() {
        return this.str_count;
    }

    @Override
    public String toString() {
        synchronized( this.syncLock ) {
            // Produces text such as "[a, b]". [a, null] prints as "[a, null]", and an empty vector
            // prints as "[]".
            String ret_str = "[";

            for (int i = 0; i < this.str_count; i++) {
                String append_str = this.str_arr[ i ];

                if (append_str == null) {
                    // Normalize the display for null string values
                    append_str = "null";
                }

                if (i == 0) {
                    ret_str += append_str;
                } else {
                    ret_str += ", " + append_str;
                }
            }

            ret_str += "]";

            return ret_str;
        }
    }

    /**
     * Shrinks the array to exactly size() slots. An empty vector ends up with a zero-length array,
     * which the next add grows to 10 slots when capacity_increment is 0, or to capacity_increment
     * slots otherwise.
     */
    public void trimToSize() {
        synchronized(this.syncLock) {
            String[] new_str_arr = new String[this.str_count];
            System.arraycopy(this.str_arr, 0, new_str_arr, 0, this.str_count);

            this.str_arr = new_str_arr;
        }
    }

    /**
     * Valid indices are 0 through size() - 1; spare capacity beyond size() does not count.
     */
    private void checkBounds(int param_index) {
        if (param_index < str_count && param_index >= 0) {
            return;
        } else {
            throw new IndexOutOfBoundsException();
        }
    }
}
