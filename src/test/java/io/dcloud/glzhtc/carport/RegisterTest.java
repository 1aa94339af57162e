/*
 * Tests that an owner can register a parking space for the platform's audit, driving the real
 * screens under Robolectric against the server the CarportTest base reaches. Each test creates a
 * fresh owner with its own phone number, so registrations left behind by one test never reach
 * another. Screens link up by hand: the test reads the intent a screen queued, launches it itself,
 * and passes results back with receiveResult. Server answers arrive asynchronously, so every check
 * that depends on one is polled with waitFor, not asserted at once.
 */
package io.dcloud.glzhtc.carport;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.MoreActivity;
import io.dcloud.glzhtc.carport.activity.ParkAuditActivity;
import io.dcloud.glzhtc.carport.activity.ParkAuditDetActivity;
import io.dcloud.glzhtc.share.CarportNameActivity;
import io.dcloud.glzhtc.share.CarportRegisterActivty;
import io.dcloud.glzhtc.share.NoneCarportByRegisterActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** R9, R11, C3: registering an owner's space for the platform's audit, and the audit records. */
public class RegisterTest extends CarportTest {

    /** The registration screen that "更多" > 车位注册 opens for a user without registrations. */
    private static CarportRegisterActivty registerFromMore() {
        MoreActivity more = launch(MoreActivity.class);
        more.findViewById(R.id.re_regest).performClick();
        // peekNextStartedActivity only looks at the queued intent, so the wait does not consume
        // it; getNextStartedActivity then takes it off the queue.
        waitFor(() -> shadowOf(more).peekNextStartedActivity() != null);
        Intent next = shadowOf(more).getNextStartedActivity();
        // This entry opens the registration form only for a user with no registrations; in
        // auditedRegistrationsAndTheirRecord the same click opens the audit list.
        assertEquals(CarportRegisterActivty.class.getName(), next.getComponent().getClassName());
        return launch(next);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** R9: pick a listed park, give phone and name, submit; the audit record opens, pending. */
    @Test
    public void registerASpaceInAListedPark() throws Exception {
        owner("13955224001");
        CarportRegisterActivty form = registerFromMore();
        form.findViewById(R.id.et_carport_name).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        CarportNameActivity parks = launch(pick);
        // The park name may sit in a row that is not laid out on screen yet, so the search also
        // accepts hidden views.
        waitFor(() -> withTextShownOrHidden(parks.getWindow().getDecorView(), "喷水池商业街停车场") != null);
        View row = withTextShownOrHidden(parks.getWindow().getDecorView(), "喷水池商业街停车场");
        // The match is the text view itself, so the loop climbs its parents to the row with
        // ll_personnal_info and clicks that.
        while (row.getId() != R.id.ll_personnal_info) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Robolectric does not return the picker's result on its own, so its result code and
        // intent are handed back to the form by hand.
        shadowOf(form).receiveResult(pick, shadowOf(parks).getResultCode(), shadowOf(parks).getResultIntent());
        // The address is filled in from the chosen park, which shows that the result reached the
        // form.
        assertEquals("贵阳市云岩区中华北路88号", ((TextView) form.findViewById(R.id.et_address)).getText().toString());
        type(form, R.id.et_tel, "13955224001");
        type(form, R.id.et_account, "张三");
        form.findViewById(R.id.btn_button).performClick();
        // The audit record opens only after the server accepts the registration, so the test waits
        // for that intent to be queued.
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        ParkAuditDetActivity record = launch(shadowOf(form).getNextStartedActivity());
        waitFor(() -> shown(record).contains("审核中"));
        assertTrue(shown(record).contains("喷水池商业街停车场"));
        assertTrue(shown(record).contains("个人购买"));
        assertTrue(shown(record).contains("张三"));
    }

    /** R9 rules: park, phone and name are checked in turn; the server refuses a second pending registration. */
    @Test
    public void registerChecksAndRefusal() throws Exception {
        int userId = owner("13955224002");
        // This registration for park 101 is still pending when the form's final submit targets the
        // same park, so the server refuses that submit.
        Http.post("ths-miniprogram/carSpaceApi/addCarSpaceAudit", "application/x-www-form-urlencoded",
                "userId=" + userId + "&parkId=101&carspaceName=李四&carspaceMobile=13955224002&carspaceAscription=1");
        CarportRegisterActivty form = launch(CarportRegisterActivty.class);
        // Nothing is filled in yet, so the park check fails first.
        form.findViewById(R.id.btn_button).performClick();
        waitFor(() -> shown(form).contains("请选择车场"));
        snackbarGone(form);
        form.findViewById(R.id.et_carport_name).performClick();
        // The picker screen is skipped: the form receives park 101's id, name and address straight
        // away.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), 1, new Intent()
                .putExtra("parkId", 101).putExtra("parkName", "筑城广场地下停车场").putExtra("parkAddress", "贵阳市南明区中华南路1号"));
        // A seven-digit number fails the 11-digit check before the name is looked at.
        type(form, R.id.et_tel, "1395522");
        form.findViewById(R.id.btn_button).performClick();
        waitFor(() -> shown(form).contains("请输入11位有效的手机号码"));
        snackbarGone(form);
        type(form, R.id.et_tel, "13955224002");
        form.findViewById(R.id.btn_button).performClick();
        waitFor(() -> shown(form).contains("请输入姓名"));
        type(form, R.id.et_account, "李四");
        form.findViewById(R.id.btn_button).performClick();
        // All local checks pass now, so the refusal comes from the server as a toast.
        waitFor(() -> "您在该车场的车位登记正在审核中，请勿重复提交".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** R11: "没有车场" registers a park that is not listed; the city is typed (no geocoding here). */
    @Test
    public void registerASpaceInAnUnlistedPark() throws Exception {
        owner("13955224003");
        CarportRegisterActivty register = launch(CarportRegisterActivty.class);
        register.findViewById(R.id.ll_none_carport).performClick();
        NoneCarportByRegisterActivity form = launch(shadowOf(register).getNextStartedActivity());
        // The unlisted-park form runs an empty search as it opens; waiting for its message lets
        // that answer settle before typing begins.
        waitFor(() -> shown(form).contains("对不起，没有搜索到相关数据！"));
        type(form, R.id.et_city, "贵阳市");
        type(form, R.id.et_carport_name, "观山湖小区车库");
        type(form, R.id.et_address, "贵阳市观山湖区林城路1号");
        type(form, R.id.et_tel, "13955224003");
        type(form, R.id.et_account, "王五");
        // Choosing the tenement button makes the record show 物业租用.
        form.findViewById(R.id.rb_tenement).performClick();
        form.findViewById(R.id.btn_button).performClick();
        // The form closes itself after a successful submit, and only then is the record's intent
        // ready.
        waitFor(() -> form.isFinishing());
        ParkAuditDetActivity record = launch(shadowOf(form).getNextStartedActivity());
        waitFor(() -> shown(record).contains("观山湖小区车库"));
        assertTrue(shown(record).contains("物业租用"));
        assertTrue(shown(record).contains("审核中"));
    }

    /** R11 rules: the city and the phone are required, in the order of the form. */
    @Test
    public void unlistedParkChecks() throws Exception {
        owner("13955224004");
        NoneCarportByRegisterActivity form = launch(NoneCarportByRegisterActivity.class);
        waitFor(() -> shown(form).contains("对不起，没有搜索到相关数据！"));
        snackbarGone(form);
        // Every field is empty, and the city is checked first.
        form.findViewById(R.id.btn_button).performClick();
        waitFor(() -> shown(form).contains("请输入城市"));
        snackbarGone(form);
        type(form, R.id.et_city, "贵阳市");
        type(form, R.id.et_carport_name, "观山湖小区车库");
        type(form, R.id.et_address, "林城路1号");
        // City, park name and address are filled in but the phone is not, so the phone check is
        // the first to fail.
        form.findViewById(R.id.btn_button).performClick();
        waitFor(() -> shown(form).contains("手机号码输入不能为空"));
    }

    /** C3: "更多" > 车位注册 lists the registrations the back office passed and refused; a refused one's record tells why. */
    @Test
    public void auditedRegistrationsAndTheirRecord() throws Exception {
        int userId = owner("13955224005");
        // Ascription 1 in park 101 is passed with no reason; ascription 0 in park 104 is refused
        // with a reason, which is why the refused record shows 物业租用.
        audit(registration(userId, 101, 1), true, "");
        audit(registration(userId, 104, 0), false, "请补充车位产权证明");
        MoreActivity more = launch(MoreActivity.class);
        more.findViewById(R.id.re_regest).performClick();
        waitFor(() -> shadowOf(more).peekNextStartedActivity() != null);
        ParkAuditActivity list = launch(shadowOf(more).getNextStartedActivity());
        waitFor(() -> shown(list).contains("花果园购物中心停车场"));
        // Each row is found by its park name, and its state view is read from inside that row.
        assertEquals("未通过", ((TextView) row(list.getWindow().getDecorView(), "花果园购物中心停车场").findViewById(R.id.state)).getText().toString());
        assertEquals("已通过", ((TextView) row(list.getWindow().getDecorView(), "筑城广场地下停车场").findViewById(R.id.state)).getText().toString());
        row(list.getWindow().getDecorView(), "花果园购物中心停车场").performClick();
        ParkAuditDetActivity record = launch(shadowOf(list).getNextStartedActivity());
        waitFor(() -> shown(record).contains("未通过"));
        assertTrue(shown(record).contains("请补充车位产权证明"));
        assertTrue(shown(record).contains("物业租用"));
    }

    /** A registration of a space in the listed park, as the registration form sends it; its id. */
    private static int registration(int userId, int parkId, int ascription) throws Exception {
        String answer = Http.post("ths-miniprogram/carSpaceApi/addCarSpaceAudit", "application/x-www-form-urlencoded", "userId=" + userId
                + "&parkId=" + parkId + "&carspaceName=赵六&carspaceMobile=13955224005&carspaceAscription=" + ascription);
        // The regex keeps only the digits after "data":; for example {"code":0,"data":57} becomes
        // "57", so the method returns 57.
        return Integer.parseInt(answer.replaceAll(".*\"data\":(\\d+).*", "$1"));
    }

    /** C3 rule: no registrations show the empty page, whose button opens the registration form. */
    @Test
    public void noRegistrations() throws Exception {
        owner("13955224006");
        ParkAuditActivity list = launch(ParkAuditActivity.class);
        // With no registrations the list shows re_nodata, and its tv_ok button opens the
        // registration form straight away.
        waitFor(() -> list.findViewById(R.id.re_nodata).isShown());
        list.findViewById(R.id.tv_ok).performClick();
        assertEquals(CarportRegisterActivty.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }
}
