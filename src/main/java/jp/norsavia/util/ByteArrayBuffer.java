/*
 * Keeps a growable byte array in which only the first byte_count entries are data and the rest is
 * spare capacity. Most methods lock on one monitor, syncLock, which is either an object passed in
 * (so several buffers or outside code can share it) or the buffer itself. Adds and inserts grow
 * the array through expandCapacity, either by a fixed step or by doubling. Removals shift later
 * bytes left and zero the freed slots. Helper methods copy the data out, search it, and read its
 * first line as text.
 */
package jp.norsavia.util;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

/**
 * A simple buffer for bytes.
 */

public class ByteArrayBuffer implements Cloneable, Serializable {
	
	private byte[] byte_arr = null;
	
	/**
	 * Growth step for expandCapacity: zero doubles the array, or starts it at 10 if it is empty;
	 * any other value adds that many slots.
	 */
	private int capacity_increment = 0;
	private int byte_count = 0;
	
	/**
	 * The constructors replace a null argument with this buffer, so this field is set after
	 * construction.
	 */
	private Object syncLock = null;
	
	public ByteArrayBuffer() {
		this(10, 0, null);
	}
	
	public ByteArrayBuffer(Object syncLock) {
		this(10, 0, syncLock);
	}
	
	public ByteArrayBuffer(int capacity) {
		this(capacity, 0, null);
	}
	
	public ByteArrayBuffer(int capacity, Object syncLock) {
		this(capacity, 0, syncLock);
	}
	
	/**
	 * Starts empty with room for capacity bytes; for example, the no-argument form gives capacity
	 * 10 and step 0, so the 11th addByte doubles the array to 20.
	 */
	public ByteArrayBuffer(int capacity, int capacity_increment, Object syncLock) {
		byte_arr = new byte[capacity];
		this.capacity_increment = capacity_increment;
		byte_count = 0;
		if (syncLock != null) {
			this.syncLock = syncLock;
		} else {
			this.syncLock = this;
		}
	}
	
	public ByteArrayBuffer(byte[] param_byte_arr) {
		this(param_byte_arr, 10, null);
	}
	
	public ByteArrayBuffer(byte[] param_byte_arr, Object syncLock) {
		this(param_byte_arr, 10, syncLock);
	}
	
	public ByteArrayBuffer(byte[] param_byte_arr, int capacity_increment) {
		this(param_byte_arr, capacity_increment, null);
	}
	
	/**
	 * Keeps the passed array itself as the backing store, so all of its bytes count as data and
	 * writes through either reference show in both until growth swaps in a new array; null becomes
	 * an empty buffer.
	 */
	public ByteArrayBuffer(byte[] param_byte_arr, int capacity_increment, Object syncLock) {
		if (param_byte_arr == null) {
			byte_arr = new byte[0];
		} else {
			byte_arr = param_byte_arr;
		}
		byte_count = byte_arr.length;
		this.capacity_increment = capacity_increment;
		if (syncLock != null) {
			this.syncLock = syncLock;
		} else {
			this.syncLock = this;
		}
	}
	
	public void addByte(byte param_byte) {
		synchronized (syncLock) {
			if (byte_count >= byte_arr.length) {
				expandCapacity();
			}
			byte_arr[byte_count] = param_byte;
			byte_count++;
		}
	}
	
	public int capacity() {
		return byte_arr.length;
	}
	
	/**
	 * Copies only the data bytes, so the clone's capacity equals its size, its growth step is 10
	 * and it locks on itself rather than on this buffer's lock object.
	 */
	public Object clone() {
		return new ByteArrayBuffer(getAllBytes());
	}
	
	public boolean contains(byte param_byte) {
		synchronized (syncLock) {
			boolean has_byte = false;
			for (int i = 0; i < byte_count; i++) {
				if (byte_arr[i] == param_byte) {
					has_byte = true;
					break;
				}
			}
			return has_byte;
		}
	}
	
	public void copyInto(byte[] param_byte_arr) {
		synchronized (syncLock) {
			// An empty target returns at once, which is how getAllBytes handles an empty buffer;
			// any other target needs at least size() bytes or arraycopy throws.
			if (param_byte_arr.length == 0) return;
			System.arraycopy(byte_arr, 0, param_byte_arr, 0, byte_count);
		}
	}
	
	public byte getByteAt(int index) {
		return byteAt(index);
	}
	
	public byte byteAt(int index) {
		synchronized (syncLock) {
			// Only the upper bound is tested here; a negative index fails at the array access with
			// ArrayIndexOutOfBoundsException, a subclass of IndexOutOfBoundsException.
			if (index >= byte_count) {
				throw new IndexOutOfBoundsException();
			}
			return byte_arr[index];
		}
	}
	
