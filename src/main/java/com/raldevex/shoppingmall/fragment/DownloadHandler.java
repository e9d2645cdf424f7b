/*
 * Turns download outcome messages into UI work on the handler's thread. A what of 0 asks the owner
 * to install the finished file, a what of 1 shows a failure toast when a context is available, and
 * any other code is ignored.
 */
package com.raldevex.shoppingmall.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public class DownloadHandler extends Handler {
    // 下载APK的页面或对话框：成功后安装，失败时提示
    public interface Owner {
        void showInstallResult();
        Context getContext();
    }

    final Owner owner;

    public DownloadHandler(Owner owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // 下载成功
                owner.showInstallResult();
                break;
            case 1:
                // 下载失败
                if (owner != null && owner.getContext() != null) {
                    Toast.makeText(owner.getContext(), "下载失败", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
}
