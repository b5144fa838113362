/*
 * An InputStream that never yields data: every read reports end of stream at once, so code that
 * needs a stream gets one that is always empty.
 */
package jp.norsavia.io;

import java.io.IOException;
import java.io.InputStream;

/**
 * <code>DummyInputStream</code> クラスは何もデータを読み込まないInputStreamです。
 *
 * @see InputStream
 */

public class DummyInputStream extends InputStream{
  ////////////////////////////////////////////////////////////////////////////////
  //                                  methods                                   //
  ////////////////////////////////////////////////////////////////////////////////

  /*============================================================================*/
  /**
   * 何もせずに(-1)を返します。
   */
  public int read() throws IOException {
    // -1 is the InputStream end-of-stream value, so reading loops stop on their first call.
    return(-1);
  }//end of read(...)//
}
