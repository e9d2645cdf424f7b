/*
 * Handles the update dialog's two buttons. Update-now either starts the download or installs the
 * local package, and update-later closes the dialog; with update type "2" each path also forces an
 * exit choice.
 */
package com.raldevex.shoppingmall.update;

import android.view.View;

import com.raldevex.shoppingmall.R;

class UpdateClickListener implements View.OnClickListener {
    final UpdateDialog dialog;
    
    UpdateClickListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.updatenow:
			if(dialog.hasDownloadTask){
				//更新的时候--##激活下载程序
        		dialog.active=true;
				dialog.showNotification();
				// The dialog gets the stream under the task key operate. Its onStreamReady writes
				// the file only when that key equals its downloadTaskKey.
				new DownloadThread(dialog, dialog.downloadUrl, dialog.operate, dialog.apkPath);
				if(dialog.updateType.equals("2")){
        			//更新的时候--##如果是强制更新点着更新就提示用户是否取消更新
					dialog.showConfirmDialog(1);
				}
			}else{
				// The package is already here, so it is installed at once.
				dialog.showInstallResult();
				if(dialog.updateType.equals("2")){
					//更新的时候--##如果是强制更新，安装时提示用户不更新将退出程序
					dialog.showConfirmDialog(2);
				}
			}
			dialog.dismiss();
			break;
        case R.id.updatelater:
			dialog.dismiss();
			if(dialog.updateType.equals("2")){
				//更新的时候--##如果是强制更新就点着取消直接关闭程序
				dialog.activity.finish();
			}
			break;
        }
    }
}
