/*
 * Periodic timer thread that, on each processRun call, sleeps for the interval, stamps one shared
 * TimedEvent with the current time and delivers it to every registered listener. Registration and
 * delivery both synchronize on syncLock, so a listener cannot be added or removed during a
 * delivery. syncLock is either a caller-supplied object or the manager itself, so a caller can
 * coordinate with ticks by using the same lock. The event's lock key is private to the manager, so
 * only it can change the event's time.
 */
package jp.norsavia.util.time;

import jp.norsavia.util.LockKeyObj;
import jp.norsavia.util.ObjVector;
import jp.norsavia.util.StdThread;

public class TimeManager extends StdThread
{
    private ObjVector timedEventListenerVector;
    private TimedEvent timedEvent;
    private long time_interval = 1000L;
    private Object child_modifyLockKey = null;
    private Object syncLock = null;
    private ITimedEventListener[] iTimedEventListener_typeArr = new ITimedEventListener[0];

    public TimeManager()
    {
        this(1000L);
    }

    public TimeManager(long time_interval)
    {
        this(time_interval, null);
    }

    public TimeManager(long time_interval, Object syncLock)
    {
        this.time_interval = time_interval;
        // A null syncLock falls back to the manager itself, so the synchronized blocks always have
        // a monitor.
        if (syncLock != null) {
            this.syncLock = syncLock;
        }
        else {
            this.syncLock = this;
        }

        this.timedEventListenerVector = new ObjVector(syncLock);
        this.child_modifyLockKey = new LockKeyObj();
        this.timedEvent = new TimedEvent(this, TimedEvent.TIME_ELAPSED, 
                time_interval, this.child_modifyLockKey);
    }

    public long getCurr_time()
    {
        return System.currentTimeMillis();
    }

    public void addTimedEventListener(ITimedEventListener iTimedEventListener)
    {
        synchronized (this.syncLock) {
            // Duplicates are ignored, so a listener added twice is still called once per tick.
            if (this.timedEventListenerVector.indexOf(iTimedEventListener) == -1)
            {
                this.timedEventListenerVector.addObj(iTimedEventListener);
            }
        }
    }

    public void removeTimedEventListener(ITimedEventListener iTimedEventListener)
    {
        synchronized (this.syncLock) {
            this.timedEventListenerVector.removeObj(iTimedEventListener);
        }
    }

    protected boolean processRun()
    {
        try
        {
            // An interrupt during the sleep skips this pass's delivery; the method still returns
            // true.
            sleep(this.time_interval);
            synchronized (this.syncLock)
            {
                this.timedEvent.setPresent_time(getCurr_time(), this.child_modifyLockKey);
                // Listeners run one after another while syncLock is held, and the next sleep
                // starts only after them, so each tick period is the interval plus the delivery
                // time.
                ITimedEventListener[] iTimedEventListener_arr = (ITimedEventListener[])this.timedEventListenerVector.getAllObjsAsArr(this.iTimedEventListener_typeArr);

                int iTimedEventListener_count = iTimedEventListener_arr.length;
                for (int i = 0; i < iTimedEventListener_count; i++)
                {
                    iTimedEventListener_arr[i].processTimedEvent(this.timedEvent);
                }
            }
        }
        catch (InterruptedException e)
        {
        }
        return true;
    }

    public void kill()
    {
    }

    public void destroy()
    {
    }
}