	/**
	 * returns a reference to the internal byte array so that the bytes can be shared
	 * without having to copy them.
	 */
	public byte[] getInternalByteArr() {
		synchronized (syncLock) {
			// The array can be longer than size(), and growth or trimToSize replaces it, so a held
			// reference can stop reflecting later changes.
			return byte_arr;
		}
	}
	
	/**
	 * returns the buffer as a byte array. returns 0 length byte array if
	 * there is 0 data.
	 */
	public byte[] getAllBytes() {
		synchronized (syncLock) {
			byte[] temp_arr = new byte[byte_count];
			// Taking the same lock again in copyInto is allowed because Java monitors are
			// reentrant.
			copyInto(temp_arr);
			return temp_arr;
		}
	}
	
	/**
	 * expands the buffer until at least min_available_size bytes are free after the
	 * current data.
	 */
	public void ensureCapacity(int min_available_size) {
		synchronized (syncLock) {
			if (min_available_size > 0) {
				// Example: capacity 10 with 8 bytes held and a request for 5 leaves 2 free, so the
				// array doubles to 20, which leaves 12 free and ends the loop.
				while ((byte_arr.length - byte_count) < min_available_size) {
					expandCapacity();
				}
			}
		}
	}
	
	/** this method is not synchronized because it is a private method. Synchronize only from external.
	 */
	private void expandCapacity() {
		byte[] new_arr;
		if (capacity_increment != 0) {
			new_arr = new byte[capacity() + capacity_increment];
		} else {
			if (capacity() != 0) {
				new_arr = new byte[capacity() * 2];
			} else {
				// A zero-length array cannot double, which happens after trimToSize on an empty
				// buffer or when a null or empty array is wrapped with step 0, so it restarts at
				// 10.
				new_arr = new byte[10];
			}
		}
			
		System.arraycopy(byte_arr, 0, new_arr, 0, byte_arr.length);
		byte_arr = new_arr;
	}
	
	public byte firstByte() {
		synchronized (syncLock) {
			if (byte_count <= 0) {
				throw new IndexOutOfBoundsException();
			}
			return byte_arr[0];
		}
	}
	
	public int indexOf(byte param_byte) {
		// An empty buffer answers -1 directly; otherwise start index 0 is valid, so the scan runs
		// without a bounds check.
		if (byte_count > 0) {
			return indexOf(param_byte, 0, false);
		} else {
			return -1;
		}
	}
	
	public int indexOf(byte param_byte, int start_index) {
		// Unlike indexOf(byte), the start must lie in 0..size()-1 or IndexOutOfBoundsException is
		// thrown, even on an empty buffer.
		return indexOf(param_byte, start_index, true);
	}
	
	private int indexOf(byte param_byte, int start_index, boolean check_bounds) {
		synchronized (syncLock) {
			if (check_bounds) checkBounds(start_index);
			int ret_index = -1;
			for (int i = start_index; i < byte_count; i++) {
				if (byte_arr[i] == param_byte) {
					ret_index = i;
					break;
				}
			}
			return ret_index;
		}
	}
	
	/*
	 * returns number of occurance of the passed byte in the byte array.
	 */
	public int occurrenceOf(byte param_byte) {
		synchronized (syncLock) {
			int ret_count = 0;
			int arr_size = byte_count;
			for (int i = 0; i < arr_size; i++) {
				if (byte_arr[i] == param_byte) ret_count++;
			}
			return ret_count;
		}
	}
	
	public void insertByteAt(byte param_byte, int index) {
		synchronized (syncLock) {
			if (index > byte_count || index < 0) {
				throw new IndexOutOfBoundsException();
			} else {
				if (byte_count >= byte_arr.length) {
					expandCapacity();
				}
				// Shifting from the end backwards moves each byte before its slot is overwritten;
				// index equal to size() appends with no shift.
				for (int i = byte_count - 1; i >= index; i--) {
					byte_arr[i + 1] = byte_arr[i];
				}
				byte_arr[index] = param_byte;
				byte_count++;
			}
		}
	}
	
	public boolean isEmpty() {
		if (byte_count == 0) return true;
		return false;
	}
	
	public byte lastByte() {
		synchronized (syncLock) {
			if (byte_count <= 0) {
				throw new IndexOutOfBoundsException();
			} else {
				return byte_arr[byte_count - 1];
			}
		}
	}
	
	public int lastIndexOf(byte param_byte) {
		synchronized (syncLock) {
			if (byte_count > 0) {
				return lastIndexOf(param_byte, byte_count - 1, false);
			} else {
				return -1;
			}
		}
	}
	
	public int lastIndexOf(byte param_byte, int start_index) {
		return lastIndexOf(param_byte, start_index, true);
	}
	
