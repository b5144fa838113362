/*
 * Reads characters out of a StringBuffer by index and tracks the line and column of the last
 * character returned, with the same rules as LineColTrackingBufferedReader for \r, \n and \r\n.
 * The starting position can be supplied, so counting may continue from a position known elsewhere.
 * Mark and reset work by recording: while a mark is active, each character read is copied into
 * mark_char_buff_arr. Reset restores the counters saved at mark and replays the copy before
 * reading resumes from the StringBuffer. Both read methods pass through read(), which takes its
 * character from readNextChar.
 */
package jp.norsavia.util;

import java.io.IOException;
import java.io.Reader;

public class LineColTrackingStringBufferReader extends Reader
{
    StringBuffer wrappedStrBuffer = null;
    /**
     * Index of the next StringBuffer character; it only moves forward, since rewinding is done by
     * the replay buffer instead.
     */
    int buffer_read_ptr = 0;
    
    /**
     * Position of the last character returned. A -1 in either field means not yet started, and the
     * first character then sets that field to its start value.
     */
    int line_number = 0;
    int col_number = 0;
    
    boolean fg_is_last_read_cr = false;
    boolean fg_is_last_read_lf = false;
    
    int mark_char_buff_size = 0;
    int mark_char_buff_size_def = 8096;
    char[] mark_char_buff_arr = null;
    /**
     * Maximum count recorded since mark; mark_read_next_char_ptr holds the count recorded so far
     * and the end of the replay range.
     */
    int mark_read_limit = 0;
    int mark_read_next_char_ptr = 0;
    int reset_read_next_char_ptr = 0;
    
    int mark_line_number = 0;
    int mark_col_number = 0;
    boolean mark_fg_is_last_read_cr = false;
    boolean mark_fg_is_last_read_lf = false;
    
    boolean fg_do_mark_read = false;
    boolean fg_do_reset_read = false;
    
    boolean fg_mark_limit_exceeded = false;
    
    public LineColTrackingStringBufferReader( StringBuffer strBuffer )
    {
        // Starts fresh at -1,-1, so a first plain char reports line 1, col 1, as
        // LineColTrackingBufferedReader does.
        this( strBuffer, -1, -1, 8096 );
    }
    
    public LineColTrackingStringBufferReader( StringBuffer strBuffer, 
                                              int line_number, 
                                              int col_number )
    {
        this( strBuffer, line_number, col_number, 8096 );
    }

    public LineColTrackingStringBufferReader( StringBuffer strBuffer, 
                                              int line_number, 
                                              int col_number,
                                              int mark_char_buff_size )
    {
        super();
        this.line_number = line_number;
        this.col_number = col_number;
        
        fg_is_last_read_cr = false;
        fg_is_last_read_lf = false;
        
        wrappedStrBuffer = strBuffer;
        buffer_read_ptr = 0;
        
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
        
        // Line and column are checked apart, so a caller can pass -1 for just one of them and have
        // only that one restarted.
        if( line_number == -1 && read_char_int != -1 ) // 最初に、line number などを設定する (this.read がよばれたとき)
        {
            line_number = 1;
        }
        
        if( col_number == -1 && read_char_int != -1 )
        {
            col_number = 0; // 必ず col_number++ されているので ０で良い
        }
        
        if( read_char_int != -1 )
        {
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
                // \r\r and \n\r each open a new line at the second \r; clearing the LF flag lets a
                // following \n join this \r as one break.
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
                // The first character after a break opens the next line at column 1.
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
     * Replay takes priority over the StringBuffer. While a mark is active, each new character is
     * stored until mark_read_limit is reached. The first one that finds no room sets the exceeded
     * flag, which stays set until mark, unmark or clearBuffer.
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
            read_char_int = this.readNextCharFromStringBuffer();
            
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
     * Checks length() on every call, so characters appended to the StringBuffer after construction
     * are still read; returns -1 once the index reaches the end.
     */
    private int readNextCharFromStringBuffer()
    {
        int ret_int = -1;
        
        if( buffer_read_ptr < wrappedStrBuffer.length() )
        {
            ret_int = wrappedStrBuffer.charAt( buffer_read_ptr );
            buffer_read_ptr ++;
        }
        
        return ret_int;
    }

    /**
     * Ends replay as soon as the last recorded character is handed out, so the next call falls
     * through to the StringBuffer directly.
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

    /**
     * Does nothing: the StringBuffer is not released and reads still work after close.
     */
    public void close() throws IOException
    {
        ;
    }
    
    /**
     * Each stored character goes through read() and updates the position. The result is the count
     * stored, or -1 only when no character was stored because the StringBuffer was exhausted; a
     * zero length returns 0.
     */
    public int read( char[] char_arr, int offset, int length ) throws IOException
    {
        // Only an offset past the array end, or at it with a length to read, throws. Too large a
        // length is clamped to the array end.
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
        this.mark( mark_char_buff_size_def );
    }
    
    /**
     * Starts recording at the current position. The array is replaced only when read_limit is
     * larger than it; a limit of 0 or less exceeds on the first character read.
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
            // Mark during replay keeps the unread rest: it moves to the start of a new array at
            // least that long, replay restarts at index 0, and recording appends after it.
            // Example: with 4 recorded and 1 replayed, mark(2) gives a 3-long array holding
            // indexes 1 to 3 and a limit of 3, so the first new character already exceeds it.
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
        // A mark is good for one reset, because reset clears fg_do_mark_read below; resetting
        // again needs a new mark.
        if( fg_do_mark_read == false )
        {
            throw new IOException( "reader not marked" );
        }
        
        if( fg_mark_limit_exceeded == true )
        {
            throw new IOException( "mark limit exceeded" );
        }
        
        // Restoring the counters and flags saved at mark makes the replayed characters get the
        // same lines and columns again.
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
     * Stops recording without touching the replay pointers, so a replay in progress continues; a
     * later reset throws until mark is called again.
     */
    public void unmark()
    {
        // mark領域を無効にして、buffはリセットしない
        fg_do_mark_read = false;
        fg_mark_limit_exceeded = false;
    }
}
