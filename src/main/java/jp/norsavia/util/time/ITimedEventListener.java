/*
 * Callback that timers in this package call with each TimedEvent they deliver.
 */
package jp.norsavia.util.time;

import java.util.EventListener;

public interface ITimedEventListener extends EventListener
{
    public abstract void processTimedEvent(TimedEvent timedEvent);
}
