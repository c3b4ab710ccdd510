/*
 * Holds one shared constant for the ISO-8859-1 charset.
 */
package com.lansavia.utils;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class CharsetUtil {

	public static final Charset ISO_8859_1 = StandardCharsets.ISO_8859_1;
}
