import com.lansavia.fp.text.html.HtmlParser;
import com.lansavia.fp.text.rtf.RtfParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

// Prints the plain text of each file named on the command line.
public class Example {

	public static void main(String[] args) throws Exception {
		for (String name : args) {
			byte[] data = Files.readAllBytes(Path.of(name));
			if (name.endsWith(".rtf")) {
				System.out.print(RtfParser.getPlainText(data));
			} else {
				System.out.print(HtmlParser.getPlainText(new String(data, StandardCharsets.UTF_8)));
			}
		}
	}
}
