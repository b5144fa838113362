package jp.norsavia.io;

/**
 *
 * flushされたことを処理するためのリスナーインターフェースです。
 * このインターフェースを実装したクラスは、FlushEvent を
 * 受け取ることができるようになります。
 *
 * @see jp.norsavia.io.FlushEvent
 */

public interface IFlushListener {
  ////////////////////////////////////////////////////////////////////////////////
  //                                  methods                                   //
  ////////////////////////////////////////////////////////////////////////////////
  /**
   * flushが発生したことが通知されます。
   * @param flushEvent イベント
   */
  public void processFlushEvent(FlushEvent flushEvent);
}
