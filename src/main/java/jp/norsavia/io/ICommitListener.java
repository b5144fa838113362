package jp.norsavia.io;

/**
 *
 * Commitされたことを処理するためのリスナーインターフェースです。
 * このインターフェースを実装したクラスは、CommitEvent を
 * 受け取ることができるようになります。
 *
 * @see jp.norsavia.io.CommitEvent
 */

public interface ICommitListener {
  ////////////////////////////////////////////////////////////////////////////////
  //                                  methods                                   //
  ////////////////////////////////////////////////////////////////////////////////
  /**
   * Commitが発生したことが通知されます。
   * @param commitEvent イベント
   */
  public void processCommitEvent(CommitEvent commitEvent);
}
