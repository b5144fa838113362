/*
 * Keeps an ordered set of attributes as two parallel ObjVector lists, in which the key at a
 * position pairs with the value at the same position. Every lookup finds a key's index in
 * keyVector and then reads or writes valueVector at that index, so both lists must be changed
 * together and keep equal size. The array constructors and setAttr skip or overwrite an existing
 * key, while the Enumeration constructor adds pairs as given. Mutating and multi-step reads lock
 * on the instance.
 */
package jp.norsavia.util;

import java.io.OutputStream;
import java.io.PrintStream;
import java.io.Serializable;
import java.util.Enumeration;

public class ObjAttrContext implements Cloneable, Serializable
{
    /**
     * Keys in insertion order; position i pairs with position i of valueVector.
     */
    ObjVector keyVector;
    ObjVector valueVector;

    public ObjAttrContext()
    {
        keyVector = new ObjVector();
        valueVector = new ObjVector();
    }

    /**
     * Drains both enumerations fully before comparing counts, so a mismatch throws
     * IndexOutOfBoundsException only after both are consumed; repeated keys are not filtered here.
     */
    public ObjAttrContext( Enumeration enumKeys, Enumeration enumValues )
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
     * Arrays of unequal length throw IndexOutOfBoundsException before any pair is added. For a
     * repeated key only its first occurrence is kept, so keys {"a","b","a"} with values
     * {"1","2","3"} give a→1, b→2 and size 2.
     */
    public ObjAttrContext(String [] strKeys, String [] strValues)
    {
        int size = strKeys.length;
        keyVector = new ObjVector( size );
        valueVector = new ObjVector( size );
        
        if( strKeys.length != strValues.length )
            throw new IndexOutOfBoundsException();

        for( int i = 0; i < size; i++ )
        {
            if( !keyVector.contains( strKeys[ i ] ) ) 
            {
                keyVector.addObj( strKeys[i] );
                valueVector.addObj( strValues[i] );
            }
        }
    }

    /**
     * Same rules as the String-array constructor: equal lengths are required, and the first
     * occurrence of a repeated key wins.
     */
    public ObjAttrContext(String [] strKeys, Object [] objValues)
    {
        int size = strKeys.length;
        keyVector = new ObjVector( size );
        valueVector = new ObjVector( size );
        
        if( strKeys.length != objValues.length )
            throw new IndexOutOfBoundsException();

        for( int i = 0; i < size; i++ )
        {
            if( !keyVector.contains( strKeys[ i ] ) ) 
            {
                keyVector.addObj( strKeys[i] );
                valueVector.addObj( objValues[i] );
            }
        }
    }

    /**
     * Same rules as the String-array constructor; createCopy builds its result through this
     * constructor.
     */
    public ObjAttrContext(Object [] objKeys, Object [] objValues)
    {
        int size = objKeys.length;

        keyVector = new ObjVector( size );
        valueVector = new ObjVector( size );
        
        if( objKeys.length != objValues.length )
            throw new IndexOutOfBoundsException();

        for( int i = 0; i < size; i++ )
        {
            if( !keyVector.contains( objKeys[ i ] ) ) 
            {
                keyVector.addObj( objKeys[i] );
                valueVector.addObj( objValues[i] );
            }
        }
    }

    /**
     * Same rules as the String-array constructor: equal lengths are required, and the first
     * occurrence of a repeated key wins.
     */
    public ObjAttrContext(Object [] objKeys, String [] strValues)
    {
        int size = objKeys.length;

        keyVector = new ObjVector( size );
        valueVector = new ObjVector( size );
        
        if( objKeys.length != strValues.length )
            throw new IndexOutOfBoundsException();

        for( int i = 0; i < size; i++ )
        {
            if( !keyVector.contains( objKeys[ i ] ) ) 
            {
                keyVector.addObj( objKeys[i] );
                valueVector.addObj( strValues[i] );
            }
        }
    }
    

    public boolean hasAttr(String key)
    {
        return hasAttr( (Object)key );
    }

