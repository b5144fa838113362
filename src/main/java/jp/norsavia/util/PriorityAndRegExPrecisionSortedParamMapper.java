package jp.norsavia.util;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.regex.Pattern;

import jp.norsavia.util.regex.IMatcher;
import jp.norsavia.util.regex.MatchAllMatcher;
import jp.norsavia.util.regex.PatternMatcherAdapter;

/**
 * <p>This class holds mappings for name-value pairs from 1->n, where each name and value has a separate 
 * attribute associated with it to represent the priority. Each name can also be modeled after a regular 
 * expression. The maps are kept sorted by the priority attribute and, in case of a tie, by the modeling 
 * notation precision - '*' being the least precise format - so that the first match is the best match.</p>
 **/
public class PriorityAndRegExPrecisionSortedParamMapper {
	/**
	 * keys, values, priorities and matchers are parallel: index i in each holds one entry, so
	 * every insert and remove must touch all four at the same index.
	 */
	protected StrVector keys;
	protected ObjVector values;
	protected StrVector priorities;
	/**
	 * Each matcher is reset and reused on every lookup, so lookups hold the lock on this mapper to
	 * keep one thread from resetting a matcher another is using.
	 */
	protected ObjVector matchers;
	protected StrVector uniqueKeys = new StrVector();
	protected boolean fg_sort_increasing_reg_ex_precision = true;
	protected boolean fg_sort_increasing_priority = true;
		
	public PriorityAndRegExPrecisionSortedParamMapper(boolean sort_increasing_priority, boolean sort_increasing_reg_ex_precision)
	{
		this.keys = new StrVector();
		this.values = new ObjVector();
		this.priorities = new StrVector();
		this.matchers = new ObjVector();
		this.fg_sort_increasing_reg_ex_precision = sort_increasing_reg_ex_precision;
		this.fg_sort_increasing_priority = sort_increasing_priority;
	}

	/**
	 * The value count must equal the key count or IndexOutOfBoundsException is thrown; priorities
	 * are read as given.
	 */
	public PriorityAndRegExPrecisionSortedParamMapper(Enumeration enumKeys, Enumeration enumValues, Enumeration enumPriorities, boolean sort_increasing_priority, boolean sort_increasing_reg_ex_precision)
	{
		this.keys = new StrVector();
		this.values = new ObjVector();
		this.priorities = new StrVector();
		this.matchers = new ObjVector();
		
		while(enumKeys.hasMoreElements())
		{
			this.keys.addStr((String)enumKeys.nextElement());
		}

		while(enumValues.hasMoreElements())
		{
			this.values.addObj(enumValues.nextElement());
		}

		while(enumPriorities.hasMoreElements())
		{
			this.priorities.addStr((String)enumPriorities.nextElement());
		}
		
		if(this.keys.size() != this.values.size())
		{
			throw new IndexOutOfBoundsException();// keys Vector size differs from values Vector size.
		}
		
		// The vectors are emptied and refilled below in sorted order, so the first matching entry
		// is the best match.
		String key_arr[] = this.keys.getAllStrs();
		Object value_arr[] = this.values.getAllObjs();
		String priority_arr[] = this.priorities.getAllStrs();
		
		this.keys.removeAllStrs();
		this.values.removeAllObjs();
		this.priorities.removeAllStrs();
		
		int key_count = key_arr.length;
		
		// The entries are read back from these same arrays after this call, so their order
		// afterwards decides match order.
		GenUtils.sortKeyValByPriorityAndRegExPrecision(key_arr, value_arr, priority_arr, sort_increasing_priority, sort_increasing_reg_ex_precision);
		
		for(int i = 0; i< key_count; i++)
		{
			keys.addStr(key_arr[i]);
			values.addObj(value_arr[i]);
			priorities.addStr(priority_arr[i]);
			
			if( !(key_arr[i].equals("*")) && !(key_arr[i].equals("/*")) && !(key_arr[i].equals("\\*")) )
			{
				String filter_pattern = GenUtils.translateToRegEx(key_arr[i]);
				Pattern pattern = Pattern.compile(filter_pattern);				
				IMatcher filterMatcher = new PatternMatcherAdapter(pattern.matcher(""));
				matchers.addObj(filterMatcher);
			}
			else
			{
				matchers.addObj(new MatchAllMatcher(GenUtils.translateToRegEx(key_arr[i])));
			}			
		}

		this.fg_sort_increasing_reg_ex_precision = sort_increasing_reg_ex_precision;
		this.fg_sort_increasing_priority = sort_increasing_priority;
	}
	
