/*
 * Keeps bytes in a growable array, with byte_count marking how many of its slots are in use; slots
 * from byte_count up to the array length are spare capacity. Appends and inserts grow the array
 * first when it is full, either by a fixed increment or by doubling. Removals shift the later
 * bytes left and zero the slot they leave. reuse() discards the contents by allocating a fresh
 * array of the initial capacity, so any growth is dropped. No method synchronizes, so one thread
 * at a time must use an instance.
 */
package jp.norsavia.util.unsync;

import java.io.Serializable;

import jp.norsavia.util.IReusableObj;

public class UnsyncReuseableByteBuffer implements Cloneable, Serializable, IReusableObj {

    /**
     * Only indexes 0 to byte_count-1 hold content; every search, copy and bounds check stops at
     * byte_count.
     */
    private byte[]  byte_arr = null;
    /**
     * Zero selects doubling growth; any other value is added to the capacity on each growth step.
     */
    private int capacity_increment_def = 0;
    private int byte_count = 0;
    /**
     * Remembered so that reuse() can rebuild the array at the size given to the constructor.
     */
    private int initial_capacity_def = 0;

    public UnsyncReuseableByteBuffer() {
        // The default starts with 1024 bytes and grows by doubling.
        this(1024, 0);
    }

    public UnsyncReuseableByteBuffer(int capacity) {
        this(capacity, 0);
    }

    public UnsyncReuseableByteBuffer(int initial_capacity, int capacity_increment) {
        initial_capacity_def = initial_capacity;
        capacity_increment_def = capacity_increment;
        // reuse() also performs the first allocation, so a negative initial capacity throws
        // NegativeArraySizeException here.
        reuse();
    }

    public void reuse() {
        byte_arr = new byte[initial_capacity_def];
        byte_count   = 0;
    }

    public void append(byte b) {
        // One growth step is enough here because only one byte is added.
        if( byte_count >= byte_arr.length ) expandCapacity();
        byte_arr[byte_count] = b;
        byte_count++;
    }

    public void append(byte[] b_arr) {
        this.append(b_arr, 0, b_arr.length);
    }

    public void append(byte[] b_arr, int off, int len) {
        final int b_arr_size = b_arr.length;
        // A zero-length source or a zero len changes nothing; otherwise System.arraycopy throws
        // IndexOutOfBoundsException when off and len fall outside b_arr.
        if( b_arr_size != 0 && len != 0 ) {
            // For example, with 1020 bytes used, capacity 1024 and len 10, the 1030 bytes needed
            // exceed 1024, so doubling gives 2048.
            if( (byte_count + len) > byte_arr.length ) expandToAtLeastCapacity( (byte_count + len) );
            System.arraycopy(b_arr, off, byte_arr, byte_count, len);
            byte_count += len;
        }
    }

    /**
     * Returns the current capacity of this UnsyncReuseableByteBuffer. The capacity is the length of its 
     * internal byte array.
     * @return the current capacity of this UnsyncReuseableByteBuffer.
     */
    public int capacity() {
        return byte_arr.length;
    }

    /**
     * Creates a new UnsyncReuseableByteBuffer of the same size and containing the same elements in the same order, as this UnsyncReuseableByteBuffer.
     * @return a clone of this UnsyncReuseableByteBuffer.
     */
    public Object clone() {
        // Object.clone copies fields only, so the clone gets its own copy of byte_arr.
        Object ret_buffer = null;
        try {
            ret_buffer = super.clone();
            ((UnsyncReuseableByteBuffer) ret_buffer).byte_arr = byte_arr.clone();
        } catch (CloneNotSupportedException e) { }
        return ret_buffer;
    }

    public boolean contains(byte b) {
        boolean has_byte = false;
        // Only used bytes are scanned, so spare slots, which are zero, never match a search for 0.
        for(int i=0; i<byte_count; i++) {
            if( byte_arr[i] == b ) {
                has_byte = true;
                break;
            }
        }
        return has_byte;
    }

