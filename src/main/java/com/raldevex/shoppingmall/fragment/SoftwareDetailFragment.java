/*
 * Shows one recommended app and lets the user download and install it. onCreate reads the app id
 * from the arguments, onCreateView requests the details, and DetailResponseListener stores the
 * parsed softwareInfo and calls bindData, which fills the views and wires the status button to
 * downloadApk. downloadApk posts a notification, picks a file path and starts a DownloadThread
 * with this fragment as listener. onStreamReady writes the stream through writeApkFile and reports
 * the outcome to DownloadHandler, which calls showInstallResult or shows a failure toast.
 */
package com.raldevex.shoppingmall.fragment;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.ShoppingMallActivity;
import com.raldevex.shoppingmall.SplashScreenActivityActivity;
import com.raldevex.shoppingmall.adapter.RecommendPictureAdapter;
import com.raldevex.shoppingmall.global.ScreenInfo;
import com.raldevex.shoppingmall.update.DownloadListener;
import com.raldevex.shoppingmall.update.DownloadThread;
import com.raldevex.shoppingmall.update.StorageUtil;
import com.raldevex.shoppingmall.util.ApiUrls;
import com.raldevex.shoppingmall.util.DialogFactory;
import com.raldevex.shoppingmall.util.ImageLoader;
import com.raldevex.shoppingmall.util.LogHelper;
import com.raldevex.shoppingmall.util.ShopUtil;
import com.raldevex.shoppingmall.util.StringRequestTask;
import com.raldevex.shoppingmall.view.NetworkFailedView;
import com.raldevex.shoppingmall.vo.RecommendSoftWare;
import com.raldevex.shoppingmall.vo.Tag;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 描述：推荐软件详细信息
 */
public class SoftwareDetailFragment extends BaseTitleFragment implements View.OnClickListener, DownloadListener, DownloadHandler.Owner {

    private ImageView iconView;
    // 应用名称
    private TextView nameView;
    // 版本号
    private TextView versionView;
    //应用介绍
    private TextView introductionView;
    private TextView statusView;
    private Gallery pictureGallery;
    private LinearLayout iconLayout;
    /**
     * rootView, softwareInfo, inflater, failedView and loadingDialog are package-private because
     * DetailResponseListener reads and writes them.
     */
    View rootView;
    RecommendSoftWare softwareInfo = null;
    private int softwareId;
    private ImageLoader imageLoader = null;
    private NotificationManager notificationManager = null;
    private Notification notification = null;
    private Intent intent = null;
    private PendingIntent pendingIntent = null;
    /**
     * Empty until downloadApk sets it; showInstallResult installs whatever path it holds.
     */
    private String apkPath = "";
    /**
     * Byte counts for the running download, both reset at the start of writeApkFile.
     */
    public int totalSize;
    public int downloadedBytes;
    /**
     * writeApkFile checks this before each chunk; setting it to false stops the write and returns
     * 2.
     */
    public boolean active = true;
    LayoutInflater inflater;
    NetworkFailedView failedView;
    /**
     * Full-size screenshot URLs in the same order as the gallery thumbnails, rebuilt on every
     * bindData call.
     */
    ArrayList<String> bigImageList;
    /**
     * Built together with the fragment, so it handles messages on the Looper of the thread that
     * constructed the fragment. onStreamReady and onDownloadError post to it instead of touching
     * the UI themselves.
     */
    private Handler handler = new DownloadHandler(this);
    Dialog loadingDialog;

    /**
     * <p>
     * Title: requestDetail
     * </p>
     * <p>
     * Description:获取详细信息
     * </p>
     */
    public void requestDetail() {
        // softwareId must already be set by onCreate. The reply goes to DetailResponseListener,
        // which also dismisses the dialog, and this is called again when the failed view is
        // clicked.
        StringRequestTask task = new StringRequestTask(loadingDialog);
        task.setCallback(new DetailResponseListener(this));
        String url = ApiUrls.getSoftDownloadDetailUrl(softwareId);
        task.execute(url);
    }

