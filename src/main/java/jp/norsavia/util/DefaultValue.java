package jp.norsavia.util;

import java.io.Serializable;

// ---------------------------------------------------------------------------------------------
// Default value substitute factory.
// 
// ---------------------------------------------------------------------------------------------
public class DefaultValue implements Serializable {

    // represents the singleton object.
    public static DefaultValue val = new DefaultValue();
}
