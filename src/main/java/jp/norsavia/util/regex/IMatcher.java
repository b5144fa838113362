/*
 * Contract for a matcher that is reset with new input and then asked whether it matches.
 */
package jp.norsavia.util.regex;

public interface IMatcher
{
    public boolean matches();

    public void reset(CharSequence char_seq);

    public String getPatternStr();
}
