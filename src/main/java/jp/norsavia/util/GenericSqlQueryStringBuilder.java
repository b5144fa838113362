/*
 * Builds INSERT and UPDATE statement strings for one table from parameters keyed by a
 * caller-facing column name. The constructor splits three comma lists that must line up by
 * position: the name callers use, the column name written into SQL, and a type name that decides
 * quoting. addParam maps a caller name to its SQL column and queues it with a value and an
 * optional default. The generate methods then walk the queued parameters in order and turn each
 * into a literal. Parameters stay queued across generate calls until clearAllParams empties them.
 */
package jp.norsavia.util;

import java.util.StringTokenizer;
import java.util.Vector;

public class GenericSqlQueryStringBuilder {
  /**
   * The three arrays are parallel, so index i in each describes the same column. The three
   * constructor lists therefore need the same count and order.
   */
  String[] db_column_names;
  String[] actual_column_names;
  String[] column_defintions;
  /**
   * These three lists grow by one entry each per addParam call. param_names holds SQL column
   * names, not caller names.
   */
  Vector param_names;
  Vector param_values;
  Vector param_default_values;
  String table_name = "";
  /**
   * Appended as written after WHERE in generateUpdateSQLStr. When it is empty or the text null,
   * the WHERE clause is left off.
   */
  String where_expression = "";

  public GenericSqlQueryStringBuilder(String table_name,
    String comma_delimited_db_column_names,
    String comma_delimited_actual_column_names,
    String comma_delimited_column_definitions) {
    this.table_name = table_name;
    db_column_names = parseCommaDelimitedToStrArray(
      comma_delimited_db_column_names);
    actual_column_names = parseCommaDelimitedToStrArray(
      comma_delimited_actual_column_names);
    column_defintions = parseCommaDelimitedToStrArray(
      comma_delimited_column_definitions);
    param_names = new Vector();
    param_values = new Vector();
    param_default_values = new Vector();
  }

  public String getWhere_expression() {
    return where_expression;
  }

  public void setWhere_expression(String where_expression) {
    this.where_expression = where_expression;
  }

  public void addParam(String param_name, String param_value) {
    addParam(param_name, param_value, null);
  }

  /**
   * The caller name must appear in actual_column_names. Otherwise the lookup gives -1 and indexing
   * db_column_names with it throws ArrayIndexOutOfBoundsException. Adding the same name twice
   * queues it twice.
   */
  public void addParam(String param_name, String param_value, String param_default_value) {
    param_names.add(db_column_names[getActual_column_namesArrayIndexForName(
      param_name)]);
    param_values.add(param_value);
    param_default_values.add(param_default_value);
  }

  public void clearAllParams() {
    param_names.clear();
    param_values.clear();
    param_default_values.clear();
  }

  /**
   * Linear search for the first exact, case-sensitive match, giving -1 when absent. A null name
   * makes equals return false for every entry, so it also gives -1.
   */
  public int getActual_column_namesArrayIndexForName(String actual_column_name) {
    int return_value = -1;
    for (int i = 0; i < actual_column_names.length; i++) {
      if (actual_column_names[i].equals(actual_column_name)) {
        return_value = i;
        break;
      }
    }
    return return_value;
  }

  public int getDb_column_namesArrayIndexForName(String db_column_name) {
    int return_value = -1;
    for (int i = 0; i < db_column_names.length; i++) {
      if (db_column_names[i].equals(db_column_name)) {
        return_value = i;
        break;
      }
    }
    return return_value;
  }

  public String generateInsertSQLStr() {
    String query = "INSERT INTO " + table_name + " (";
    CommaDelimitedStrBuilder col_nameCommaDelimitedStrBuilder =
      new CommaDelimitedStrBuilder();
    CommaDelimitedStrBuilder col_valueCommaDelimitedStrBuilder =
      new CommaDelimitedStrBuilder();

    // Each queued value falls into one of four cases. A null value skips the column, and the text
    // null writes NULL. An empty string writes the default, or skips the column when there is
    // none. Any other value is quoted or checked as a number, depending on the column's type.
    for (int i = 0; i < param_names.size(); i++) {
      if (param_values.get(i) != null) {
        //check for insert null
        if (((String) param_values.get(i)).equals("null")) {
          col_nameCommaDelimitedStrBuilder.addValue(
            (String) param_names.get(i));
          col_valueCommaDelimitedStrBuilder.addValue("NULL");
        }
        //check for insert default value
        else if (((String) param_values.get(i)).equals("")) {
          if (param_default_values.get(i) != null) {
            col_nameCommaDelimitedStrBuilder.addValue(
              (String) param_names.get(i));
            //check value to see if it needs quotes
            if (requiresQuotesColumn_defintion(column_defintions[
              getDb_column_namesArrayIndexForName(
                (String) param_names.get(i))])) {
              col_valueCommaDelimitedStrBuilder.addValue(
                quoteLiteral((String) param_default_values.get(i)));
            } else {
              col_valueCommaDelimitedStrBuilder.addValue(
                (String) param_default_values.get(i));
            }
          }
        }
        //insert value
        else {
          // For value 12 in an int4 column no quotes are needed, so toNumericLiteral keeps 12; in
          // a column of any unlisted type, quoteLiteral gives '12'.
          col_nameCommaDelimitedStrBuilder.addValue(
            (String) param_names.get(i));
          //check value to see if it needs quotes
          if (requiresQuotesColumn_defintion(column_defintions[
            getDb_column_namesArrayIndexForName(
              (String) param_names.get(i))])) {
            col_valueCommaDelimitedStrBuilder.addValue(
              quoteLiteral((String) param_values.get(i)));
          } else {
            col_valueCommaDelimitedStrBuilder.addValue(
              toNumericLiteral((String) param_values.get(i)));
          }

        }
      }
    }
    query += col_nameCommaDelimitedStrBuilder.generateDelimitedStr() +
      ") VALUES(" + col_valueCommaDelimitedStrBuilder.generateDelimitedStr() +
      "); ";
    // Checked after building, so when every parameter was skipped the result is an empty string
    // rather than a statement with no columns.
    if (col_nameCommaDelimitedStrBuilder.size() <= 0)
      query = "";

    return query;
  }

