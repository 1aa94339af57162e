/*
 * onStartCommand reads the version code and size, sets the downloading flag, and runs download and
 * then install on a new thread; when they finish it clears the flag and stops the service.
 * download streams the body into update_<code>.apk and refreshes one notification whenever the
 * whole percent changes. On any exception it deletes the file, switches the notification to a
 * failure state and returns null. install runs only for a non-null file.
 */
package io.dcloud.glzhtc.update;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import io.dcloud.glzhtc.http.HttpUtil;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the new APK announced by UpdateManager into the cache dir, shows the progress in a
 * notification, then asks the system to install it. Extras: "code" (version code, int) and "size"
 * (expected size in bytes, long, used when the server sends no length).
 */
public class DownLoadService extends Service {
    private static final String TAG = "DownLoadService";
    private static final String CHANNEL_ID = "app_update";
    /**
     * One id is used for the progress, failure and cancel calls, so each notify replaces the
     * previous notification.
     */
    private static final int NOTIFICATION_ID = 1001;
    /**
     * The APK of a version code; the version check itself is api-service/apkVersion/1.
     */
    static String apkUrl(int code) {
        // For code 12 this gives BASE_HN_URL followed by api-service/apkVersion/download/12, so
        // BASE_HN_URL must end with a slash for the path to join correctly.
        return HttpUtil.BASE_HN_URL + "api-service/apkVersion/download/" + code;
    }

    /**
     * Set before the thread starts and cleared after install returns, so any start that arrives in
     * between is ignored.
     */
    private boolean downloading;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null || downloading) {
            return START_NOT_STICKY;
        }
        // Missing extras default to 0; with a size of 0, progress is shown only if the server
        // reports a length.
        final int code = intent.getIntExtra("code", 0);
        final long size = intent.getLongExtra("size", 0);
        downloading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                File apk = download(code, size);
                if (apk != null) {
                    install(apk);
                }
                downloading = false;
                stopSelf();
            }
        }).start();
        return START_NOT_STICKY;
    }

    /**
     * @return the downloaded file, or null when the download failed
     */
    private File download(int code, long expectedSize) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26; creating an existing channel again is
        // allowed, so this can run on every download.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "版本更新",
                    NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle("正在下载新版本")
                .setOnlyAlertOnce(true)
                .setProgress(100, 0, false);
        manager.notify(NOTIFICATION_ID, builder.build());

        // The external cache can be read by the package installer; the internal one is the fallback.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        File apk = new File(dir, "update_" + code + ".apk");
        Request request = new Request.Builder().url(apkUrl(code)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IllegalStateException("HTTP " + response.code());
            }
            // contentLength returns -1 when the length is unknown. The size extra is then used,
            // and if that is also 0, total stays 0 and no percentage is computed.
            long total = body.contentLength() > 0 ? body.contentLength() : expectedSize;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apk)) {
                byte[] buffer = new byte[8192];
                long read = 0;
                int lastPercent = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    read += n;
                    if (total > 0) {
                        // read * 100 is computed in long, so large files do not overflow; for
                        // example, 3,500,000 of 10,000,000 bytes gives 35.
                        int percent = (int) (read * 100 / total);
                        // Notifying only when the whole percent changes limits updates to about
                        // 100, instead of one per 8 KB buffer.
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            // Math.min caps the value at 100 when the real body is longer than the
                            // assumed size.
                            builder.setProgress(100, Math.min(percent, 100), false)
                                    .setContentText(Math.min(percent, 100) + "%");
                            manager.notify(NOTIFICATION_ID, builder.build());
                        }
                    }
                }
            }
            manager.cancel(NOTIFICATION_ID);
            return apk;
        } catch (Exception e) {
            Log.e(TAG, "download failed", e);
            // The partial file is removed so a failed download leaves no truncated APK behind.
            apk.delete();
            builder.setProgress(0, 0, false).setContentTitle("新版本下载失败").setContentText(null)
                    .setSmallIcon(android.R.drawable.stat_sys_warning);
            manager.notify(NOTIFICATION_ID, builder.build());
            return null;
        }
    }

    private void install(File apk) {
        // A file:// Uri is accepted because PlatformSdk.initPlatformSdk() relaxes the VM policy.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "install failed", e);
        }
    }
}
