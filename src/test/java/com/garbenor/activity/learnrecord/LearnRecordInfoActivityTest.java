/*
 * Checks the record detail screen: an expandable list of the paper's parts, with one child per
 * item. detail waits for the online list, taps row 0, opens the started detail activity and waits
 * until its adapter is set; child builds an item view directly from the adapter. The tests upload
 * answers or write local records, including a recording posted to the server, and compare the
 * rows' joined texts. They play the recording through RecordDialog and open the text answer. After
 * a failed score upload they resend the score, first offline and then online.
 */
package com.garbenor.activity.learnrecord;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.garbenor.activity.listeningandspeakingtest.ListeningAndSpeakingTestNewActivity;
import com.garbenor.kywy.R;
import com.garbenor.utils.DbUtil;
import com.garbenor.utils.SystemUtils;
import com.garbenor.utils.SpUtil;
import com.garbenor.view.RecordDialog;
import com.garbenor.view.TextAnswerDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

public class LearnRecordInfoActivityTest extends RecordTestBase {

    /** Opens the detail of the online record in row 0 and waits for its items. */
    private ExpandableListView detail(LearnRecordActivity records) {
        await("online records", () -> records.lvOnlineLearnRecord.getAdapter().getCount() > 0);
        rowView(records.lvOnlineLearnRecord, 0).performClick();
        LearnRecordInfoActivity info = open(LearnRecordInfoActivity.class, awaitStarted(records, LearnRecordInfoActivity.class));
        // The adapter is set only after the record items load, so while it is null the screen is
        // still waiting.
        await("record items", () -> info.eLvLearnRecord.getExpandableListAdapter() != null);
        return info.eLvLearnRecord;
    }

    private static View child(ExpandableListView lv, int group, int child) {
        // Each call builds a new view with no recycled one, so it reflects the data at that
        // moment.
        return lv.getExpandableListAdapter().getChildView(group, child, false, null, lv);
    }

    /** J31: each part with its items' 分值/得分, my recording from the server, the text answers. */
    @Test
    public void recordDetail() throws Exception {
        ListeningAndSpeakingTestNewActivity books = books(STUDENT);
        byte[] sound = new byte[3200];
        // A varying byte pattern lets the fetched recording be compared against exactly what was
        // posted.
        for (int i = 0; i < sound.length; i++) sound[i] = (byte) (i * 7);
        String rec = recordOnServer(sound);
        assertEquals("", upload("20001", "1700000000000", "1002", "4.0", rec, "5.0"));
        ExpandableListView lv = detail(records(books));

        ExpandableListAdapter a = lv.getExpandableListAdapter();
        assertEquals(2, a.getGroupCount());
        assertEquals("Part A 朗读句子|", texts(a.getGroupView(0, true, null, lv)));
        assertEquals("Part B 回答问题|", texts(a.getGroupView(1, true, null, lv)));
        // Part B is expanded without any tap.
        assertTrue(lv.isGroupExpanded(1));
        View answered = child(lv, 0, 0), unanswered = child(lv, 1, 0);
        // An answered item shows its score against the total; part B's item was never uploaded, so
        // it reads 未作答 and 暂无录音.
        assertEquals("第1题|分值(5.0)/得分(4.0)|我的录音|文本答案|重新提交|", texts(answered));
        assertEquals("第1题|分值(5.0)/未作答|暂无录音|文本答案|重新提交|", texts(unanswered));
        // The resubmit button stays hidden for a score the server holds.
        assertEquals(View.GONE, answered.findViewById(R.id.resubmit).getVisibility());

        // Tapping the item shows its recording link before that link is used.
        answered.findViewById(R.id.llChild).performClick();
        assertEquals(View.VISIBLE, answered.findViewById(R.id.tvMyRecordChild).getVisibility());
        answered.findViewById(R.id.tvMyRecordChild).performClick();
        RecordDialog played = (RecordDialog) ShadowDialog.getLatestDialog();
        assertEquals("http://" + rec + ".mp3", played.recordPath);
        assertArrayEquals(sound, get(played.recordPath));
        // The dialog starts playback at once, so the shadow player reports STARTED.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(played.mRecordPlayer).getState());
        assertTrue(played.textAnswer.contains("Good morning, class.") && played.textAnswer.contains("同学们，早上好。"));
        played.dismiss();

        unanswered.findViewById(R.id.tvMyRecordChild).performClick();
        awaitToast("未作答");
        unanswered.findViewById(R.id.tvTextAnswerChild).performClick();
        TextAnswerDialog text = (TextAnswerDialog) ShadowDialog.getLatestDialog();
        assertEquals("Part B 回答问题 第1题", text.title);
        // The text answer lists the English lines, then their translation, separated by <br>
        // breaks.
        assertEquals("1. My name is Tom.<br><br>2. I am Tom.<br><br><br> <br>1. 我叫汤姆。<br><br>2. 我是汤姆。<br><br>", text.textAnswer);
    }

