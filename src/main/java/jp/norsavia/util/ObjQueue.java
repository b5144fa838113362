/*
 * First-in first-out queue over an ObjVector: put appends to the end and wakes waiting threads,
 * while get and blockingGet remove from position 0. Every mutating method synchronizes on the
 * queue, which is also the monitor that blockingGet waits on and put notifies.
 */
package jp.norsavia.util;

public class ObjQueue implements IReusableObj
{
    private ObjVector objVector = null;

    public ObjQueue()
    {
        objVector = new ObjVector();
    }

    @Override
    public void reuse()
    {
        synchronized( this )
        {
            objVector.removeAllObjs();
        }
    }

    public int size()
    {
        return objVector.size();
    }

    /**
     * Non-blocking: returns null at once when the queue is empty.
     */
    public Object get()
    {
        synchronized( this )
        {
            Object ret_obj = null;
            int size;

            size = objVector.size();
            if( size > 0 )
            {
                ret_obj = objVector.removeObjAt( 0 );
            }
            return ret_obj;
        }
    }

    // waits until an object has been put into the queue
    public Object blockingGet()
    {
        synchronized( this )
        {
            Object ret_obj = null;

            // Loops rather than waiting once, so a thread woken after another consumer took the
            // item waits again. An interrupt ends the wait with a RuntimeException wrapping the
            // InterruptedException.
            for(;;)
            {
                if( objVector.size() > 0 )
                {
                    ret_obj = objVector.removeObjAt( 0 );
                    break;
                }
                else
                {
                    try
                    {
                        this.wait();
                    }
                    catch( java.lang.InterruptedException ie )
                    {
                        throw new RuntimeException( ie );
                    }
                }
            }
            
            return ret_obj;
        }
    }

    public void put( Object obj )
    {
        synchronized( this )
        {
            objVector.addObj( obj );
            // notifyAll wakes every waiter; any that find the queue empty again go back to
            // waiting.
            this.notifyAll();
        }
    }

    public void removeAll()
    {
        synchronized( this )
        {
            objVector.removeAllObjs();
        }
    }
}
