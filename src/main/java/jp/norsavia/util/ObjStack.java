/*
 * Last-in first-out stack over an ObjVector whose end is the top: pushObj appends, while popObj
 * and getCurrentObj read the last element and return null when empty.
 */
package jp.norsavia.util;

public class ObjStack 
{
    ObjVector stackObjVector = null;

    public ObjStack()
	{
	    stackObjVector = new ObjVector();
	}

    public int size()
	{
	    return stackObjVector.size();
	}

    public void pushObj(Object param_obj)
	{
	    synchronized( this )
		{
		    stackObjVector.addObj( param_obj );
		}
	}

    /**
     * Reads and then removes the last element inside one lock, so no other push or pop can slip
     * between the two steps.
     */
    public Object popObj()
	{
	    synchronized( this )
		{
		    Object ret_obj = null;

		    int last_obj_index = stackObjVector.size() - 1;

		    if( last_obj_index >= 0 )
			{
			    ret_obj = stackObjVector.getObjAt( last_obj_index );
			    stackObjVector.removeObjAt( last_obj_index );
			}

		    return ret_obj;
		}
	}

    public Object getCurrentObj()
	{
	    synchronized( this )
		{
		    Object ret_obj = null;
		    int last_obj_index = stackObjVector.size() - 1;

		    if( last_obj_index >= 0 )
			{
			    ret_obj = stackObjVector.getObjAt( last_obj_index );
			}

		    return ret_obj;
		}
	}

    /**
     * Index 0 is the bottom of the stack, and this call is not locked.
     */
    public Object getObjAt(int index)
	{
	    return stackObjVector.getObjAt( index );
	}
}
