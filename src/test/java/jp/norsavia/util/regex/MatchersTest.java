/*
 * Checks the two IMatcher implementations: reset supplies the input and matches then answers for
 * it. PatternMatcherAdapter wraps a java.util.regex Matcher built from GenUtils.translateToRegEx
 * and must match the whole input, so a trailing ".bak" or another directory fails. MatchAllMatcher
 * matches every input, the empty one included.
 */
package jp.norsavia.util.regex;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.regex.Pattern;

import jp.norsavia.util.GenUtils;

import org.junit.Test;

public class MatchersTest {

	@Test
	public void patternMatcherAdapterMatchesTheWholeTranslatedPattern() {
		IMatcher matcher = new PatternMatcherAdapter(Pattern.compile(GenUtils.translateToRegEx("/img/*.png")).matcher(""));
		matcher.reset("/img/a.png");
		assertTrue(matcher.matches());
		matcher.reset("/img/a.png.bak");
		assertFalse(matcher.matches());
		matcher.reset("/doc/a.png");
		assertFalse(matcher.matches());
	}

	@Test
	public void matchAllMatcherMatchesAnything() {
		IMatcher matcher = new MatchAllMatcher("*");
		matcher.reset("");
		assertTrue(matcher.matches());
		matcher.reset("anything at all");
		assertTrue(matcher.matches());
	}
}
