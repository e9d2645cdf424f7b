/*
 * File helpers for app storage, plus a saver that streams a download into a temporary sibling file
 * and renames it into place only when its size checks out. While saveStream runs it updates
 * expectedLength and downloadedBytes. Another thread can clear active to make it stop early.
 */
package com.raldevex.shoppingmall.update;

import android.content.Context;

import com.raldevex.shoppingmall.util.LogHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileDownloader {
	Context context;
	public boolean active;
	public int expectedLength = 0;
	public int downloadedBytes = 0;

	public FileDownloader(Context context) {
		super();
		this.context = context;
		active = true;
	}

	/**
	 * Returns the file only if it exists and is readable; a null or empty path, a missing file or
	 * any exception gives null. For paths inside the app's files dir it first runs chmod 705 on
	 * two fixed subdirectories.
	 */
	public static File prepareFile(Context c, String path) {
		File result = null;

		try {
			if (path != null && path.length() > 0) {
				result = new File(path);

				if (path.contains(c.getFilesDir().getAbsolutePath())) {
					String[] chmodDir = new String[] {
							"chmod",
							"705",
							c.getFilesDir().getAbsolutePath()
									+ "/mmbshoppingmall" };
					String[] chmodApkDir = new String[] {
							"chmod",
							"705",
							c.getFilesDir().getAbsolutePath()
									+ "/mmbshoppingmall/apk" };
					runCommand(chmodDir);
					runCommand(chmodApkDir);
				}
				if (!result.exists() || !result.canRead()) {
					result = null;
				}
			}
		} catch (Exception ex) {
			result = null;
		}

		return result;
	}

	/**
	 * Output is the process's whole stderr, then a newline, then its whole stdout. On any failure
	 * the result stays the empty string.
	 */
	public static String runCommand(String[] command) {
		ProcessBuilder cmd;
		String result = "";

		cmd = new ProcessBuilder(command);

		InputStream in = null;
		InputStream err = null;
		Process p = null;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			p = cmd.start();
			err = p.getErrorStream();
			int errbyte = -1;

			while ((errbyte = err.read()) != -1) {
				baos.write(errbyte);
			}
			baos.write('\n');
			in = p.getInputStream();
			int byteRead = -1;

			while ((byteRead = in.read()) != -1) {
				baos.write(byteRead);
			}
			byte[] topByte = baos.toByteArray();
			result = new String(topByte);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (err != null)
					err.close();
				if (in != null)
					in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (p != null)
				p.destroy();
		}

		return result;
	}

	/**
	 * The return value reflects only the delete of the argument itself, and failures on children
	 * are ignored. A null argument gives false.
	 */
	public static boolean deleteRecursively(File fileOrDirectory) {
		boolean result = false;

		try {
			if (fileOrDirectory != null) {
				if (fileOrDirectory.isDirectory()) {
					String[] children = fileOrDirectory.list();

					for (int i = 0; i < children.length; i++) {
						File child = new File(fileOrDirectory, children[i]);
						if (child.isDirectory()) {
							deleteRecursively(child);
						} else if (child.isFile()) {
							child.delete();
						}
					}
				}

				result = fileOrDirectory.delete();
			}
		} catch (Exception e) {
		}

		return result;
	}

	/**
	 * Returns 0 when the file is complete and renamed to fileName, and 2 when active is cleared
	 * mid-read. It returns 1 when the temp file can't be created, the size differs or the rename
	 * fails. fileName must contain '/', and everything before the last one is created as the
	 * directory.
	 */
	public int saveStream(InputStream stream, final int expectedLength,
			String fileName) throws IOException {
		try {
			this.expectedLength = expectedLength;
			downloadedBytes = 0;

			File dir = new File(fileName.substring(0,
					fileName.lastIndexOf("/")));
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File result = new File(fileName + ".mmbshoppingmall");
			if (result.exists()) {
				result.delete();
			}
			if (result.createNewFile()) {
				FileOutputStream fos = new FileOutputStream(result, true);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] temp = new byte[1024 * 5];
				int bufferSize = 0;
				int bytesRead = -1;

				while ((bytesRead = stream.read(temp)) != -1) {
					if (!active) {
						fos.close();
						return 2;
					}

					baos.write(temp, 0, bytesRead);
					bufferSize += bytesRead;
					downloadedBytes += bytesRead;

					// Reads come in 5 KB chunks but are written in batches once 64 KB has piled
					// up, and a final write flushes the remainder.
					if (bufferSize >= 1024 * 64) {
						fos.write(baos.toByteArray());
						baos.reset();
						bufferSize = 0;
					}
				}
				fos.write(baos.toByteArray());
				fos.close();

				// A negative expected length, as when no length was sent, skips the size check;
				// otherwise a 1000-byte promise needs a 1000-byte temp file.
				if (expectedLength < 0 || expectedLength == result.length()) {
					result = new File(fileName);
					if (result.exists()) {
						result.delete();
					}
					if (new File(fileName + ".mmbshoppingmall")
							.renameTo(result)) {
						return 0;
					}
				}
			} else {
				return 1;
			}
		} catch (Exception ex) {
			LogHelper.logError(ex.getMessage());
			throw ex;
		}

		return 1;
	}
}