    public boolean hasAttr(Object key)
    {
        return keyVector.contains( key );
    }

    /**
     * Searches the values, not the keys.
     */
    public boolean hasAttrWithValue(Object value)
    {
        return valueVector.contains( value );
    }

    public Object getAttr(String key)
    {
        return getAttr( (Object)key );
    }

    /**
     * The lock keeps the index lookup and the value read consistent against a concurrent
     * removeAttr shifting positions. Null comes back both for a missing key and for a key whose
     * stored value is null, so hasAttr tells the two apart.
     */
    public Object getAttr(Object key)
    {
        synchronized( this )
        {
            Object value = null;
            int index = 0;
            
            index = keyVector.indexOf( key );

            if( index != -1 )
                value = valueVector.getObjAt( index );

            return value;
        }
    }
    
    /**
     * Reverse lookup: finds the value's position in valueVector and returns the key at that
     * position, or null if the value is absent. When several keys share a value, the position
     * indexOf finds decides which key is returned.
     */
    public Object getAttrKeyForValue( Object value )
    {
        synchronized( this )
        {
            Object key = null;
            int index = 0;
            
            index = valueVector.indexOf( value );

            if( index != -1 )
                key = keyVector.getObjAt( index );

            return key;
        }
    }

    /**
     * Casts rather than converts, so a stored non-String value makes this throw
     * ClassCastException; a missing key yields null.
     */
    public String getAttrAsStr(String key)
    {
        synchronized( this )
        {
            String ret_str = null;

            Object temp_obj = getAttr( key );

            if( temp_obj != null )
                ret_str = ( String )temp_obj;

            return ret_str;
        }
    }

    public Object[] getAttrKeys()
    {        
        return keyVector.getAllObjs();
    }

    public Object[] getAttrKeysAsArr( Object[] type_arr )
    {
        return keyVector.getAllObjsAsArr( type_arr );
    }

    
    public Object[] getAttrValues()
    {
        return valueVector.getAllObjs();
    }

    public Object[] getAttrValuesAsArr( Object[] type_arr )
    {
        return valueVector.getAllObjsAsArr( type_arr );
    }

    /**
     * An existing key has its value replaced in place and keeps its position; a new key is
     * appended to the end of both lists.
     */
    public void setAttr(Object key, Object value)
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
     * Removes the same index from both lists so later pairs shift down together and stay aligned;
     * an absent key is ignored.
     */
    public void removeAttr(Object key)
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

    public void removeAllAttrs()
    {
        synchronized( this )
        {
            keyVector.removeAllObjs();
            valueVector.removeAllObjs();
        }
    }

    /**
     * Counts keys, which equals the value count while both lists stay aligned.
     */
    public int size()
    {
        return keyVector.size();
    }

    /**
     * Holds the lock so the key and value arrays come from one consistent state, then rebuilds
     * through the Object-array constructor.
     */
    public ObjAttrContext createCopy()
    {
        synchronized( this )
        {
            ObjAttrContext obj_copy = new ObjAttrContext( getAttrKeys(), getAttrValues() );
            return obj_copy;
        }
    }

    /**
     * Delegates to createCopy, so the result is built by a constructor rather than by
     * Object.clone.
     */
    @Override
    public Object clone()
    {
        return createCopy();
    }

    /**
     * Wraps the stream in a new PrintStream on each call.
     */
    public void emit( OutputStream out )
    {
        emit( new PrintStream( out ) );
    }

    /**
     * Takes both arrays under the lock and prints outside it, one "key, value" line per pair, so a
     * slow stream does not block other callers.
     */
    public void emit( PrintStream out )
    {
        Object[] key_arr = null;
        Object[] value_arr = null;

        synchronized( this )
        {
            key_arr = getAttrKeys();
            value_arr = getAttrValues();
        }

        for( int i = 0; i < key_arr.length; i++ )
            out.println( key_arr[ i ] + ", " + value_arr[ i ] );
    }
}
