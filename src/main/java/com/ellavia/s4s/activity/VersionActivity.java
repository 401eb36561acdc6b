/*
 * Shows the current and latest app versions, then downloads and installs the update APK. Tapping
 * the update button reads the cached main_interface data, and startDownload queues the APK with
 * the system DownloadManager. It also saves the download id in shared preferences and registers
 * downloadReceiver. When a completed download's id matches the saved id, installApk enables the
 * button again and opens the file with an install intent. onDestroy unregisters the receiver only
 * if startDownload registered it.
 */
package com.ellavia.s4s.activity;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.AppConfig;
import com.ellavia.s4s.BaseActivity;
import com.ellavia.s4s.entity.MainInterfaceData;
import com.ellavia.s4s.util.Utility;
import com.ellavia.sloth.app.prefs.SharedPrefsHelper;
import com.ellavia.sloth.util.Logger;

public class VersionActivity extends BaseActivity {

    @Bind(R.id.version_new_number)
    TextView mVersionNumber;
    @Bind(R.id.version_current)
    TextView mVersionCurrentTxt;
    @Bind(R.id.version_updata)
    Button mVersionUpdata;

    /**
     * Set only in startDownload. installApk does nothing while it is null, so an install can
     * follow only a download started by this instance.
     */
    private DownloadManager downloadManager;
    /**
     * Guards onDestroy, because unregistering a receiver that was never registered throws
     * IllegalArgumentException.
     */
    private boolean downloadRegistered;

    @OnClick({R.id.version_updata,R.id.version_new_number,R.id.version_current})
    public void versionUpdataClick(View view) {
        switch (view.getId()) {
            case R.id.version_updata:
                MainInterfaceData data = SharedPrefsHelper.getInstance(this)
                        .getObject("main_interface", MainInterfaceData.class);
                // Without cached data nothing is downloaded, and the button stays enabled.
                if (data != null ) {

                    String apkUrl = data.getApkUrl();
                    String apkFile = Utility.getApkFileName(this);
                    startDownload(apkUrl,apkFile);

                    // Disabled after queuing, so the button can't be tapped again until installApk
                    // enables it.
                    mVersionUpdata.setEnabled(false);
                }

                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_version);
        ButterKnife.bind(this);
        MainInterfaceData data = SharedPrefsHelper.getInstance(this)
                .getObject("main_interface", MainInterfaceData.class);

        String version = AppConfig.getInstance().getConfigStore().getVersionName();


        // Both texts are set only when cached data exists; otherwise the layout's own text stays.
        // version_current is a format string filled with the version name from the config store.
        if (data != null) {
            mVersionCurrentTxt.setText(getString(io.rong.imkit.R.string.version_current, version));
            mVersionNumber.setText( data.getAppVersion());
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (downloadRegistered) {
            unregisterReceiver(downloadReceiver);
        }
    }

    public void startDownload(String path, String fileName) {
        Logger.log(tag, "startDownLoad");
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(path);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        //设置在哪个网络下进行下载，这里设置为WLAN
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        // The system notification stays visible after the download completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        //不在下载管理界面显示该记录
        request.setVisibleInDownloadsUi(false);
        //设置下载文件保存的路径和文件名
        String file = fileName;

        // The file goes under Downloads in the app's external files directory, and the same name
        // is used as the download's title.
        request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, file);
        request.setMimeType("application/vnd.android.package-archive");
        request.setTitle(file);
        //添加一个下载任务
        long downloadId = downloadManager.enqueue(request);
        // The id is kept in preferences rather than a field, and the receiver compares incoming
        // ids against this stored value.
        SharedPrefsHelper.getInstance(this).putLong("apk_download_id", downloadId);
        // Registered only after the download is queued, and the flag lets onDestroy undo the
        // registration.
        registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        downloadRegistered = true;

    }

    private void installApk(long downloadId) {
        Logger.log(tag, "installFile id:" + downloadId);
        if (downloadManager != null) {
            mVersionUpdata.setEnabled(true);
            // ACTION_VIEW with the APK MIME type hands the downloaded file to the system.
            // FLAG_ACTIVITY_NEW_TASK launches it in a new task. If no activity can handle the
            // intent, the exception is only printed.
            Intent install = new Intent(Intent.ACTION_VIEW);
            Uri downloadFileUri = downloadManager.getUriForDownloadedFile(downloadId);
            install.setDataAndType(downloadFileUri, "application/vnd.android.package-archive");
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(install);
            } catch (ActivityNotFoundException ex) {
                ex.printStackTrace();
            }
        }
    }

    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.log(tag, "mApkDownloadReceiver  onReceive :" + intent.getAction());
            String action = intent.getAction();
            if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {

                // The id from the broadcast is compared with the saved one, and only a match
                // triggers the install. Completion broadcasts for other ids are ignored.
                long downloadApkId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                long apkDownloadId = SharedPrefsHelper.getInstance(VersionActivity.this).getLong("apk_download_id", 0);

                if (apkDownloadId == downloadApkId) {
                    installApk(downloadApkId);
                    return;
                }
            }


        }
    };

}