  public String generateUpdateSQLStr() {
    String query = "UPDATE " + table_name + " SET ";
    PropertyQueryStrBuilder propertyQueryStrBuilder =
      new PropertyQueryStrBuilder();

    // Uses the same four cases as the insert loop, but each column becomes a name/value pair for
    // the SET list.
    for (int i = 0; i < param_names.size(); i++) {
      if (param_values.get(i) != null) {
        //check for insert null
        if (((String) param_values.get(i)).equals("null")) {
          propertyQueryStrBuilder.addProperty(
            (String) param_names.get(i), "NULL");
        }
        //check for insert default value
        else if (((String) param_values.get(i)).equals("")) {
          if (param_default_values.get(i) != null) {
            //check value to see if it needs quotes
            if (requiresQuotesColumn_defintion(column_defintions[
              getDb_column_namesArrayIndexForName(
                (String) param_names.get(i))])) {
              propertyQueryStrBuilder.addProperty(
                (String) param_names.get(i),
                quoteLiteral((String) param_default_values.get(i)));
            } else {
              propertyQueryStrBuilder.addProperty(
                (String) param_names.get(i),
                (String) param_default_values.get(i));
            }
          }
        }
        //insert value
        else {
          //check value to see if it needs quotes
          if (requiresQuotesColumn_defintion(column_defintions[
            getDb_column_namesArrayIndexForName(
              (String) param_names.get(i))])) {
            propertyQueryStrBuilder.addProperty((String) param_names.get(i),
              quoteLiteral((String) param_values.get(i)));
          } else {
            propertyQueryStrBuilder.addProperty((String) param_names.get(i),
              toNumericLiteral((String) param_values.get(i)));
          }
        }
      }
    }
    query += propertyQueryStrBuilder.generateQueryStr();
    // The WHERE text is added as given, with no quoting.
    if (isSpecified(where_expression))
      query += " WHERE " + where_expression;

    // An update with no SET pairs returns an empty string even when a WHERE expression was set.
    if (propertyQueryStrBuilder.size() <= 0)
      query = "";

    return query;
  }

  /**
   * Wraps the value in single quotes and doubles any inner quote, so it's becomes 'it''s'.
   */
  private String quoteLiteral(String value) {
    return "'" + value.replace("'", "''") + "'";
  }

  /**
   * The text stays bare only when it reads as a plain decimal number with optional sign, fraction
   * and exponent, such as -3.5 or 1e10. Anything else, such as 12abc, is quoted as text.
   */
  private String toNumericLiteral(String value) {
    if (value.matches("[-+]?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?"))
      return value;
    return quoteLiteral(value);
  }

  public String[] parseCommaDelimitedToStrArray(String str) {
    return parseDelimitedToStrArray(str, ",");
  }

  /**
   * StringTokenizer drops empty tokens, so a,,b yields two entries, which shifts the positional
   * match between the three column lists. Each token is trimmed, so "id, name" gives id and name.
   */
  public String[] parseDelimitedToStrArray(String str, String delim) {
    StringTokenizer strTokenizer = new StringTokenizer(str, delim);
    int token_count = strTokenizer.countTokens();
    String[] str_array = new String[token_count];
    for (int i = 0; i < token_count; i++) {
      str_array[i] = strTokenizer.nextToken().trim();
    }
    return str_array;
  }

  /**
   * Null, the empty string and the literal text null all count as not specified.
   */
  public boolean isSpecified(String str) {
    boolean result = false;
    if (str != null) {
      if (!str.equals("") && !str.equals("null"))
        result = true;
    }
    return result;
  }

  /**
   * Only the seven listed type names skip quoting. The match is exact and case-sensitive, so INT4
   * or any unknown type is quoted.
   */
  public boolean requiresQuotesColumn_defintion(String defintion) {
    boolean return_value = true;
    if (defintion.equals("serial")) {
      return_value = false;
    } else if (defintion.equals("serial8")) {
      return_value = false;
    } else if (defintion.equals("float4")) {
      return_value = false;
    } else if (defintion.equals("float8")) {
      return_value = false;
    } else if (defintion.equals("int2")) {
      return_value = false;
    } else if (defintion.equals("int4")) {
      return_value = false;
    } else if (defintion.equals("int8")) {
      return_value = false;
    }
    return return_value;
  }

}
