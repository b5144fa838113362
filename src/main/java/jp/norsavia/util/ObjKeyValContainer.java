/*
 * Holds key-value pairs in two parallel java.util.Vector lists with no uniqueness rule, so the
 * same key may appear at several indexes. Key-based methods act on the first match from
 * Vector.indexOf. The index-based methods and indexOfKey with a start position let callers reach
 * later duplicates, for example by looping indexOfKey(key, i + 1).
 */
package jp.norsavia.util;

import java.io.Serializable;
import java.util.Vector;

public class ObjKeyValContainer implements Serializable
{
    Vector keys;
    Vector values;

    public ObjKeyValContainer()
    {
        keys = new Vector();
        values = new Vector();
    }

    /**
     * Unlike ObjDictionary, keeps every pair, repeated keys included; objValues must be at least
     * as long as objKeys.
     */
    public ObjKeyValContainer(Object [] objKeys, Object [] objValues)
    {
        int size = objKeys.length;

        keys = new Vector( size );
        values = new Vector( size );
        

        for( int i = 0; i < size; i++ )
        {
            keys.add( objKeys[i] );
            values.add( objValues[i] );
        }
    }

    public Object[] getKeys()
    {        
        return keys.toArray();
    }

    public String[] getStrKeys()
    {        
        synchronized( this )
        {
            String [] objKeys = new String[ keys.size() ];
            for( int i = 0; i < keys.size(); i++ )
                objKeys[i] = (String)keys.get( i );
            return objKeys;
        }
    }

    public Object[] getValues()
    {
        return values.toArray();
    }

    public int size()
    {
        return keys.size();
    }

    /**
     * Returns the value paired with the first matching key, or null if none matches.
     */
    public Object getValue(Object key)
    {
        synchronized( this )
        {
            Object value = null;
            int index = 0;

            index = keys.indexOf( key );

            if( index != -1 )
                value = values.get( index );

            return value;
        }
    }

    /**
     * Updates only the first matching key; later duplicates keep their values.
     */
    public void setValue(Object key, Object value)
    {
        synchronized( this )
        {
            int index = 0;

            index = keys.indexOf( key );

            if( index == -1 )
            {
                keys.add( key );
                values.add( value );
            }
            else
                values.set( index, value );
        }
    }

    /**
     * Removes only the first pair whose key matches.
     */
    public void removeValue(Object key)
    {
        synchronized( this )
        {
            int index = 0;

            index = keys.indexOf( key );

            if( index != -1 )
            {
                keys.removeElementAt( index );
                values.removeElementAt( index );
            }
        }
    }

    /**
     * Not locked, and bounds are left to Vector, which throws ArrayIndexOutOfBoundsException.
     */
    public Object getValueAt(int index)
    {
        return values.get( index );
    }

    public void setValueAt(int index, Object value)
    {
        values.set( index, value );
    }

    public int indexOfKey( Object key )
    {
        return keys.indexOf( key );
    }

    /**
     * Searches from begin_index onward, so passing the last found index plus one walks through
     * repeated keys.
     */
    public int indexOfKey( Object key, int begin_index )
    {
        return keys.indexOf( key, begin_index );
    }
}
