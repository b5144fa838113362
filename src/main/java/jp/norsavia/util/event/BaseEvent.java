package jp.norsavia.util.event;

import java.util.EventObject;

/**
 *
 * General Event class
 *
 */
public class BaseEvent extends EventObject {
    
    /** Creates a new instance of BaseEvent */
    public BaseEvent(Object source) {
        // EventObject rejects a null source with IllegalArgumentException.
        super(source);
    }
}
