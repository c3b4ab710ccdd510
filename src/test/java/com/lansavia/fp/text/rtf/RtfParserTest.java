/*
 * Checks that RtfParser turns RTF, given as a string or as bytes, into plain text with a newline
 * for each paragraph mark, including escaped non-ASCII bytes when no code page is named.
 */
package com.lansavia.fp.text.rtf;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class RtfParserTest {

	@Test
	public void plainTextOfString() throws Exception {
		assertEquals("Hello\nworld\n",
				RtfParser.getPlainText("{\\rtf1\\ansi{\\fonttbl{\\f0 Arial;}}\\f0 Hello\\par world\\par}"));
	}

	@Test
	public void bytesInDetectedCharset() throws Exception {
		// No code page is named, so the RTF reader leaves the GBK bytes undecoded.
		String rtf = "{\\rtf1\\ansi\\deff0{\\fonttbl{\\f0\\fnil SimSun;}}"
				+ "\\f0 \\'c4\\'e3\\'ba\\'c3\\'ca\\'c0\\'bd\\'e7\\par}";
		// Eight escaped bytes must come out as four characters, two bytes each.
		assertEquals("\u4f60\u597d\u4e16\u754c\n", RtfParser.getPlainText(rtf.getBytes(StandardCharsets.US_ASCII)));
	}

	@Test
	public void asciiBytesKeptAsParsed() throws Exception {
		String rtf = "{\\rtf1\\ansi{\\fonttbl{\\f0 Arial;}}\\f0 Plain {\\b bold} text\\par}";
		// The bold group's braces and control word leave only its text.
		assertEquals("Plain bold text\n", RtfParser.getPlainText(rtf.getBytes(StandardCharsets.US_ASCII)));
	}
}
