package jp.norsavia.util;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.regex.Pattern;

import jp.norsavia.util.regex.IMatcher;
import jp.norsavia.util.regex.MatchAllMatcher;
import jp.norsavia.util.regex.PatternMatcherAdapter;

/**
 * keys, values and matchers are parallel lists that must stay aligned by index. They are kept
 * ordered by regex precision, and getMappedAttr relies on that order.
 */
public class SortedAttrMapper {

	StrVector  	keys;
	ObjVector   	values;
	ObjVector   	matchers;

	boolean		fg_sort_ascending			= true;

	public SortedAttrMapper( boolean sort_ascending ) 
	{
		super();
		keys		= new StrVector();
		values 	= new ObjVector();
		matchers	= new ObjVector();
		fg_sort_ascending	= sort_ascending;
	}

	public SortedAttrMapper( Enumeration enumKeys, Enumeration enumValues, boolean sort_ascending ) 
	{
		super();
		keys		= new StrVector();
		values 	= new ObjVector();
		matchers	= new ObjVector();
		
		while( enumKeys.hasMoreElements() )
			keys.addStr( (String)enumKeys.nextElement() );

		while( enumValues.hasMoreElements() )
			values.addObj( enumValues.nextElement() );

		// Keys and values pair up by position, so differing counts are rejected.
		if( keys.size() != values.size() )
			throw new IndexOutOfBoundsException();

		String[]	key_arr	= keys.getAllStrs();
		Object[]	value_arr = values.getAllObjs();
	  
		keys.removeAllStrs();
		values.removeAllObjs();
		
		int key_count = key_arr.length;

	 //sort the keys and values by precision with regards to regular expression
	 GenUtils.sortKeyValByRegExPrecision( key_arr, value_arr, sort_ascending );

	 for( int i = 0; i < key_count; i++ )
	 {
		 // When a key is duplicated, only its first occurrence in sorted order is kept; the later
		 // values are dropped.
		 if( !keys.contains( key_arr[i] ) )
		 {
			 keys.addStr( key_arr[i] );
			 values.addObj( value_arr[i] );
	  	 // These catch-all keys get a MatchAllMatcher instead of a compiled pattern.
	  	 if( ( key_arr[i].equals( "*" ) ) 
	       || ( key_arr[i].equals( "/*" ) )
	       || ( key_arr[i].equals( "\\*" ) ) )
	  		 matchers.addObj( new MatchAllMatcher( GenUtils.translateToRegEx( key_arr[i] ) ) );
	  	 else {
	  		 //try to translate the key to regular expression
	  		 String filter_pattern = GenUtils.translateToRegEx( key_arr[i] );
				// A key whose translated form is not a valid regex throws PatternSyntaxException
				// and aborts construction.
				Pattern pattern = Pattern.compile( filter_pattern );

			   //add a corresponding matcher for the key
	  		 IMatcher filterMatcher = new PatternMatcherAdapter( pattern.matcher( "" ) );
				matchers.addObj( filterMatcher );
	  	 }
		 }
	 }

		// setMap reads this flag to place new keys in the same order the constructor sorted by.
		this.fg_sort_ascending					= sort_ascending;
	}

	public SortedAttrMapper( String[] key_arr, Object[] value_arr, boolean sort_ascending ) 
	{
		super();
		int size = key_arr.length;
		keys		= new StrVector( size );
		values 	= new ObjVector( size );
		matchers	= new ObjVector( size );
		// The length check comes after the sizing above, so a null value_arr fails here with
		// NullPointerException.
		if( key_arr.length != value_arr.length )
			throw new IndexOutOfBoundsException();
		int key_count = key_arr.length;

	 //sort the keys and values by precision with regards to regular expression
	 GenUtils.sortKeyValByRegExPrecision( key_arr, value_arr, sort_ascending );

	 for( int i = 0; i < key_count; i++ )
	 {
		 if( !keys.contains( key_arr[i] ) )
		 {
			 keys.addStr( key_arr[i] );
			 values.addObj( value_arr[i] );
	  	 if( ( key_arr[i].equals( "*" ) ) 
	        || ( key_arr[i].equals( "/*" ) )
	        || ( key_arr[i].equals( "\\*" ) ) )
	  		 matchers.addObj( new MatchAllMatcher( GenUtils.translateToRegEx( key_arr[i] ) ) );
	  	 else {
	  		 //try to translate the key to regular expression
	  		 String filter_pattern = GenUtils.translateToRegEx( key_arr[i] );
				Pattern pattern = Pattern.compile( filter_pattern );

			   //add a corresponding matcher for the key
	  		 IMatcher filterMatcher = new PatternMatcherAdapter( pattern.matcher( "" ) );
				matchers.addObj( filterMatcher );
	  	 }
		 }
	 }

		this.fg_sort_ascending					= sort_ascending;
	}

