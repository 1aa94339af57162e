/*
 * Tests the SMS-code login screen from outside: it fills fields, clicks, and then reads toasts,
 * the preferences kept through ShareUtil, and the intents started. The full login test reads the
 * code the test server issued, which lets it build a code that is surely wrong before entering the
 * right one. The other tests check the validation toasts shown before any request is made, and
 * that the two rule links open the agreement and the policy pages the server serves.
 */
package io.dcloud.glzhtc.account;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.glzhtc.AppTest;
import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.HNMainActivity;
import io.dcloud.glzhtc.base.activity.PrivacyActivity;
import io.dcloud.glzhtc.user.activity.UserLoginActivity;
import io.dcloud.glzhtc.util.ShareUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** U1: logging in by SMS code, and the checks before a code is sent. */
public class LoginTest extends AppTest {
    /**
     * The one mobile that every test in this class types in.
     */
    private static final String MOBILE = "13900010001";

    /** From the 我的 tab of a logged-out user, the login screen opens; a wrong code is refused, the right one logs in. */
    @Test
    public void wrongCodeIsRefusedRightCodeStoresTheUser() {
        HNMainActivity main = launch(HNMainActivity.class);
        // Cleared so the 我的 click's intent is the next one read.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.home_mine).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
        UserLoginActivity activity = launch(login);
        ((EditText) activity.findViewById(R.id.et_mobile)).setText(MOBILE);
        ((CheckBox) activity.findViewById(R.id.cb_agree)).setChecked(true);
        activity.findViewById(R.id.tv_get_validate_code).performClick();
        // Sending the code is asynchronous, so the test waits for the success toast before reading
        // the issued code.
        waitFor(() -> "短信发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // SERVER.smsCode gives the code the server sent to this number.
        String code = SERVER.smsCode(MOBILE);

        ((EditText) activity.findViewById(R.id.et_validate_code)).setText(code.equals("000000") ? "111111" : "000000");
        activity.findViewById(R.id.tv_login).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code stores nothing, so the mobile preference still falls back to its empty
        // default.
        assertEquals("", ShareUtil.getString(ShareUtil.MOBILE, "", activity));

        ((EditText) activity.findViewById(R.id.et_validate_code)).setText(code);
        activity.findViewById(R.id.tv_login).performClick();
        waitFor(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(MOBILE, ShareUtil.getString(ShareUtil.MOBILE, "", activity));
        assertTrue(ShareUtil.getBoolean(ShareUtil.LOGIN_STATE, false, activity));
        // A stored user id above 0 shows the server's id was saved.
        assertTrue(ShareUtil.getInt(ShareUtil.USERID, 0, activity) > 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HNMainActivity.class.getName(), next.getComponent().getClassName());
        // After a login the screen starts the main screen and finishes itself.
        assertTrue(activity.isFinishing());
    }

    /**
     * Each click is checked in turn without waiting, so these toasts must appear straight away:
     * the agreement first, then an empty number, then a malformed one, then a missing code.
     */
    @Test
    public void checksBeforeSendingACode() {
        UserLoginActivity activity = launch(UserLoginActivity.class);
        EditText mobile = activity.findViewById(R.id.et_mobile);
        CheckBox agree = activity.findViewById(R.id.cb_agree);
        mobile.setText(MOBILE);
        activity.findViewById(R.id.tv_get_validate_code).performClick();
        // Even with a well-formed number, an unticked agreement is reported first.
        assertEquals("请勾选同意按钮", ShadowToast.getTextOfLatestToast());
        agree.setChecked(true);
        mobile.setText("");
        activity.findViewById(R.id.tv_get_validate_code).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // An 11-digit number starting with 12 is refused as malformed.
        mobile.setText("12900010001");
        activity.findViewById(R.id.tv_get_validate_code).performClick();
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        mobile.setText(MOBILE);
        // The login button checks for a code before anything is sent.
        activity.findViewById(R.id.tv_login).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
    }

    /** B15: the two rule links open the user agreement and the privacy policy that the server serves, each named by its label. */
    @Test
    public void ruleLinksOpenTheAgreementAndThePolicy() throws Exception {
        UserLoginActivity login = launch(UserLoginActivity.class);
        // withText finds the link by its label in the screen's view tree.
        withText(login.getWindow().getDecorView(), "《用户协议》").performClick();
        Intent agreement = shadowOf(login).getNextStartedActivity();
        PrivacyActivity page = launch(agreement);
        // The page title comes from the link that was tapped.
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.actionTitle)).getText().toString());
        String url = shadowOf((WebView) page.findViewById(R.id.wv)).getLastLoadedUrl();
        // The loaded URL is fetched from the test server to prove it serves the agreement.
        assertTrue(Http.getUrl(url).contains("<title>用户协议</title>"));

        withText(login.getWindow().getDecorView(), "《隐私政策》").performClick();
        page = launch(shadowOf(login).getNextStartedActivity());
        assertEquals("隐私政策", ((TextView) page.findViewById(R.id.actionTitle)).getText().toString());
        url = shadowOf((WebView) page.findViewById(R.id.wv)).getLastLoadedUrl();
        assertTrue(Http.getUrl(url).contains("<title>隐私政策</title>"));
    }
}
