/*
 * Exercises the test player, SHVideoActivity, on a paper downloaded with PaperTestBase helpers.
 * playing maps the media player's data source back to a file in the paper's folder, so that each
 * step can be checked against the sound it should play. The first test plays to the end, checks
 * the two uploaded study logs and the record screen, and keeps a local record after leaving. The
 * second points the client at a closed port to test offline playback and the player's controls.
 * The third checks a version bump, a paper the server no longer lists, and a deleted paper file.
 */
package com.garbenor.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.garbenor.activity.learnrecord.LearnRecordInfoActivity;
import com.garbenor.activity.listeningandspeakingtest.BooksTestListActivity;
import com.garbenor.activity.listeningandspeakingtest.PaperTestBase;
import com.garbenor.kywy.R;
import com.garbenor.utils.DbUtil;
import com.garbenor.utils.FileUtil;
import com.garbenor.utils.SpUtil;
import com.google.gson.JsonObject;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import dao.user.LocalLearnRecord;

public class SHVideoActivityTest extends PaperTestBase {

    /** The file of the test that the player is playing, or null. */
    private static String playing(SHVideoActivity video) {
        ShadowMediaPlayer s = shadowOf(video.audioPlayer);
        // Null means nothing is playing, which is what the steps with no sound expect.
        if (s.getState() != ShadowMediaPlayer.State.STARTED) return null;
        // Each file in the paper's folder is turned into a data source and compared with the
        // player's; a sound from outside the folder yields "?".
        for (String name : new File(video.mLocalQuestion.getPath()).list()) {
            if (DataSource.toDataSource(video.mLocalQuestion.getPath() + File.separator + name).equals(s.getDataSource())) return name;
        }
        return "?";
    }

    /**
     * J26: the downloaded test plays its parts in order, each recording is scored from the audio
     * and uploaded, the record of the attempt opens at the end, and leaving keeps a local record.
     */
    @Test
    public void testPlaysScoresUploadsAndOpensItsRecord() {
        server.store.grantTestAccess(STUDENT);
        BooksTestListActivity list = unitTests(STUDENT);
        download(list, "Unit1听说模拟A", "20001");
        SHVideoActivity video = startTest(list, "Unit1听说模拟A");
        assertEquals("Unit1听说模拟A", video.tvTitle.getText().toString());
        assertEquals("00:09", video.tvPlayTimeEnd.getText().toString());
        // There is one entry per step of playToEnd. At steps 2, 5 and 6 nothing plays, and at
        // steps 2 and 5 the tip label reads 2s.
        String[] sound = {"1000.wav", "1001.wav", null, "2000.wav", "2001.wav", null, null};
        playToEnd(video, i -> {
            assertEquals(sound[i], playing(video));
            if (i == 2 || i == 5) assertEquals("2s", video.tvTipTime.getText().toString());
        });
        assertEquals(2, server.store.studyLogs.size());
        JsonObject voiced = server.store.studyLogs.get(0), silent = server.store.studyLogs.get(1);
        assertEquals("1002", voiced.get("qid").getAsString());
        // The first log scores 5.0 and the second 0.0, so the score follows the recorded audio
        // rather than being fixed.
        assertEquals("5.0", voiced.get("score").getAsString());
        assertEquals(String.valueOf(video.testToken), voiced.get("test_token").getAsString());
        // The record field points at the test server's audio path, which shows the recording was
        // uploaded before the log was sent.
        assertTrue(voiced.get("record").getAsString().startsWith(server.hostPort() + "/audio/"));
        assertEquals("2002", silent.get("qid").getAsString());
        assertEquals("0.0", silent.get("score").getAsString());

        // The player opens the record screen at the end and passes a LocalLearnRecord carrying its
        // own test token.
        Intent record = awaitStarted(video, LearnRecordInfoActivity.class);
        LocalLearnRecord r = (LocalLearnRecord) record.getSerializableExtra("localLearnRecord");
        assertEquals("20001", r.getTestId());
        assertEquals(String.valueOf(video.testToken), r.getTestToken());
        assertTrue(r.getList().contains("\"qid\":\"2002\""));
        assertTrue(video.isFinishing());

        // After leaving, the database holds a local record with the same token, and its folder
        // holds the recording named after the part and question.
        leave(video);
        LocalLearnRecord local = DbUtil.getLocalLearnRecords().get(0);
        assertEquals(String.valueOf(video.testToken), local.getTestToken());
        assertTrue(new File(FileUtil.getLearnRecordPath(video, local.getTestToken()), "Part A 朗读句子 第1题").exists());
    }

