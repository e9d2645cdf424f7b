package com.raldevex.shoppingmall.update;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadThread extends Thread {

	DownloadListener listener;
	String url;
	String savePath;
	String taskKey;

	public DownloadThread(DownloadListener listener, String url,
			String localPath, String taskKey) {
		this.url = url;
		this.savePath = localPath;
		this.taskKey = taskKey;
		this.listener = listener;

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

			if (backCode == 200) {
				InputStream input = connection.getInputStream();

				if (listener != null) {
					listener.onStreamReady(input, connection.getContentLength(), savePath, taskKey);
				}
				input.close();
			} else {
				if (listener != null) {
					listener.onDownloadError("backCode: " + backCode, savePath, taskKey);
				}
			}
		} catch (Exception e) {		
			if (listener != null) {
				listener.onDownloadError(e.toString().substring(10), savePath,  taskKey);
			}
		}
	}
}
