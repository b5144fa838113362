/*
 * Defines a serializable class without state, with one static instance held in val.
 */
package jp.norsavia.util;

import java.io.Serializable;

public class NullValue implements Serializable
{
    public static NullValue val = new NullValue();

}
