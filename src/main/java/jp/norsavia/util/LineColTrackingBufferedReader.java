/*
 * Wraps another Reader, hands its characters on one at a time, and tracks the line and column of
 * the last character handed out, counting \r, \n and \r\n each as one line break. Mark and reset
 * are done here rather than by the wrapped reader. While a mark is active, characters taken from
 * the source are copied into mark_char_buff_arr, and reset rolls the counters back to their values
 * at mark so the next reads replay that copy before the source resumes. Both read methods go
 * through read(), which takes a character from readNextChar and then updates the counters.
 */
package jp.norsavia.util;

import java.io.IOException;
import java.io.Reader;

public class LineColTrackingBufferedReader extends Reader
{
    Reader wrappedReader = null;
    /**
     * Line and column of the last character returned; both stay -1 until the first character and
     * are left unchanged at end of stream.
     */
    int line_number = 0;
    int col_number = 0;
    
    /**
     * Set by a \r or \n so the next character can tell whether it starts a new line: \r\n is one
     * break, while \r\r, \n\n and \n\r are two.
     */
    boolean fg_is_last_read_cr = false;
    boolean fg_is_last_read_lf = false;
    
    int mark_char_buff_size = 0; // buffの大きさ
    int mark_char_buff_size_def = 8096; // buffのdefault大きさ
    char[] mark_char_buff_arr = null;
    int mark_read_limit = 0; // markから何文字までを読むか
    /**
     * Number of characters recorded since mark, which is both the next write index and the end of
     * what reset replays.
     */
    int mark_read_next_char_ptr = 0; // markのバッファ読み込み最大文字数
    int reset_read_next_char_ptr = 0; // resetのバッファ読み込み位置
    
    /**
     * Snapshot taken by mark and restored by reset, so replayed characters get the same line and
     * column as the first time.
     */
    int mark_line_number = 0;
    int mark_col_number = 0;
    boolean mark_fg_is_last_read_cr = false;
    boolean mark_fg_is_last_read_lf = false;
    
    boolean fg_do_mark_read = false;
    boolean fg_do_reset_read = false;
    
    /**
     * Once set by a source character that finds the buffer full, it stays set until mark, unmark
     * or clearBuffer, and it makes reset throw.
     */
    boolean fg_mark_limit_exceeded = false;
    
    public LineColTrackingBufferedReader( Reader wrappedReader )
    {
        this( wrappedReader, 8096 );
    }
    
    public LineColTrackingBufferedReader( Reader wrappedReader, int mark_char_buff_size ) 
    {
        super();
        line_number = -1;
        col_number = -1;
        fg_is_last_read_cr = false;
        fg_is_last_read_lf = false;
        
        this.wrappedReader = wrappedReader;
        this.mark_char_buff_size = mark_char_buff_size;
        this.mark_char_buff_arr = new char[ mark_char_buff_size ];
        
        this.clearBuffer();
    }
    
    protected void clearBuffer() // bufferを未使用と指定する
    {
        mark_read_next_char_ptr = 0;
        reset_read_next_char_ptr = 0;
        fg_do_mark_read = false;
        fg_do_reset_read = false;
        fg_mark_limit_exceeded = false;
    }
    
    /**
     * Returns the constructor size, not the current array length, which mark may replace with a
     * larger array.
     */
    public int getMarkBuffSize()
    {
        return this.mark_char_buff_size;
    }
    
    public int getPreviousCharLineNumber()
    {
        return line_number;
    }
    
    public int getPreviousCharColNumber()
    {
        return col_number;
    }
    
