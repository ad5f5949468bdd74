/*
 * Robolectric tests that drive the daily-learning course screens against the stub server at
 * server.url(), using the waiting and tapping helpers of CourseTestBase. openCourse must run
 * first: it logs in, adds the first public course and returns the intent DailyLearningActivity
 * starts, which the tests then open as CourseInfoActivity. download taps a day, confirms the
 * dialog and waits until the day is stored and no longer listed as downloading, so a later tap on
 * the same row opens it. page moves the practice ViewPager and finds the built page through the
 * adapter's containerPosition map.
 */
package com.garbenor.activity.dailylearning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.garbenor.kywy.R;
import com.garbenor.utils.DbUtil;
import com.garbenor.utils.FileUtil;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import dao.user.CourseDownloadInfo;

public class CourseInfoActivityTest extends CourseTestBase {

    /** Logs in, adds course 1 in the course list and opens it: the intent for CourseInfoActivity. */
    private Intent openCourse(String account) {
        login(account, "123456");
        DailyLearningActivity d = open(DailyLearningActivity.class);
        // Both public courses must be listed before tapping, or the tap would hit an empty
        // adapter.
        await("public courses", () -> d.lvCourse.getAdapter().getCount() == 2);
        // The same row is tapped twice: this tap adds the course, and the second one opens it,
        // sent only after the adapter item reports the course added.
        tapItem(d.lvCourse, 0);
        await("course added", () -> ((CourseAdapter) d.lvCourse.getAdapter()).getItem(0).isIsadd());
        tapItem(d.lvCourse, 0);
        return awaitStarted(d, CourseInfoActivity.class);
    }

    /** Downloads day i over mobile data (confirming the dialog) and waits until it is unzipped. */
    private void download(CourseInfoActivity c, int i) {
        // Counting the stored days first lets the wait look for exactly one more, whatever days an
        // earlier call already unzipped.
        int before = DbUtil.getCourseInfo().size();
        tapRow(c.lvCourseInfo, i);
        alert().tvLeft.performClick();
        CourseInfoAdapter adapter = (CourseInfoAdapter) c.lvCourseInfo.getAdapter();
        // Both conditions are needed: the new stored day shows the unzip finished, and an empty
        // downloadInfos shows the adapter has no running task, so the next tap on the row is not
        // taken as a download.
        await("day unzipped", () -> DbUtil.getCourseInfo().size() == before + 1 && adapter.downloadInfos.isEmpty());
    }

    private View page(CourseInfoPracticeActivity p, int i) {
        p.vpCourseInfoPractice.setCurrentItem(i);
        // Idling the main looper lets the pager build the page for the new position before it is
        // looked up.
        idle();
        // Pager positions and child indices can differ, so containerPosition maps position i to
        // its child index.
        return p.vpCourseInfoPractice.getChildAt(p.adapter.containerPosition.get(i));
    }

    /** A day's download that an earlier run left before its size was known goes on when tapped. */
    @Test
    public void aDownloadLeftWithoutASizeGoesOn() {
        // The row has size 0L and state 1 and is stored before the course screen opens, so the
        // screen finds it when it loads.
        DbUtil.insertCourseDownloadInfo(new CourseDownloadInfo(null, "101", "日常问候第1天", server.url() + "/files/lesson/101.zip",
                FileUtil.getDownloadFolderPath(RuntimeEnvironment.getApplication()) + "/日常问候第1天", 0L, null, null, 1));
        CourseInfoActivity c = open(CourseInfoActivity.class, openCourse("13800000001"));
        await("days", () -> c.lvCourseInfo.getAdapter().getCount() == 3);
        download(c, 0);
    }

