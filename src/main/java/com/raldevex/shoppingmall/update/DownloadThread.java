/*
 * Runs one HTTP GET on its own thread and reports the outcome to a DownloadListener. On status 200
 * the listener gets the open body stream. Any other status, or any exception, gives it an error
 * string instead.
 */
package com.raldevex.shoppingmall.update;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadThread extends Thread {

	DownloadListener listener;
	String url;
	String taskKey;
	String savePath;

	public DownloadThread(DownloadListener listener, String url,
			String taskKey, String savePath) {
		this.url = url;
		this.taskKey = taskKey;
		this.savePath = savePath;
		this.listener = listener;

		// A null or empty URL means the thread is never started, so the listener never hears back.
		if (this.url != null && this.url.length() > 0) {
			this.start();
		}
	}

	@Override
	public void run() {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url)
					.openConnection();
			
			connection.setRequestProperty("Connection", "Keep-Alive");
			connection.setConnectTimeout(5 * 1000);
			connection.setReadTimeout(5 * 1000);
			
			int backCode = connection.getResponseCode();

			if (backCode == HttpURLConnection.HTTP_OK) {
				InputStream input = connection.getInputStream();

				if (listener != null) {
					// The listener runs on this thread and must finish reading the stream before
					// it returns, because the stream is closed right after.
					listener.onStreamReady(input, connection.getContentLength(), taskKey, savePath);
				}
				input.close();
			} else {
				if (listener != null) {
					listener.onDownloadError("backCode: " + backCode, taskKey, savePath);
				}
			}
		} catch (Exception e) {		
			if (listener != null) {
				listener.onDownloadError(e.toString().substring(10), taskKey,  savePath);
			}
		}
	}
}
