package com.lansavia.utils.charset.mozilla;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

// Hands on to Mozilla's charset detector (net.sourceforge.jchardet).
public class nsDetector {

	private final org.mozilla.intl.chardet.nsDetector _detector = new org.mozilla.intl.chardet.nsDetector();

	private String _charset;

	public nsDetector() {
		_detector.Init(charset -> _charset = charset);
	}

	// Takes all the data at once; true when a charset has been settled on.
	public boolean handleData(byte[] data) {
		if (_detector.isAscii(data, data.length)) {
			_charset = StandardCharsets.US_ASCII.name();
			return true;
		}
		_detector.DoIt(data, data.length, false);
		_detector.DataEnd();
		return _charset != null;
	}

	public Charset getCharset() {
		return Charset.forName(_charset);
	}
}
