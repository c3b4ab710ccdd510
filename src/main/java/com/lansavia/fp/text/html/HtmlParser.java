package com.lansavia.fp.text.html;

import com.lansavia.utils.NumberUtil;

import java.util.regex.Pattern;

import org.apache.commons.text.StringEscapeUtils;
import org.htmlparser.Node;
import org.htmlparser.Parser;
import org.htmlparser.Tag;
import org.htmlparser.Text;
import org.htmlparser.beans.StringBean;
import org.htmlparser.util.NodeIterator;
import org.htmlparser.util.ParserException;
import org.htmlparser.util.ParserUtils;

public class HtmlParser {

	public static class HtmlTags {
		public Tag html;
		public Tag body;
		public boolean hasP;
		public boolean hasBR;

		public boolean isHtml() {
			if (html != null || body != null || hasP || hasBR ) {
				return true;
			}
			return false;
		}
	}

	public static String getPlainText(String html) {
		return getPlainText(html, false, false, -1);
	}

	public static String getPlainText(String html,
			boolean mergeSpace, boolean checkSameLine, int lineHeight) {
		if (html == null) {
			return null;
		}
		html = html.trim();
		if (html.isEmpty()) {
			return "";
		}
		Parser parser = Parser.createParser(html, null);
		HtmlTags tags = findHtmlTags(parser);
		if (tags.isHtml()) {
			ParserStringBean sbean = new ParserStringBean(
					mergeSpace, checkSameLine, lineHeight);
			sbean.beginParsing();
			if (tags.body != null) {
				tags.body.accept(sbean);
			} else if (tags.html != null) {
				tags.html.accept(sbean);
			} else {
				try {
					String s;
					if (html.charAt(0)=='<' && html.charAt(html.length()-1)=='>') {
						s = "<html><body>" + html + "</body></html>";
					} else {
						s = "<html><body><pre>" + html + "</pre></body></html>";
					}
					parser = Parser.createParser(s, null);
					parser.elements().nextNode().accept(sbean);
				} catch (ParserException e) {
					e.printStackTrace();
				}
			}
			sbean.finishedParsing();
			html = sbean.getStrings();
			if (html == null) {
				return "";
			}
		}
		if (html.indexOf('<') >= 0) {
			html = ParserUtils.trimAllTags(html, false);
		}
		return unescapeHtml(html);
	}

	public static String unescapeHtml(String text) {
		text = StringEscapeUtils.unescapeHtml4(text);
		return text.replace('\u000B', '\n');
	}