    /** J32: a score whose upload failed shows 未评分 and a resubmit button; a failed resend toasts, a good one hides it. */
    @Test
    public void resendFailedScore() throws Exception {
        ListeningAndSpeakingTestNewActivity books = books(STUDENT);
        // Both uploads share token as one attempt; offline is the app's network-failure text.
        String token = "1700000000000", offline = network_exception();
        assertEquals("", upload("20001", token, "1002", "4.0", "", "5.0"));
        serverDown(true);
        // With the server unreachable, the upload fails with that text, and the score is kept for
        // resending under token_qid, here 1700000000000_2002.
        assertEquals(offline, upload("20001", token, "2002", "3.0", "", "5.0"));
        await("kept for resending", () -> !SpUtil.getValue(token + "_2002").isEmpty());
        serverDown(false);
        ExpandableListView lv = detail(records(books));
        View failed = child(lv, 1, 0);
        // The kept score marks the item 未评分 rather than 未作答.
        assertEquals("第1题|分值(5.0)/未评分|暂无录音|文本答案|重新提交|", texts(failed));
        View resubmit = failed.findViewById(R.id.resubmit);
        assertEquals(View.VISIBLE, resubmit.getVisibility());

        serverDown(true);
        // A resend that fails toasts the network text and leaves the button visible.
        resubmit.performClick();
        awaitToast(offline);
        assertEquals(View.VISIBLE, resubmit.getVisibility());
        serverDown(false);
        resubmit.performClick();
        // A resend that succeeds makes the button INVISIBLE, clears the kept score and adds the
        // study log on the server.
        await("resent", () -> resubmit.getVisibility() == View.INVISIBLE);
        assertEquals("", SpUtil.getValue(token + "_2002"));
        assertTrue(server.store.studyLogs.stream().anyMatch(l -> l.get("qid").getAsString().equals("2002")
                && l.get("test_token").getAsString().equals(token) && l.get("score").getAsString().equals("3.0")));
        // A newly built view of the same item hides the button as GONE.
        assertEquals(View.GONE, child(lv, 1, 0).findViewById(R.id.resubmit).getVisibility());
    }

    /** J31 from the local tab: the stored answers give the score and my recording. */
    @Test
    public void localRecordDetail() throws Exception {
        ListeningAndSpeakingTestNewActivity books = books(STUDENT);
        String rec = recordOnServer(new byte[]{1, 2, 3, 4});
        // The local record carries a score of 2.5 and the posted recording's address.
        localRecord("20001", "Unit1听说模拟A", "1700000000000", "1002", "2.5", rec);
        LearnRecordActivity records = records(books);
        click(records, R.id.rBtnLocalRecord);
        rowView(records.lvLocalLearnRecord, 0).performClick();
        LearnRecordInfoActivity info = open(LearnRecordInfoActivity.class, awaitStarted(records, LearnRecordInfoActivity.class));
        await("record items", () -> info.eLvLearnRecord.getExpandableListAdapter() != null);
        View answered = child(info.eLvLearnRecord, 0, 0);
        assertEquals("第1题|分值(5.0)/得分(2.5)|我的录音|文本答案|重新提交|", texts(answered));
        answered.findViewById(R.id.tvMyRecordChild).performClick();
        assertArrayEquals(new byte[]{1, 2, 3, 4}, get(((RecordDialog) ShadowDialog.getLatestDialog()).recordPath));
    }

    /** J31 from the local tab: a record whose standard answer has quotes and a line break still opens. */
    @Test
    public void localRecordWithQuotesInItsAnswer() throws Exception {
        ListeningAndSpeakingTestNewActivity books = books(STUDENT);
        String token = "1700000000000", answer = "He said \"Hi\".\nThen he left.";
        // DbUtil is called directly instead of localRecord, because localRecord always stores the
        // answer text answer.
        DbUtil.setList(token, "1002", "2.5", "1", recordOnServer(new byte[]{1}), "5.0", answer);
        DbUtil.insertLocalLearnRecord("20001", "Unit1听说模拟A", token, "", "", "app", SystemUtils.longToTime(token));
        LearnRecordActivity records = records(books);
        click(records, R.id.rBtnLocalRecord);
        rowView(records.lvLocalLearnRecord, 0).performClick();
        LearnRecordInfoActivity info = open(LearnRecordInfoActivity.class, awaitStarted(records, LearnRecordInfoActivity.class));
        await("record items", () -> info.eLvLearnRecord.getExpandableListAdapter() != null);
        assertEquals("第1题|分值(5.0)/得分(2.5)|我的录音|文本答案|重新提交|", texts(child(info.eLvLearnRecord, 0, 0)));
    }
}