	/**
	 * Throws IndexOutOfBoundsException when key and value arrays differ in length; the entries are
	 * read back from the arrays after sorting.
	 */
	public PriorityAndRegExPrecisionSortedParamMapper(String key_arr[], Object value_arr[], String priority_arr[], boolean sort_increasing_priority, boolean sort_increasing_reg_ex_precision)
	{
		int size = key_arr.length;
		this.keys = new StrVector(size);
		this.values = new ObjVector(size);
		this.priorities = new StrVector(size);
		this.matchers = new ObjVector(size);

		if(key_arr.length != value_arr.length)
		{
			throw new IndexOutOfBoundsException();// key array & value array were not of same length.
		}
		int key_count = key_arr.length;
		GenUtils.sortKeyValByPriorityAndRegExPrecision(key_arr, value_arr, priority_arr, sort_increasing_priority, sort_increasing_reg_ex_precision);

		for(int i = 0; i< key_count; i++)
		{
			this.keys.addStr(key_arr[i]);
			this.values.addObj(value_arr[i]);
			this.priorities.addStr(priority_arr[i]);
			
			if( !(key_arr[i].equals("*")) && !(key_arr[i].equals("/*")) && !(key_arr[i].equals("\\*")) )
			{
				String filter_pattern = GenUtils.translateToRegEx(key_arr[i]);
				Pattern pattern = Pattern.compile(filter_pattern);				
				IMatcher filterMatcher = new PatternMatcherAdapter(pattern.matcher(""));
				matchers.addObj(filterMatcher);
			}
			else
			{
				matchers.addObj(new MatchAllMatcher(GenUtils.translateToRegEx(key_arr[i])));
			}
		}

		this.fg_sort_increasing_reg_ex_precision = sort_increasing_reg_ex_precision;
		this.fg_sort_increasing_priority = sort_increasing_priority;		
	}
	
	/**
	 * Returns the value of the first entry, in sorted order, whose pattern matches, or null when
	 * none matches.
	 */
	public Object getMappedParam(String mapping)
	{
		synchronized(this)
		{
			Object ret_matched_obj = null;
			
			IMatcher filterMatcher = null;

			int key_count = keys.size();
			
			for(int i = 0; i< key_count; i++)
			{
				filterMatcher = (IMatcher) matchers.getObjAt(i);
				filterMatcher.reset(mapping);

				if(filterMatcher.matches())
				{
					ret_matched_obj = values.getObjAt(i);
					break;
				}
			}
	
			return ret_matched_obj;
		}
	}
	
	/**
	 * Adds at most the first match to the context, so the result is 0 or 1.
	 */
	public int getMappedParamIntoPriorityAndRegExPrecisionSortedParamContext(String mapping, PriorityAndRegExPrecisionSortedParamContext in_prioritizedParamContext)
	{
		synchronized(this)
		{
			int ret_matched_obj_count = 0;
			IMatcher filterMatcher = null;

			int key_count = keys.size();
			
			for(int i = 0; i< key_count; i++)
			{
				filterMatcher = (IMatcher) matchers.getObjAt(i);
				filterMatcher.reset(mapping);

				if(filterMatcher.matches())
				{
					in_prioritizedParamContext.addParam(keys.getStrAt(i), values.getObjAt(i), priorities.getStrAt(i));
					ret_matched_obj_count++;
					break;
				}
			}
	
			return ret_matched_obj_count;
		}		
	}
	
	public Object[] getAllMappedParamsForKey(String mapping)
	{
		return getAllMappedParamsForKeyAsArr(mapping, null);
	}

