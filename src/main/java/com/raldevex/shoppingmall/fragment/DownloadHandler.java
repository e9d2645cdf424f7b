package com.raldevex.shoppingmall.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class DownloadHandler extends Handler {
    final SoftwareDetailFragment owner;

    DownloadHandler(SoftwareDetailFragment softwareDetailFragment) {
        owner = softwareDetailFragment;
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
                if (owner != null && owner.c() != null) {
                    Toast.makeText(owner.c(), "下载失败", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
}
