/*
 * Keeps attributes grouped by namespace in two levels of AttrContext: namespaceAttrContext maps
 * each namespace name to its own AttrContext, which maps keys to values. Every accessor looks up
 * the namespace first and returns null or 0 when it is absent, without creating it; only setAttr
 * creates a namespace, through prepareNamespace. getAllAttrCount and getValueAt treat all
 * namespaces as one sequence in the order getAttrValuesAsArr returns them. Only getValueAt and
 * prepareNamespace lock on this; the other methods take no lock.
 */
package jp.norsavia.util;

public class NamespacedAttrContext {

    /**
     * Empty array passed to getAttrValuesAsArr, whose result is cast to AttrContext[].
     */
    AttrContext[] attrContext_typeArr = new AttrContext[ 0 ];

    AttrContext namespaceAttrContext = null;
    
    public NamespacedAttrContext()
    {
        namespaceAttrContext = new AttrContext();
    }
 
    public Object getAttr( String namespace, String key )
    {
        Object ret_obj = null;

        AttrContext temp_attrContext = (AttrContext)namespaceAttrContext.getAttr( namespace );
        
        if( temp_attrContext != null )
        {
            ret_obj = temp_attrContext.getAttr( key );
        }
        
        return ret_obj;
    }
    
    /**
     * Returns null, not an empty array, for a namespace that was never set.
     */
    public String[] getAttrKeys( String namespace )
    {
        String[] ret_arr = null;
        
        AttrContext temp_attrContext = (AttrContext)namespaceAttrContext.getAttr( namespace );
        if( temp_attrContext != null )
        {
            ret_arr = temp_attrContext.getAttrKeys();
        }
        
        return ret_arr;
    }
    
    public Object[] getAttrValues( String namespace )
    {
        Object[] ret_arr = null;

        AttrContext temp_attrContext = (AttrContext)namespaceAttrContext.getAttr( namespace );
        if( temp_attrContext != null )
        {
            ret_arr = temp_attrContext.getAttrValues();
        }
        
        return ret_arr;
    }
    
    /**
     * The namespace lookup after prepareNamespace happens outside its lock.
     */
    public void setAttr( String namespace, String key, Object value )
    {
        this.prepareNamespace( namespace );
        
        ( (AttrContext)namespaceAttrContext.getAttr( namespace ) ).setAttr( key, value );
    }
    
    /**
     * A namespace emptied by removals stays registered.
     */
    public void removeAttr( String namespace, String key )
    {
        AttrContext temp_attrContext = (AttrContext)namespaceAttrContext.getAttr( namespace );

        if( temp_attrContext != null )
        {
            temp_attrContext.removeAttr( key );
        }
    }
    
    public int attrCount( String namespace )
    {
        int ret_int = 0;
        
        AttrContext temp_attrContext = (AttrContext)namespaceAttrContext.getAttr( namespace );
        if( temp_attrContext != null )
        {
            ret_int = temp_attrContext.size();
        }
        
        return ret_int;
    }
    
    public int getAllAttrCount()
    {
        int ret_int = 0;
        
        AttrContext[] single_ns_attrContext_arr 
        	= (AttrContext[])namespaceAttrContext.getAttrValuesAsArr( attrContext_typeArr );
        
        int ns_count = single_ns_attrContext_arr.length;
        for( int i = 0; i < ns_count; i ++ )
        {
            ret_int += single_ns_attrContext_arr[ i ].size();
        }
        
        return ret_int;
    }
    
    // 全 namespace を通した index の値を返す
    public Object getValueAt( int index )
    {
    	synchronized( this ) 
        { 
            Object ret_obj = null;
            
            if( index >= 0 )
            {
                int node_ptr = 0;
                int node_prev_ptr = 0;
                
                AttrContext[] single_ns_attrContext_arr 
                    = (AttrContext[])namespaceAttrContext.getAttrValuesAsArr( attrContext_typeArr );

                int ns_count = single_ns_attrContext_arr.length;
                // Walks the namespaces keeping a running total of sizes. The index falls in the
                // first namespace whose end passes it, at offset index minus the earlier total.
                // Example with sizes 2 and 3: index 3 skips the first (end 2), fits the second
                // (end 5), and returns its value at 1. An index that is negative or at least the
                // total gives null.
                for( int i = 0; i < ns_count; i ++ )
                {
                    node_prev_ptr = node_ptr;
                    node_ptr = node_ptr + single_ns_attrContext_arr[ i ].size();
                    if( index < node_ptr ) // pointer 以前に該当がある
                    {
                        int ns_node_ptr = index - node_prev_ptr;
                        ret_obj = single_ns_attrContext_arr[ i ].getValueAt( ns_node_ptr );
                        break;
                    }
                }
            }
            
            return ret_obj;
        } // END synchronized( this )
    }
    
    protected void prepareNamespace( String namespace )
    {
        // An existing namespace is kept so its entries survive. Only a missing one gets a new,
        // empty AttrContext.
        // Uses the same monitor as getValueAt, and checks under it, so two threads cannot both
        // create the namespace.
        synchronized( this )
        {
            if( namespaceAttrContext.hasAttr( namespace ) == false )
            {
                namespaceAttrContext.setAttr( namespace, new AttrContext() );            
            }
        }
    }

} // END class NamespacedAttrContext