	/**
	 * Collects the values of every matching entry in sorted order; with a null type_arr the result
	 * is a plain Object array.
	 */
	public Object[] getAllMappedParamsForKeyAsArr(String mapping, Object type_arr[])
	{
		synchronized(this)
		{
			Object ret_arr[] = null;
			ObjVector matchedObjVector = new ObjVector();
			IMatcher filterMatcher = null;
			
			int key_count = keys.size();
			
			for(int i = 0; i< key_count; i++)
			{
				filterMatcher = (IMatcher) matchers.getObjAt(i);
				filterMatcher.reset(mapping);

				if(filterMatcher.matches())
				{
					matchedObjVector.addObj(values.getObjAt(i));
				}
			}
			if(type_arr != null)
			{
				ret_arr = matchedObjVector.getAllObjsAsArr(type_arr);
			}
			else
			{
				ret_arr = matchedObjVector.getAllObjs();
			}
			
			return ret_arr;
		}
	}

	/**
	 * Unlike the single-match variant, every matching entry is added and counted.
	 */
	public int getAllMappedParamsForKeyIntoPriorityAndRegExPrecisionSortedParamContext(String mapping, PriorityAndRegExPrecisionSortedParamContext in_prioritizedParamContext)
	{
		synchronized(this)
		{
			int ret_matched_obj_count = 0;
			IMatcher filterMatcher = null;
			
			int key_count = keys.size();
			
			for(int i = 0; i< key_count; i++)
			{
				filterMatcher = (IMatcher) matchers.getObjAt(i);
				filterMatcher.reset(mapping);

				if(filterMatcher.matches())
				{
					in_prioritizedParamContext.addParam(keys.getStrAt(i), values.getObjAt(i), priorities.getStrAt(i));
					ret_matched_obj_count++;
				}
			}
			return ret_matched_obj_count;
		}
	}

	/**
	 ** Retrieves the value for the given key.
	 **/
	public Object getParam(String key)
	{
		synchronized(this)
		{
			Object value = null;
			int index = 0;

			index = keys.indexOf(key);

			if(index != -1)
			{
				value = values.getObjAt(index);
			}

			return value;    
		}
	}
	
	/**
	 * The array is sized by the count of equal keys, and each indexOf resumes one past the last
	 * hit, so entries come back in stored order.
	 */
	public Object[] getAllParamsForKey(String key)
	{
		synchronized(this)
		{
			int arr_size = keys.occurrenceOf(key);
			Object obj_arr[] = new Object[arr_size];
			int index = 0;

			for(int i = 0; i< arr_size; i++)
			{
				index = keys.indexOf(key, index);
				obj_arr[i] = this.values.objAt(index);
				index++;
			}
			return obj_arr;
		}
	}
	
	public Object[] getAllParamsForKeyAsArr(String key, Object type_arr[])
	{
		synchronized(this)
		{
			int arr_size = keys.occurrenceOf(key);
			ObjVector temp_objVector = new ObjVector(arr_size);
			int index = 0;
			for(int i = 0; i< arr_size; i++)
			{
				index = keys.indexOf(key, index);
				temp_objVector.addObj(values.objAt(index));
				index++;
			}
			return temp_objVector.getAllObjsAsArr(type_arr);
		}
	}
	
	/**
	 * The uniqueKeys field is reused and cleared on each call; keys keep the order of their first
	 * occurrence.
	 */
	public String[] getUniqueMapParamKeys()
	{
		synchronized(this)
		{
			String key_arr[] = keys.getAllStrs();
			int arr_size = key_arr.length;
			uniqueKeys.removeAllStrs();

			for(int i = 0; i < arr_size; i++)
			{
				if(uniqueKeys.indexOf(key_arr[i]) == -1)
				{
					this.uniqueKeys.addStr(key_arr[i]);
				}
			}
			return this.uniqueKeys.getAllStrs();
		}
	}

	public String[] getMapParamKeys()
	{
			return this.keys.getAllStrs();
	}
	
	public Object[] getMapParamValues()
	{
			return this.values.getAllObjs();
	}

	public String[] getMapAttrPriorities()
	{
			return this.priorities.getAllStrs();
	}

