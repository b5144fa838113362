package jp.norsavia.io;

/**
 *
 * Commit時にエラーが発生した場合などにスローされる例外です。
 */

public class CommitRuntimeException extends RuntimeException {
  ////////////////////////////////////////////////////////////////////////////////
  //                                 constructor                                //
  ////////////////////////////////////////////////////////////////////////////////

  /**
   * 詳細メッセージなしで例外を生成します。
   */
  public CommitRuntimeException() {
    // Unchecked, so commit code can throw it without a throws clause and callers need not catch
    // it.
    super();
  }

  /**
   * 詳細メッセージ付きで、CommitRuntimeException をインスタンス化します。
   *
   * @param msg_str 詳細メッセージ
   */
  public CommitRuntimeException(String msg_str) {
    super(msg_str);
  }

  /**
   * 指定した詳細メッセージとチェーンのための原因を使用して、 CommitRuntimeException をインスタンス化します。
   *
   * @param msg_str 詳細メッセージ。
   * @param throwable 例外。
   */
  public CommitRuntimeException(String msg_str, Throwable throwable) {
    // The cause is kept for getCause() and is printed in the stack trace after this exception.
    super(msg_str, throwable);
  }

  /**
   * 指定した原因を使用して、CommitRuntimeException をインスタンス化します。
   *
   * @param throwable 例外
   */
  public CommitRuntimeException(Throwable throwable) {
    // With only a cause, the message becomes the cause's toString(), or null when the cause is
    // null.
    super(throwable);
  }
}
