/*
 * Callback from FileDownloadTask that reports once, on the main thread, whether a download
 * succeeded.
 */
package com.raldevex.shoppingmall.util;

public interface DownloadListener {
    public void onDownloadFinished(boolean success);
}
