/*
 * Drives the help, customer-service, fee-explanation and charging-web screens through Robolectric
 * as a user would, checking the intents each click starts rather than the screens' insides. Tests
 * that need a session log in their own mobile number, launch the first activity, click views by
 * id, and launch the next activity from the intent the shadow recorded, so each flow is followed
 * screen by screen. Popup sheets are read from the application shadow, and picker or gallery
 * answers are fed back with receiveResult. The two order tests share pickTheStay, which walks the
 * sheet's 全部订单 path and hands the records screen's result back to the help screen.
 */
package io.dcloud.glzhtc.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import io.dcloud.glzhtc.AppTest;
import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.ChargeWebViewActivity;
import io.dcloud.glzhtc.base.activity.HNMainActivity;
import io.dcloud.glzhtc.feedback.activity.CustomerServiceFeedbackActivity;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.user.activity.ContactCustomerActivity;
import io.dcloud.glzhtc.user.activity.HNUserOrderActivity;
import io.dcloud.glzhtc.user.activity.IntroducePayActivity;
import io.dcloud.glzhtc.user.activity.QuestionContentActivity;
import io.dcloud.glzhtc.user.activity.UserCarInfoActivity;
import io.dcloud.glzhtc.user.activity.UserLoginActivity;
import io.dcloud.glzhtc.user.activity.UserParkingRecordActivity;
import io.dcloud.glzhtc.user.activity.UsingHelpActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** U13 contact customer service, U28 help centre and its service feedback, U36 fee explanation, B5 charging web pages. */
public class HelpTest extends AppTest {
    /** U13: from a plate's orders, the service screen dials the service number. */
    @Test
    public void customerServiceDialsTheServiceNumber() throws Exception {
        // Each test logs in its own number, so the orders, stays and session one test creates on
        // the server are not seen by another.
        login("13900080001");
        // The type, plate and colour extras choose whose orders the order screen lists.
        Intent orders = new Intent(RuntimeEnvironment.getApplication(), HNUserOrderActivity.class)
                .putExtra("type", 1).putExtra("carNumber", "黔A80001").putExtra("color", "1");
        HNUserOrderActivity order = launch(orders);
        // Clearing first means the next getNextStartedActivity returns what the click starts, not
        // anything started while the screen was launched.
        shadowOf(order).clearNextStartedActivities();
        order.findViewById(R.id.order_call_phone).performClick();
        ContactCustomerActivity contact = launch(shadowOf(order).getNextStartedActivity());
        contact.findViewById(R.id.contact_call_phone).performClick();
        // ACTION_DIAL only opens the dialler with the number filled in, so no call permission is
        // involved and the test just reads the action and the tel: data.
        Intent dial = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    /** U28: a topic opens its answer; "联系客服" without an order goes to the service feedback. */
    @Test
    public void helpCentreTopicsAndService() throws Exception {
        login("13900080002");
        HNMainActivity main = launch(HNMainActivity.class);
        main.findViewById(R.id.home_mine).performClick();
        // The me tab fills in after a network load; seeing the masked number shows that load
        // finished before rl_help is clicked.
        waitFor(() -> texts(main.findViewById(R.id.main_page_fragment)).contains("139****0002"));
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.rl_help).performClick();
        UsingHelpActivity help = launch(shadowOf(main).getNextStartedActivity());

        help.findViewById(R.id.parking_time).performClick();
        QuestionContentActivity answer = launch(shadowOf(help).getNextStartedActivity());
        // The answer screen titles itself with the question of the topic that was tapped.
        assertEquals("停车时长不符？", text(answer.getWindow().getDecorView(), R.id.tv_name));

        help.findViewById(R.id.custom_rl).performClick();
        // The service sheet is a PopupWindow, not an activity, so it is taken from the application
        // shadow's latest popup.
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        // Ticking the checkbox stands for "no order", which the sheet confirms with its empty
        // message.
        sheet.getContentView().findViewById(R.id.checkbox).performClick();
        assertEquals("未选择任何订单", text(sheet.getContentView(), R.id.msg_help_empty));
        sheet.getContentView().findViewById(R.id.next).performClick();
        Intent service = shadowOf(help).getNextStartedActivity();
        // With no order linked, the feedback screen is started with plain startActivity and the
        // action "home".
        assertEquals(CustomerServiceFeedbackActivity.class.getName(), service.getComponent().getClassName());
        assertEquals("home", service.getAction());
    }