	//get the attribute depending on the mapping pattern
	public Object getMappedAttr( String mapping ) 
	{
		// One matcher object per key is reset and reused on every call. The lock keeps concurrent
		// lookups from clobbering each other's matcher state.
		synchronized ( this )
		{
			Object ret_matched_obj = null;

			int key_count = keys.size();
			for( int i = 0; i < key_count; i++ )
			{
				IMatcher filterMatcher = (IMatcher)matchers.getObjAt( i );
				filterMatcher.reset( mapping );
				// The first matching key in sorted order wins. Null is returned when nothing
				// matches.
				if( filterMatcher.matches() )
				{
					ret_matched_obj = values.getObjAt( i );
					break;
				}
			}
			return ret_matched_obj;		
		}
	}

	//get the attribute of the key
	public Object getAttr( String key ) 
	{
		synchronized ( this )
		{
			Object value = null;
			
			int index = 0;
			// Exact key lookup with no pattern matching.
			index = keys.indexOf( key );
			if( index != -1 )
				value = values.getObjAt( index );

			return value;
		}
	}


  //get all the keys
	public String[] getMapAttrKeys() 
	{
		return keys.getAllStrs();
	}
	
	//get all the values
	public Object[] getMapAttrValues() 
	{
		return values.getAllObjs();
	}

	//get all the values as an type array
	public Object[] getMapAttrValuesAsArr( Object[] type_arr ) 
	{
		return values.getAllObjsAsArr( type_arr );
	}
	
	//check if the key exists
	public boolean hasMap( String key ) 
	{
		return keys.contains( key );
	}

	//check if the value exists
	public boolean hasMapWithValue( Object value ) 
	{
		return values.contains( value );
	}


	//set the attribute key mapping with the given value
	//with sorting
	public void setMap( String key, Object value ) 
	{
		synchronized ( this )
		{
			int index = 0;
			index = keys.indexOf( key );
			if ( index == -1 )
			{
				// A new key is inserted at the same sorted position in all three lists, keeping
				// them aligned.
				int insert_index  = GenUtils.getInsertIndexForSortedByRegExPrecisionStrVector( keys, key, fg_sort_ascending, false );
				keys.insertStrAt( key, insert_index );
				values.insertObjAt( value, insert_index );
		  	if( ( key.equals( "*" ) )
		  	    || ( key.equals( "/*" ) )
		  	    || ( key.equals( "\\*" ) ) )
		  		matchers.insertObjAt( new MatchAllMatcher( GenUtils.translateToRegEx( key ) ), insert_index );
		  	else {
		  	  //try to translate the key to regular expression
		  		String filter_pattern = GenUtils.translateToRegEx( key );
					Pattern pattern = Pattern.compile( filter_pattern );

				  //add a corresponding matcher for the key
		  		IMatcher filterMatcher = new PatternMatcherAdapter( pattern.matcher( "" ) );
					matchers.insertObjAt( filterMatcher, insert_index );
		  	}
			}
			else
				values.setObjAt( index, value );
		}
	}


	//remove the map key and value pair
	public void removeMap( String key ) 
	{
		synchronized ( this )
		{
			int index = 0;
			index = keys.indexOf( key );
			if ( index != -1 )
			{
				// All three lists drop the same index so they stay aligned.
				keys.removeStrAt( index );
				values.removeObjAt( index );
				matchers.removeObjAt( index );
			}
		}
	}


  // count of mapped keys
  public int mapCount()
  {
  	return keys.size();
  }

	
	//print the map attribute information
	public void emit( OutputStream out )
	{
		// The stream is wrapped but never closed or flushed here.
		emit( new PrintStream( out ) );
	}

	
	public void emit( PrintStream out )
	{
		String[] 		key_arr 	= null;
		Object[]		value_arr	= null;
		
		synchronized ( this )
		{
			// Both snapshots are taken under the lock so the keys and values come from the same
			// state; printing happens outside it.
			key_arr		= getMapAttrKeys();
			value_arr	= getMapAttrValues();
		}

		for( int i = 0; i < key_arr.length; i++ )
		{
			out.println( key_arr[i] + ", " + value_arr[i] );
		}
	}

}
