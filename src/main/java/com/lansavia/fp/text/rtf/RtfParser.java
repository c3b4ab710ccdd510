/*
 * Extracts plain text from RTF with Swing's RTFEditorKit. The byte-array version re-encodes the
 * text as ISO-8859-1 and, if the detector's handleData returns true with a charset other than
 * US-ASCII, decodes those bytes with it.
 */
package com.lansavia.fp.text.rtf;

import com.lansavia.utils.CharsetUtil;
import com.lansavia.utils.charset.mozilla.nsDetector;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.swing.text.Document;
import javax.swing.text.rtf.RTFEditorKit;

public class RtfParser {

	public static String getPlainText(byte[] data) throws Exception {
		RTFEditorKit rtf = new RTFEditorKit();
		Document doc = rtf.createDefaultDocument();
		rtf.read(new ByteArrayInputStream(data), doc, 0);
		String s = doc.getText(0, doc.getLength());
		if (s != null && s.length() > 0) {
			// ISO-8859-1 maps each char below 256 to one byte, recovering the raw bytes for
			// detection.
			byte[] bytes = s.getBytes(CharsetUtil.ISO_8859_1);
			nsDetector det = new nsDetector();
			if (det.handleData(bytes)) {
				Charset charset = det.getCharset();
				if (charset.equals(StandardCharsets.US_ASCII)) {
					return s;
				}
				return new String(bytes, charset);
			}
		}
		return s;
	}

	/**
	 * Unlike the byte version, does no charset detection.
	 */
	public static String getPlainText(String text) throws Exception {
		RTFEditorKit rtf = new RTFEditorKit();
		Document doc = rtf.createDefaultDocument();
		rtf.read(new StringReader(text), doc, 0);
		return doc.getText(0, doc.getLength());
	}


}
