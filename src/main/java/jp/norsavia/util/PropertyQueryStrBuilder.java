package jp.norsavia.util;

import java.util.Vector;

/**
 * NB.: A general class to create a query-string from any number of property-value pairs. It uses the 
 * separator to separate the property to value and delimiter to separate subsequent property-value pairs in 
 * the returned query-string.
 * 
 */
public class PropertyQueryStrBuilder {

	/**
	 * Names and values are kept in parallel, in the order they were added.
	 */
	Vector property_names;
	Vector property_values;
	String delimiter = "";
	String separator = "";
	
	public PropertyQueryStrBuilder()
	{
		this("=", ", ");
	}
	
	public PropertyQueryStrBuilder(String separator, String delimiter)
	{
		property_names = new Vector();
		property_values = new Vector();
		this.separator = separator;
		this.delimiter = delimiter;
	}
	
	public void setSeparator(String separator)
	{
		this.separator = separator;
	}
	
	public String getSeparator()
	{
		return this.separator;
	}
	
	public void setDelimiter(String delimiter)
	{
		this.delimiter = delimiter;		
	}
	
	public String getDelimiter()
	{
		return this.delimiter;				
	}
	
	public void addProperty(String name, String value)
	{
		property_names.add(name);
		property_values.add(value);
	}
	
	public int size()
	{
		return property_names.size();
	}
	
	/**
	 * With the defaults "=" and ", ", adding a=1 then b=2 gives "a=1, b=2"; with no properties the
	 * result is an empty string.
	 */
	public String generateQueryStr()
	{
		String query_str = "";
		final int queryStringCount = property_names.size();
		for(int i=0; i<queryStringCount; i++)
		{
			if(i == 0)
			{
				query_str += property_names.get(i) + separator + property_values.get(i);
			}
			else
			{
				query_str += (delimiter + property_names.get(i) + separator + property_values.get(i));
			}
		}
		
		return query_str;
	}
}
