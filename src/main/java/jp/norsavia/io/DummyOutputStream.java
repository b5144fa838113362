package jp.norsavia.io;

import java.io.IOException;
import java.io.OutputStream;

/**
 * <code>DummyOutputStream</code> クラスは何も出力しないOutputStreamです。
 *
 * @see OutputStream
 */

public class DummyOutputStream extends OutputStream{
  ////////////////////////////////////////////////////////////////////////////////
  //                                  methods                                   //
  ////////////////////////////////////////////////////////////////////////////////

  /*============================================================================*/
  /**
   * なにもしません。
   */
  public void write(int data_int) throws IOException {}//end of write(...)//
}
