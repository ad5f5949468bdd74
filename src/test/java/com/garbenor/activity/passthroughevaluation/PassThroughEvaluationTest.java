/*
 * Robolectric tests of the pass-through match screens against the stub server. The list loads
 * three matches and shows ivCover on the locked ones. A tap on a match that is not stored asks for
 * confirmation, then downloads and unzips it. A tap on a stored match opens
 * PassThroughEvaluationInfoActivity only if it is the open match. The match screen holds eleven
 * pages in a ViewPager, found through page as in the course tests, and sends its score when it is
 * destroyed.
 */
package com.garbenor.activity.passthroughevaluation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.RadioButton;

import com.garbenor.activity.dailylearning.CourseTestBase;
import com.garbenor.kywy.R;
import com.garbenor.utils.DbUtil;
import com.garbenor.utils.FileUtil;
import com.garbenor.view.ListViewDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import dao.user.MatchDownloadInfo;

public class PassThroughEvaluationTest extends CourseTestBase {

    private View page(PassThroughEvaluationInfoActivity p, int i) {
        p.vpCourseInfoPractice.setCurrentItem(i);
        // Idling lets the pager build the page at i before containerPosition maps position i to
        // its child index.
        idle();
        return p.vpCourseInfoPractice.getChildAt(p.adapter.containerPosition.get(i));
    }

    /** J67: the match list, a match downloaded and unzipped, its pages played and scored, the score uploaded. */
    @Test
    public void downloadPlayAndUploadAMatch() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        login("13800000001", "123456");
        PassThroughEvaluationListActivity l = open(PassThroughEvaluationListActivity.class);
        await("matches", () -> l.adapter.getCount() == 3);
        assertEquals("第3期闯关", text(row(l.lvPassThroughEvaluation, 0), R.id.tvTitle));
        assertEquals(View.GONE, row(l.lvPassThroughEvaluation, 0).findViewById(R.id.ivCover).getVisibility());
        assertEquals(View.VISIBLE, row(l.lvPassThroughEvaluation, 1).findViewById(R.id.ivCover).getVisibility());

        tapRow(l.lvPassThroughEvaluation, 0);
        // The left button of the confirmation dialog lets the download run.
        alert().tvLeft.performClick();
        // One stored match and no running task in the adapter mean the unzip is done, so the next
        // tap opens the match instead of downloading.
        await("match unzipped", () -> DbUtil.getMatchInfo().size() == 1 && l.adapter.downloadInfos.isEmpty());
        tapRow(l.lvPassThroughEvaluation, 0);
        // A controller keeps the test in charge of destroying the screen, which is what sends the
        // score.
        ActivityController<PassThroughEvaluationInfoActivity> ctl = Robolectric.buildActivity(
                PassThroughEvaluationInfoActivity.class, awaitStarted(l, PassThroughEvaluationInfoActivity.class)).setup();
        PassThroughEvaluationInfoActivity p = ctl.get();
        assertEquals("第3期闯关", p.tvTitle.getText().toString());
        assertEquals(11, p.adapter.getCount());
        // Every page is built once before any scoring starts.
        for (int i = 0; i < 11; i++) page(p, i);

        View word = page(p, 1);
        assertEquals("hello", text(word, R.id.tvWord));
        recordOn(word, R.id.ivRecord);
        await("word scored", () -> word.findViewById(R.id.tvScore).getVisibility() == View.VISIBLE);
        int wordScore = Integer.parseInt(text(word, R.id.tvScore));
        assertTrue("score " + wordScore, wordScore > 60);

        // The page list moves to the listening page.
        word.findViewById(R.id.tvAllWord).performClick();
        // tvAllWord opens a ListViewDialog that lists the pages by name, and item 3 is the
        // listening page.
        ListViewDialog list = (ListViewDialog) ShadowDialog.getLatestDialog();
        assertEquals("听音选文", list.listView.getAdapter().getItem(3));
        // performItemClick takes the row view, the position and the id; passing 3 for all of them
        // taps the fourth entry.
        list.listView.performItemClick(list.listView.getAdapter().getView(3, null, list.listView), 3, 3);
        idle();
        assertEquals(3, p.vpCourseInfoPractice.getCurrentItem());
        View choose = page(p, 3);
        ((RadioButton) choose.findViewById(R.id.rBtnChooseContentAsk1b)).setChecked(true);
        ((RadioButton) choose.findViewById(R.id.rBtnChooseContentAsk2c)).setChecked(true);
        // Choosing 1b and 2c gives the listening page its full 100.
        assertEquals("100", text(choose, R.id.tvScore));
        assertEquals(String.valueOf(wordScore + 100), text(page(p, 10), R.id.tvScore));

        ctl.pause().stop().destroy();
        awaitRequestsDone();
        // The server keeps the average; the next match is now the open one.
        PassThroughEvaluationListActivity again = open(PassThroughEvaluationListActivity.class);
        await("matches", () -> again.adapter.getCount() == 3);
        // The server keeps the integer average of the two scored pages; a word score of 70 would
        // give (70 + 100) / 2 = 85.
        assertEquals(String.valueOf((wordScore + 100) / 2), again.adapter.getItem(0).getScore());
        // The lock has moved on: the second match is now open and the third is locked.
        assertEquals(View.GONE, row(again.lvPassThroughEvaluation, 1).findViewById(R.id.ivCover).getVisibility());
        assertEquals(View.VISIBLE, row(again.lvPassThroughEvaluation, 2).findViewById(R.id.ivCover).getVisibility());
    }

    /** A match download that an earlier run left before its size was known goes on when tapped. */
    @Test
    public void aDownloadLeftWithoutASizeGoesOn() {
        login("13800000001", "123456");
        // The row has size 0L and state 1 and is stored before the list opens.
        DbUtil.insertMatchDownloadInfo(new MatchDownloadInfo(null, "3", "第3期闯关", server.url() + "/files/match/3.zip",
                FileUtil.getDownloadFolderPath(RuntimeEnvironment.getApplication()) + "/第3期闯关", 0L, null, null, 1));
        PassThroughEvaluationListActivity l = open(PassThroughEvaluationListActivity.class);
        await("matches", () -> l.adapter.getCount() == 3);
        // Loading the list changes that download's state from 1 to 2 before anything is tapped.
        assertEquals(2, DbUtil.getMatchDownloadInfo("3").getState());
        // The tap and the confirmation carry the stored task on to a finished unzip.
        tapRow(l.lvPassThroughEvaluation, 0);
        alert().tvLeft.performClick();
        await("match unzipped", () -> DbUtil.getMatchInfo().size() == 1 && l.adapter.downloadInfos.isEmpty());
    }

    /** Only the first match not yet played is open: a later one, even downloaded, does not start. */
    @Test
    public void aLockedMatchDoesNotOpen() {
        login("13800000002", "123456");
        PassThroughEvaluationListActivity l = open(PassThroughEvaluationListActivity.class);
        await("matches", () -> l.adapter.getCount() == 3);
        row(l.lvPassThroughEvaluation, 0);
        assertEquals(View.VISIBLE, row(l.lvPassThroughEvaluation, 1).findViewById(R.id.ivCover).getVisibility());
        // The locked match can still be downloaded.
        tapRow(l.lvPassThroughEvaluation, 1);
        alert().tvLeft.performClick();
        await("match unzipped", () -> DbUtil.getMatchInfo().size() == 1 && l.adapter.downloadInfos.isEmpty());
        // Now that the match is stored, the tap tries to open it and is refused with the same
        // toast the course days use.
        tapRow(l.lvPassThroughEvaluation, 1);
        awaitToast("该天试题未解锁，请按部就班学习");
    }
}
