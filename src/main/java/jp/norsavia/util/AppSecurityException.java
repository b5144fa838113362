/*
 * Unchecked exception for security-related faults in the application, offered with or without a
 * detail message.
 */
package jp.norsavia.util;

/**
*アプリケーションのセキュリティ上、おかしな場合にスローされます。
*RuntimeException を継承しているので「throws」の記述、または try/catch の記述は必要ありません。
*/

public class AppSecurityException extends RuntimeException {
  ////////////////////////////////////////////////////////////////////////////////
  //                                 constructor                                //
  ////////////////////////////////////////////////////////////////////////////////

  /**
  *初期化を行い、メッセージなしで例外を生成します。
  */

  public AppSecurityException(){
    // No message or cause is set, so getMessage() returns null.
    super();
  }

  /*============================================================================*/
  /**
  *初期化を行い、メッセージ付きで例外を生成します。
  *@param message エラーメッセージ
  */

  public AppSecurityException(String message){
    // The message is passed on unchanged and is what getMessage() later returns.
    super(message);
  }

}
