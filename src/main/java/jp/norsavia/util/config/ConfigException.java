/*
 * Checked exception for configuration failures; each constructor passes its message and cause
 * straight to Exception.
 */
package jp.norsavia.util.config;

/**
 * Exception class.
 */
public class ConfigException extends Exception {

    /** 
	 * Default constructor.
	 */
    public ConfigException() {
        super();
    }

    /** 
	 * Constructor.
	 */
    public ConfigException(String msg_str) {
        super(msg_str);
    }
    
    /** 
	 * Constructor.
	 */
    public ConfigException(String msg_str, Throwable wrapped_e) {
        super(msg_str, wrapped_e);
    }    
    
    /** 
	 * Constructor.
	 */
    public ConfigException(Throwable wrapped_e) {
        // Exception fills the message from the cause's toString when the cause is not null.
        super(wrapped_e);
    }     
}
