/*
 * Robolectric tests of the update prompt that the main activity shows on launch. The positive test
 * grants storage permission, waits for the prompt and taps "立即更新". It then takes the
 * DownLoadService intent that the tap queued, checks its version and size extras, and runs that
 * service until it starts an activity for the downloaded APK. The second test denies the
 * permission and expects a toast and no started service. Both read the started-service and
 * started-activity queues of the application's shadow, where each get call removes the entry it
 * returns.
 */
package io.dcloud.glzhtc.home;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.glzhtc.AppTest;
import io.dcloud.glzhtc.account.Ui;
import io.dcloud.glzhtc.base.activity.HNMainActivity;
import io.dcloud.glzhtc.update.DownLoadService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** R14: on start the launcher asks the server for the newest version, offers the update and downloads it. */
public class UpdateTest extends AppTest {
    /**
     * Looks the dialog up by its title text and yields null while it is not showing, which is what
     * the waitFor polls depend on.
     */
    private static Dialog updateDialog() {
        return Ui.dialogWith("更新提示");
    }

    @Test
    public void newerVersionIsOfferedAndDownloaded() {
        // The grant must be in place before the tap, so the download path runs instead of the
        // permission toast that the other test expects.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        launch(HNMainActivity.class);
        waitFor(() -> updateDialog() != null);
        Dialog dialog = updateDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("以后更新"));
        Ui.tap(dialog.getWindow().getDecorView(), "立即更新");
        waitFor(() -> "程序正在后台下载，可在通知栏查看下载进度".equals(ShadowToast.getTextOfLatestToast()));
        // Removes and returns the oldest queued service intent, so the assertions below work on
        // the one intent the tap started.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownLoadService.class.getName(), service.getComponent().getClassName());
        // The seed's release: version 157 (the app is 156), 18 MB.
        assertEquals(157, service.getIntExtra("code", 0));
        // 18874368 bytes is 18 × 1024 × 1024, so the 18 MB in the comment above uses binary
        // megabytes.
        assertEquals(18874368L, service.getLongExtra("size", 0));
        // The service downloads the package and hands it to the installer.
        Robolectric.buildService(DownLoadService.class, service).create().startCommand(0, 1);
        // Each poll removes one started activity, so earlier activities are skipped until one
        // carries the APK MIME type and a path ending in update_157.apk, which matches the code
        // 157 checked above.
        waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && "application/vnd.android.package-archive".equals(next.getType())
                    && next.getData().getPath().endsWith("update_157.apk");
        });
    }

    @Test
    public void withoutStoragePermissionNothingIsDownloaded() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        launch(HNMainActivity.class);
        waitFor(() -> updateDialog() != null);
        Ui.tap(updateDialog().getWindow().getDecorView(), "立即更新");
        waitFor(() -> "请打开相关权限".equals(ShadowToast.getTextOfLatestToast()));
        // A null here means the denial stopped the flow before any service was queued.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }
}
