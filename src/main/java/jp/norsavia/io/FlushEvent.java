package jp.norsavia.io;

import java.util.EventObject;

/**
* FlushEvent クラスは、フラッシュが実行された時などに
* コンポーネントが送信するイベントです。
*
* @see jp.norsavia.io.IFlushListener
*/

public class FlushEvent extends EventObject {
	////////////////////////////////////////////////////////////////////////////////
	//                                 constructor                                //
	////////////////////////////////////////////////////////////////////////////////

	/**
	 * イベントの送信元を指定して FlushEvent オブジェクトをインスタンス化します。
	 * @param event_src_obj イベントの送信元となるオブジェクト
	 */
	public FlushEvent(Object event_src_obj){
		// EventObject rejects a null source with IllegalArgumentException, so the sender must
		// always pass a non-null object.
		super(event_src_obj);
	}

}
