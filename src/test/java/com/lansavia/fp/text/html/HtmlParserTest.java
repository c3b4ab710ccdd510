package com.lansavia.fp.text.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class HtmlParserTest {

	private static final String PAGE = "<html><body>"
			+ "<div style=\"position:absolute; top:100px\">Left</div>"
			+ "<div style=\"position:absolute; top:102px\">Right</div>"
			+ "<div style=\"position:absolute; top:200px\">Next</div></body></html>";

	@Test
	public void plainTextOfPageFragmentAndText() {
		assertEquals("Title\nOne & two\n",
				HtmlParser.getPlainText("<html><body><h1>Title</h1><p>One &amp; two</p></body></html>"));
		assertEquals("one\ntwo\nthree\n", HtmlParser.getPlainText("<p>one</p>two<br>three"));
		assertEquals("a < b \u00e9", HtmlParser.getPlainText("a &lt; b &eacute;"));
	}

	@Test
	public void nullAndBlank() {
		assertNull(HtmlParser.getPlainText(null));
		assertEquals("", HtmlParser.getPlainText("  \n "));
	}

	@Test
	public void mergeSpaceDropsSpacesBeforeLineBreak() {
		String html = "first   <br>second   <br>";
		assertEquals("first\nsecond\n", HtmlParser.getPlainText(html, true, false, -1));
		assertEquals("first\nsecond   \n", HtmlParser.getPlainText(html, false, false, -1));
	}

	@Test
	public void unescapeHtml() {
		assertEquals("<a> & \"b\"\nc", HtmlParser.unescapeHtml("&lt;a&gt; &amp; &quot;b&quot;\u000Bc"));
	}

	@Test
	public void checkSameLineJoinsParagraphsOnOneLine() {
		assertEquals("Left Right\nNext\n", HtmlParser.getPlainText(PAGE, false, true, 10));
		assertEquals("Left\nRight\nNext\n", HtmlParser.getPlainText(PAGE));
	}

	@Test
	public void checkSameLineKeepsParagraphsFurtherApart() {
		String html = "<html><body><p style=\"top:100px\">Up</p><p style=\"top:106px\">Down</p></body></html>";
		assertEquals("Up\nDown\n", HtmlParser.getPlainText(html, false, true, 10));
		html = "<html><body><p style=\"margin-top:0px; top:100px\">Left</p><p style=\"margin-top:0px; top:102px\">Right</p>"
				+ "<p style=\"padding-top:5px; top:300px\">Far</p><p style=\"padding-top:5px; top:400px\">Away</p></body></html>";
		assertEquals("Left Right\nFar\nAway\n", HtmlParser.getPlainText(html, false, true, 10));
	}
}
