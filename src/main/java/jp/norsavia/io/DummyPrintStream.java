package jp.norsavia.io;

import java.io.PrintStream;

/**
 * <code>DummyPrintStream</code> クラスは何もデータを出力しないPrintStreamです。
 *
 * @see PrintStream
 */

public class DummyPrintStream extends PrintStream{
  ////////////////////////////////////////////////////////////////////////////////
  //                                  fields                                    //
  ////////////////////////////////////////////////////////////////////////////////

  /**
   * 出力先として共有する何も出力しないストリーム。
   */
	private static DummyOutputStream dummyOutputStream = new DummyOutputStream();


  ////////////////////////////////////////////////////////////////////////////////
  //                                 constructor                                //
  ////////////////////////////////////////////////////////////////////////////////

  /**
   * デフォルト構築子。初期化を行いインスタンス化します。
   */
  public DummyPrintStream(){
    // Every instance writes to the same static DummyOutputStream, which discards each byte.
    // Because the print, println and write overloads below are overridden with empty bodies,
    // values are never converted to text or bytes at all. Any inherited path that is not
    // overridden here still ends in the discarding sink, so nothing can reach a real device.
    // close() and flush() do nothing, so one instance can never close the sink that all the others
    // share. The field is assigned before any constructor runs, so the value passed to super is
    // never null.
    super(dummyOutputStream);
  }


  ////////////////////////////////////////////////////////////////////////////////
  //                                  methods                                   //
  ////////////////////////////////////////////////////////////////////////////////

  /*============================================================================*/
  /**
   * falseを返します。
   * @return false
   */
  public boolean checkError(){
    // Errors would normally be recorded through setError(), which does nothing here, and the
    // inherited checkError() would also flush first. Returning false directly skips that flush and
    // reports no error in every case, so callers polling for errors never stop writing.
    return(false);
  }//end of checkError()//


  /*============================================================================*/
  /**
   * なにもしません。
   */
  public void close(){
  }//end of close()//


  /*============================================================================*/
  /**
   * なにもしません。
   */
  public void flush(){
  }//end of flush()//


  /*============================================================================*/
  /**
   * なにもしません。
   * @param param_bool    boolean 型の値
   */
  public void print(boolean param_bool){
  }//end of print(...)//


  /*============================================================================*/
  /**
   * なにもしません。
   * @param param_char    char 型の値
   */
  public void print(char param_char){
  }//end of print(...)//


  /*============================================================================*/
  /**
   * なにもしません。
   * @param param_char_arr    char 型の値の配列
   */
  public void print(char[] param_char_arr){
  }//end of print(...)//


  /*============================================================================*/
  /**
   * なにもしません。
   * @param param_double    double 型の値
   */
  public void print(double param_double){
  }//end of print(...)//


  /*============================================================================*/
  /**
   * なにもしません。
   * @param param_float    float 型の値
   */
  public void print(float param_float){
  }//end of print(...)//


  /*============================================================================*/
  /**
   * なにもしません。
   * @param param_int    int 型の値
   */
  public void print(int param_int){
  }//end of print(...)//


  /*============================================================================*/
  /**
   * なにもしません。
   * @param param_long    long 型の値
   */
  public void print(long param_long){
  }//end of print(...)//


  /*============================================================================*/
  /**
   * なにもしません。
   * @param param_obj    オブジェクト
   */
  public void print(Object param_obj){
  }//end of print(...)//


  /*============================================================================*/
  /**
   * なにもしません。
   * @param param_str    String 型の値
   */
  public void print(String param_str){
  }//end of print(...)//


  /*============================================================================*/
  /**
   * なにもしません。
   */
  public void println(){
  }//end of println(...)//


  /*============================================================================*/
  /**
   * なにもしません。
   * @param param_bool    boolean 型の値
   */
  public void println(boolean param_bool){
  }//end of println(...)//


  /*============================================================================*/
  /**
   * なにもしません。
   * @param param_char    char 型の値
   */
  public void println(char param_char){
  }//end of println(...)//


  /*============================================================================*/
  /**
   * なにもしません。
   * @param param_char_arr    char 型の値の配列
   */
  public void println(char[] param_char_arr){
  }//end of println(...)//


  /*============================================================================*/
  /**
   * なにもしません。
   * @param param_double    double 型の値
   */
  public void println(double param_double){
  }//end of println(...)//


  /*============================================================================*/
  /**
   * なにもしません。
   * @param param_float    float 型の値
   */
  public void println(float param_float){
  }//end of println(...)//


  /*============================================================================*/
  /**
   * なにもしません。
   * @param param_int    int 型の値
   */
  public void println(int param_int){
  }//end of println(...)//


  /*============================================================================*/
  /**
   * なにもしません。
   * @param param_long    long 型の値
   */
  public void println(long param_long){
  }//end of println(...)//


  /*============================================================================*/
  /**
   * なにもしません。
   * @param param_obj    オブジェクト
   */
  public void println(Object param_obj){
  }//end of println(...)//


  /*============================================================================*/
  /**
   * なにもしません。
   * @param param_str    String 型の値
   */
  public void println(String param_str){
  }//end of println(...)//


  /*============================================================================*/
  /**
   * なにもしません。
   */
  protected void setError(){
  }//end of setError()//


  /*============================================================================*/
  /**
   * なにもしません。
   * @param param_byte_buff_arr    byte 型のバッファ配列
   * @param param_off    オフセット
   * @param param_len    長さ
   */
  public void write(byte[] param_byte_buff_arr, int param_off, int param_len){
  }//end of write(...)//

  /*============================================================================*/
  /**
   * なにもしません。
   * @param param_byte_int integer型のバイト
   */
  public void write(int param_byte_int){
  }//end of write(...)//

  /*============================================================================*/
  /**
   * なにもしません。
   * @param param_byte_buff_arr    byte 型のバッファ配列
   */
  public void write(byte[] param_byte_buff_arr){
  }//end of write(...)//

}
