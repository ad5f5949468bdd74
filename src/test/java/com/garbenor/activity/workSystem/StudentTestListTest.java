/*
 * Tests a student's work inside one homework: the list of its tests, downloading one, playing it
 * through the video activity, and the score and record afterwards. freshProcess resets static
 * download state and provides network and permissions before each test. tests() then goes from the
 * tab to the homework's test list, and download() waits until the database has the test. The
 * scores the list shows come from the study logs in the store, whether seeded with answered or
 * uploaded by the player.
 */
package com.garbenor.activity.workSystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;

import com.garbenor.activity.downloadmanage.DownloadManager;
import com.garbenor.activity.learnrecord.LearnRecordInfoActivity;
import com.garbenor.activity.test.LocalQuestionManager;
import com.garbenor.activity.video.SHVideoActivity;
import com.garbenor.kywy.R;
import com.garbenor.utils.DbUtil;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import dao.user.LocalLearnRecord;
import dao.user.LocalTest;
import stubserver.HomeworkApi;
import stubserver.Store;

/** A homework's tests: downloading (J37), doing one (J38) and my score (J39). */
public class StudentTestListTest extends HomeworkTestBase {

    /** A new process: no download singletons of an earlier test, Wi-Fi, storage and microphone allowed. */
    @Before
    public void freshProcess() {
        // The singletons and maps are static and outlive an earlier test in the same JVM, so they
        // are emptied here.
        ReflectionHelpers.setStaticField(DownloadManager.class, "sInstance", null);
        ReflectionHelpers.setStaticField(LocalQuestionManager.class, "sInstance", null);
        StudentTestListActivity.mMapUnZipIng.clear();
        StudentTestListActivity.mMapUnZipFail.clear();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports a connected Wi-Fi network so the network checks before a download pass.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // Without test access the tab shows the permission text instead of the list.
        server.store.grantTestAccess(STUDENT);
    }

    /** The student taps the only homework of the tab and gets its tests. */
    StudentTestListActivity tests() {
        WorkHomeForStudentActivity tab = homeworkTab(STUDENT, "workHomeForStudentActivity");
        await("homework", () -> rows(tab, R.id.lv_work_list) == 1);
        ((ListView) tab.findViewById(R.id.lv_work_list)).performItemClick(null, 0, 0);
        StudentTestListActivity list = open(StudentTestListActivity.class, awaitStarted(tab, StudentTestListActivity.class));
        // Waits for any rows at all, so callers check the exact count themselves.
        await("tests", () -> rows(list, R.id.lv_list) > 0);
        return list;
    }

    static LocalTest localTest(String testId) {
        // A linear scan that returns null while the test is not on the device.
        for (LocalTest t : DbUtil.getLocalTests()) if (t.getTestId().equals(testId)) return t;
        return null;
    }

    /** Taps 做作业 of a test that is not on the device yet: 请先下载试题, and the download runs to the end. */
    void download(StudentTestListActivity list, int row, String testId) {
        // Tapping tv_arrow on a test not yet downloaded starts its download.
        view(list, R.id.lv_list, row, R.id.tv_arrow).performClick();
        awaitToast("请先下载试题");
        await("download of " + testId, () -> localTest(testId) != null);
    }

    /** J37: the homework's tests with their state, and downloading one. */
    @Test
    public void downloadAHomeworkTest() {
        publish(clazz(1, "七年级1班", STUDENT), "第一周作业", -3600, 7 * 86400, paper(0), paper(1));
        StudentTestListActivity list = tests();
        assertEquals(2, rows(list, R.id.lv_list));
        assertEquals("模拟考试>Unit1听说模拟A", text(list, R.id.lv_list, 0, R.id.tv_name));
        assertEquals("做作业", text(list, R.id.lv_list, 0, R.id.tv_arrow));
        // The score stays hidden until the student has answered.
        assertEquals(View.GONE, view(list, R.id.lv_list, 0, R.id.tv_score).getVisibility());
        download(list, 0, paper(0));
        assertEquals("Unit1听说模拟A", localTest(paper(0)).getTestName());
        // Only the tapped test was downloaded.
        assertNull(localTest(paper(1)));
    }

