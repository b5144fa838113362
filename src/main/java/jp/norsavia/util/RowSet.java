/*
 * Holds tabular data as named columns plus a list of Object array rows, with a cursor that moves
 * over the rows in the style of a JDBC result set. The navigation methods (next, first, last,
 * newRow, setCurrentRowIndex, setCurrentRowPtr) set curr_ptr and load the matching row into
 * rowData. Every typed getter and setter then reads or writes a cell of that row by column name
 * through getColumnPtrIndexFor. Cells may hold typed objects or strings, and most getters parse
 * strings into the requested type. A read-only flag blocks adding rows and writing cells but
 * leaves navigation free.
 */
package jp.norsavia.util;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Vector;

public class RowSet implements Serializable
{
	/**
	 * Column order fixes each cell's position in every row array, and the lookup by name depends
	 * on it.
	 */
	String[] 		columnNames;
	/**
	 * Each element is an Object[] row; the Vector given to a constructor or to initialize is
	 * stored as is, so the caller and this object share it.
	 */
	Vector 			dataRows;
	/**
	 * Refers to the same array that sits in dataRows at curr_ptr, so setters change the stored row
	 * directly; it is null before the first row or after the last.
	 */
	Object[]		rowData;
	
	/**
	 * Checked only by methods that add rows or write cells; once makeReadOnly sets it, only
	 * initialize or release clears it.
	 */
	boolean			read_only				= false;
	String			read_only_exception_msg	= "Trying to modify Read Only data";
	
	//current iterator pointer	
	int				curr_ptr;

	public RowSet()
	{
		super();
		initialize();
	}

	public RowSet( String[] columnNames )
	{
		super();
		initialize( columnNames );
	}

	public RowSet( String[] columnNames, Vector dataRows )
	{
		super();
		initialize( columnNames, dataRows );
	}

	public RowSet( String[] columnNames, Vector dataRows, boolean read_only )
	{
		super();
		initialize( columnNames, dataRows, read_only );
	}

	public void initialize()
	{
		initialize( new String[ 0 ], new Vector(), false );
	}
	
	public void initialize( String[] columnNames )
	{
		initialize( columnNames, new Vector(), false );
	}	

	public void initialize( String[] columnNames, Vector dataRows )
	{
		initialize( columnNames, dataRows, false );
	}

	/**
	 * Every constructor and initialize overload ends here; the cursor restarts before the first
	 * row at -1, so the first next() lands on row 0.
	 */
	public void initialize( String[] columnNames, Vector dataRows, boolean read_only )
	{
		this.columnNames 	= columnNames;
		this.dataRows		= dataRows;
		this.rowData		= new String[0];
		this.curr_ptr		= -1;
		this.read_only		= read_only;
	}

	public boolean isRead_only()
	{
		return read_only;
	}

	public void makeReadOnly()
	{
		read_only = true;
	}

	public String[] getColumnNames()
	{
		return GenUtils.cloneStrArr( columnNames );
	}

	/**
	 * Appends a row sized to the column count with all cells null and makes it current, so the set
	 * calls that follow fill it.
	 */
	public void newRow()
	{
		if( read_only )
			throw new UnsupportedOperationException( read_only_exception_msg );
		dataRows.add( new Object[ columnNames.length ] );
		setCurrentRowPtr( dataRows.size() - 1 );
	}

	/**
	 * Unlike newRow, leaves the cursor where it is and does not check the array length against the
	 * column count.
	 */
	public void addRow( Object[] rowData )
	{
		if( read_only )
			throw new UnsupportedOperationException( read_only_exception_msg );
		dataRows.add( rowData );
	}

	public int getSize() {
		return dataRows.size();
	}

	/**
	 * Converts the zero-based pointer to a one-based index, giving 0 before the first row and size
	 * + 1 after the last.
	 */
	public int getCurrentRowIndex() {
		return curr_ptr+1;
	}

