/*
 * Unchecked exception for configuration failures that also keeps its cause in a field of its own,
 * read through getRootCause.
 */
package jp.norsavia.util.config;

/**
 * Exception class. (RuntimeException)
 */
public class ConfigRtException extends RuntimeException {
    /**
     * Same object as the cause given to super; null for the two constructors that take no cause.
     */
    private Throwable rootThrowable;

    /** 
	 * Default constructor.
	 */
    public ConfigRtException() {
        super();
        rootThrowable = null;
    }

    /**
	 * Constructor.
	 */
    public ConfigRtException(String msg_str) {
        super(msg_str);
        rootThrowable = null;
    }

    /**
	 * Constructor.
	 */
	public ConfigRtException(String msg_str, Throwable wrapped_e) {
        super(msg_str, wrapped_e);
        rootThrowable = wrapped_e;
    }
    
    /**
	 * Constructor.
	 */
    public ConfigRtException(Throwable wrapped_e) {
        super(wrapped_e);
        rootThrowable = wrapped_e;
    }

    /**
	 * Causing Throwable
	 */
    public Throwable getRootCause() {
        // A cause added later with initCause shows in getCause but not here, as this field is set
        // only in constructors.
        return rootThrowable;
    }
}
