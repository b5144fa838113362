/*
 * Stores parameters as two parallel ObjVector lists in which the same key may appear many times.
 * addParam always appends, setParam replaces the value at the key's found position or appends, and
 * getAllParamsForKey gathers every value for one key in order. Methods that read or change both
 * lists hold this instance's lock so indexes stay paired.
 */
package jp.norsavia.util;

import java.io.OutputStream;
import java.io.PrintStream;
import java.io.Serializable;
import java.util.Enumeration;

public class ObjParamContext implements Cloneable, Serializable
{
    ObjVector keyVector;
    ObjVector valueVector;
    /**
     * Scratch list reused by getUniqueParamKeys. It is shared state, which is why that method
     * rebuilds it under the lock.
     */
    ObjVector uniqueKeys = new ObjVector();
    
    public ObjParamContext()
    {
        keyVector = new ObjVector();
        valueVector = new ObjVector();
    }

    /**
     * Keeps all pairs as given, duplicates included; counts are checked only after both
     * enumerations are drained.
     */
    public ObjParamContext( Enumeration enumKeys, Enumeration enumValues )
    {
        keyVector = new ObjVector();
        valueVector = new ObjVector();
        
        while( enumKeys.hasMoreElements() )
            keyVector.addObj( enumKeys.nextElement() );
        while( enumValues.hasMoreElements() )
            valueVector.addObj( enumValues.nextElement() );

        if( keyVector.size() != valueVector.size() )
            throw new IndexOutOfBoundsException();
    }

    /**
     * Copies every pair without filtering, so createCopy keeps repeated keys; objValues must be at
     * least as long as objKeys.
     */
    public ObjParamContext(Object [] objKeys, Object [] objValues)
    {
        int size = objKeys.length;

        keyVector = new ObjVector( size );
        valueVector = new ObjVector( size );

        for( int i = 0; i < size; i++ )
        {
            keyVector.addObj( objKeys[i] );
            valueVector.addObj( objValues[i] );
        }
    }

    
    public boolean hasParam(Object key)
    {
        return keyVector.contains( key );
    }

    public boolean hasParamWithValue(Object value)
    {
        return valueVector.contains( value );
    }

    /**
     * Clears and refills uniqueKeys under the lock, adding each key the first time it is seen, so
     * keys {a,b,a,c} give {a,b,c} in first-seen order.
     */
    public Object[] getUniqueParamKeys()
    {        
        synchronized( this )
        {
            Object[] key_arr = getParamKeys();
            int arr_size = key_arr.length;
            uniqueKeys.removeAllObjs();

            for( int i = 0; i < arr_size; i++ )
                if( uniqueKeys.indexOf( key_arr[i] ) == -1 )
                    uniqueKeys.addObj( key_arr[i] );
            return uniqueKeys.getAllObjs();
        }
    }
    
    public Object[] getParamKeys()
    {        
        return keyVector.getAllObjs();
    }

    public Object[] getParamKeysAsArr( Object[] type_arr )
    {
        return keyVector.getAllObjsAsArr( type_arr );
    }

    
    public Object[] getParamValues()
    {
        return valueVector.getAllObjs();
    }

    public Object[] getParamValuesAsArr( Object[] type_arr )
    {
        return valueVector.getAllObjsAsArr( type_arr );
    }

    public int size()
    {
        return keyVector.size();
    }

    /**
     * occurrenceOf sizes the result, then each pass searches from one past the previous match.
     * With keys {a,b,a} and values {1,2,3}, key a gives size 2: the search from 0 finds 0 → 1, the
     * search from 1 finds 2 → 3, and the result is {1,3}.
     */
    public Object[] getAllParamsForKey(Object key)
    {
        synchronized( this )
        {
            int arr_size = keyVector.occurrenceOf( key );
            Object[] obj_arr = new Object[arr_size];
            int index = 0;
            for( int i = 0; i < arr_size; i++ )
            {
                index = keyVector.indexOf( key, index );
                obj_arr[i] = valueVector.objAt( index );
                // Advancing past the match keeps the next search from finding the same index
                // again.
                index++;
            }
            return obj_arr;
        }
    }

    /**
     * Returns the value at the position indexOf finds, or null if the key is absent;
     * getAllParamsForKey returns every value for a repeated key.
     */
    public Object getParam(Object key)
    {
        synchronized( this )
        {
            Object value = null;
            int index = 0;
            
            index = keyVector.indexOf( key );

            if( index != -1 )
                value = valueVector.objAt( index );

            return value;
        }
    }

    /**
     * Casts rather than converts, so a non-String value throws ClassCastException; a missing key
     * yields null.
     */
    public String getParamAsStr(String key)
    {
        synchronized( this )
        {
            String ret_str = null;

            Object temp_obj = getParam( key );

            if( temp_obj != null )
                ret_str = ( String )temp_obj;

            return ret_str;
        }
    }

    /**
     * With repeated keys, only the one position found by indexOf is replaced; the others keep
     * their values.
     */
    public void setParam(Object key, Object value)
    {
        synchronized( this )
        {
            int index = 0;

            index = keyVector.indexOf( key );

            if( index == -1 )
            {
                keyVector.addObj( key );
                valueVector.addObj( value );
            }
            else
                valueVector.setObjAt( index, value );
        }
    }

    /**
     * checkBounds rejects indexes outside 0 to size()-1 with IndexOutOfBoundsException before the
     * list is touched.
     */
    public Object getParamAt(int index)
    {
        synchronized( this )
        {
            checkBounds( index );
            return valueVector.objAt( index );
        }
    }

    public void setParamAt(int index, Object value)
    {
        synchronized( this )
        {
            checkBounds( index );
            valueVector.setObjAt( index, value );
        }
    }

    /**
     * Always appends, even when the key already exists, which is how repeated keys arise.
     */
    public void addParam(Object key, Object value)
    {
        synchronized( this )
        {
            keyVector.addObj( key );
            valueVector.addObj( value );
        }
    }

    /**
     * Removes only one occurrence; calling it repeatedly while hasParam is true drops every value
     * for a key.
     */
    public void removeParam(Object key)
    {
        synchronized( this )
        {
            int index = 0;

            index = keyVector.indexOf( key );

            if( index != -1 )
            {
                keyVector.removeObjAt( index );
                valueVector.removeObjAt( index );
            }
        }
    }

    public void removeAllParams()
    {
        synchronized( this )
        {
            keyVector.removeAllObjs();
            valueVector.removeAllObjs();
        }
    }

    private void checkBounds( int index )
    {
        if( index < 0 || index >= size()
            )
            throw new IndexOutOfBoundsException();
    }

    /**
     * Uses the Object-array constructor, which keeps repeated keys and their order.
     */
    public ObjParamContext createCopy()
    {
        synchronized( this )
        {
            ObjParamContext obj_copy = new ObjParamContext( getParamKeys(), getParamValues() );
            return obj_copy;
        }
    }

    @Override
    public Object clone()
    {
        return createCopy();
    }

    public void emit( OutputStream out )
    {
        emit( new PrintStream( out ) );
    }

    /**
     * Prints one "key, value" line per pair, repeated keys included.
     */
    public void emit( PrintStream out )
    {
        Object[] key_arr = getParamKeys();
        Object[] value_arr = getParamValues();

        for( int i = 0; i < key_arr.length; i++ )
            out.println( key_arr[ i ] + ", " + value_arr[ i ] );
    }
}
