/*
 * Covers the screen that plays a word or sentence, records the user reading it and scores the
 * recording. That score moves words into and out of the new-word book stored through DbUtil. Each
 * test first sets up the microphone with a loud part of chosen length, then holds the record
 * button for a set amount of audio. openFirst reaches the screen through a home tile and the day
 * list, and player reads the screen's private MediaPlayer to see what is playing.
 */
package com.garbenor.activity.dayword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ListView;

import com.garbenor.activity.home.HomeActivity;
import com.garbenor.kywy.R;
import com.garbenor.utils.DbUtil;
import com.garbenor.view.ListViewDialog;
import com.garbenor.view.MyAlertDialog;
import com.garbenor.view.TextAnswerDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

public class DayWordInfoActivityTest extends PracticeTestBase {

    /**
     * J62: a word's sound plays; a silent reading scores low and puts the word in the new-word
     * book, where a good reading offers to take it out again.
     */
    @Test
    public void weakWordGoesIntoTheBookAndAGoodReadingTakesItOut() {
        // A microphone that hears only silence, so the reading scores low.
        microphone(0);
        login("13800000001", "123456");
        HomeActivity home = open(HomeActivity.class);
        DayWordInfoActivity info = openFirst(home, R.id.tvDayWord, 3);
        assertEquals("sunny", info.tvWord.getText().toString());
        assertEquals("adj. 晴朗的", info.tvTranslation.getText().toString());
        click(info, R.id.ivAudioPlay);
        await("the word's sound", () -> plays(player(info), info.audioUrl));
        assertTrue(info.audioUrl.startsWith(server.url() + "/media/"));

        // Holding for 1100 ms means 35200 bytes of silence reach the recorder.
        holdToRecord(info.ivRecord, 1100);
        awaitToast("录音结束");
        await("score", () -> info.llScore.getVisibility() == View.VISIBLE);
        assertTrue(Integer.parseInt(info.tvScore.getText().toString()) < 80);
        // A low score on a word is enough to store it as a new word.
        assertNotNull(DbUtil.getNewWord("sunny"));

        click(home, R.id.tvNewWords);
        DayWordInfoActivity book = open(DayWordInfoActivity.class, awaitStarted(home, DayWordInfoActivity.class));
        assertEquals("生词本", book.tvTab.getText().toString());
        assertEquals("sunny", book.tvWord.getText().toString());
        // Now the first 800 ms are loud: 12800 samples, then silence for the rest of the 1100 ms
        // hold.
        microphone(800);
        holdToRecord(book.ivRecord, 1100);
        await("score", () -> book.llScore.getVisibility() == View.VISIBLE);
        assertTrue(Integer.parseInt(book.tvScore.getText().toString()) >= 80);
        MyAlertDialog ask = (MyAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("该生词已掌握，是否移出生词本", ask.tvContent.getText().toString());
        // The left button accepts taking the word out.
        ask.tvLeft.performClick();
        assertNull(DbUtil.getNewWord("sunny"));
    }

    /**
     * An empty book closes at once; nothing to show or play before a recording; a short press
     * says so; a sentence never goes into the book; picking another sentence clears the score.
     */
    @Test
    public void emptyBookShortPressAndSentences() {
        microphone(0);
        login("13800000001", "123456");
        HomeActivity home = open(HomeActivity.class);
        click(home, R.id.tvNewWords);
        DayWordInfoActivity book = open(DayWordInfoActivity.class, awaitStarted(home, DayWordInfoActivity.class));
        // With nothing in the book the screen finishes itself during open.
        assertTrue(book.isFinishing());
        awaitToast("生词本暂无单词");

        DayWordInfoActivity info = openFirst(home, R.id.tvSentenceEvaluation, 2);
        assertEquals("句子学习", info.tvTab.getText().toString());
        assertEquals("It is sunny today.", info.tvWord.getText().toString());
        click(info, R.id.tvScoreInfo);
        awaitToast("还没进行录音评测");
        // Clears earlier dialogs, so the TextAnswerDialog checked below must come from the later
        // tap.
        ShadowDialog.reset();
        click(info, R.id.ivRecordPlay);
        awaitToast("还没进行录音评测");

        // Releasing as soon as recording starts is a short press: it is reported, but the
        // recording is still scored.
        holdToRecord(info.ivRecord, 0);
        awaitToast("录音时间过短，长按进行录音测评");
        await("score", () -> info.llScore.getVisibility() == View.VISIBLE);
        // A sentence stays out of the new-word book even with a low score.
        assertTrue(DbUtil.getNewWords().isEmpty());
        click(info, R.id.tvScoreInfo);
        assertTrue(ShadowDialog.getLatestDialog() instanceof TextAnswerDialog);
        click(info, R.id.ivRecordPlay);
        // The played file is compared with the last entry in the app's record directory.
        File[] records = new File(info.getExternalFilesDir(null), "record").listFiles();
        assertTrue(plays(player(info), records[records.length - 1].getPath()));

        click(info, R.id.tvAllWord);
        ListViewDialog all = (ListViewDialog) ShadowDialog.getLatestDialog();
        // Choosing the first sentence again still hides the earlier score.
        all.listView.performItemClick(null, 0, 0);
        assertEquals("It is sunny today.", info.tvWord.getText().toString());
        assertEquals(View.GONE, info.llScore.getVisibility());
    }

    /** Opens the first day of a tile's list and its first word or sentence. */
    private DayWordInfoActivity openFirst(HomeActivity home, int tile, int days) {
        click(home, tile);
        DayWordActivity list = open(DayWordActivity.class, awaitStarted(home, DayWordActivity.class));
        ListView lv = list.lvDayWord;
        await("days", () -> lv.getAdapter().getCount() == days);
        lv.getAdapter().getView(0, null, lv).performClick();
        return open(DayWordInfoActivity.class, awaitStarted(list, DayWordInfoActivity.class));
    }

    private static MediaPlayer player(DayWordInfoActivity info) {
        // The screen plays both the word's sound and the recording through this one private
        // player.
        return field(info, "mRecordPlayer");
    }
}