    /**
     * Copies the elements of this UnsyncReuseableByteBuffer to the dest_arr.
     * @throws IndexOutOfBoundsException If the dest_arr does not have enough space 
     * for the number of elements of this UnsyncReuseableByteBuffer.
     */
    public void copyInto(byte[] dest_arr) {
        // dest_arr may be longer than size(); its slots past byte_count are left unchanged.
        System.arraycopy(byte_arr, 0, dest_arr, 0, byte_count);
    }

    public byte getByteAt(int index) {
        return this.byteAt(index);
    }

    /**
     * Returns the byte at the specified index.
     */
    public byte byteAt(int index) {
        // A negative index is not checked here, but the array access then throws
        // ArrayIndexOutOfBoundsException, which is also an IndexOutOfBoundsException.
        if( index >= byte_count ) {
            throw new IndexOutOfBoundsException();
        }
        return byte_arr[index];
    }

    public byte[] getByteArr() {
        // The result is a new array exactly size() long, so changing it leaves the buffer as it
        // was.
        byte[] temp_arr = new byte[byte_count];
        this.copyInto(temp_arr);
        return temp_arr;
    }

    public void ensureCapacity(int min_available_size) {
        if( min_available_size > 0 ) {
            // The argument is free space wanted beyond byte_count, not a total: with capacity 1024
            // and 1000 used, asking for 100 finds only 24 free and requests 1100, which doubling
            // raises to 2048.
            if( (byte_arr.length - byte_count) < min_available_size ) {
                expandToAtLeastCapacity(byte_count + min_available_size);
            }
        }
    }

    private void expandCapacity() {
        byte[] new_arr;
        // A zero increment means doubling; any other value gives linear growth by that amount.
        // An empty array jumps to 10 because doubling 0 would stay 0.
        if( capacity_increment_def != 0 ) {
            new_arr = new byte[this.capacity()+capacity_increment_def];
        } else if( this.capacity() != 0 ) {
            new_arr = new byte[this.capacity()*2];
        } else {
            new_arr = new byte[10];
        }
        // The whole old array is copied, spare slots included, so the used bytes keep their
        // positions.
        System.arraycopy(byte_arr, 0, new_arr, 0, byte_arr.length);
        byte_arr = new_arr;
    }

    private void expandToAtLeastCapacity(int capacity) {
        int new_capacity = 0;
        if( capacity_increment_def != 0 ) {
            new_capacity = this.capacity()+capacity_increment_def;
        } else {
            new_capacity = this.capacity()*2;
        }
        // One growth step is taken, then raised to the requested size if it falls short: with
        // increment 16, capacity 32 and 100 needed, 48 becomes 100. An empty array doubles to 0,
        // so the requested size is used.
        new_capacity = Math.max(new_capacity, capacity);
        byte[] new_arr = new byte[new_capacity];
        System.arraycopy(byte_arr, 0, new_arr, 0, byte_arr.length);
        byte_arr = new_arr;
    }

    public byte firstByte() {
        if(byte_count <= 0 ) {
            throw new IndexOutOfBoundsException();
        }
        return byte_arr[0];
    }

    public int indexOf(byte b) {
        // Starting at 0 needs no bounds check, so an empty buffer returns -1 instead of throwing.
        return indexOf(b, 0, false);
    }

    public int indexOf(byte b, int start_index) {
        return indexOf(b, start_index, true);
    }

    private int indexOf(byte b, int start_index, boolean check_bounds) {
        if( check_bounds ) {
            // For the public overloads, start_index must lie in [0, size()), so on an empty buffer
            // every start_index throws.
            checkBounds(start_index);
        }
        int ret_index = -1;
        for(int i=start_index; i<byte_count; i++) {
            if( byte_arr[i] == b ) {
                ret_index = i;
                break;
            }
        }
        return ret_index;
    }

    public int occurrenceOf(byte b) {
        int ret_count = 0;
        int arr_size = byte_count;
        for(int i=0; i<arr_size;i++) {
            if( byte_arr[i] == b ) {
                ret_count++;
            }
        }
        return ret_count;
    }

