/*
 * Writes a string to a file as UTF-8 bytes, creating the directory first and overwriting any
 * earlier file.
 */
package com.raldevex.shoppingmall.reader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Stores a catalog entry's text as the file PagedTextReader opens, in its charset (UTF-8).
 */
public class EBookCopier {

	/**
	 * Creates directory if needed and replaces directory + fileName with text. A failure is only
	 * logged; the reader then opens what is there.
	 */
	public void writeText(String directory, String fileName, String text) {
		File dir = new File(directory);
		// The result of mkdirs is ignored; if the directory still cannot be made, the
		// FileOutputStream constructor throws and the catch below logs it.
		dir.mkdirs();
		try {
			OutputStream out = new FileOutputStream(new File(dir, fileName));
			try {
				// The whole text is encoded in one call, so text must be non-null; a
				// NullPointerException here is not caught.
				out.write(text.getBytes("UTF-8"));
			} finally {
				// close runs in finally, so the file handle is released even when write fails.
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