    /** J38: a downloaded test opens the player for this homework; its uploads make my attempt and score. */
    @Test
    public void doAHomeworkTest() {
        HomeworkApi.Homework h = publish(clazz(1, "七年级1班", STUDENT), "第一周作业", -3600, 7 * 86400, paper(0));
        StudentTestListActivity list = tests();
        download(list, 0, paper(0));
        view(list, R.id.lv_list, 0, R.id.tv_arrow).performClick();
        Intent play = awaitStarted(list, SHVideoActivity.class);
        assertEquals(String.valueOf(h.id), play.getStringExtra("homework_id"));
        // class_id is the id 1 given to clazz.
        assertEquals("1", play.getStringExtra("class_id"));

        // The player plays the paper through (a silent microphone, read at real-time pace): each
        // answer is scored and uploaded to the homework study log, and the record opens at the end.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(300, 0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Sleeps size / 32 ms, so a read of 3200 bytes takes 100 ms, and reports the full
                // size read while leaving data untouched; an interrupt restores the flag.
                try { Thread.sleep(size / 32); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
                return size;
            }
        });
        ActivityController<SHVideoActivity> video = Robolectric.buildActivity(SHVideoActivity.class, play).setup();
        // The answers are uploaded one at a time, so the count goes through 1 before 2.
        await("the first answer uploaded", () -> server.store.studyLogs.size() == 1);
        await("the second answer uploaded", () -> server.store.studyLogs.size() == 2);
        assertEquals(String.valueOf(h.id), server.store.studyLogs.get(0).get("homework_id").getAsString());
        awaitToast("试题播放结束");
        // Runs the main looper five seconds ahead so the delayed step that opens the record can
        // run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        LocalLearnRecord record = (LocalLearnRecord) awaitStarted(video.get(), LearnRecordInfoActivity.class).getSerializableExtra("localLearnRecord");
        assertEquals(2, new JsonParser().parse(record.getList()).getAsJsonArray().size());
        // Destroying the controller releases the player before the list opens again.
        video.destroy();

        // Closing and reopening the list makes it load again with the new logs.
        list.finish();
        StudentTestListActivity again = tests();
        assertEquals("重做", text(again, R.id.lv_list, 0, R.id.tv_arrow));
        // The uploaded scores are summed and written without trailing zeros, so 4.5 and 3.0 give
        // "得分：7.5分" and 9.0 gives "得分：9分".
        double total = server.store.studyLogs.stream().mapToDouble(l -> l.get("score").getAsDouble()).sum();
        assertEquals("得分：" + java.math.BigDecimal.valueOf(total).stripTrailingZeros().toPlainString() + "分",
                text(again, R.id.lv_list, 0, R.id.tv_score));
    }

    /** J39: my score of an ended homework and its record; the ended test can't be started again. */
    @Test
    public void myScoreOfOneTest() {
        Store.Clazz c = clazz(1, "七年级1班", STUDENT);
        // This homework ended an hour ago.
        HomeworkApi.Homework h = publish(c, "上周作业", -7 * 86400, -3600, paper(0));
        // One attempt scores 5 + 4 = 9.
        answered(STUDENT, h, c, paper(0), "1", "a", 5);
        answered(STUDENT, h, c, paper(0), "1", "b", 4);
        StudentTestListActivity list = tests();
        assertEquals("已结束", text(list, R.id.lv_list, 0, R.id.tv_arrow));
        assertEquals("得分：9分", text(list, R.id.lv_list, 0, R.id.tv_score));
        // The toast is reset so that a null afterwards proves the tap on an ended test did
        // nothing.
        ShadowToast.reset();
        view(list, R.id.lv_list, 0, R.id.tv_arrow).performClick();
        assertNull(ShadowToast.getLatestToast());

        // tv_score_detail opens the record of the attempt.
        view(list, R.id.lv_list, 0, R.id.tv_score_detail).performClick();
        LocalLearnRecord record = (LocalLearnRecord) awaitStarted(list, LearnRecordInfoActivity.class).getSerializableExtra("localLearnRecord");
        assertNotNull(record);
        assertEquals("Unit1听说模拟A", record.getTestName());
        assertEquals(2, new JsonParser().parse(record.getList()).getAsJsonArray().size());
    }
}