	static HtmlTags findHtmlTags(Parser parser) {
		HtmlTags tags = new HtmlTags();
		try {
			NodeIterator ni = parser.elements();
			Node node;
			String name;
			while (ni.hasMoreNodes()) {
				node = ni.nextNode();
				if (node instanceof Tag) {
					Tag tag = (Tag) node;
					name = tag.getTagName();
					if (name.equals("HTML")) {
						tags.html = tag;
						node = node.getFirstChild();
						while (node != null) {
							if (node instanceof Tag) {
								tag = (Tag) node;
								name = tag.getTagName();
								if (name.equals("BODY")) {
									tags.body = tag;
									return tags;
								} else if (name.equals("P")) {
									tags.hasP = true;
								} else if (name.equals("BR")) {
									tags.hasBR = true;
								}
							}
							node = node.getNextSibling();
						}
					} else if (name.equals("BODY")) {
						tags.body = tag;
						return tags;
					} else if (name.equals("P")) {
						tags.hasP = true;
					} else if (name.equals("BR")) {
						tags.hasBR = true;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tags;
	}

	public static class ParserStringBean extends StringBean {
		private static final long serialVersionUID = 1L;

		private static Pattern RCHARS = Pattern.compile("[\"'\u0020]");

		private static final String NEWLINE = System.getProperty("line.separator");

		private static final int NEWLINE_SIZE = NEWLINE.length();

		private boolean _merge_space = false;
		private boolean _check_same_line = false;
		private int _line_height_half = 5;

		private String _last_tag_name;
		private int _last_tag_pos_top;

		public ParserStringBean() {
			this(false, false, -1);
		}

		public ParserStringBean(boolean mergeSpace, boolean checkSameLine, int lineHeight) {
			super();
			setCollapse(true);
			setLinks(false);
			setReplaceNonBreakingSpaces(true);
			_merge_space = mergeSpace;
			_check_same_line = checkSameLine;
			if (lineHeight >= 0) {
				_line_height_half = lineHeight / 2;
			}
		}

		public void visitTag(Tag tag)
		{
			super.visitTag(tag);
			if (!_check_same_line) {
				return;
			}
			String name = tag.getTagName().toUpperCase();
			int top = 0;
			if (name.equals("P") || name.equals("DIV")) {
				String s = tag.getAttribute("style");
				if (s != null) {
					s = s.toLowerCase();
					if (s.contains("top")) {
						s = RCHARS.matcher(s).replaceAll("");
						top = getCssNumberValue(s, "top:");
					}
				}
				if (top > 0 && Math.abs(top - _last_tag_pos_top) <= _line_height_half
						&& name.equals(_last_tag_name)) {
					removeLastReturn();
					mBuffer.append(' ');
				}
			}
			_last_tag_name = name;
			_last_tag_pos_top = top;
		}

		@Override
		public void visitStringNode(Text string)
		{
			removeSpacesBeforeReturn();
			super.visitStringNode(string);
		}

		public void visitEndTag(Tag tag)
		{
			super.visitEndTag(tag);
			if (tag.breaksFlow()) {
				carriageReturn();
			}
		}

		protected void carriageReturn()
		{
			int len = mBuffer.length();
			if (len < NEWLINE_SIZE || !mBuffer.substring(len-NEWLINE_SIZE).equals(NEWLINE)) {
				// trim spaces before new line
				if (_merge_space && len > 0) {
					int pos = len;
					while (pos > 0 && mBuffer.charAt(pos-1) == '\u0020') {
						--pos;
					}
					if (pos < mBuffer.length()) {
						mBuffer.setLength(pos);
					}
					len = pos;
				}
				if (len > 0) {
					mBuffer.append(NEWLINE);
				}
				mCollapseState = 0;
			}
		}

		public String getStrings ()
		{
			if (null == mStrings && 0 != mBuffer.length ())
				mStrings = mBuffer.toString ();
			return (mStrings);
		}

		protected void removeLastReturn()
		{
			int len = mBuffer.length();
			if (len > NEWLINE_SIZE && mBuffer.substring(len-NEWLINE_SIZE).equals(NEWLINE)) {
				mBuffer.setLength(len-NEWLINE_SIZE);
			}
		}

		protected void removeLastSpace()
		{
			int pos = mBuffer.length();
			while (pos > 0 && mBuffer.charAt(pos-1) == '\u0020') {
				--pos;
			}
			if (pos < mBuffer.length()) {
				mBuffer.setLength(pos);
			}
		}

		protected void removeSpacesBeforeReturn()
		{
			int len = mBuffer.length();
			if (len > NEWLINE_SIZE && mBuffer.substring(len-NEWLINE_SIZE).equals(NEWLINE)
					&& mBuffer.charAt(len-NEWLINE_SIZE-1) == '\u0020') {
				mBuffer.setLength(len-NEWLINE_SIZE);
				int pos = mBuffer.length();
				while (pos > 0 && mBuffer.charAt(pos-1) == '\u0020') {
					--pos;
				}
				mBuffer.setLength(pos);
				mBuffer.append(NEWLINE);
			}
		}

		protected static int getCssNumberValue(String css, String key)
		{
			if (key.charAt(key.length()-1) != ':') {
				key += ':';
			}
			int p = css.indexOf(key);
			// skip a longer property that ends with the key, such as margin-top
			while (p > 0 && css.charAt(p-1) != ';') {
				p = css.indexOf(key, p+1);
			}
			if (p >= 0) {
				p += key.length();
				int p2 = css.indexOf(';', p);
				if (p2 > 0) {
					return NumberUtil.parseInt(css.substring(p, p2));
				}
				return NumberUtil.parseInt(css.substring(p));
			}
			return 0;
		}
	}


}