    /*
        LineNumber と Col No の計算
        rule 1 当 Char が '\r' だったら、次の Char から新 LineNumber それ以外から現行 LineNumber である。
        rule 2 当 Char が '\n' だったら、次の Char から新 LineNumber それ以外から現行 LineNumber である。
    */
    public int read() throws IOException
    {
        int read_char_int = readNextChar();
        
        if( read_char_int != -1 )
        {
            if( line_number == -1 ) // 最初に、line number などを設定する (this.read がよばれたとき)
            {
                if( read_char_int != -1 )
                {
                    line_number = 1;
                    col_number = 0; // 必ず col_number++ されているので ０で良い
                }
            }
            
            if( read_char_int == '\n' )
            {
                if( fg_is_last_read_lf == true ) // '\n\n'
                {
                    line_number ++ ;
                    col_number = 0; // 必ず col_number++ されているので ０で良い
                }
                else
                {
                    if( fg_is_last_read_cr == true )
                    {
                        fg_is_last_read_cr = false; // これは '\r\n' のこと  line_noは変わらない
                    } // else これは '\n' のこと
                }
                
                col_number ++ ;
                fg_is_last_read_lf = true; // これが　rule 2
            }
            else if( read_char_int == '\r' )
            {
                // A \r after a break character opens a new line itself; clearing the LF flag lets
                // a following \n pair with this \r.
                if( fg_is_last_read_cr == true || fg_is_last_read_lf == true ) // '\r\r', '\n\r'
                {
                    line_number ++ ;
                    col_number = 0; // 必ず col_number++ されているので ０で良い
                    fg_is_last_read_lf = false;
                }
                col_number ++ ;
                fg_is_last_read_cr = true; // これが　rule 1
            }
            else
            {
                if( fg_is_last_read_cr == false && fg_is_last_read_lf == false )
                {
                    col_number ++ ;
                }
                else
                {
                    line_number ++ ;
                    col_number = 1; // 先頭の文字
                    
                    fg_is_last_read_cr = false;
                    fg_is_last_read_lf = false;
                }
            }
        }
        
        return read_char_int;
    }
    
    /**
     * While a mark is active, each source character is stored until the pointer reaches
     * mark_read_limit. Example with limit 3: characters 1 to 3 go to indexes 0 to 2, and the
     * fourth finds the pointer at 3, sets the exceeded flag and is not stored. Replayed characters
     * are never recorded again.
     */
    private int readNextChar() throws IOException
    {
        int read_char_int = 0;
        
        if( this.fg_do_reset_read == true )
        {
            read_char_int = this.readNextResetCharFromBuffer();
        }
        else
        {
            read_char_int = wrappedReader.read();
            if( fg_do_mark_read == true && read_char_int != -1 )
            {
                if( mark_read_next_char_ptr >= mark_read_limit )
                {
                    fg_mark_limit_exceeded = true;
                }
                
                if( fg_mark_limit_exceeded == false )
                {
                    mark_char_buff_arr[ mark_read_next_char_ptr ] = (char)read_char_int;
                    mark_read_next_char_ptr ++;
                }
            }
        }
        
        return read_char_int;
    }
    
    /**
     * Turns replay off as soon as the last recorded character is handed out, so the next read goes
     * to the source with no -1 in between.
     */
    private int readNextResetCharFromBuffer()
    {
        int read_char_int = -1;

        if( fg_do_reset_read == true )
        {
            if( reset_read_next_char_ptr < mark_read_next_char_ptr )
            {
                read_char_int = mark_char_buff_arr[ reset_read_next_char_ptr ];
                reset_read_next_char_ptr ++;
            }
            
            if( reset_read_next_char_ptr == mark_read_next_char_ptr )
            {
                fg_do_reset_read = false;
            }
        }
        
        return read_char_int;
    }

    public void close() throws IOException
    {
        wrappedReader.close();
    }
    
    /**
     * Returns the count stored, -1 only when end of stream comes before any character, and 0 when
     * the clamped range is empty. Example: array length 10, offset 8, length 5 gives an end of
     * min(10, 13) = 10, so at most 2 characters are read.
     */
    public int read( char[] char_arr, int offset, int length ) throws IOException
    {
        // Only an offset past the array end, or at it with a length to read, is rejected. A length
        // reaching past the end is clamped below.
        if( offset > char_arr.length || ( offset == char_arr.length && length > 0 ) )
        {
            throw new IndexOutOfBoundsException( "Bad index, char_arr.length=" + 
                                                 char_arr.length + 
                                                 " offset=" + 
                                                 offset );
        }
        
        int length_read = 0;
        int length_to_read = Math.min( char_arr.length, offset + length );
        int read_char_int = 0;
        boolean fg_has_read_eof = false;
        
        for( int i = offset; i < length_to_read; i ++ )
        {
            read_char_int = this.read();
            if( read_char_int == -1 )
            {
                fg_has_read_eof = true;
                break;
            }
            
            char_arr[ i ] = (char)read_char_int;
            
            length_read ++;
        }
        
        if( length_read == 0 && fg_has_read_eof == true )
        {
            length_read = -1;
        }
        
        return length_read;
    }
    