	public Object[] getMapParamValuesAsArr(Object[] type_arr)
	{
			return this.values.getAllObjsAsArr(type_arr);
	}

	/**
	 ** Retrieves true if a map with key: key exists and
	 ** false if a map with the key does not exist.
	 **/
	public boolean hasMap(String key)
	{
			return keys.contains(key);
	}

	/**
	 ** Determines if a value exists in any map in this map collection
	 **/
	public boolean hasMapWithValue(Object value)
	{
			return values.contains(value);
	}

	/**
	 ** Determines if a map with the given key and value 
	 ** exists in this map collection.
	 **/
	public boolean hasMapWithKeyAndValue(String key, Object value)
	{
		synchronized(this)
		{
			boolean ret_bool = false;
			int index = keys.indexOf(key);
			Object obj_val;
			int size = keys.size();

			while(index != -1)
			{
				obj_val = values.getObjAt(index);

				if(value == obj_val)
				{
					ret_bool = true;
					break;
				}
				else if((value != null) && (obj_val != null) && value.equals(obj_val))
				{
					ret_bool = true;
					break;
				}

				if(index >= size - 1)
				{
					break;
				}

				index = keys.indexOf(key, index + 1);
			}

			return ret_bool;
		}
	}

	/**
	 ** Sets the value of map having key key.  If a map already
	 ** exists (at least one), it is overwritten, and moved to its sorted position when its
	 ** priority changes; otherwise a new one is created and inserted at its sorted position.
	 **/
	public void setMap(String key, Object value, String priority_str)
	{
		synchronized(this)
		{
			int index = 0;

			index = keys.indexOf(key);

			if(index != -1 && GenUtils.comparePriorityTo(priorities.getStrAt(index), priority_str) != 0)
			{
				// a new priority moves the map: it is taken out and inserted again at its sorted position
				keys.removeStrAt(index);
				values.removeObjAt(index);
				this.priorities.removeStrAt(index);
				this.matchers.removeObjAt(index);
				index = -1;
			}

			if(index == -1)
			{
				int insert_index = GenUtils.getInsertIndexForSortedByPriorityAndRegExPrecisionStrVector(this.keys, this.priorities, key, priority_str, this.fg_sort_increasing_priority, this.fg_sort_increasing_reg_ex_precision, false);
	      	 	keys.insertStrAt(key, insert_index);
	      	 	values.insertObjAt(value, insert_index);
	      	 	this.priorities.insertStrAt(priority_str, insert_index);
				
				if( !(key.equals("*")) && !(key.equals("/*")) && !(key.equals("\\*")) )
				{
					String filter_pattern = GenUtils.translateToRegEx(key);
					Pattern pattern = Pattern.compile(filter_pattern);					
					IMatcher filterMatcher = new PatternMatcherAdapter(pattern.matcher(""));
					matchers.insertObjAt(filterMatcher, insert_index);
				}
				else
				{
					matchers.insertObjAt(new MatchAllMatcher(GenUtils.translateToRegEx(key)), insert_index);
				}
			}
			else
			{
	    		values.setObjAt(index, value);
				priorities.setStrAt(index, priority_str);
			}
		}
	}
	
	/**
	 * Always inserts a new entry, even when the key already exists.
	 */
	public void addMap(String key, Object value, String priority_str)
	{
		synchronized(this)
	 	{
	 		int insert_index = GenUtils.getInsertIndexForSortedByPriorityAndRegExPrecisionStrVector(this.keys, this.priorities, key, priority_str, this.fg_sort_increasing_priority, this.fg_sort_increasing_reg_ex_precision, true);
			keys.insertStrAt(key, insert_index);

			values.insertObjAt(value, insert_index);
			this.priorities.insertStrAt(priority_str, insert_index);

			if( !(key.equals("*")) && !(key.equals("/*")) && !(key.equals("\\*")) )
			{
				String filter_pattern = GenUtils.translateToRegEx(key);
				Pattern pattern = Pattern.compile(filter_pattern);				
				IMatcher filterMatcher = new PatternMatcherAdapter(pattern.matcher(""));
				matchers.insertObjAt(filterMatcher, insert_index);
			}
			else
			{
				matchers.insertObjAt(new MatchAllMatcher(GenUtils.translateToRegEx(key)), insert_index);
			}
			
	 	}
	}
	
