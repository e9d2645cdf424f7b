/*
 * Update prompt that splits an '&'-joined info string into version fields. It shows either a
 * scrollable changelog (type "1") or a forced-update message (type "2"), and on confirmation
 * installs a local package or downloads one. As the DownloadListener it writes the stream to disk
 * on the download thread, refreshes a progress notification, and reports the result to handler as
 * message what 0 or 1. UpdateClickListener drives it through the package-private fields and the
 * show methods.
 */
package com.raldevex.shoppingmall.update;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.SplashScreenActivityActivity;
import com.raldevex.shoppingmall.fragment.DownloadHandler;
import com.raldevex.shoppingmall.util.LogHelper;
import com.raldevex.shoppingmall.util.ShopUtil;
import com.raldevex.shoppingmall.view.ExitAppDialog;
import com.raldevex.shoppingmall.view.ExitAppDialogListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class UpdateDialog extends Dialog implements DownloadListener, DownloadHandler.Owner {
	
	Activity activity;
	/**
	 * Set by downloadToFile on the download thread.
	 */
	public int contentLength;
	public int downloadedBytes;
	
	private Button updateNowButton;
	private Button updateLaterButton;
	private TextView forceUpdateText;
	private TextView commonUpdateText;
	private ScrollView commonUpdateScroll;
	private ExitAppDialog dialog;
	
	String title, info;
	/**
	 * Filled by bindData from info; downloadUrl and operate stay null in the four-field form.
	 */
	String versionName ,apkPath ,logText, updateType ,downloadUrl, operate;
	/**
	 * True only for the six-field form, which carries a download URL; false means apkPath already
	 * names a package to install.
	 */
	boolean hasDownloadTask = false;


	public UpdateDialog(Activity activity, String title, String info) {
		
		super(activity, R.style.ShoppingcartDeleteDialog);
		this.activity = activity;
		this.title = title;
		this.info = info;
	}
	

	/**
	 * Sizes margins and buttons with ShopUtil's scaling helpers. It must run after setContentView
	 * and before bindData, which uses the view fields set here.
	 */
	private void initViews() {	
		
		forceUpdateText = (TextView)findViewById(R.id.tv_forceupdate);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)forceUpdateText.getLayoutParams();
		params.topMargin = ShopUtil.scaleHeight(60);
		params.bottomMargin = ShopUtil.scaleHeight(60);
		params.leftMargin = ShopUtil.scaleWidth(24);
		
		
		commonUpdateText = (TextView)findViewById(R.id.tv_common_update);
		commonUpdateScroll = (ScrollView)findViewById(R.id.sv_common_update);
		LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams)commonUpdateScroll.getLayoutParams();
		params1.topMargin = ShopUtil.scaleHeight(60);
		params1.bottomMargin = ShopUtil.scaleHeight(60);
		params1.height = ShopUtil.scaleHeight(120);
		params1.leftMargin = ShopUtil.scaleWidth(24);
		
		
		updateNowButton = (Button) findViewById(R.id.updatenow);
		updateNowButton.setWidth(ShopUtil.scaleWidth(240));
    	updateNowButton.setHeight(ShopUtil.scaleProportional(240, 66));
    	LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams)updateNowButton.getLayoutParams();
    	params2.leftMargin = ShopUtil.scaleWidth(24);
		
		updateLaterButton = (Button) findViewById(R.id.updatelater);
		updateLaterButton.setWidth(ShopUtil.scaleWidth(240));
		updateLaterButton.setHeight(ShopUtil.scaleProportional(240, 66));
		LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams)updateLaterButton.getLayoutParams();
		params3.leftMargin = ShopUtil.scaleWidth(26);
		params3.rightMargin = ShopUtil.scaleWidth(24);
		
		LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams)findViewById(R.id.btn_ll).getLayoutParams();
		params4.bottomMargin = ShopUtil.scaleHeight(24);
	}
	
	private void bindData() {
		
			//0- versionName 1- apkPath 2- logText 3- updateType 4- downloadUrl 5- operate
		
			// -1 keeps a trailing empty field, so the count still tells the two forms apart.
			String[] array = info.split("&", -1);
			// Four fields mean a local package, six mean one still to download, and any other
			// count sets no fields. A field containing '&' would shift the count.
			if (array.length == 4) {
				versionName = "" + array[0];
				apkPath = "" + array[1];
				logText = "" + array[2];
				updateType = "" + array[3];
				hasDownloadTask = false;
				
			} else if (array.length == 6) {
				versionName = "" + array[0];
				apkPath = "" + array[1];
				logText = "" + array[2];
				updateType = "" + array[3];
				downloadUrl = "" + array[4];
				operate = "" + array[5];
				hasDownloadTask = true;
			}
			
			// Type "1" shows the changelog in a scroll view inside a 554-wide, 362-proportional
			// box, while type "2" uses fixed text and a 278 box. Other values change neither view.
			if (updateType.equals("1")) {
				forceUpdateText.setVisibility(TextView.GONE);
				
				commonUpdateScroll.setVisibility(ScrollView.VISIBLE);
				
				this.findViewById(R.id.versionupdate_dialog_root).getLayoutParams().width = ShopUtil.scaleWidth(554);
    			this.findViewById(R.id.versionupdate_dialog_root).getLayoutParams().height = ShopUtil.scaleProportional(554, 362);
				
				commonUpdateText.setText(logText);
				
			} else if (updateType.equals("2")) {
				
				commonUpdateScroll.setVisibility(ScrollView.GONE);
				
				forceUpdateText.setVisibility(TextView.VISIBLE);
				
				this.findViewById(R.id.versionupdate_dialog_root).getLayoutParams().width = ShopUtil.scaleWidth(554);
    			this.findViewById(R.id.versionupdate_dialog_root).getLayoutParams().height = ShopUtil.scaleProportional(554, 278);
	    			
				forceUpdateText.setText(logText);
			}
			
			updateNowButton.setOnClickListener(clickListener);
			updateLaterButton.setOnClickListener(clickListener);
		
	}
	
	
		

    /**
     * Same return codes as FileDownloader.saveStream: 0 once the temp file matches expectedLength
     * (or the length is negative) and is renamed, 2 when active is cleared, 1 otherwise. Unlike
     * there, every byte stays in baos until the stream ends.
     */
    public int downloadToFile(InputStream input, final int expectedLength, String fileName) throws IOException {
        try {
            this.contentLength = expectedLength;
            this.downloadedBytes = 0;

            int updateProgress = 0;
            File dir = new File(fileName.substring(0, fileName.lastIndexOf("/")));

            if (!dir.exists()) {
                dir.mkdirs();
            }

            File result = new File(fileName + ".mmbshoppingmall");

            if (result.exists())
            	result.delete();

            if (result.createNewFile()) {
                FileOutputStream fos = new FileOutputStream(result, true);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] temp = new byte[1024 * 5];
                int bytesRead = -1;

                while ((bytesRead = input.read(temp)) != -1) {
                	if (!active){
                		fos.close();
                		return 2;
                	}

                    baos.write(temp, 0, bytesRead);
                    downloadedBytes += bytesRead;
                    // refresh the notification every 10 percent
                    if(updateProgress==0||(this.downloadedBytes * 100L / this.contentLength)-10>=updateProgress){
                    	// Reached on the first chunk, which sets the mark to 10, and later
                    	// whenever percent reaches the mark plus 10. Each visit raises the mark by
                    	// only 10, so a jump from 5% to 55% is caught up with one notification per
                    	// following chunk.
                    	updateProgress+=10;
                    	int percent=(int) (this.downloadedBytes * 100L / this.contentLength);
                    	// Capped because more bytes can arrive than the declared length.
                    	if(percent>100){percent=100;}
                    	// Uses the pendingIntent and notificationManager made by showNotification;
                    	// id 0 replaces the earlier notification.
                    	notification = new Notification.Builder(activity).setSmallIcon(R.drawable.bigq_logo).setTicker("开始下载")
                    			.setContentTitle("已下载").setContentText(percent + "%").setContentIntent(pendingIntent).build();
                    	notificationManager.notify(0, notification);
                    }
                }

                fos.write(baos.toByteArray());
                fos.close();
                
                
                
                if (expectedLength < 0 || expectedLength == result.length()) {
                   
                		result = new File(fileName);
                    
                		if (result.exists())
                			result.delete();
                		
                    if (new File(fileName + ".mmbshoppingmall").renameTo(result)) {
  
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
   
				//安装最新的应用包
				public void showInstallResult() {				
					// ShopUtil.installApk codes 1, 2 and -1 are toasted below as bad argument,
					// file not found and install failed; any other code shows nothing.
					int result = ShopUtil.installApk(this.getContext(), apkPath);
					switch (result) {
					case 1:
						Toast.makeText(activity, "参数错误", Toast.LENGTH_LONG).show();
						break;
					case 2:
						Toast.makeText(activity, "文件未找到", Toast.LENGTH_LONG).show();
						break;
					case -1:
						Toast.makeText(activity, "安装失败", Toast.LENGTH_LONG).show();
						break;
					}
				}		
				
				
			
			/**
	         * 退出应用程序确认窗口
	         * 参数 type : 1-Update##在安装的时候用户取消更新就退出程序##2-Exit为点击取消更新按钮判断是否取消更新（如果是强制更新点击是就再次显示UpdateDialog,不是就退出）
	         */
	        protected void showConfirmDialog(final int type) {
	                // Leaving always finishes the activity. Staying after type 1, raised once a
	                // forced download has started, runs the install. Staying after type 2, raised
	                // after a forced install, opens a fresh update dialog with the same info.
	                dialog = new ExitAppDialog(type,activity, R.style.ShoppingcartDeleteDialog,new ExitAppDialogListener() {
							
							@Override
							public void onLeaveButtonClick(boolean leave) {

								if (leave) {
									if(type==1){
										activity.finish();
										dialog.dismiss();
									}else{
										//取消更新的时候--##点取消安装按钮可以选择继续安装还是跳过安装
										activity.finish();
										dialog.dismiss();
									}
								} else {
									if(type==1){
										showInstallResult();
										dialog.dismiss();
									}else{
										//取消更新的时候--##点继续更新按钮回到原来显示的问题对话框
										new UpdateDialog(activity, "升级提醒",info).show();
										dialog.dismiss();
									}
								}
							}
	                	});
	                dialog.show();
	        }		
	        
	
	  private NotificationManager notificationManager = null;
	  private Notification notification = null;
	  private Intent intent = null;
	  private PendingIntent pendingIntent = null;
	  /**
	   * Must equal the operate value used as the task key, or a finished stream is ignored.
	   */
	  final String downloadTaskKey = "t_getapk";
	  /**
	   * Target of the what 0 and what 1 outcome messages sent from the download thread.
	   */
	  Handler handler = new DownloadHandler(this);
	  /**
	   * Set true by the click listener before a download starts; clearing it makes downloadToFile
	   * stop and return 2.
	   */
	  public boolean active = true;
	  

	  @Override
		public void onStreamReady(InputStream stream, int contentLength,
				String taskKey, String savePath) {
			// Runs on the download thread, so the outcome is posted through handler: what 0 for a
			// complete, renamed file and what 1 for any other result or exception. A task key
			// other than downloadTaskKey sends no message at all.
			Message msg = handler.obtainMessage();
			try {
				if (downloadTaskKey.equals(taskKey)) {
					if(downloadToFile(stream, contentLength,savePath) == 0){
						msg.what=0;
			    	  handler.sendMessage(msg);
					}else{
			    	  msg.what=1;
			    	  handler.sendMessage(msg);
					}
					
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				 msg.what=1;
		    	  handler.sendMessage(msg);
			}
		}
		
	  @Override
	  public void onDownloadError(String message, String taskKey, String savePath) {
		  // Every error, whatever its message, is reported as what 1.
		  Message msg = handler.obtainMessage();
    	  msg.what=1;
    	  handler.sendMessage(msg);
      }
	  
	  
	  protected void showNotification(){
		  // Must run before the download starts, because it creates the manager and intent that
		  // downloadToFile reuses. Tapping the notification opens SplashScreenActivityActivity.
		  intent =new Intent(activity, SplashScreenActivityActivity.class);
		  pendingIntent =PendingIntent.getActivity(activity,0,intent,0);
      	notificationManager =(NotificationManager)activity.getSystemService(Context.NOTIFICATION_SERVICE);
      	notification = new Notification.Builder(activity).setSmallIcon(R.drawable.bigq_logo).setTicker("开始下载")
      			.setContentTitle(activity.getString(R.string.app_name)).setContentText("0%").setContentIntent(pendingIntent).build();
      	notificationManager.notify(0,notification);
	  }
	  
	  
	
	  
	  /*** 按钮的单机事件 ***/
      private View.OnClickListener clickListener = new UpdateClickListener(this); 
      	

      @Override
    	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.version_update_dialog);

		// initViews has to come first because bindData reads the views it looks up.
		initViews();
		bindData();
		
		
		// Not cancelable, so only the two buttons can close the prompt.
		setCancelable(false);
      }
	  

}