    /** J66: a day's package is downloaded and unzipped, its pages practised, the result uploaded. */
    @Test
    public void downloadPractiseAndUploadADay() {
        // Recording and unzipping the package need these permissions, and granting them up front
        // keeps a permission request from stopping the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CourseInfoActivity c = open(CourseInfoActivity.class, openCourse("13800000001"));
        await("days", () -> c.lvCourseInfo.getAdapter().getCount() == 3);
        assertEquals("日常问候第1天", text(row(c.lvCourseInfo, 0), R.id.tvTitle));
        // ivCover is the lock marker: it is hidden on the first day, which is open, and shown on
        // the second, which is locked.
        assertEquals(View.GONE, row(c.lvCourseInfo, 0).findViewById(R.id.ivCover).getVisibility());
        assertEquals(View.VISIBLE, row(c.lvCourseInfo, 1).findViewById(R.id.ivCover).getVisibility());
        download(c, 0);
        tapRow(c.lvCourseInfo, 0);
        Intent practice = awaitStarted(c, CourseInfoPracticeActivity.class);
        // The screen is built through a controller rather than open, so the test can later pause,
        // stop and destroy it, which sends the result.
        ActivityController<CourseInfoPracticeActivity> ctl = Robolectric.buildActivity(CourseInfoPracticeActivity.class, practice).setup();
        CourseInfoPracticeActivity p = ctl.get();
        // There are eleven pages: the intro at 0, nine practice pages at 1 to 9, and the score
        // page at 10.
        assertEquals(11, p.adapter.getCount());

        View intro = page(p, 0);
        assertTrue(text(intro, R.id.tvStartContent).startsWith("今天学习日常问候"));
        intro.findViewById(R.id.tvStart).performClick();
        assertEquals(1, p.vpCourseInfoPractice.getCurrentItem());
        View word = page(p, 1);
        assertEquals("hello", text(word, R.id.tvWord));
        // The counter covers only the nine practice pages, so pager position 1 reads 1/9.
        assertEquals("1/9", text(word, R.id.tvIndex));
        recordOn(word, R.id.ivRecord);
        // The recording is scored asynchronously, and the score view becomes visible only when
        // scoring is done.
        await("word scored", () -> word.findViewById(R.id.tvScore).getVisibility() == View.VISIBLE);
        int wordScore = Integer.parseInt(text(word, R.id.tvScore));
        assertTrue("score " + wordScore, wordScore > 60);

        View choose = page(p, 3);
        assertEquals("1.Where is Tom from?", text(choose, R.id.tvChooseContentAsk1));
        ((RadioButton) choose.findViewById(R.id.rBtnChooseContentAsk1b)).setChecked(true);
        ((RadioButton) choose.findViewById(R.id.rBtnChooseContentAsk2a)).setChecked(true);
        assertEquals("50", text(choose, R.id.tvScore));
        // The score page adds up the pages answered so far: the word score plus the listening
        // page's 50.
        assertEquals(String.valueOf(wordScore + 50), text(page(p, 10), R.id.tvScore));

        // Leaving the screen uploads the average of the answered pages as an unfinished day.
        ctl.pause().stop().destroy();
        // The upload starts on the destroy path, and waiting for it keeps the record list from
        // loading before the server has the result.
        awaitRequestsDone();
        DailyLearningActivity d = open(DailyLearningActivity.class);
        click(d, R.id.tvLearningRecord);
        await("record", () -> d.lvLearningRecord.getAdapter().getCount() == 1);
        assertEquals("日常问候第1天", text(row(d.lvLearningRecord, 0), R.id.tvTitle));
        assertEquals("D", text(row(d.lvLearningRecord, 0), R.id.tvScore));
        // The uploaded score is the integer average of the two answered pages; a word score of 81
        // would give (81 + 50) / 2 = 65, while the row itself shows a letter.
        assertEquals(String.valueOf((wordScore + 50) / 2), ((CourseRecordAdapter) d.lvLearningRecord.getAdapter()).getItem(0).getScore());

        // With a record of day 1 the server opens day 2.
        CourseInfoActivity again = open(CourseInfoActivity.class, c.getIntent());
        await("days", () -> again.lvCourseInfo.getAdapter().getCount() == 3);
        // After the record the lock moves on: the second day is open and the third is locked.
        assertEquals(View.GONE, row(again.lvCourseInfo, 1).findViewById(R.id.ivCover).getVisibility());
        assertEquals(View.VISIBLE, row(again.lvCourseInfo, 2).findViewById(R.id.ivCover).getVisibility());
    }

