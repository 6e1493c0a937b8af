package hu.miraria.dsd.wsml;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

/**
 * String and file helpers. Files are read and written as UTF-8.
 */
public class Utils {

	/**
	 * Joins the elements' string forms with the delimiter. A null collection gives "".
	 */
	public static String join(Collection items, String delim) {
		StringBuffer buf = new StringBuffer();
		if (items == null)
			return "";
		for (Iterator it = items.iterator(); it.hasNext();) {
			buf.append(it.next());
			if (it.hasNext())
				buf.append(delim);
		}
		return buf.toString();
	}

	public static String join(Object[] items, String delim) {
		return join(items == null ? null : Arrays.asList(items), delim);
	}

	/**
	 * Throws FileNotFoundException when the file does not exist.
	 */
	public static String readFile(String fileName) throws FileNotFoundException, IOException {
		InputStream in = new FileInputStream(fileName);
		try {
			byte[] data = new byte[(int) new File(fileName).length()];
			int n = 0;
			while (n < data.length) {
				int r = in.read(data, n, data.length - n);
				if (r < 0)
					break;
				n += r;
			}
			return new String(data, 0, n, "UTF-8");
		} finally {
			in.close();
		}
	}

	/**
	 * Overwrites the file, creating its parent directories when missing.
	 */
	public static void saveFile(String fileName, String text) throws IOException {
		write(fileName, text, false);
	}

	public static void appendFile(String fileName, String text) throws IOException {
		write(fileName, text, true);
	}

	private static void write(String fileName, String text, boolean append) throws IOException {
		File parent = new File(fileName).getAbsoluteFile().getParentFile();
		if (parent != null)
			parent.mkdirs();
		OutputStream out = new FileOutputStream(fileName, append);
		try {
			out.write(text.getBytes("UTF-8"));
		} finally {
			out.close();
		}
	}

	/**
	 * Replaces every occurrence of the literal text, not a pattern.
	 */
	public static String replace(String text, String from, String to) {
		return text.replace(from, to);
	}
}