    /**
     * 描述：适配界面
     */
    private void adjustLayout(ViewGroup rootView) {
        // Uses iconLayout, nameView, versionView, pictureGallery, introductionView and statusView,
        // so bindViews must run first or these fields are null.
        rootView.findViewById(R.id.scrollview_recommend_detail).setPadding(
                ShopUtil.scaleWidth(10), ShopUtil.scaleHeight(10), ShopUtil.scaleWidth(10), 0);
        rootView.findViewById(R.id.iv_wanjian_center).getLayoutParams().height = ShopUtil
                .scaleHeight(168);

        RelativeLayout.LayoutParams iconLp = (RelativeLayout.LayoutParams)iconLayout.getLayoutParams();
        iconLp.width = ShopUtil.scaleWidth(164);
        iconLp.height = ShopUtil.scaleProportional(164,160);
        iconLp.leftMargin = ShopUtil.scaleWidth(31);
        iconLp.topMargin = ShopUtil.scaleHeight(47);
        iconLayout.setPadding(ShopUtil.scaleWidth(9), ShopUtil.scaleHeight(9), ShopUtil.scaleWidth(9),
                ShopUtil.scaleHeight(9));

        // This bottom padding equals the scaled height of 146 given to ll_software_status below.
        rootView.findViewById(R.id.ll_padding).setPadding(0, 0, 0,
                ShopUtil.scaleHeight(146));

        RelativeLayout.LayoutParams nameLp = (RelativeLayout.LayoutParams)nameView.getLayoutParams();
        nameLp.topMargin = ShopUtil.scaleHeight(48);
        nameLp.leftMargin = ShopUtil.scaleWidth(33);
        RelativeLayout.LayoutParams versionLp = (RelativeLayout.LayoutParams)versionView.getLayoutParams();
        versionLp.topMargin = ShopUtil.scaleHeight(16);
        ((LinearLayout.LayoutParams) rootView.findViewById(R.id.view_line).getLayoutParams()).topMargin = ShopUtil
                .scaleHeight(56);
        LinearLayout.LayoutParams galleryLp = (LinearLayout.LayoutParams)pictureGallery.getLayoutParams();
        galleryLp.topMargin = ShopUtil.scaleHeight(16);
        galleryLp.leftMargin = ShopUtil.scaleWidth(10);
        galleryLp.rightMargin = ShopUtil.scaleWidth(10);
        galleryLp.height = ShopUtil.scaleHeight(424);
        pictureGallery.setSpacing(ShopUtil.scaleWidth(16));
        pictureGallery.setPadding(ShopUtil.scaleWidth(10), ShopUtil.scaleHeight(18),
                ShopUtil.scaleWidth(10), ShopUtil.scaleHeight(20));
        introductionView.setPadding(ShopUtil.scaleWidth(34), ShopUtil.scaleHeight(34),
                ShopUtil.scaleWidth(34), ShopUtil.scaleHeight(34));
        // Adds a scaled extra line spacing of 20 and keeps the line spacing multiplier at 1.
        introductionView.setLineSpacing(ShopUtil.scaleHeight(20), 1);

        LinearLayout downloadLayout = (LinearLayout) rootView.findViewById(R.id.ll_software_status);
        downloadLayout.getLayoutParams().height = ShopUtil.scaleHeight(146);

        statusView.setWidth(ShopUtil.scaleWidth(453));
        statusView.setHeight(ShopUtil.scaleProportional(453, 90));
    }

