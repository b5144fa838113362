package jp.norsavia.util.event;

import java.util.EventListener;

/**
 *
 * General Event Listener interface
 *
 */
public interface IBaseEventListener extends EventListener {
}
