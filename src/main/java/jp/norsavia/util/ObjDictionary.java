/*
 * Maps keys to values with two parallel java.util.Vector lists, matching each key to the value at
 * the same index; Vector.indexOf and contains compare with equals and accept null. Lookups,
 * updates and removals find the key's index first, under this instance's lock, and then touch the
 * value list at that index.
 */
package jp.norsavia.util;

import java.io.Serializable;
import java.util.Vector;

public class ObjDictionary implements Serializable
{
    Vector keys;
    Vector values;

    public ObjDictionary()
    {
        keys = new Vector();
        values = new Vector();
    }

    /**
     * Reads objValues by the same index as objKeys, so objValues must be at least as long. A
     * repeated key keeps only its first value, e.g. keys {k,k} with values {1,2} give k→1.
     */
    public ObjDictionary(Object [] objKeys, Object [] objValues)
    {
        int size = objKeys.length;

        keys = new Vector( size );
        values = new Vector( size );
        

        for( int i = 0; i < size; i++ )
        {
            if( !keys.contains( objKeys[ i ] ) ) // do nothing if already contains
            {
                keys.add( objKeys[i] );
                values.add( objValues[i] );
            }
        }
    }

    public boolean hasKey(Object key)
    {
        return keys.contains( key );
    }

    public boolean hasValue(Object value)
    {
        return values.contains( value );
    }

    public Object[] getKeys()
    {        
        return keys.toArray();
    }

    /**
     * Casts each key, so any non-String key throws ClassCastException.
     */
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
     * An existing key is overwritten in place; otherwise the pair is appended to both vectors.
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
     * Removes the same index from both vectors to keep them aligned; an absent key is ignored.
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
}