    /**
     * <p>
     * Title: showDownloadNotification
     * </p>
     * <p>
     * Description: 显示顶栏下载信息
     * </p>
     */
    protected void showDownloadNotification() {
        // setClass on a following line replaces this component, so the notification opens
        // ShoppingMallActivity with the recommendAppFlag extra.
        intent = new Intent(getActivity(), SplashScreenActivityActivity.class);
        //传递应用Flag
        intent.putExtra("recommendAppFlag", softwareId);
        intent.setClass(getActivity(), ShoppingMallActivity.class);
        // The app's flag serves as the request code, so each app gets its own PendingIntent, and
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing one.
        pendingIntent = PendingIntent.getActivity(getActivity(), softwareInfo.getSoftwareFlag(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        notificationManager = (NotificationManager) getActivity().getSystemService(
                Context.NOTIFICATION_SERVICE);
        notification = new Notification.Builder(getActivity()).setSmallIcon(R.drawable.bigq_logo).setTicker("开始下载")
                .setContentTitle(getActivity().getString(R.string.app_name)).setContentText("0%").setContentIntent(pendingIntent).build();
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // writeApkFile also uses notification id 0, so its progress updates replace this entry
        // rather than adding new ones.
        notificationManager.notify(0, notification);
    }

    /**
     * <p>
     * Title: downloadApk
     * </p>
     * <p>
     * Description: 下载应用
     * </p>
     */
    final void downloadApk() {
        // softwareInfo must be non-null here; the status buttons that call this are wired only in
        // bindData. A compareVersionCode result of 1 shows the already-installed toast and skips
        // the download.
        if (ShopUtil.compareVersionCode(getActivity(), softwareInfo.getPackageName(),
                softwareInfo.getVersionCode()) == 1) {
            Toast.makeText(getActivity(), R.string.app_already_install, Toast.LENGTH_LONG).show();
        } else {
            String downloadUrl = softwareInfo.getPackageUrl();
            String fileName = softwareInfo.getSoftwareName();
            showDownloadNotification();
            apkPath = getApkPath(fileName);
            // The tag "t_getapk" is the value onStreamReady matches before it writes the stream to
            // apkPath.
            new DownloadThread(this, downloadUrl, "t_getapk", apkPath);
        }
    }

    /**
     * <p>
     * Title: showInstallResult
     * </p>
     * <p>
     * Description: 下载安装结果
     * </p>
     */
    public void showInstallResult() {
        // The app's flag and package name are recorded in ScreenInfo.installPackageMap before the
        // install, whatever its result.
        ScreenInfo.installPackageMap.put(softwareInfo.getSoftwareFlag(), softwareInfo.getPackageName());
        int resultCode = ShopUtil.installApk(getActivity(), apkPath);
        // Codes 1, -1 and 2 each get a toast; any other code shows nothing here.
        switch (resultCode) {
            case 1:
                Toast.makeText(getActivity(), "参数错误", Toast.LENGTH_LONG).show();
                break;
            case -1:
                Toast.makeText(getActivity(), "安装失败", Toast.LENGTH_LONG).show();
                break;
            case 2:
                Toast.makeText(getActivity(), "文件未找到", Toast.LENGTH_LONG).show();
                break;
        }
    }

    /**
     * <p>
     * Title: getApkPath
     * </p>
     * <p>
     * Description: 获取安装包路径
     * </p>
     *
     * @param fileName 包的名字
     * @return 包的全路径
     */
    private String getApkPath(String fileName) {
        // Builds root/mmbshoppingmall/apk/fileName.apk under the writable directory from
        // StorageUtil, or under the app's files directory when StorageUtil returns null.
        String path = "";
        String apkDir;
        String storageRoot = StorageUtil.findWritableDir(getActivity(), ".mmbshoppingmall");
        LogHelper.logError("" + storageRoot);
        if (storageRoot != null) {
            StringBuilder builder = new StringBuilder();
            builder.append(storageRoot);
            builder.append("/mmbshoppingmall/apk/");
            apkDir = builder.toString();
            builder.append(fileName);
            path += builder.toString();
            path += ".apk";
        } else {
            apkDir = getActivity().getFilesDir() + "/mmbshoppingmall/apk/";
            path = apkDir + fileName + ".apk";
        }
        // If the name leads out of the apk directory it is cut to its last path part. For fileName
        // "../x" the path resolves outside apkDir, so File.getName keeps "x" and the result is
        // apkDir plus "x.apk".
        if (!isInsideDir(path, apkDir)) {
            path = apkDir + new File(fileName).getName() + ".apk";
        }
        return path;
    }

    private static boolean isInsideDir(String path, String dir) {
        try {
            // The trailing separator stops a sibling such as apk2 from matching apk by prefix; a
            // failed canonicalization counts as outside.
            String base = new File(dir).getCanonicalPath() + File.separator;
            return new File(path).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * <p>
     * Title: writeApkFile
     * </p>
     * <p>
     * Description: 将下载流写入安装包文件，返回0成功，1失败，2取消
     * </p>
     */
    public int writeApkFile(InputStream in, int length, String savePath)
            throws IOException {
        // Returns 0 when the file is complete and renamed into place. Returns 1 when the part file
        // cannot be created, the size is wrong or the rename fails, and 2 when active turns false.
        // I/O errors are logged and rethrown to onStreamReady.
        try {
            totalSize = length;
            downloadedBytes = 0;
            int percent = 0;
            // savePath must contain '/', otherwise lastIndexOf gives -1 and substring throws;
            // getApkPath always builds such paths.
            File dir = new File(savePath.substring(0, savePath.lastIndexOf("/")));
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // Data goes to a side file with the .mmbshoppingmall suffix and takes savePath's name
            // only after the size check, so a short download is never left under the final name.
            File partFile = new File(savePath + ".mmbshoppingmall");

            if (partFile.exists()) {
                partFile.delete();
            }
            boolean result = partFile.createNewFile();
            if (result) {
                byte[] buffer = new byte[5*1024];
                FileOutputStream stream = new FileOutputStream(partFile, true);
                // Every chunk is kept in memory and written to the part file in one go after the
                // stream ends, so a cancelled download leaves the part file empty.
                ByteArrayOutputStream totalOut = new ByteArrayOutputStream();
                int count = -1;
                while ((count = in.read(buffer)) != -1) {
                    if (!active) {
                        stream.close();
                        return 2;
                    } else {
                        totalOut.write(buffer, 0, count);
                        downloadedBytes += count;
                        // The first chunk always posts a notice, and after that a notice is posted
                        // each time progress passes the last mark by 10 points. With totalSize
                        // 100000 and full 5120-byte reads, the first chunk shows 5% and sets the
                        // mark to 10. At 10240 bytes the test gives 10 - 10 < 10, so nothing is
                        // posted. At 20480 bytes it gives 20 - 10 >= 10, so 20% is shown and the
                        // mark moves to 20.
                        if (percent == 0
                                || (downloadedBytes * 100L / totalSize) - 10 >= percent) {
                            percent += 10;
                            int shownPercent = (int) (downloadedBytes * 100L / totalSize);
                            // Capped at 100 for the case where more bytes arrive than the
                            // announced length.
                            shownPercent = shownPercent > 100 ? 100 : shownPercent;
                            notification = new Notification.Builder(getActivity()).setSmallIcon(R.drawable.bigq_logo).setTicker("开始下载").setAutoCancel(true)
                                    .setContentTitle("已下载").setContentText(shownPercent + "%").setContentIntent(pendingIntent).build();
                            notificationManager.notify(0, notification);
                        }

                    }
                }
                stream.write(totalOut.toByteArray());
                stream.close();
                // A negative length skips the size check; otherwise the written file must match
                // the length exactly.
                if (length < 0 || length == partFile.length()) {
                    File apk = new File(savePath);
                    // Any older file at savePath is deleted first so that renameTo does not run
                    // into an existing file.
                    if (apk.exists()) {
                        apk.delete();
                    }
                    result = partFile.renameTo(apk);
                    if (result) {
                        return 0;
                    }
                }
                return 1;
            }
            return 1;
        } catch (Exception e) {
            LogHelper.logError(e.getMessage());
            throw e;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container,
                             Bundle savedInstanceState) {
        inflater = layoutInflater;
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_recommend_software_detail, container, false);
        this.rootView = rootView;
        this.rootView.setOnClickListener(null);
        loadingDialog = DialogFactory.createDialog(getActivity());
        // The request starts before bindViews and adjustLayout run below, and bindData later
        // relies on the fields those two set.
        requestDetail();
        imageLoader = new ImageLoader(getActivity());
        failedView = (NetworkFailedView) rootView.findViewById(R.id.failedpage_ll);
        // Stays hidden until a request fails; clicking it calls requestDetail again through
        // onClick.
        failedView.setVisibility(View.GONE);
        failedView.setOnClickListener(this);
        this.inflater = layoutInflater;
        bindViews(rootView);
        adjustLayout(rootView);
        return rootView;
    }

    public void bindViews(View rootView) {
        iconView = (ImageView) rootView.findViewById(R.id.iv_software_icon);
        nameView = (TextView) rootView.findViewById(R.id.tv_software_name);
        versionView = (TextView) rootView.findViewById(R.id.tv_software_version_name);
        introductionView = (TextView) rootView
                .findViewById(R.id.tv_software_introduction);
        pictureGallery = (Gallery) rootView.findViewById(R.id.gallery_picture_list);
        statusView = (TextView) rootView.findViewById(R.id.tv_soft_ware_status);
        iconLayout = (LinearLayout) rootView.findViewById(R.id.ll_software_icon);
    }

    public void bindData(View rootView, LayoutInflater inflater) {
        // Called by DetailResponseListener once softwareInfo has been parsed and its appStatus
        // set.
        nameView.setText(softwareInfo.getSoftwareName());
        versionView.setText(softwareInfo.getVersionName());
        introductionView.setText(softwareInfo.getSoftwareIntroduction());
        imageLoader.display(softwareInfo.getIconUrl(), iconView,
                ShopUtil.scaleWidth(154), ShopUtil.scaleProportional(154, 154),
                0);
        ArrayList<String> thumbnailImageList = new ArrayList<String>();
        bigImageList = new ArrayList<String>();
        // Tag names feed the thumbnail list and tag values feed the big image list at matching
        // indices, which GalleryItemClickListener relies on.
        for (Tag tag : softwareInfo.getPictureUrlList()) {
            bigImageList.add(tag.getValue());
            thumbnailImageList.add(tag.getName());
        }
        RecommendPictureAdapter adapter = new RecommendPictureAdapter(thumbnailImageList, getActivity());
        pictureGallery.setAdapter(adapter);
        pictureGallery.setOnItemClickListener(new GalleryItemClickListener(this));
        LogHelper.logError("recommendSoftWare.getAppStatus()===================="
                + softwareInfo.getAppStatus());
        // The status from DetailResponseListener selects the button. A status of 0 gives a
        // download button and 2 an update button, both calling downloadApk, while 1 gives a
        // non-clickable installed label; any other value leaves the button as it was.
        if (softwareInfo.getAppStatus() == 0) {

            statusView.setBackgroundResource(R.drawable.selector_r_down_load);
            statusView.setText("下载");
            statusView.setClickable(true);
            statusView.setOnClickListener(new DownloadClickListener(this));
        } else if (softwareInfo.getAppStatus() == 2) {
            statusView.setBackgroundResource(R.drawable.selector_r_update);
            statusView.setClickable(true);
            statusView.setText("更新");
            statusView.setOnClickListener(new UpdateClickListener(this));
        } else if (softwareInfo.getAppStatus() == 1) {
            statusView.setBackgroundResource(R.drawable.down_already_install);
            statusView.setClickable(false);
            statusView.setText("已安装");
            statusView.setClickable(false);
        }

    }

    /** (non-Javadoc)
     * @see com.raldevex.shoppingmall.update.DownloadListener#onStreamReady(java.io.InputStream, int, java.lang.String, java.lang.String)
     */
    @Override
    public void onStreamReady(InputStream in, int length, String tag, String savePath) {
        // Only the "t_getapk" tag is handled; for any other tag the obtained message is never
        // sent. Results go through the handler rather than a direct showInstallResult call, so the
        // install step and the toasts run on the handler's thread.
        Message msg = handler.obtainMessage();
        try {
            if ("t_getapk".equals(tag)) {
                // A return of 2 for a cancelled write is reported the same way as a failure.
                int result = writeApkFile(in, length, savePath);
                if (result == 0) {
                    msg.what = 0;
                    handler.sendMessage(msg);
                } else {
                    msg.what = 1;
                    handler.sendMessage(msg);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            msg.what = 1;
            handler.sendMessage(msg);
        }

    }

    /** (non-Javadoc)
     * @see com.raldevex.shoppingmall.update.DownloadListener#onDownloadError(java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    public void onDownloadError(String url, String savePath, String tag) {
        // Every download error is reported as what 1, which shows the failure toast.
        Message msg = handler.obtainMessage();
        msg.what = 1;
        handler.sendMessage(msg);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must be present; RecommendSoftwareFragment.showSoftwareDetail supplies
        // "id", and a missing key reads as 0.
        softwareId = getArguments().getInt("id");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the dialog if the fragment goes away while the detail request is pending.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.failedpage_ll:
                requestDetail();
                break;
        }
    }
}
