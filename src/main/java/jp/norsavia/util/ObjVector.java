/*
 * Growable, index-ordered array of objects: elements sit in obj_arr[0..obj_count), and the slots
 * from obj_count up to the array length are spare capacity. Adding or inserting when the array is
 * full calls expandCapacity, which grows by capacity_increment or doubles the array when that is
 * zero. Most methods run inside synchronized(syncLock), where syncLock is either a caller-supplied
 * object shared with other code or this vector itself. Lookups treat an element as a match when it
 * is the same reference as the argument or, only for a String argument, when the argument equals
 * it.
 */
package jp.norsavia.util;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.Enumeration;

public class ObjVector
implements Cloneable, Serializable {
	/**
	 * Backing storage; only indices below obj_count hold elements, and removals null out the slots
	 * they vacate.
	 */
	private Object[] obj_arr = null;
	/**
	 * Slots added per growth step; zero selects doubling in expandCapacity.
	 */
	private int capacity_increment;
  private int obj_count = 0;
	
  /**
   * Monitor for every synchronized block; giving the same object to several vectors makes them all
   * serialize on one lock.
   */
  private Object syncLock = null;
	
	public ObjVector() {
		this(10, 0, null);
	}

	public ObjVector(Object param_syncLock) {
		this(10, 0, param_syncLock);
	}
	
	public ObjVector(int param_capacity) {
		this(param_capacity, 0, null);
	}
	
	public ObjVector(int param_capacity, Object param_syncLock) {
		this(param_capacity, 0, param_syncLock);
	}

	/**
	 * Main capacity constructor that the other capacity constructors delegate to, with default
	 * capacity 10 and increment 0. A null lock makes the vector lock on itself.
	 */
	public ObjVector(int param_capacity, int param_capacity_increment, Object param_syncLock) {
		this.obj_arr = new Object[param_capacity];
		this.capacity_increment = param_capacity_increment;
		this.obj_count = 0;
    if (param_syncLock != null) {
      this.syncLock = param_syncLock;
    }
    else {
      this.syncLock = this;
    }
	}
	
	public ObjVector(Object[] param_obj_arr) {
		this(param_obj_arr, 10, null);
	}
	
	public ObjVector(Object[] param_obj_arr, Object param_syncLock) {
		this(param_obj_arr, 10, param_syncLock);
	}

	public ObjVector(Object[] param_obj_arr, int param_capacity_increment) {
		this(param_obj_arr, param_capacity_increment, null);
	}
	
	/**
	 * Uses the given array directly as storage rather than copying it, and counts every slot as an
	 * element, so size() equals its length and the first add grows it. A null array becomes an
	 * empty one. The array-based constructors default the increment to 10.
	 */
	public ObjVector(Object[] param_obj_arr, int param_capacity_increment, Object param_syncLock) {
		if (param_obj_arr == null) {
			this.obj_arr = new Object[0];
		}
		else {
			this.obj_arr = param_obj_arr;
		}
		this.obj_count = this.obj_arr.length;
		this.capacity_increment = param_capacity_increment;
    if (param_syncLock != null) {
      this.syncLock = param_syncLock;
    }
    else {
      this.syncLock = this;
    }
	}
	
	public void addObj(Object param_obj) {
    synchronized(syncLock) {
      // Grow only when every slot is in use, before writing at obj_count.
      if ( this.obj_count >= this.obj_arr.length ) {
        expandCapacity();
      }
      this.obj_arr[this.obj_count] = param_obj;
      this.obj_count++;
    }
	}
	
	public int capacity() {
		return this.obj_arr.length;
	}


	@Override
	public Object clone() {
		// The copy gets a fresh array of the elements, but it uses increment 10 and locks on
		// itself rather than taking this vector's increment or lock.
		return (new ObjVector( this.getAllObjs() ));
	}

	/**
	 * returns true if param_obj is an element of this object.  returns false otherwise.
 	 *
	 * @param param_obj
	 */
  public boolean contains(Object param_obj) {
    synchronized(syncLock) {
      boolean has_obj = false;
      // A null argument matches only null elements, and two equal objects that are not Strings do
      // not match because only references are compared for them.
      for (int i = 0; i < obj_count; i++) {
        if (obj_arr[i] == param_obj) {
          has_obj = true;
          break;
        }
        else if (param_obj instanceof String) {
          if (param_obj != null) {
            if (param_obj.equals(obj_arr[i])) {
              has_obj = true;
              break;
            }
          }
        }
      }
      return has_obj;
    }
  }

	public void copyInto(Object[] param_obj_arr) {
    synchronized(syncLock) {
      if (param_obj_arr.length != 0) {
        // Copies the first obj_count elements; a non-empty target shorter than obj_count makes
        // System.arraycopy throw IndexOutOfBoundsException.
        System.arraycopy(this.obj_arr, 0, param_obj_arr, 0, this.obj_count);
      }
    }
	}
	
	public Object getObjAt(int param_index) {
		return objAt(param_index);
	}
	
	public Object objAt(int param_index) {
		
    synchronized(syncLock) {
      // Only the upper bound is checked here; a negative index reaches the array access, which
      // throws ArrayIndexOutOfBoundsException, a subclass of IndexOutOfBoundsException.
      if ( param_index >= this.obj_count ) {
        throw new IndexOutOfBoundsException();
      }
      return this.obj_arr[param_index];
    }
	}
	
	/**
	 * Returns an enumeration of this vector
	 */
	public Enumeration objs() {
    synchronized(syncLock) {
      // GenericEnum receives a fresh copy of the elements, not the backing array, so later changes
      // to the vector are not written into the array it was given.
      return (new GenericEnum( getAllObjs() ));
    }
	}
	
	/**
	 * Returns an array of the elements in this ObjVector<br>
	 * The returned array will be "safe" in that no references
	 * to it are maintained by this vector.
	 * (In other words, if you subsequently modify the returned array, 
	 * that has no effect on this vector's internal array.)
	 */
	public Object[] getAllObjs() {
    synchronized(syncLock) {
      Object[] temp_arr = new Object[this.obj_count];
      this.copyInto(temp_arr);
      return (temp_arr);
    }
	}
	
	/**
	 * Returns an array of the elements in this ObjVector<br>
	 * The returned array will be "safe" in that no references
	 * to it are maintained by this vector.
	 * (In other words, if you subsequently modify the returned array, 
	 * that has no effect on this vector's internal array.)
	 *
	 * @param type_arr
	 */
	public Object[] getAllObjsAsArr(Object[] type_arr) {
    synchronized(syncLock) {
      Object[] ret_arr = null;
      // The result's runtime component type is taken from type_arr's class, so a String[] argument
      // yields a real String[]; type_arr's contents and length are not used. An element of another
      // type makes the copy throw ArrayStoreException.
      ret_arr = (Object[])Array.newInstance( type_arr.getClass().getComponentType(), this.obj_count );
      this.copyInto(ret_arr);
      return (ret_arr);
    }
	}
	
	public void ensureCapacity(int min_available_size) {
    synchronized(syncLock) {
      if (min_available_size>0) {
        // min_available_size counts free slots beyond obj_count, not total capacity; for example 8
        // elements in 10 slots with a request of 5 and increment 0 doubles once to 20, leaving 12
        // free.
        while ( (this.obj_arr.length - this.obj_count) < min_available_size ) {
          this.expandCapacity();
        }
      }
    }
	}
	
	/**
	 * Callers hold syncLock. With increment 0, a zero-length array jumps to 10 so doubling can
	 * make progress; for example capacity 10 becomes 20 with increment 0, or 15 with increment 5.
	 */
	private void expandCapacity() {
		Object[] new_arr; 
		if (this.capacity_increment!=0) {
			new_arr = new Object[this.capacity() + this.capacity_increment];
		}
		else if (this.capacity()!=0){
			new_arr = new Object[this.capacity()*2];
		}
		else {
			new_arr = new Object[10];
		}
		System.arraycopy(this.obj_arr, 0, new_arr, 0, this.obj_arr.length);
		this.obj_arr = new_arr;
	}

	public Object firstObj() {
    synchronized(syncLock) {
      if (this.obj_count<=0) {
        throw new IndexOutOfBoundsException();
      }
      return this.obj_arr[0];
    }
	}
	
	/**
	 * Searches from index 0 without a bounds check and returns -1 for an empty vector.
	 */
	public int indexOf(Object param_obj) {
		if (obj_count > 0) {
			return this.indexOf( param_obj, 0, false );
		}
		else {
			return -1;
		}
	}
	
	/**
	 * Here start_index must lie in [0, size) or checkBounds throws, so this form throws on an
	 * empty vector.
	 */
	public int indexOf(Object param_obj, int start_index) {
		return this.indexOf( param_obj, start_index, true );
	}
	
	private int indexOf(Object param_obj, int start_index, boolean check_bounds) {
    synchronized(syncLock) {
      if (check_bounds) {
        checkBounds(start_index);
      }
      int ret_index = -1;
      for (int i = start_index; i < this.obj_count; i++) {
        // Same match rule as contains: same reference, or equality for a String argument; the
        // first hit at or after start_index is returned.
        if (this.obj_arr[i] == param_obj) {
          ret_index = i;
          break;
        }
        else if (param_obj instanceof String) {
          if (param_obj != null) {
            if (param_obj.equals(this.obj_arr[i])) {
              ret_index = i;
              break;
            }
          }
        }
      }
      return ret_index;
    }
	}
	
	/**
	 * Returns the number of occurrences of param_obj in this object.
 	 *
	 * @param param_obj
	 */
  public int occurrenceOf(Object param_obj) {
    synchronized(syncLock) {
      int ret_count = 0;
      int arr_size = this.obj_count;
      for (int i = 0; i < arr_size; i++) {
        // Counts with the same rule as contains, so for a non-String argument only references
        // identical to it are counted.
        if (this.obj_arr[i] == param_obj) {
          ret_count++;
        }
        else if (param_obj instanceof String) {
          if (param_obj != null) {
            if (param_obj.equals(this.obj_arr[i])) {
              ret_count++;
            }
          }
        }
      }
      return ret_count;
    }
  }
	
	public void insertObjAt(Object param_obj, int index) {
    synchronized(syncLock) {
      // index may equal obj_count, which appends; anything outside [0, obj_count] throws before
      // any change is made.
      if ( (index > this.obj_count) || (index < 0) ) {
        throw new IndexOutOfBoundsException();
      }
      if ( this.obj_count >= this.obj_arr.length ) {
        expandCapacity();
      }
      // Shifts from the end toward index so no element is overwritten before it moves; inserting
      // at 1 into [a,b,c] moves c to 3, then b to 2, then writes slot 1.
      for (int i = this.obj_count-1; i >= index; i--) {
        this.obj_arr[i+1] = this.obj_arr[i];
      }
      this.obj_arr[index] = param_obj;
      this.obj_count++;
    }
	}
	
	public boolean isEmpty() {
		if (this.obj_count==0) {
			return true;
		}
		else {
			return false;
		}
	}
	
	public Object lastObj() {
    synchronized(syncLock) {
      if (this.obj_count<=0) {
        throw new IndexOutOfBoundsException();
      }
      return this.obj_arr[this.obj_count-1];
    }
	}
	
	/**
	 * Searches backward from the last element; an empty vector returns -1 instead of meeting the
	 * bounds check the two-argument form applies.
	 */
	public int lastIndexOf(Object param_obj) {
    synchronized(syncLock) {
		if (obj_count > 0) {
			return this.lastIndexOf( param_obj, obj_count-1, false );
		}
		else {
			return -1;
		}
    }
	}
	
	public int lastIndexOf(Object param_obj, int start_index) {
		return this.lastIndexOf( param_obj, start_index, true );
	}
	
	private int lastIndexOf(Object param_obj, int start_index, boolean check_bounds) {
    synchronized(syncLock) {
      if (check_bounds) {
        checkBounds(start_index);
      }
      int ret_index = -1;
      // Scans from start_index down to 0, so the match nearest at or below start_index wins.
      for (int i = start_index; i >= 0; i--) {
        if (this.obj_arr[i] == param_obj) {
          ret_index = i;
          break;
        }
        else if (param_obj instanceof String) {
          if (param_obj != null) {
            if (param_obj.equals(this.obj_arr[i])) {
              ret_index = i;
              break;
            }
          }
        }
      }
      return ret_index;
    }
	}
	
	public void removeAllObjs() {
    synchronized(syncLock) {
      if (this.obj_count == 0) {
        return;
      }
      // Clears the whole array, spare slots included, so it holds no references; capacity is kept.
      for (int i = 0; i < this.obj_arr.length; i++) {
        this.obj_arr[i] = null;
      }
      this.obj_count = 0;
    }
	}
	
	public boolean removeObj(Object param_obj) {
		  synchronized(syncLock) {
		    // indexOf takes syncLock again, which Java's reentrant monitors allow; holding the
		    // lock across both calls keeps the found index valid for removeObjAt. Only the first
		    // match is removed.
		    int obj_index = indexOf(param_obj);
		    if (obj_index!=-1) {
		      removeObjAt(obj_index);
		      return true;
		    }
		    else {
		      // the object was not found in this vector -- could not be removed
		      return false;
		    }
		  }
	}
	
	/**
	 * Remove the object at given position in this list.
 	 *
	 * @param param_index
	 */
	public Object removeObjAt(int param_index) {
    synchronized(syncLock) {
      // Rejects indices outside [0, size) before anything is read or moved.
      checkBounds(param_index);
      Object ret_obj = this.obj_arr[param_index];
      // Shifts later elements down one place and nulls the old last slot; removing index 1 from
      // [a,b,c] leaves [a,c] with slot 2 null.
      for (int i = param_index; i < this.obj_count; i++) {
        if (i == this.obj_count-1) {
          this.obj_arr[i] = null;
        }
        else {
          this.obj_arr[i] = this.obj_arr[i+1];
        }
      }
      this.obj_count--;
      return ret_obj;
    }
	}
	
	public void setObjAt(int param_index, Object param_obj) {
    synchronized(syncLock) {
      // Replaces an existing element in place; size does not change, so this cannot append.
      checkBounds(param_index);
      this.obj_arr[param_index] = param_obj;
    }
	}
	
	public void setSize(int new_size) {
    synchronized(syncLock) {
      // Growing pads the new positions with null; ensureCapacity reads new_size as a count of free
      // slots beyond the current size, so capacity ends at least obj_count + new_size.
      if (new_size > this.obj_count) {
        //Raise the capacity to new_size
        this.ensureCapacity(new_size);
        //erase all of the objs from obj_count to new_size!
        for (int i = this.obj_count; i < new_size; i++) {
          this.obj_arr[i] = null;
        }
        this.obj_count = new_size;
      }
      else if (new_size < this.obj_count) {
        //erase all of the objs from new_size to obj_count!
        for (int i = new_size; i < this.obj_count; i++) {
          // Shrinking nulls the dropped slots so they hold no references; capacity is unchanged.
          this.obj_arr[i] = null;
        }
        this.obj_count = new_size;
      }
    }
	}
	
	public int size() {
		return this.obj_count;
	}
	
	@Override
	public String toString() {
	  synchronized(syncLock) {
      String ret_str = "[";
      for (int i = 0; i < obj_count; i++) {
        Object append_obj = this.obj_arr[i];
        // Null elements print as the text null, giving output such as [a, null, b].
        if (append_obj == null) {
          append_obj = "null";
        }
        if (i == 0) {
          ret_str = ret_str + append_obj.toString();
        }
        else {
          ret_str = ret_str + ", " + append_obj.toString();
        }
      }
      ret_str = ret_str + "]";
      return ret_str;
	  }
	}
	
	public void trimToSize() {
    synchronized(syncLock) {
      // trim the vector so that obj_arr.length == obj_count
      Object[] new_obj_arr = new Object[obj_count];
      System.arraycopy( obj_arr, 0, new_obj_arr, 0, obj_count );
      obj_arr = new_obj_arr;
    }
	}

  /**
   * Callers hold syncLock; valid indices run from 0 to obj_count-1.
   */
  private void checkBounds(int param_index) {
    if ( (param_index >= this.obj_count) || (param_index < 0) ) {
      throw new IndexOutOfBoundsException();
    }
  }

}
