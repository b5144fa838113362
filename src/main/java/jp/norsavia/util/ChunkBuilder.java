/*
 * Splits a string into consecutive substrings of at most chunk_size characters. parse stores the
 * string, resets the read position and precomputes the chunk count, and each later nextChunk call
 * returns the next slice.
 */
package jp.norsavia.util;

/**
 * Breaks up the characters in a string into a series of strings of at most chunk_size characters.
 */
public class ChunkBuilder {

	ObjVector chunkVector = null;
	int       chunk_size  = 256;

	String input_str = null;
	int    input_str_char_ptr = 0;
	int    chunk_count = 0;

	public ChunkBuilder() {
		chunkVector = new ObjVector();
	}

	public int getChunkSize() {
		return chunk_size;
	}

	public void setChunkSize(int chunk_size) {
		if (chunk_size < 1) {
			throw new IllegalArgumentException("invalid chunk size: " + chunk_size);
		}
		this.chunk_size = chunk_size;
	}

	public int getChunkCount() { return chunk_count; }

	public void parse(String param_input_str) {
		input_str = param_input_str;
		input_str_char_ptr = 0;
		// Ceiling division: 600 characters at size 256 gives 2 full chunks plus 1 for the 88 left
		// over, so 3.
		chunk_count = input_str.length() / chunk_size;
		if ((input_str.length() % chunk_size) > 0) {
			chunk_count++;
		}
	}

	public String nextChunk() {
		String chunk_str = null;
		// Returns null once the string is used up; parse must run before this method.
		if (input_str_char_ptr < input_str.length()) {
			int input_str_char_sub_str_end_ptr = input_str_char_ptr + chunk_size;
			if (input_str_char_sub_str_end_ptr > input_str.length()) {
				input_str_char_sub_str_end_ptr = input_str.length();
			}
			chunk_str = input_str.substring(input_str_char_ptr, input_str_char_sub_str_end_ptr);
			input_str_char_ptr = input_str_char_sub_str_end_ptr;
		}
		return chunk_str;
	}
}