    /**
     * J27: during a test, my recordings play, the standard answers show, and the controls move
     * through it. The test is taken offline (J26): the version check fails, so it opens anyway,
     * and the score whose upload failed is kept for resending.
     */
    @Test
    public void offlineMyRecordingsAnswersAndControls() throws Exception {
        server.store.grantTestAccess(STUDENT);
        BooksTestListActivity list = unitTests(STUDENT);
        download(list, "Unit1听说模拟A", "20001");
        // Port 0 picks a free port, and try-with-resources closes the socket straight away, so
        // pointing kywy.server there makes later requests fail.
        try (java.net.ServerSocket gone = new java.net.ServerSocket(0)) {
            System.setProperty("kywy.server", "http://127.0.0.1:" + gone.getLocalPort());
        }
        SHVideoActivity video = startTest(list, "Unit1听说模拟A");
        File recordings = new File(video.mLocalQuestion.getMyRecordFolderPath());
        await("first recording kept", () -> recordings.list() != null && recordings.list().length == 1);
        // A failed upload is kept in preferences under the test token joined to the question id,
        // for resending later.
        await("failed upload kept", () -> SpUtil.getValue(video.testToken + "_1002").contains("\"qid\":\"1002\""));
        assertEquals(video.getString(R.string.network_exception), ShadowToast.getTextOfLatestToast());

        click(video, R.id.ivMyRecord);
        assertEquals("我的录音", video.tvSideTitle.getText().toString());
        assertTrue(row(video.lvSide, "Part A 朗读句子 第1题") >= 0);
        tapRow(video.lvSide, "Part A 朗读句子 第1题", false);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(video.mRecordPlayer).getState());
        // The tapped row plays the recording kept in the question's recording folder.
        assertEquals(DataSource.toDataSource(new File(recordings, "Part A 朗读句子 第1题").getPath()), shadowOf(video.mRecordPlayer).getDataSource());

        click(video, R.id.ivAnswer);
        // The answer list starts with one row per part; tapping a part shows its answers, and the
        // 返回 row goes back to the part list.
        assertEquals(2, video.lvSide.getAdapter().getCount());
        tapRow(video.lvSide, "Part B 回答问题第1题", false);
        assertTrue(row(video.lvSide, "My name is Tom.\nI am Tom.") >= 0);
        tapRow(video.lvSide, "返回", false);
        assertTrue(row(video.lvSide, "Part A 朗读句子第1题") >= 0);

        click(video, R.id.tvPart);
        assertEquals(View.VISIBLE, video.lvPart.getVisibility());
        assertEquals(2, video.lvPart.getAdapter().getCount());
        tapRow(video.lvPart, "Part B 回答问题", false);
        // Part B starts at section position 3, which matches the first Part B sound in the sound
        // table of the first test, and the clock jumps to 00:04.
        assertEquals(3, video.curSectionPosition);
        assertEquals("00:04", video.tvPlayTimeCur.getText().toString());
        click(video, R.id.iBtnPlay);
        assertFalse(video.isPlay);
        click(video, R.id.iBtnPlay);
        assertTrue(video.isPlay);
        click(video, R.id.iBtnNext);
        // Next and previous move one section at a time, from 3 to 4 and back to 3.
        assertEquals(4, video.curSectionPosition);
        click(video, R.id.iBtnPrev);
        assertEquals(3, video.curSectionPosition);
        click(video, R.id.ivBack);
        assertTrue(video.isFinishing());
    }

    /** J26 checks: a newer version on the server, a paper the server no longer lists, missing files. */
    @Test
    public void versionAuthFailureAndMissingFiles() throws Exception {
        server.store.grantTestAccess(STUDENT);
        BooksTestListActivity list = unitTests(STUDENT);
        File folder = new File(download(list, "Unit1听说模拟A", "20001").getFilePath());
        // seedArray returns the store's own list, so editing this paper changes what the server
        // answers.
        JsonObject paper = server.store.seedArray("tests", "papers").get(0).getAsJsonObject();
        // The server version is now newer than the download, so opening the paper deletes the
        // local copy.
        paper.addProperty("version", "2");
        tapRow(rows(list), "Unit1听说模拟A", false);
        awaitToast("该试题文件版本更新，已自动删除，请保证内存足够再重新下载");
        assertNull(localTest("20001"));

        // Pulled down, the list shows the paper as not downloaded, and it downloads anew.
        paper.addProperty("version", "1");
        // Reloading builds new item objects, so a change of identity shows the refresh has
        // finished.
        Object before = rows(list).getAdapter().getItem(0);
        pull(refresh(list), SwipyRefreshLayoutDirection.TOP);
        await("list reloaded", () -> rows(list).getAdapter().getItem(0) != before);
        download(list, "Unit1听说模拟A", "20001");
        // With the paper gone from the server's list, the player still opens, with flag "0".
        server.store.seedArray("tests", "papers").remove(0);
        tapRow(rows(list), "Unit1听说模拟A", false);
        assertEquals("0", awaitStarted(list, SHVideoActivity.class).getStringExtra("flag"));

        server.store.seedArray("tests", "papers").add(paper);
        // With its .gad file deleted, the paper is found incomplete on opening: the player toasts,
        // finishes and removes the local record.
        assertTrue(new File(folder, "Unit1听说模拟A.gad").delete());
        SHVideoActivity video = startTest(list, "Unit1听说模拟A");
        assertEquals("该试题文件缺失，已自动删除，请保证内存足够再重新下载", ShadowToast.getTextOfLatestToast());
        assertTrue(video.isFinishing());
        assertNull(localTest("20001"));
    }
}