    public void mark()
    {
        /*  
            SUN 仕様から
            目印を付けたポイントから readlimit 文字を読み込み終わったら,
            目印を外すので、それ以後は reset しなければ、read しても例外は発生しない
        */
        this.mark( this.mark_char_buff_size_def );
    }
    
    /**
     * Outside replay, any earlier recording is dropped and the array is replaced only when
     * read_limit exceeds its length, so it never shrinks. A read_limit of 0 or less makes the
     * first source character after mark exceed the limit.
     */
    public void mark( int read_limit ) 
    {
        /* 
           一番簡単な解決法は、
           buffer の未読部分を一時保存して、この領域含めたサイズの命令バッファ
           をアロケートする
        */
        if( fg_do_reset_read == true ) // 非効率だが、すこしずつ残った部分をずらす
        {
            // Characters not yet replayed are kept: they are moved to the front of a new array,
            // still come out next, and count as read since this mark. Example: with 5 recorded and
            // 2 replayed, mark(10) copies indexes 2 to 4 to 0 to 2, sets the limit to 10 and
            // continues recording at 3.
            int reset_read_remain_length = mark_read_next_char_ptr - reset_read_next_char_ptr;

            if( reset_read_remain_length != 0 )
            {
                int new_buff_length = Math.max( reset_read_remain_length, read_limit );
                char[] new_mark_char_buff_arr = new char[ new_buff_length ];
                
                System.arraycopy( mark_char_buff_arr, reset_read_next_char_ptr, 
                                  new_mark_char_buff_arr, 0, reset_read_remain_length );
                
                mark_char_buff_arr = new_mark_char_buff_arr;
                this.mark_read_limit = new_buff_length;
                reset_read_next_char_ptr = 0;
                mark_read_next_char_ptr = reset_read_remain_length;
            }
            else
            {
                // Nothing is left to replay. Replay is turned off and recording starts empty.
                mark_read_limit = read_limit;
                fg_do_reset_read = false;
                reset_read_next_char_ptr = 0;
                mark_read_next_char_ptr = 0;
                
                // bufferの容量よりあふれるとき、新しく command buffer を作る
                if( read_limit > mark_char_buff_arr.length )
                {
                    char[] new_mark_char_buff_arr = new char[ read_limit ];
                    mark_char_buff_arr = new_mark_char_buff_arr;
                }
            }
        }
        else
        {
            mark_read_limit = read_limit;
            reset_read_next_char_ptr = 0;
            mark_read_next_char_ptr = 0;

            // bufferの容量よりあふれるとき、新しく command buffer を作る
            if( read_limit > mark_char_buff_arr.length )
            {
                char[] new_mark_char_buff_arr = new char[ read_limit ];
                mark_char_buff_arr = new_mark_char_buff_arr;
            }
        }
        
        mark_line_number = line_number;
        mark_col_number = col_number;
        mark_fg_is_last_read_cr = fg_is_last_read_cr;
        mark_fg_is_last_read_lf = fg_is_last_read_lf;
        
        fg_do_mark_read = true;
        fg_mark_limit_exceeded = false;
    }
    
    public void reset() throws IOException 
    {
        // Each mark serves one reset, since reset clears fg_do_mark_read; a second reset without a
        // new mark throws here.
        if( fg_do_mark_read == false )
        {
            throw new IOException( "reader not marked" );
        }
        
        if( fg_mark_limit_exceeded == true )
        {
            throw new IOException( "mark limit exceeded" );
        }
        
        line_number = mark_line_number;
        col_number = mark_col_number;
        fg_is_last_read_cr = mark_fg_is_last_read_cr;
        fg_is_last_read_lf = mark_fg_is_last_read_lf;
        
        reset_read_next_char_ptr = 0;
        // With nothing read since mark there is nothing to replay.
        fg_do_reset_read = ( mark_read_next_char_ptr > 0 );
        fg_do_mark_read = false;
    }
    
    public boolean markSupported()
    {
        return true;
    }
    
    /**
     * Leaves the replay pointers alone, so a replay in progress still finishes.
     */
    public void unmark()
    {
        // mark領域を無効にして、buffはリセットしない
        fg_do_mark_read = false;
        fg_mark_limit_exceeded = false;
    }
}
