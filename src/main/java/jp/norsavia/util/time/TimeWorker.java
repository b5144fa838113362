/*
 * Worker thread driven by another timer. As a listener it receives ticks, and once more than
 * time_interval milliseconds have passed since the last run, it records the time and calls
 * activate. Its processRun then delivers its own TimedEvent, stamped with that recorded time, to
 * its listeners and calls passivate. The listener list, last_execution and the event are guarded
 * by the worker's own monitor, and the worker itself is the event's lock key.
 */
package jp.norsavia.util.time;

import jp.norsavia.util.ObjVector;
import jp.norsavia.util.StdThread;

public class TimeWorker extends StdThread
        implements ITimedEventListener
{
    private long last_execution = 0L;
    private long time_interval = 1000L;
    private ObjVector timedEventListenerVector = null;
    private TimedEvent timedEvent = null;
    private ITimedEventListener[] iTimedEventListener_typeArr = new ITimedEventListener[0];

    public TimeWorker(long time_interval)
    {
        // Because timing starts at construction, the first activation needs a full interval to
        // pass first.
        this.last_execution = getCurr_time();
        this.time_interval = time_interval;
        this.timedEventListenerVector = new ObjVector();
        this.timedEvent = new TimedEvent(this, TimedEvent.TIME_ELAPSED, time_interval, this);
    }

    public long getCurr_time()
    {
        return System.currentTimeMillis();
    }

    public void addTimedEventListener(ITimedEventListener iTimedEventListener)
    {
        synchronized (this) {
            if (this.timedEventListenerVector.indexOf(iTimedEventListener) == -1)
            {
                this.timedEventListenerVector.addObj(iTimedEventListener);
            }
        }
    }

    public void removeTimedEventListener(ITimedEventListener iTimedEventListener)
    {
        synchronized (this) {
            this.timedEventListenerVector.removeObj(iTimedEventListener);
        }
    }

    protected boolean processRun()
    {
        synchronized (this)
        {
            ITimedEventListener[] iTimedEventListener_arr = (ITimedEventListener[])this.timedEventListenerVector.getAllObjsAsArr(this.iTimedEventListener_typeArr);

            int timedEventListener_count = iTimedEventListener_arr.length;
            // The event reports when the run was triggered, not when the delivery happens.
            this.timedEvent.setPresent_time(this.last_execution, this);
            for (int i = 0; i < timedEventListener_count; i++)
            {
                iTimedEventListener_arr[i].processTimedEvent(this.timedEvent);
            }

            passivate();
            return true;
        }
    }

    public void processTimedEvent(TimedEvent timedEvent)
    {
        // With an interval of 1000 and a last run at 5000, a tick at 5900 does nothing, and one at
        // 6001 sets last_execution to 6001 and activates; exactly 1000 elapsed is not enough.
        long curr_time = getCurr_time();
        // double-checked so the worker is activated at most once per interval
        if (curr_time - this.last_execution > this.time_interval)
            synchronized (this) {
                if (curr_time - this.last_execution > this.time_interval) {
                    this.last_execution = curr_time;
                    activate();
                }
            }
    }
}