	/**
	 * Accepts one-based positions 1..size, or negative ones counted from the end; zero and
	 * anything out of range throw. With 5 rows, 2 gives pointer 1 and -2 gives pointer 3.
	 */
	public void setCurrentRowIndex( int index ) throws IndexOutOfBoundsException
	{
		if( ( index > 0 ) && ( index <= dataRows.size() ) )
		{
			curr_ptr = index-1;
			rowData	= (Object[])dataRows.get( curr_ptr );
		}
		else if( ( index < 0 ) && ( dataRows.size() + index >= 0 ) )
		{
			//negative index counts back from the last row
			curr_ptr = dataRows.size() + index;
			rowData	= (Object[])dataRows.get( curr_ptr );			
		}
		else
			throw new IndexOutOfBoundsException();
	}

	/**
	 * Zero-based counterpart of setCurrentRowIndex; with no rows every value throws, so first and
	 * last also throw on an empty set.
	 */
	public void setCurrentRowPtr( int row_ptr ) throws IndexOutOfBoundsException
	{
		if( ( row_ptr >= 0 ) && ( row_ptr < dataRows.size() ) )
		{
			curr_ptr = row_ptr;
			rowData	= (Object[])dataRows.get( curr_ptr );
		}
		else
			throw new IndexOutOfBoundsException();
	}
	
	public boolean isFirst() {
		boolean ret_val = false;
		if( curr_ptr == 0 )
			ret_val = true;
		return ret_val;
	}

	public boolean isBeforeFirst() {
		boolean ret_val = false;
		if( curr_ptr < 0 )
			ret_val = true;
		return ret_val;
	}

	/**
	 * With no rows and the cursor before the first, curr_ptr -1 equals size - 1, so this returns
	 * true.
	 */
	public boolean isLast() {
		boolean ret_val = false;
		if( curr_ptr == dataRows.size()-1 )
			ret_val = true;
		return ret_val;
	}

	/**
	 * Becomes true once next has run past the end, because next parks the pointer at size.
	 */
	public boolean isAfterLast() {
		boolean ret_val = false;
		if( curr_ptr > dataRows.size()-1 )
			ret_val = true;
		return ret_val;
	}

	public void first() {
		setCurrentRowPtr( 0 );
	}

	/**
	 * rowData is cleared as well, so cell access fails until the cursor moves back onto a row.
	 */
	public void moveBeforeFirst() {
		curr_ptr = -1;
		rowData	= null;
	}

	public void last() {
		setCurrentRowPtr( dataRows.size()-1 );
	}

	public void moveAfterLast() {
		curr_ptr = dataRows.size();
		rowData	= null;
	}

	/**
	 * Advances one row and loads it; at the end the pointer stops at size instead of growing. With
	 * 3 rows and pointer 2, the pointer becomes 3, stays at 3, and false is returned; further
	 * calls keep returning false.
	 */
	public boolean next() {
		boolean ret_value = true;
		++curr_ptr;
		int curr_size = dataRows.size();

		if(  curr_ptr >= curr_size ) {
			ret_value = false;
			curr_ptr = curr_size;
			rowData	= null;		
		}
		else
			rowData	= (Object[])dataRows.get( curr_ptr );

		return ret_value;
	}

	//get column value by name
	public boolean getBoolean(String columnName)
	{
		boolean 	ret_value 		= false;
		// Every getter and setter indexes the current row, so it needs a prior successful move;
		// with no current row the access throws.
		Object		columnValue		= rowData[ getColumnPtrIndexFor( columnName ) ];

		if( columnValue == null )
			return ret_value;

		if( columnValue instanceof String )
		{
			// A string counts as true only if it begins with a lowercase t, so "true" and "t" give
			// true while "True" and "yes" give false.
			if( ((String)columnValue).startsWith( "t" ) )
				ret_value = true;
		}
		else
			ret_value = ( (Boolean)columnValue ).booleanValue();
			
		return ret_value;
	}

	public void setBoolean( String columnName, boolean value )
	{
		if( read_only )
			throw new UnsupportedOperationException( read_only_exception_msg );
		rowData[ getColumnPtrIndexFor( columnName ) ] = new Boolean( value );
	}

