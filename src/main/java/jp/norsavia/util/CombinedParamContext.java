/*
 * Stores the two ParamContext references given to its constructor, in the order given, in
 * package-visible fields, and defines no other behaviour.
 */
package jp.norsavia.util;

// ---------------------------------------------------------------------------------------------
//  combined param context object that combines two param context objects.
// ---------------------------------------------------------------------------------------------
public class CombinedParamContext {

    ParamContext paramContext_1 = null;
    ParamContext paramContext_2 = null;

    public CombinedParamContext(ParamContext paramContext_1, ParamContext paramContext_2) {
        this.paramContext_1 = paramContext_1;
        this.paramContext_2 = paramContext_2;
    }

}