    /**
     * A real tap on a radio button also ends in setChecked, so the page reacts as it would to a
     * touch.
     */
    private void check(View page, int id) {
        ((RadioButton) page.findViewById(id)).setChecked(true);
    }

    /**
     * The server lists the days of added courses only, with no page after the last; a locked day
     * does not open; every page type builds, with its answer checks and scores.
     */
    @Test
    public void lockedDayAndEveryPageType() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent course = openCourse("13800000002");
        // The second course was not added for this account, so opening it by id gives a toast.
        open(CourseInfoActivity.class, new Intent(course).putExtra("courseId", "2"));
        awaitToast("请先添加该课程");
        CourseInfoActivity c = open(CourseInfoActivity.class, course);
        await("days", () -> c.lvCourseInfo.getAdapter().getCount() == 3);
        pull(c.srlCourseInfo, SwipyRefreshLayoutDirection.BOTTOM);
        awaitToast("没有更多数据");
        // A locked day can still be downloaded; only opening it is refused.
        download(c, 1);
        tapRow(c.lvCourseInfo, 1);
        awaitToast("该天试题未解锁，请按部就班学习");
        download(c, 0);
        tapRow(c.lvCourseInfo, 0);
        // The screen is opened without a controller because this test never leaves it.
        CourseInfoPracticeActivity p = open(CourseInfoPracticeActivity.class, awaitStarted(c, CourseInfoPracticeActivity.class));

        assertEquals("2/9", text(page(p, 2), R.id.tvIndex));
        View crw = page(p, 4);
        assertEquals("5.They are in Class 3.", text(crw, R.id.tvChooseRightOrWrong5));
        for (int id : new int[]{R.id.rBTnChooseRightOrWrong1t, R.id.rBTnChooseRightOrWrong2f, R.id.rBTnChooseRightOrWrong3t,
                R.id.rBTnChooseRightOrWrong4t, R.id.rBTnChooseRightOrWrong5t}) check(crw, id);
        // These five choices give the right-or-wrong page 80.
        assertEquals("80", text(crw, R.id.tvScore));
        assertTrue(text(page(p, 5), R.id.tvFillContent).startsWith("My name is (1)____."));

        View pics = page(p, 6);
        // Tapping a picture before choosing a blank only shows a toast.
        pics.findViewById(R.id.ivChoosePic1).performClick();
        awaitToast("请选择要填入的选项");
        // Each pair taps a blank and then the picture to put in it; the third blank gets the
        // second picture again, which shows as B.
        int[][] fill = {{R.id.tvChoosePic1, R.id.ivChoosePic2}, {R.id.tvChoosePic2, R.id.ivChoosePic3}, {R.id.tvChoosePic3, R.id.ivChoosePic2}};
        for (int[] f : fill) {
            pics.findViewById(f[0]).performClick();
            pics.findViewById(f[1]).performClick();
        }
        assertEquals("B", text(pics, R.id.tvChoosePic3));
        assertEquals("66", text(pics, R.id.tvScore));
        // This page has three blanks, so the fourth row stays hidden.
        assertEquals(View.GONE, pics.findViewById(R.id.llChoosePic4).getVisibility());

        View dialogue = page(p, 7);
        assertEquals(4, ((android.widget.ListView) dialogue.findViewById(R.id.lvSituationalDialogue)).getAdapter().getCount());
        // Recording needs a dialogue line chosen first; with none chosen, only a toast shows.
        dialogue.findViewById(R.id.ivRecord).performClick();
        awaitToast("请选择对话要录音的选项");
        page(p, 8);
        assertTrue(text(page(p, 9), R.id.tvReadingAloud).startsWith("Good morning, everyone."));

        View score = page(p, 10);
        // Only the right-or-wrong and picture pages were scored in this run, so the total is 80 +
        // 66 = 146.
        assertEquals("146", text(score, R.id.tvScore));
        // There is one score row per practice page: eleven pages minus the intro and the score
        // page leaves nine.
        assertEquals(9, ((android.widget.ListView) score.findViewById(R.id.lvScore)).getAdapter().getCount());
    }
}