	/**
	 ** Removes the map having key key, value value and priority priority_str. If no such
	 ** map exists, this is a no-op.  The first matched map is removed.
	 **/
	public boolean removeMapWithKeyAndValueAndPriority(String key, Object value, String priority_str)
	{
		synchronized(this)
		{
			boolean ret_bool = false;
			int index = keys.indexOf(key);
			Object val;
			String temp_priority;
			int size = keys.size();

			while(index != -1)
			{
	      		val = values.getObjAt(index);
				temp_priority = this.priorities.getStrAt(index);
	
	    		// The value matches by identity, or by equals() only when the stored value is a
	    		// String; the priority matches by identity or equals().
	    		if( (val == value || (val instanceof String && val.equals(value)) ) && ( temp_priority == priority_str || (temp_priority != null && temp_priority.equals(priority_str)) ) )
	    		{
	      			keys.removeStrAt(index);
	      			values.removeObjAt(index);
	      			this.priorities.removeStrAt(index);
					this.matchers.removeObjAt(index);
	      			ret_bool = true;
	      			break;
	    		}
			
				if(index >= size - 1)
					break;

				index = keys.indexOf(key, index + 1);
			}
			return ret_bool;
		}
	}

	/**
	 ** Removes the first map for the given key; if no such map
	 ** exists, this is a no-op.
	 **/
	public void removeMap(String key)
	{
		synchronized(this)
		{
			int index = 0;

			index = keys.indexOf(key);

			if(index != -1)
			{
				keys.removeStrAt(index);
				values.removeObjAt(index);
				this.priorities.removeStrAt(index);
				this.matchers.removeObjAt(index);
			}
		}
	}

	/**
	 ** Removes the map that has key,value pair.  If
	 ** no such map exists, this is a no-op.
	 **/
	public boolean removeMapWithValue(String key, Object value)
	{
		synchronized(this)
		{
			boolean ret_bool = false;
			int index = keys.indexOf(key);
			Object val;
			int size = keys.size();

			while(index != -1)
			{
	      		val = values.getObjAt(index);
	
	    		// The value matches by identity, or by equals() only when the stored value is a
	    		// String.
	    		if(val == value || (val instanceof String && val.equals(value)) )
	    		{
	      			keys.removeStrAt(index);
	      			values.removeObjAt(index);
					this.priorities.removeStrAt(index);
					this.matchers.removeObjAt(index);
	      			ret_bool = true;
	      			break;
	    		}

				if(index >= size - 1)
					break;

				index = keys.indexOf(key, index + 1);
			}

			return ret_bool;
		}
	}

	/**
	 ** Removes all maps for the given key. If
	 ** no such map exists, this is a no-op
	 **/
	public void removeAllMapsForKey(String key)
	{
		synchronized(this)
		{
			int index = keys.indexOf(key);

			while(index != -1)
			{
	      		keys.removeStrAt(index);
	      		values.removeObjAt(index);
				this.priorities.removeStrAt(index);
				this.matchers.removeObjAt(index);
			
				// entries shift down after removal, so search again from the start
	    		index = keys.indexOf(key);
			}
		}
	}

	/**
	 ** Gets the number of maps in this mapping.
	 **/
	public int mapCount()
	{
			return keys.size();
	}

	public void emit(OutputStream out)
	{
			emit(new PrintStream(out));
	}

	/**
	 ** Emits all the maps in this mapper to specified output stream.
	 **/
	public void emit(PrintStream out)
	{
			String key_arr[] = null;
			Object value_arr[] = null;
			String priority_arr[] = null;

			// Copies are taken under the lock so printing happens without holding it.
			synchronized(this)
			{
				key_arr = getMapParamKeys();
				value_arr = getMapParamValues();
				priority_arr = getMapAttrPriorities();
			}
			
			for(int i = 0; i< key_arr.length; i++)
			{
				out.println(key_arr[i] + ", " + value_arr[i] + ", " + priority_arr[i]);
			}
	}
}