	public byte getByte(String columnName) 
	{
		byte 		ret_value 		= 0;
		Object		columnValue		= rowData[ getColumnPtrIndexFor( columnName ) ];
		// Unlike getInt and getBoolean, a null cell gets no default: the cast passes but unboxing
		// throws NullPointerException, and getShort, getLong, getFloat and getDouble behave the
		// same way.
		if( columnValue instanceof String )
			ret_value = Byte.valueOf( (String)columnValue ).byteValue();
		else
			ret_value = ( (Byte)columnValue ).byteValue();
		return ret_value;
	}

	public void setByte( String columnName, byte value ) {
		if( read_only )
			throw new UnsupportedOperationException( read_only_exception_msg );
		rowData[ getColumnPtrIndexFor( columnName ) ] = new Byte( value );
	}

	public short getShort(String columnName) 
	{
		short 		ret_value 		= 0;
		Object		columnValue		= rowData[ getColumnPtrIndexFor( columnName ) ];
		if( columnValue instanceof String )
			ret_value = Short.parseShort( (String)columnValue );
		else
			ret_value = ( (Short)columnValue ).shortValue();
		return ret_value;
	}

	public void setShort( String columnName, short value ) {
		if( read_only )
			throw new UnsupportedOperationException( read_only_exception_msg );
		rowData[ getColumnPtrIndexFor( columnName ) ] = new Short( value );
	}

	public int getInt(String columnName) 
	{
		int 		ret_value 		= 0;
		Object		columnValue		= rowData[ getColumnPtrIndexFor( columnName ) ];
		// A null cell yields 0 here rather than an exception.
		if( columnValue != null )
		{
			if( columnValue instanceof String )
				ret_value = Integer.parseInt( (String)columnValue );
			else
				ret_value = ( (Integer)columnValue ).intValue();
		}
		return ret_value;
	}

	public void setInt( String columnName, int value ) {
		if( read_only )
			throw new UnsupportedOperationException( read_only_exception_msg );
		rowData[ getColumnPtrIndexFor( columnName ) ] = new Integer( value );
	}

	public long getLong(String columnName) 
	{
		long 		ret_value 		= 0;
		Object		columnValue		= rowData[ getColumnPtrIndexFor( columnName ) ];
		if( columnValue instanceof String )
			ret_value = Long.parseLong( (String)columnValue );
		else
			ret_value = ( (Long)columnValue ).longValue();
		return ret_value;
	}

	public void setLong( String columnName, long value ) {
		if( read_only )
			throw new UnsupportedOperationException( read_only_exception_msg );
		rowData[ getColumnPtrIndexFor( columnName ) ] = new Long( value );
	}

	public float getFloat(String columnName) 
	{
		float 		ret_value 		= 0;
		Object		columnValue		= rowData[ getColumnPtrIndexFor( columnName ) ];
		if( columnValue instanceof String )
			ret_value = Float.parseFloat( (String)columnValue );
		else
			ret_value = ( (Float)columnValue ).floatValue();
		return ret_value;
	}

	public void setFloat( String columnName, float value ) {
		if( read_only )
			throw new UnsupportedOperationException( read_only_exception_msg );
		rowData[ getColumnPtrIndexFor( columnName ) ] = new Float( value );
	}

	public double getDouble(String columnName) 
	{
		double 		ret_value 		= 0d;
		Object		columnValue		= rowData[ getColumnPtrIndexFor( columnName ) ];
		if( columnValue instanceof String )
			ret_value = Double.parseDouble( (String)columnValue );
		else
			ret_value = ( (Double)columnValue ).doubleValue();
		return ret_value;
	}

	public void setDouble( String columnName, double value ) {
		if( read_only )
			throw new UnsupportedOperationException( read_only_exception_msg );
		rowData[ getColumnPtrIndexFor( columnName ) ] = new Double( value );
	}

	public BigDecimal getBigDecimal(String columnName) 
	{
		BigDecimal 		ret_value 		= null;
		Object			columnValue		= rowData[ getColumnPtrIndexFor( columnName ) ];
		// The BigDecimal, Date, Time and Timestamp getters parse strings and pass other values
		// through a cast, so a null cell yields null.
		if( columnValue instanceof String )
			ret_value = new BigDecimal( (String)columnValue );
		else
			ret_value = (BigDecimal)columnValue;
		return ret_value;
	}

