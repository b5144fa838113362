/*
 * Adapts a java.util.regex.Matcher to IMatcher by passing each call on to it; matches requires the
 * whole reset input to match, and getPatternStr returns the source regex of the wrapped matcher's
 * Pattern.
 */
package jp.norsavia.util.regex;

import java.util.regex.Matcher;

public class PatternMatcherAdapter implements IMatcher
{
    private Matcher wrappedMatcher = null;

    public PatternMatcherAdapter(Matcher matcher)
    {
        this.wrappedMatcher = matcher;
    }

    public String getPatternStr()
    {
        return this.wrappedMatcher.pattern().pattern();
    }

    public void reset(CharSequence char_seq)
    {
        this.wrappedMatcher.reset(char_seq);
    }

    public boolean matches()
    {
        return this.wrappedMatcher.matches();
    }
}
