/*
 * Tests the feedback screens. The first test sends feedback with a photo, finds the thread under
 * 我的反馈 and replies to it. The second checks the order in which the form's validation messages
 * appear, and the third checks the reply screen's own checks. A photo is added by tapping the add
 * tile, choosing the album in the popup, and feeding the album's request a PictureSelector result
 * that points at a small temp file. Each test logs in its own number, so threads from one test do
 * not appear in another.
 */
package io.dcloud.glzhtc.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import io.dcloud.glzhtc.AppTest;
import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.MyFeedbackActivity;
import io.dcloud.glzhtc.base.activity.ProposalUsActivity;
import io.dcloud.glzhtc.base.activity.ReplyActivity;
import io.dcloud.glzhtc.base.activity.SetUsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** B12 send feedback, B13 my feedback threads, B14 reply to a thread. */
public class FeedbackTest extends AppTest {
    /** The feedback screen as settings open it. */
    private static ProposalUsActivity feedbackFromSettings() {
        // Goes through the settings screen's feedback entry and launches the activity that entry
        // started.
        SetUsActivity settings = launch(SetUsActivity.class);
        settings.findViewById(R.id.set_proposal).performClick();
        return launch(shadowOf(settings).getNextStartedActivity());
    }

    /** Adds a photo as a user does: the add tile, "从相册选择", then the album's pick. */
    private static void addPhoto(ProposalUsActivity activity) throws Exception {
        // Cleared so that the next started-for-result intent is the album's.
        shadowOf(activity).clearNextStartedActivities();
        RecyclerView images = activity.findViewById(R.id.rv_proposal_images);
        // With no photos yet, the first child of the image list is the add tile.
        images.getChildAt(0).performClick();
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The picture library ignores a second open within 800 ms of wall time (as a double tap).
        Thread.sleep(900);
        Ui.tap(sheet.getContentView(), "从相册选择");
        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        // The album is started with request code 188, and the fake result is delivered against
        // that same intent.
        assertEquals(188, album.requestCode);
        File photo = File.createTempFile("feedback", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setCompressPath(photo.getPath());
        media.setCompressed(true);
        shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        waitFor(() -> true);
    }

    private static void fill(ProposalUsActivity activity, String content, String carNo, String phone) {
        ((EditText) activity.findViewById(R.id.et_proposal)).setText(content);
        ((EditText) activity.findViewById(R.id.et_proposal_carNo)).setText(carNo);
        ((EditText) activity.findViewById(R.id.et_proposal_phone)).setText(phone);
    }

    @Test
    public void feedbackIsSentAndListedAndAnswered() throws Exception {
        login("13900060001");
        ProposalUsActivity proposal = feedbackFromSettings();
        addPhoto(proposal);
        // The feedback type is picked by tapping its label, here 发票, in the type list.
        Ui.tap(proposal.findViewById(R.id.rv_proposals), "发票");
        fill(proposal, "发票一直没有寄到", "黔A60001", "13900060001");
        proposal.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> Ui.dialogWith("感谢您的反馈，后续将有工作人员跟踪处理") != null);
        Ui.tap(Ui.dialogWith("提交成功").getWindow().getDecorView(), "知道了");
        // Dismissing the success dialog finishes the feedback screen.
        assertTrue(proposal.isFinishing());

        // B13: "我的反馈" lists the thread.
        ProposalUsActivity again = feedbackFromSettings();
        again.findViewById(R.id.tv_myfeedback).performClick();
        MyFeedbackActivity mine = launch(shadowOf(again).getNextStartedActivity());
        RecyclerView threads = mine.findViewById(R.id.rv_my_feedback);
        waitFor(() -> withText(threads, "发票一直没有寄到") != null);
        assertTrue(texts(threads).contains("黔A60001"));
        assertTrue(texts(threads).contains("13900060001"));
        // The thread shows a timestamp in the form yyyy-MM-dd HH:mm:ss.
        assertTrue(texts(threads).toString().matches(".*\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}.*"));

        // B14: a reply is added to the thread.
        Ui.tap(threads, "回复");
        ReplyActivity reply = launch(shadowOf(mine).getNextStartedActivity());
        ((EditText) reply.findViewById(R.id.et_proposal)).setText("请尽快处理");
        reply.findViewById(R.id.tv_reply).performClick();
        waitFor(() -> Ui.dialogWith("提交成功") != null);
        Ui.tap(Ui.dialogWith("提交成功").getWindow().getDecorView(), "知道了");
        assertTrue(reply.isFinishing());
        MyFeedbackActivity back = launch(MyFeedbackActivity.class);
        RecyclerView updated = back.findViewById(R.id.rv_my_feedback);
        waitFor(() -> withText(updated, "请尽快处理") != null);
        // A reply added by the user is labelled 车主回复 in the thread.
        assertTrue(texts(updated).contains("车主回复"));
    }

    @Test
    public void feedbackChecksInTheirOrder() throws Exception {
        login("13900060002");
        ProposalUsActivity proposal = feedbackFromSettings();
        proposal.findViewById(R.id.tv_submit).performClick();
        assertEquals("请拍摄照片", ShadowToast.getTextOfLatestToast());
        addPhoto(proposal);
        proposal.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择意见类型", ShadowToast.getTextOfLatestToast());
        Ui.tap(proposal.findViewById(R.id.rv_proposals), "其他");
        proposal.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入反馈建议", ShadowToast.getTextOfLatestToast());
        StringBuilder tooLong = new StringBuilder();
        // 201 characters: the field accepts them and the counter shows 201/200, but submitting is
        // refused with the 200-character limit message.
        for (int i = 0; i < 201; i++) {
            tooLong.append('字');
        }
        fill(proposal, tooLong.toString(), "", "");
        assertEquals("201/200", ((android.widget.TextView) proposal.findViewById(R.id.tv_math)).getText().toString());
        proposal.findViewById(R.id.tv_submit).performClick();
        assertEquals("内容要求200字以内", ShadowToast.getTextOfLatestToast());
        fill(proposal, "停车场灯光太暗", "", "");
        proposal.findViewById(R.id.tv_submit).performClick();
        assertEquals("请填写车牌号", ShadowToast.getTextOfLatestToast());
        fill(proposal, "停车场灯光太暗", "黔A60002", "");
        proposal.findViewById(R.id.tv_submit).performClick();
        assertEquals("请填写手机号", ShadowToast.getTextOfLatestToast());
        // The screen checks only that a phone is given; the server refuses a wrong one, and the screen says so.
        fill(proposal, "停车场灯光太暗", "黔A60002", "12345");
        proposal.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> "请填写正确的手机号".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(proposal.isFinishing());
    }

    @Test
    public void replyNeedsTextAndAThreadOfMine() throws Exception {
        login("13900060003");
        // FK999999 is not a thread of this user, so the server answers 反馈不存在. No success dialog
        // appears and the screen stays open.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ReplyActivity.class).putExtra("code", "FK999999");
        ReplyActivity reply = launch(open);
        reply.findViewById(R.id.tv_reply).performClick();
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
        // The screen's toasts (the picture library's) show at most one per 1.5 s of wall time.
        Thread.sleep(1600);
        ((EditText) reply.findViewById(R.id.et_proposal)).setText("还在吗");
        reply.findViewById(R.id.tv_reply).performClick();
        waitFor(() -> "反馈不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, Ui.dialogWith("提交成功"));
        assertFalse(reply.isFinishing());
    }
}
