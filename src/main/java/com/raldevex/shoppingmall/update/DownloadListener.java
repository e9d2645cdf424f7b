/*
 * Callback that a background download uses to return either the response stream or an error.
 */
package com.raldevex.shoppingmall.update;

import java.io.InputStream;

public interface DownloadListener {

	public void onStreamReady(InputStream input, int length, String taskKey, String savePath);

	public void onDownloadError(String err, String taskKey, String savePath);
}