    public void insertByteAt(byte b, int index) {
        if( index > byte_count || index < 0 ) {
            throw new IndexOutOfBoundsException();
        }
        // The buffer must have a free slot before the shift, because the last byte moves to
        // byte_count.
        if( byte_count >= byte_arr.length ) {
            expandCapacity();
        }
        // The shift runs from the back so that no byte is overwritten before it moves: inserting x
        // at 1 into [a,b,c] moves c to 3, then b to 2, then writes x at 1.
        for(int i=(byte_count-1); i>=index; i--) {
            byte_arr[i+1] = byte_arr[i];
        }
        byte_arr[index] = b;
        byte_count++;
    }

    public boolean isEmpty() {
        if( byte_count == 0 ) {
            return true;
        }
        return false;
    }

    public byte lastByte() {
        if( byte_count <= 0 ) {
            throw new IndexOutOfBoundsException();
        }
        return byte_arr[byte_count-1];
    }

    public int lastIndexOf(byte b) {
        // When the buffer is empty the start is -1, so the loop does not run and -1 is returned.
        return lastIndexOf(b, byte_count-1, false);
    }

    public int lastIndexOf(byte b, int start_index) {
        return lastIndexOf(b, start_index, true);
    }

    private int lastIndexOf(byte b, int start_index, boolean check_bounds) {
        if( check_bounds ) {
            checkBounds(start_index);
        }
        int ret_index = -1;
        for(int i=start_index; i>=0; i--) {
            if( byte_arr[i] == b ) {
                ret_index = i;
                break;
            }
        }
        return ret_index;
    }

    public void removeAllBytes() {
        int byte_arr_size = byte_arr.length;
        // Every slot is zeroed, spare capacity included, and the array keeps its size, unlike
        // reuse(), which allocates a new array.
        for(int i=0; i<byte_arr_size; i++) {
            byte_arr[i] = 0;
        }
        byte_count = 0;
    }

    public boolean removeByte(byte b) {
        // Only the first occurrence is removed.
        int byte_index = indexOf(b);
        if( byte_index != -1 ) {
            removeByteAt(byte_index);
            return true;
        }
        return false;
    }

    public void removeByteAt(int index) {
        checkBounds(index);
        // For example, removing index 1 from [a,b,c] gives [a,c] and sets slot 2 to 0.
        for(int i=index; i<byte_count; i++) {
            if( i == (byte_count-1) ) {
                byte_arr[i] = 0;
            } else {
                byte_arr[i] = byte_arr[i+1];
            }
        }
        byte_count--;
    }

    public void setByteAt(int index, byte b) {
        checkBounds(index);
        byte_arr[index] = b;
    }

    public void setSize(int new_size) {
        // The array is not grown here, so new_size must lie between 0 and capacity(); a larger
        // value fails on the array write, so call ensureCapacity first. New slots read as 0.
        if( new_size > byte_count ) {
            for(int i=byte_count; i<new_size; i++) {
                byte_arr[i] = 0;
            }
            byte_count = new_size;
        } else if( new_size < byte_count ) {
            for(int i=new_size; i<byte_count; i++) {
                byte_arr[i] = 0;
            }
            byte_count = new_size;
        }
    }

    /**
     * Returns the number of elements in this UnsyncReuseableByteBuffer.
     * @return the number of elements in this UnsyncReuseableByteBuffer.
     */
    public int size() {
        return byte_count;
    }

    public String toString() {
        // The bytes are decoded with the platform default charset.
        return new String(byte_arr, 0, byte_count);
    }

    public void trimToSize() {
        // Capacity becomes size(), so the next append must grow the array; when the buffer is
        // empty and doubling is used, that growth step jumps to 10.
        byte[] new_byte_arr = new byte[byte_count];
        System.arraycopy(byte_arr, 0, new_byte_arr, 0, byte_count);
        byte_arr = new_byte_arr;
    }

    private void checkBounds(int index) {
        if( index >= byte_count || index < 0 ) {
            throw new IndexOutOfBoundsException();
        }
    }

}