	public void setBigDecimal( String columnName, BigDecimal ref ) {
		if( read_only )
			throw new UnsupportedOperationException( read_only_exception_msg );
		rowData[ getColumnPtrIndexFor( columnName ) ] = ref;
	}

	/**
	 * No conversion is done, so a cell holding any non-String object throws ClassCastException.
	 */
	public String getString(String columnName) {
		return (String)rowData[ getColumnPtrIndexFor( columnName ) ];
	}

	public void setString( String columnName, String ref ) {
		if( read_only )
			throw new UnsupportedOperationException( read_only_exception_msg );
		rowData[ getColumnPtrIndexFor( columnName ) ] = ref;
	}

	public Date getDate(String columnName) {
		Date		 	ret_value 		= null;
		Object			columnValue		= rowData[ getColumnPtrIndexFor( columnName ) ];
		if( columnValue instanceof String )
			ret_value = Date.valueOf( (String)columnValue );
		else
			ret_value = (Date)columnValue;
		return ret_value;
	}

	/**
	 * Writes ref into the named cell of the current row, subject to the read-only flag.
	 */
	public void getDate(String columnName, Date ref) {
		if( read_only )
			throw new UnsupportedOperationException( read_only_exception_msg );
		rowData[ getColumnPtrIndexFor( columnName ) ] = ref;
	}

	public Time getTime(String columnName) {
		Time		 	ret_value 		= null;
		Object			columnValue		= rowData[ getColumnPtrIndexFor( columnName ) ];
		if( columnValue instanceof String )
			ret_value = Time.valueOf( (String)columnValue );
		else
			ret_value = (Time)columnValue;
		return ret_value;
	}

	public void setTime( String columnName, Time ref ) {
		if( read_only )
			throw new UnsupportedOperationException( read_only_exception_msg );
		rowData[ getColumnPtrIndexFor( columnName ) ] = ref;
	}

	public Timestamp getTimestamp(String columnName) {
		Timestamp		 	ret_value 		= null;
		Object				columnValue		= rowData[ getColumnPtrIndexFor( columnName ) ];
		if( columnValue instanceof String )
			ret_value = Timestamp.valueOf( (String)columnValue );
		else
			ret_value = (Timestamp)columnValue;
		return ret_value;
	}

	public void setTimestamp( String columnName, Timestamp ref ) {
		if( read_only )
			throw new UnsupportedOperationException( read_only_exception_msg );
		rowData[ getColumnPtrIndexFor( columnName ) ] = ref;
	}

	public Object getObject(String columnName) {
		return rowData[ getColumnPtrIndexFor( columnName ) ];
	}

	public void setObject( String columnName, Object ref ) {
		if( read_only )
			throw new UnsupportedOperationException( read_only_exception_msg );
		rowData[ getColumnPtrIndexFor( columnName ) ] = ref;
	}

	public int findColumn( String columnName ) 
	{
		// Gives the column position one-based, matching the row convention of getCurrentRowIndex.
		return getColumnPtrIndexFor( columnName ) + 1;
	}


	/**
	 * Linear search by exact, case-sensitive match, where the first of any duplicate names wins;
	 * an unknown or null name throws IndexOutOfBoundsException instead of returning -1.
	 */
	public int getColumnPtrIndexFor( String columnName ) 
	{
		int return_val = -1;
		for( int i = 0; i < columnNames.length; i++ )
		{
			if( columnNames[i].equals( columnName ) ) {
				return_val=i;
				break;
			}
		}
		if( return_val == -1 )
		  throw new IndexOutOfBoundsException();
		return return_val;
	}

	/**
	 * Drops every reference and resets the cursor; calls that touch the columns or rows then fail
	 * until initialize sets them again.
	 */
	public void release() {
		columnNames 	= null;
		dataRows				= null;
		rowData					= null;
		curr_ptr				= -1;
		read_only				= false;
	}

}
