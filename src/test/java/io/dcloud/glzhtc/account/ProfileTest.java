/*
 * Exercises the me tab and the screens it leads to: profile editing, picking and cropping an icon,
 * changing the phone number, and settings with log out. meTab waits until the tab has loaded, and
 * openEditor opens the editor from it so the loaded profile travels as an extra. pickIcon plays
 * the gallery and crop apps by registering a crop activity and feeding both results back. Each
 * test logs in its own number, and saves are confirmed by toasts, by stored preferences, or by
 * what a freshly opened editor shows.
 */
package io.dcloud.glzhtc.account;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.glzhtc.AppTest;
import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.HNMainActivity;
import io.dcloud.glzhtc.base.activity.SetUsActivity;
import io.dcloud.glzhtc.base.fragment.PersonFragment;
import io.dcloud.glzhtc.user.activity.UpdataMobActivity;
import io.dcloud.glzhtc.user.activity.UserInfoActivity;
import io.dcloud.glzhtc.user.activity.UserLoginActivity;
import io.dcloud.glzhtc.user.activity.UserWalletActivity;
import io.dcloud.glzhtc.util.FileUtils;
import io.dcloud.glzhtc.util.ShareUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** B10 my profile tab, U3 edit profile, U2 change phone number, B11 settings and log out. */
public class ProfileTest extends AppTest {
    /** The launcher with its "me" tab shown and loaded. */
    private static HNMainActivity meTab(String maskedMobile) {
        // A fresh launch per call, so each caller gets a tab that loads the profile from the
        // server again.
        HNMainActivity main = launch(HNMainActivity.class);
        main.findViewById(R.id.home_mine).performClick();
        View person = main.findViewById(R.id.main_page_fragment);
        // Waiting for both the masked number and 未交 means the tab's loads have finished before any
        // click.
        waitFor(() -> texts(person).contains(maskedMobile) && texts(person).contains("未交"));
        // Cleared so callers read only the intents their own clicks start.
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    /** Opens the profile editor as the "me" tab does, with the profile it loaded. */
    private static UserInfoActivity openEditor(String maskedMobile) {
        HNMainActivity main = meTab(maskedMobile);
        main.findViewById(R.id.person_all).performClick();
        Intent edit = shadowOf(main).getNextStartedActivity();
        // The profile the tab loaded travels to the editor as the serializable "mib" extra.
        assertNotNull(edit.getSerializableExtra("mib"));
        return launch(edit);
    }

    /** Picks a new icon as a user does: 从相册选择, a photo, then the crop app's answer (a crop writes the cut file). */
    private static void pickIcon(UserInfoActivity editor, int cropResult) throws Exception {
        // Granted up front so choosing the album starts the gallery straight away instead of
        // asking for storage access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ComponentName cropApp = new ComponentName("com.android.camera", "com.android.camera.CropImage");
        IntentFilter crop = new IntentFilter("com.android.camera.action.CROP");
        crop.addCategory(Intent.CATEGORY_DEFAULT);
        crop.addDataType("image/*");
        shadowOf(editor.getPackageManager()).addActivityIfNotPresent(cropApp);
        // A crop activity with a CROP filter for image data is registered, so the editor's crop
        // request can resolve under Robolectric.
        shadowOf(editor.getPackageManager()).addIntentFilterForActivity(cropApp, crop);
        // Removing any earlier cut file keeps a cancelled crop from finding a file from another
        // test.
        FileUtils.getHeadPhotoCutFile().delete();
        editor.findViewById(R.id.tv_user_icon).performClick();
        Ui.tap(Ui.dialogWith("从相册选择").getWindow().getDecorView(), "从相册选择");
        ShadowActivity.IntentForResult album = shadowOf(editor).getNextStartedActivityForResult();
        // The album answers with a media content URI, after which the editor asks for the crop.
        shadowOf(editor).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        ShadowActivity.IntentForResult cut = shadowOf(editor).getNextStartedActivityForResult();
        if (cropResult == Activity.RESULT_OK) {
            // Only a successful crop writes the cut file: a 300 by 300 bitmap saved as JPEG at
            // quality 90, as a crop app would write it.
            try (FileOutputStream out = new FileOutputStream(FileUtils.getHeadPhotoCutFile())) {
                Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        // The crop's answer is delivered last, with the file already written when the result is
        // OK.
        shadowOf(editor).receiveResult(cut.intent, cropResult, new Intent());
    }

    @Test
    public void meTabShowsTheProfileAndOpensTheWallet() throws Exception {
        int userId = login("13900040001");
        addCar(userId, "贵A40001");
        HNMainActivity main = meTab("139****0001");
        View person = main.findViewById(R.id.main_page_fragment);
        // The id row puts a full-width colon before the server's user id.
        assertEquals("ID：" + userId, text(person, R.id.tv_user_id));
        // One added car reads "1"; no cards read "0".
        assertEquals("1", text(person, R.id.my_car));
        assertEquals("0", text(person, R.id.card));
        // Loading the tab also stores the user's car plate in the preferences.
        assertEquals("贵A40001", ShareUtil.getString(ShareUtil.CAR_NO, "", main));
        main.findViewById(R.id.rl_wallet).performClick();
        assertEquals(UserWalletActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editedNicknameAndGenderAreSaved() throws Exception {
        login("13900040002");
        UserInfoActivity editor = openEditor("139****0002");
        // With no birthday set, the placeholder text shows.
        assertEquals("请选择生日", text(editor.getWindow().getDecorView(), R.id.tv_birthday));
        ((EditText) editor.findViewById(R.id.et_nick_name)).setText("小黔");
        editor.findViewById(R.id.tv_sex).performClick();
        // Gender is picked from a dialog, so the tap goes to the dialog's own window.
        Ui.tap(Ui.dialogWith("请选择性别").getWindow().getDecorView(), "女");
        editor.findViewById(R.id.tv_update_info).performClick();
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful save finishes the editor.
        assertTrue(editor.isFinishing());

        // A new editor shows what the server saved, not what the old screen held.
        UserInfoActivity again = openEditor("139****0002");
        assertEquals("小黔", ((EditText) again.findViewById(R.id.et_nick_name)).getText().toString());
        assertEquals("女", text(again.getWindow().getDecorView(), R.id.tv_sex));
    }

    @Test
    public void birthdayMustBeInThePastAndIsShownAsPicked() throws Exception {
        login("13900040003");
        UserInfoActivity editor = openEditor("139****0003");
        editor.findViewById(R.id.tv_birthday).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months start at 0, so this is 1 January 2999, a future date that is refused.
        picker.updateDate(2999, 0, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper lets the picker's posted work show its toast.
        ShadowLooper.idleMainLooper();
        assertEquals("请选择正确的生日", ShadowToast.getTextOfLatestToast());
        assertEquals("请选择生日", text(editor.getWindow().getDecorView(), R.id.tv_birthday));

        editor.findViewById(R.id.tv_birthday).performClick();
        picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 4 is May, so the label reads "1990-5-6", without zero padding.
        picker.updateDate(1990, 4, 6);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("1990-5-6", text(editor.getWindow().getDecorView(), R.id.tv_birthday));
        editor.findViewById(R.id.tv_update_info).performClick();
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // Reopening the editor shows the birthday after it was saved.
        assertEquals("1990-5-6", text(openEditor("139****0003").getWindow().getDecorView(), R.id.tv_birthday));
    }

    /** The editor opened before the "me" tab loaded (no profile extra) saves a new icon and the profile. */
    @Test
    public void newIconIsSavedWithoutALoadedProfile() throws Exception {
        login("13900040006");
        // Launched directly, the editor has no "mib" extra and still has to save.
        UserInfoActivity editor = launch(UserInfoActivity.class);
        ((EditText) editor.findViewById(R.id.et_nick_name)).setText("小黔");
        pickIcon(editor, Activity.RESULT_OK);
        editor.findViewById(R.id.tv_update_info).performClick();
        // Waiting for any toast and then checking its text means a failure shows the toast that
        // did appear, not just a timeout.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    /** A cancelled crop leaves the icon as it was: the save sends the profile alone. */
    @Test
    public void cancelledCropKeepsTheIcon() throws Exception {
        login("13900040007");
        UserInfoActivity editor = openEditor("139****0007");
        ((EditText) editor.findViewById(R.id.et_nick_name)).setText("小黔");
        // A cancelled crop writes no file, so the save goes ahead with the old icon.
        pickIcon(editor, Activity.RESULT_CANCELED);
        editor.findViewById(R.id.tv_update_info).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    /** U2: the new number gets a code; nothing on the screen verifies it (its code step stays hidden). */
    @Test
    public void newPhoneNumberGetsACode() throws Exception {
        login("13900040004");
        UpdataMobActivity activity = launch(UpdataMobActivity.class);
        EditText mobile = activity.findViewById(R.id.input_num);
        // A seven-digit number is refused before any request.
        mobile.setText("1390004");
        activity.findViewById(R.id.get_msg).performClick();
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        mobile.setText("13900040004");
        activity.findViewById(R.id.get_msg).performClick();
        // The current number is refused only after a reply comes back, hence the wait.
        waitFor(() -> "新手机号不能与当前手机号相同".equals(ShadowToast.getTextOfLatestToast()));

        mobile.setText("13900049999");
        activity.findViewById(R.id.get_msg).performClick();
        waitFor(() -> "短信发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(SERVER.smsCode("13900049999"));
        // The code entry row stays hidden even after a code was sent.
        assertEquals(View.GONE, activity.findViewById(R.id.code_lin).getVisibility());
        // The button is disabled while its countdown runs; 60 seconds on the main looper ends it
        // and makes it clickable again.
        assertFalse(activity.findViewById(R.id.get_msg).isClickable());
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertTrue(activity.findViewById(R.id.get_msg).isClickable());
    }

    /** B11: settings show their title and the version; logging out forgets the user and goes to the login screen. */
    @Test
    public void logOutForgetsTheUser() throws Exception {
        login("13900040005");
        HNMainActivity main = meTab("139****0005");
        main.findViewById(R.id.rl_setup).performClick();
        SetUsActivity settings = launch(shadowOf(main).getNextStartedActivity());
        assertEquals(java.util.Arrays.asList("设置"), texts(settings.findViewById(R.id.toolbar)));
        // The version label reads 当前版本 followed by the app's version.
        assertEquals("当前版本1.5.6", text(settings.getWindow().getDecorView(), R.id.set_edition));

        settings.findViewById(R.id.set_out_login).performClick();
        waitFor(() -> Ui.dialogWith("您确定要退出登录？") != null);
        // Cancelling the dialog keeps the stored mobile.
        Ui.tap(Ui.dialogWith("您确定要退出登录？").getWindow().getDecorView(), "取消");
        assertEquals("13900040005", ShareUtil.getString(ShareUtil.MOBILE, "", settings));

        settings.findViewById(R.id.set_out_login).performClick();
        waitFor(() -> Ui.dialogWith("您确定要退出登录？") != null);
        Ui.tap(Ui.dialogWith("您确定要退出登录？").getWindow().getDecorView(), "确认");
        // The defaults here ("x", -1, true) differ from the expected values, so the checks prove
        // the cleared values were written rather than missing.
        assertEquals("", ShareUtil.getString(ShareUtil.MOBILE, "x", settings));
        assertEquals(0, ShareUtil.getInt(ShareUtil.USERID, -1, settings));
        assertFalse(ShareUtil.getBoolean(ShareUtil.LOGIN_STATE, true, settings));
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
        // The login screen is told with type "out" that it follows a log out.
        assertEquals("out", next.getStringExtra("type"));
        assertTrue(settings.isFinishing());
    }
}