	private int lastIndexOf(byte param_byte, int start_index, boolean check_bounds) {
		synchronized (syncLock) {
			if (check_bounds) checkBounds(start_index);
			int ret_index = -1;
			// Scans backwards, so the match at or nearest below start_index is returned, or -1 if
			// there is none.
			for (int i = start_index; i >= 0; i--) {
				if (byte_arr[i] == param_byte) {
					ret_index = i;
					break;
				}
			}
			return ret_index;			
		}
	}
	
	public void removeAllBytes() {
		synchronized (syncLock) {
			if (byte_count == 0)  return;
			// null out all elements. Don't shrink size.
			for (int i = 0; i < byte_arr.length; i++) {
				byte_arr[i] = 0;
			}
			byte_count = 0;
		}
	}
	
	public boolean removeByte(byte param_byte) {
		synchronized (syncLock) {
			// Removes only the first occurrence.
			int byte_index = indexOf(param_byte);
			if (byte_index != -1) {
				removeByteAt(byte_index);
				return true;
			}
			return false;
		}
	}
	
	public byte removeByteAt(int param_index) {
		synchronized (syncLock) {
			checkBounds(param_index);
			byte ret_byte = byte_arr[param_index];
			// Example: data 1,2,3 with index 0 becomes 2,3, the freed last slot is set to 0, and
			// the size becomes 2.
			for (int i = param_index; i < byte_count; i++) {
				if (i == byte_count - 1) {
					byte_arr[i] = 0;
				} else {
					byte_arr[i] = byte_arr[i + 1];
				}
			}
			byte_count--;
			return ret_byte;
		}
	}
	
	public void setByteAt(int param_index, byte param_byte) {
		synchronized (syncLock) {
			checkBounds(param_index);
			byte_arr[param_index] = param_byte;
		}
	}
	
	public void setSize(int new_size) {
		synchronized (syncLock) {
			if (new_size > byte_count) {
				// Asks for new_size free bytes after the current data, so capacity reaches at
				// least byte_count plus new_size before the gap is zero-filled.
				ensureCapacity(new_size);
				for (int i = byte_count; i < new_size; i++) {
					byte_arr[i] = 0;
				}
				byte_count = new_size;
			} else if (new_size < byte_count) {
				for (int i = new_size; i < byte_count; i++) {
					byte_arr[i] = 0;
				}
				byte_count = new_size;
			}
		}
	}
	
	public int size() {
		return byte_count;
	}
	
	public String toString() {
		synchronized (syncLock) {
			// Decodes with the platform default charset.
			String ret_str = new String(getAllBytes());
			return ret_str;
		}
	}
	
	public String toString(String charset) throws UnsupportedEncodingException {
		synchronized (syncLock) {
			String ret_str = new String(getAllBytes(), charset);
			return ret_str;
		}
	}
	
	public void trimToSize() {
		synchronized (syncLock) {
			// Capacity becomes exactly size(), so the next add or insert grows the array again.
			byte[] new_byte_arr = new byte[byte_count];
			System.arraycopy(byte_arr, 0, new_byte_arr, 0, byte_count);
			byte_arr = new_byte_arr;
		}
	}
	
	private void checkBounds(int param_index) {
		if (param_index >= byte_count || param_index < 0) {
			throw new IndexOutOfBoundsException();
		}
	}
	
	
	/**
	 * reads from the first index of the byte array until it hits "\n" or "\r" string and returns the read string.
	 * the "\n" or "\r" is not included in the returned string.
	 */
	public String readFirstLine() {
		// Each byte becomes the char with the same value from 0 to 255, as in ISO-8859-1, so data
		// a,b,CR,LF gives "ab", and an empty buffer or a leading line break gives "".
		StringBuffer ret_strBuffer = new StringBuffer();
		for (int i = 0; i < byte_count; i++) {
			char curr_char = (char)(byte_arr[i] & 0xFF);
			if (curr_char == '\n' || curr_char == '\r') {
				break;
			} else {
				ret_strBuffer.append(curr_char);				
			}
		}
		return ret_strBuffer.toString();
	}
	

	/**
	 * reads from the first index of the byte array until it hits "\n" or "\r" char and returns the read string.
	 * the "\n" or "\r" is not included in the returned string.
	 */
	public StringBuffer readFirstLineToStringBuffer() {
		StringBuffer ret_strBuffer = new StringBuffer();
		for (int i = 0; i < byte_count; i++) {
			char curr_char = (char)(byte_arr[i] & 0xFF);
			if (curr_char == '\n' || curr_char == '\r') {
				break;
			} else {
				ret_strBuffer.append(curr_char);				
			}
		}
		return ret_strBuffer;
	}
}
