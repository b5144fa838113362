/*
 * Matcher that accepts every input: reset ignores its argument and matches always returns true,
 * while the pattern string is only kept for getPatternStr.
 */
package jp.norsavia.util.regex;

public class MatchAllMatcher implements IMatcher
{
    private String pattern_str = "";

    public MatchAllMatcher(String pattern_str)
    {
        this.pattern_str = pattern_str;
    }

    public void reset(CharSequence char_seq)
    {
    }

    public String getPatternStr()
    {
        return pattern_str;
    }

    public boolean matches()
    {
        return true;
    }
}
