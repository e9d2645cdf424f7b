package com.raldevex.shoppingmall.update;

import java.io.InputStream;

public interface DownloadListener {

	public void onStreamReady(InputStream input, int length, String savePath, String taskKey);

	public void onDownloadError(String err, String savePath, String taskKey);
}
