/*
 * Presents an ObjVector as a DOM NodeList. When built from a vector, the list keeps that same
 * vector, so later additions show up in it.
 */
package jp.norsavia.util.xml;

import jp.norsavia.util.ObjVector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NodeListImpl implements NodeList
{

	ObjVector		nodeVec	= null;


	public NodeListImpl()
	{
		this.nodeVec = new ObjVector();
	}


	public NodeListImpl(ObjVector nodeVec)
	{
		this.nodeVec = nodeVec;
	}


	public NodeListImpl(Object[] obj_arr)
	{
		this.nodeVec = new ObjVector(obj_arr);
	}


	@Override
	public int getLength()
	{
		return this.nodeVec.size();
	}


	@Override
	public Node item(int index)
	{
		Node ret_node = null;
		int node_count = this.nodeVec.size();
		// Out-of-range indexes return null.
		if (index < node_count && index >= 0)
		{
			ret_node = (Node) this.nodeVec.getObjAt(index);
		}


		return ret_node;
	}

}