    /** U28: 联系客服 about an order: 全部订单 picks the stay, and the feedback with a photo is sent for it. */
    @Test
    public void serviceFeedbackAboutAnOrder() throws Exception {
        // login returns the new user's id, which addCar needs.
        int userId = login("13900080004");
        addCar(userId, "黔A80004");
        // This server call gives the user's default car an ongoing stay at a roadside space, which
        // the records list later shows as 待驶离.
        Http.get("android/newApi/carSpaceApi/operate?mobile=13900080004&blu=0&spaceCode=103030&carUserRelCarNoId="
                + defaultCarId("13900080004"));
        UsingHelpActivity help = launch(UsingHelpActivity.class);
        help.findViewById(R.id.custom_rl).performClick();
        // Only the content view is kept; the second round below reopens the sheet and works on
        // this same view.
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pickTheStay(help, sheet);
        assertTrue(texts(sheet).contains("河滨公园路边泊位"));
        sheet.findViewById(R.id.next).performClick();
        // With an order picked, the feedback screen is started for a result, so it is read from
        // the for-result queue.
        CustomerServiceFeedbackActivity feedback = launch(shadowOf(help).getNextStartedActivityForResult().intent);
        // The header joins the linked order's number after the label, and that number starts with
        // P.
        assertTrue(String.join("", shown(feedback)).startsWith("客服反馈关联订单：P"));

        ((RadioGroup) feedback.findViewById(R.id.rg_feedback_type)).check(R.id.rb_type_charge);
        ((EditText) feedback.findViewById(R.id.et_feedback_content)).setText("停车时长与实际不符");
        feedback.findViewById(R.id.tv_add_picture).performClick();
        // The gallery request is kept so its answer can be delivered to the same request below.
        Intent gallery = shadowOf(feedback).getNextStartedActivityForResult().intent;
        // A temp file gives the picked photo a real path on disk; its few bytes are all the test
        // writes into it.
        File photo = File.createTempFile("feedback", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        // putIntentResult packs the media list into a result intent the way the picker would, and
        // the feedback screen reads the photo back from it.
        shadowOf(feedback).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(media))));
        feedback.findViewById(R.id.tv_feedback_submit).performClick();
        // The thank-you dialog shows once the submit, photo included, has gone through.
        waitFor(() -> Ui.dialogWith("感谢您的反馈，后续将有工作人员跟踪处理") != null);

        // The stay picked again, then "未选择任何订单" ticked: the feedback links no order.
        help.findViewById(R.id.custom_rl).performClick();
        // Reopening and picking again links the stay to the sheet once more before the checkbox is
        // ticked.
        pickTheStay(help, sheet);
        // Ticking after a pick drops the link, so the next screen is started with plain
        // startActivity and carries no order.
        sheet.findViewById(R.id.checkbox).performClick();
        sheet.findViewById(R.id.next).performClick();
        CustomerServiceFeedbackActivity none = launch(shadowOf(help).getNextStartedActivity());
        assertTrue(!String.join("", shown(none)).contains("关联订单"));
    }

    /** 全部订单 in the help sheet, then the roadside stay picked from the records. */
    private void pickTheStay(UsingHelpActivity help, View sheet) throws Exception {
        // 全部订单 opens the parking records for a result.
        sheet.findViewById(R.id.tv_all_order).performClick();
        // The same intent is passed back to receiveResult below so the help screen sees the answer
        // to its own request.
        Intent pick = shadowOf(help).getNextStartedActivityForResult().intent;
        UserParkingRecordActivity records = launch(pick);
        // The records load over the network; the ongoing stay's 待驶离 label shows they arrived.
        waitFor(() -> shown(records).contains("待驶离"));
        // Tapping the stay's row makes the records screen set its result.
        Ui.tap(records.getWindow().getDecorView(), "河滨公园路边泊位");
        // The records screen's code and data are forwarded unchanged, as the platform would
        // deliver them.
        shadowOf(help).receiveResult(pick, shadowOf(records).getResultCode(), shadowOf(records).getResultIntent());
    }

    /** U36 (no opener): the fee explanation shows the parking picture and switches to the charging one. */
    @Test
    public void feeExplanationPictures() {
        // Opened with no extras, as no screen opens it.
        IntroducePayActivity intro = launch(IntroducePayActivity.class);
        View screen = intro.getWindow().getDecorView();
        assertEquals("收费说明", text(screen, R.id.my_tv));
        // The parking picture is set as soon as the screen starts.
        assertNotNull(((android.widget.ImageView) intro.findViewById(R.id.photo_view)).getDrawable());
        intro.findViewById(R.id.rl_charge).performClick();
        // The charging tab hides the parking picture and shows the charging one.
        assertEquals(View.GONE, intro.findViewById(R.id.photo_view).getVisibility());
        assertEquals(View.VISIBLE, intro.findViewById(R.id.photo_view_charge).getVisibility());
        intro.findViewById(R.id.tc_charge).performClick();
        // The parking tab brings the parking picture back.
        assertEquals(View.VISIBLE, intro.findViewById(R.id.photo_view).getVisibility());
    }

    /**
     * B5: the orders tab opens the charging page with the mobile encrypted: the stand-in page names
     * itself and offers the callbacks that open app screens. The platform's H5 site shows a notice.
     */
    @Test
    public void chargingPagesLoadAndCallBack() throws Exception {
        login("13900080003");
        HNMainActivity main = launch(HNMainActivity.class);
        shadowOf(main).clearNextStartedActivities();
        // The orders tab opens the charging web page with from set to "mycar".
        main.findViewById(R.id.home_order).performClick();
        Intent orders = shadowOf(main).getNextStartedActivity();
        assertEquals("mycar", orders.getStringExtra("from"));
        ChargeWebViewActivity charge = launch(orders);
        assertEquals(java.util.Arrays.asList("充电"), texts(charge.findViewById(R.id.toolbar)));
        // The WebView is looked up by type inside ll_webview rather than by id.
        WebView web = firstOfType(charge.findViewById(R.id.ll_webview), WebView.class);
        String url = shadowOf(web).getLastLoadedUrl();
        // The mobile is sent encrypted, so the plain number must not appear in the loaded URL.
        assertTrue(!url.contains("13900080003"));
        // Fetching the URL from the test server shows which page the app asked for.
        String page = Http.getUrl(url);
        assertTrue(page.contains("<title>充电订单</title>"));
        assertTrue(page.contains("window.android.callback('mycar')"));

        // The page calls the app through the object registered under the name "android"; the test
        // calls its callback by reflection as the page's script would.
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        Method callback = bridge.getClass().getMethod("callback", String.class);
        // setAccessible lets reflection call the method even when the bridge's class is not
        // public.
        callback.setAccessible(true);
        callback.invoke(bridge, "mycar");
        // The "mycar" callback opens the car info screen.
        assertEquals(UserCarInfoActivity.class.getName(), shadowOf(charge).getNextStartedActivity().getComponent().getClassName());

        Intent notice = new Intent(RuntimeEnvironment.getApplication(), ChargeWebViewActivity.class)
                .putExtra("from", "notice").putExtra("id", "2");
        ChargeWebViewActivity noticePage = launch(notice);
        String noticeUrl = shadowOf(firstOfType(noticePage.findViewById(R.id.ll_webview), WebView.class)).getLastLoadedUrl();
        assertEquals(HttpUtil.H5_URL + "#/notice/2", noticeUrl);
        assertTrue(Http.getUrl(noticeUrl).contains("钱包充值与提现说明"));
    }

    /**
     * Without a login, the charging page sends the user to the login screen and finishes itself.
     */
    @Test
    public void chargingPagesNeedALogin() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChargeWebViewActivity.class).putExtra("from", "card");
        ChargeWebViewActivity charge = launch(open);
        assertEquals(UserLoginActivity.class.getName(), shadowOf(charge).getNextStartedActivity().getComponent().getClassName());
        assertTrue(charge.isFinishing());
    }
}
